/*
 * Describes the TransferringSituation IdleRemoteHeldRemoteTransferConference, which setupGraph
 * keeps on ConnectedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleRemoteHeldRemoteTransferConferenceSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleRemoteHeldRemoteTransferConference";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // $tn is {$3k}, and $wn holds $7k, the event ConnectedHeldRemote lists as its only $tn
        // entry.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$7k
            }
        });
    }

    /**
     * A lookup failure is rethrown as NoClassDefFoundError.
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

    private static Class connectedMetaStateClass;
}
