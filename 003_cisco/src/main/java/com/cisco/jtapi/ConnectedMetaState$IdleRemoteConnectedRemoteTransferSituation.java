/*
 * Describes the TransferringSituation IdleRemoteConnectedRemoteTransfer, whose setupGraph leaves
 * $xn on ConnectedMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleRemoteConnectedRemoteTransferSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleRemoteConnectedRemoteTransfer";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // Same $wn ($5k) as IdleLocalConnectedRemoteTransfer, but with $3k rather than $2k in $tn.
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
     * Holds the ConnectedMetaState class after the first lookup.
     */
    private static Class connectedMetaStateClass;
}
