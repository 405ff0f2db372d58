/*
 * Describes the ConnectedHeldRemote situation. It stays on ConnectedMetaState with EventList.$7k
 * as its sole $tn event and $wn null.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$HeldRemoteSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedHeldRemote";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$7k
        });
        $wn = null;
    }

    /**
     * NoClassDefFoundError replaces the checked ClassNotFoundException and keeps its message text.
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
     * Cache for the looked-up ConnectedMetaState class.
     */
    private static Class connectedMetaStateClass;
}
