/*
 * Describes the TransferringSituation IdleRemoteTransferAccepted, whose setupGraph targets
 * TransferAcceptedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleRemoteTransferAcceptedSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleRemoteTransferAccepted";
        $xn = transferAcceptedMetaStateClass == null ? (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState")) : transferAcceptedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // Its $tn {$3k} and $wn {{$cl}} match IdleRemoteTransferRingback exactly; only the name
        // string and the class differ.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$cl
            }
        });
    }

    /**
     * Turns a missing class into NoClassDefFoundError.
     */
    private static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private static Class transferAcceptedMetaStateClass;
}
