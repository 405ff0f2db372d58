/*
 * Describes the ConnectedDisconnectedLocal situation, whose setupGraph targets
 * DisconnectedMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$DisconnectedLocalSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedDisconnectedLocal";
        $xn = disconnectedMetaStateClass == null ? (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState")) : disconnectedMetaStateClass;
        $tn = (new Event[] {
            EventList.$fl
        });
        // $wn is non-null here: one inner array holding $2k, an event that is not in $tn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$2k
            }
        });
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

    /**
     * Filled on the first setupGraph call and reused after that.
     */
    private static Class disconnectedMetaStateClass;
}
