/*
 * Describes the ConnectedDisconnected situation, which links ConnectedMetaState to
 * DisconnectedMetaState through $xn in setupGraph.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$DisconnectedSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedDisconnected";
        $xn = disconnectedMetaStateClass == null ? (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState")) : disconnectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$fl, EventList.$3k
        });
        // Two events in $tn, and $wn gives each its own inner array in reverse order: {$fl, $3k}
        // becomes {{$3k}, {$fl}}.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$3k
            }, new Event[] {
                EventList.$fl
            }
        });
    }

    /**
     * A lookup failure becomes an unchecked NoClassDefFoundError.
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
