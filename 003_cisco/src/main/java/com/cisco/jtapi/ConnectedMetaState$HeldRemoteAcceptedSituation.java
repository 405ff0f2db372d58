/*
 * Describes a TransferringSituation named HeldRemoteAccepted, whose setupGraph targets
 * TransferAcceptedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$HeldRemoteAcceptedSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "HeldRemoteAccepted";
        $xn = transferAcceptedMetaStateClass == null ? (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState")) : transferAcceptedMetaStateClass;
        $tn = (new Event[] {
            EventList.$7k
        });
        // $tn is {$7k}, as in ConnectedHeldRemote, but here $wn adds one inner array holding $cl,
        // the event the AcceptedRemote situation lists in its $tn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$cl
            }
        });
    }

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
