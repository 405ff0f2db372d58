/*
 * Describes the DialingProceeding situation. Its setupGraph points $xn at ProceedingMetaState,
 * puts $al alone in $tn and leaves $wn null.
 */
package com.cisco.jtapi;

final class DialingMetaState$ProceedingSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "DialingProceeding";
        $xn = proceedingMetaStateClass == null ? (proceedingMetaStateClass = loadClass("com.cisco.jtapi.ProceedingMetaState")) : proceedingMetaStateClass;
        $tn = (new Event[] {
            EventList.$al
        });
        $wn = null;
    }

    /**
     * ClassNotFoundException becomes NoClassDefFoundError, so the lookup needs no checked
     * handling.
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

    private static Class proceedingMetaStateClass;
}
