/*
 * Describes the ConnectedHeldLocal situation. Its setupGraph leaves $xn on ConnectedMetaState,
 * sets $tn to EventList.$6k alone and sets $wn to null.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$HeldLocalSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedHeldLocal";
        // The ternary loads ConnectedMetaState only while the cache is still null, then returns
        // the cached Class.
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$6k
        });
        $wn = null;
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

    private static Class connectedMetaStateClass;
}
