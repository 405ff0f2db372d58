/*
 * Describes the CallEndingSituation ConnectedIdle, whose setupGraph points $xn at IdleMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleSituation extends CallEndingSituation
{

    protected void setupGraph()
    {
        name = "ConnectedIdle";
        $xn = idleMetaStateClass == null ? (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState")) : idleMetaStateClass;
        $tn = (new Event[] {
            EventList.$2k, EventList.$3k
        });
        // Lists both $2k and $3k in $tn. $wn repeats them one per inner array in reverse, so {$2k,
        // $3k} gives {{$3k}, {$2k}}.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$3k
            }, new Event[] {
                EventList.$2k
            }
        });
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError.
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

    private static Class idleMetaStateClass;
}
