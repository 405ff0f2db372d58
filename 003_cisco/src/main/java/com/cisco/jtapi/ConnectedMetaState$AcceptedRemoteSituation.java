/*
 * Describes the AcceptedRemote situation of ConnectedMetaState. Its setupGraph points $xn back at
 * ConnectedMetaState, lists EventList.$cl as the only $tn event and leaves $wn null.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$AcceptedRemoteSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "AcceptedRemote";
        // The class is looked up once and cached in the static field below, so later setupGraph
        // calls skip loadClass.
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$cl
        });
        $wn = null;
    }

    /**
     * Rethrows a failed lookup as an unchecked NoClassDefFoundError.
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
