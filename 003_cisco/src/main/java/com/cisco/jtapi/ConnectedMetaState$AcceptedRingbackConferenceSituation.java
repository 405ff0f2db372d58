/*
 * Describes a ConnectedMetaState situation that stays in ConnectedMetaState. Its setupGraph
 * registers it under the name Ringback, not the class name, with EventList.$el as the only $tn
 * event and $wn null.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$AcceptedRingbackConferenceSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "Ringback";
        $xn = connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$el
        });
        $wn = null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the lookup in setupGraph throws
     * nothing checked.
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
