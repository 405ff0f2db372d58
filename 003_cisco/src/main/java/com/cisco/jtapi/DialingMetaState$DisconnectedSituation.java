/*
 * Describes the DialingDisconnected situation, whose setupGraph points $xn at
 * DisconnectedMetaState with $fl as the only $tn event and $wn null.
 */
package com.cisco.jtapi;

final class DialingMetaState$DisconnectedSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "DialingDisconnected";
        $xn = disconnectedMetaStateClass == null ? (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState")) : disconnectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$fl
        });
        $wn = null;
    }

    /**
     * Class.forName failures become NoClassDefFoundError.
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

    private static Class disconnectedMetaStateClass;
}
