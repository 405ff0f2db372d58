/*
 * Describes the TransferringSituation IdleLocalConnectedLocalTransfer, which setupGraph keeps on
 * ConnectedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleLocalConnectedLocalTransferSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleLocalConnectedLocalTransfer";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$2k
        });
        // $tn holds $2k, the event the DialingIdle and ConnectedIdle situations also list. $wn
        // holds $4k, the ConnectedConnectedLocal event.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$4k
            }
        });
    }

    /**
     * Rethrows a lookup failure as NoClassDefFoundError.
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
