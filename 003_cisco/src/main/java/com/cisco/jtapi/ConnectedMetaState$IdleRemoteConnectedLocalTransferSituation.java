/*
 * Describes the TransferringSituation IdleRemoteConnectedLocalTransfer, which setupGraph keeps on
 * ConnectedMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleRemoteConnectedLocalTransferSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleRemoteConnectedLocalTransfer";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // Pairs $3k in $tn with $4k in $wn. The IdleLocal counterpart uses $2k in $tn with the
        // same $wn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$4k
            }
        });
    }

    /**
     * Missing classes surface as NoClassDefFoundError with the original message.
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
