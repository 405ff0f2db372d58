/*
 * Describes the TransferringSituation IdleLocalConnectedRemoteTransfer, whose setupGraph keeps $xn
 * on ConnectedMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleLocalConnectedRemoteTransferSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleLocalConnectedRemoteTransfer";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$2k
        });
        // Apart from the name, differs from IdleLocalConnectedLocalTransfer only in $wn, which
        // carries $5k, the ConnectedConnectedRemote event, instead of $4k.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$5k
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

    /**
     * Cached ConnectedMetaState class, set by the first setupGraph call.
     */
    private static Class connectedMetaStateClass;
}
