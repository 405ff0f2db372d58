/*
 * Sets up the ConferencedIdle situation, based on RemovingPartySituation: setupGraph names it,
 * ties յ to ConferencedMetaState and sets two events in ձ.
 */
package com.cisco.jtapi;

final class ConferencedMetaState$IdleSituation extends RemovingPartySituation
{

    protected final void setupGraph()
    {
        name = "ConferencedIdle";
        // The first call caches the loaded Class, so later calls skip Class.forName.
        յ = metaStateClass != null ? metaStateClass : (metaStateClass = loadClass("com.cisco.jtapi.ConferencedMetaState"));
        ձ = (new Event[] {
            EventList.ґ, EventList.Ғ
        });
        // մ is left null here, as in the connected situation.
        մ = null;
    }

    private static Class metaStateClass;

    private static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class surfaces as NoClassDefFoundError, so callers need no catch.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static 
    {
    	metaStateClass = null;
    }
}
