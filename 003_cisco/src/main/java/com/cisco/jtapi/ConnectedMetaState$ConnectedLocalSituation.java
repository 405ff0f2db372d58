/*
 * Describes the ConnectedConnectedLocal situation. Its setupGraph keeps $xn on ConnectedMetaState
 * itself, gives a one-element $tn holding EventList.$4k and leaves $wn null.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$ConnectedLocalSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedConnectedLocal";
        // The null check makes loadClass run only until the first lookup succeeds; after that the
        // cached Class is returned.
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$4k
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
