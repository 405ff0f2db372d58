/*
 * Describes the CallEndingSituation DialingIdle. Its setupGraph points $xn at IdleMetaState, lists
 * $2k alone in $tn and leaves $wn null.
 */
package com.cisco.jtapi;

final class DialingMetaState$IdleSituation extends CallEndingSituation
{

    protected void setupGraph()
    {
        name = "DialingIdle";
        // Later calls skip loadClass once the cache is set.
        $xn = idleMetaStateClass == null ? (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState")) : idleMetaStateClass;
        $tn = (new Event[] {
            EventList.$2k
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

    private static Class idleMetaStateClass;
}
