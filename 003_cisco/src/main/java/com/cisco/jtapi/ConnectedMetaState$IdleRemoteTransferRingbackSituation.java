/*
 * Describes the TransferringSituation IdleRemoteTransferRingback, which setupGraph links to
 * TransferAcceptedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleRemoteTransferRingbackSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleRemoteTransferRingback";
        $xn = transferAcceptedMetaStateClass == null ? (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState")) : transferAcceptedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // Same target class, $tn {$3k} and $wn {{$cl}} as IdleRemoteTransferAccepted, so the two
        // situations differ only in name.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$cl
            }
        });
    }

    /**
     * Rethrows a failed lookup as an unchecked NoClassDefFoundError.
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

    /**
     * Cached after the first load.
     */
    private static Class transferAcceptedMetaStateClass;
}
