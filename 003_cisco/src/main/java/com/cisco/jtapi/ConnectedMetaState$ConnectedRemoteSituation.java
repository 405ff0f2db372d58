/*
 * Describes the ConnectedConnectedRemote situation. Its setupGraph keeps it on ConnectedMetaState
 * with EventList.$5k as the single $tn event and no $wn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$ConnectedRemoteSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedConnectedRemote";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$5k
        });
        $wn = null;
    }

    /**
     * Class.forName failures become NoClassDefFoundError, which is unchecked, so callers need not
     * catch it.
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
