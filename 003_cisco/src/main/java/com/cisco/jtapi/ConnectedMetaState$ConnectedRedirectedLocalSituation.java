/*
 * Describes a ConnectedMetaState situation whose setupGraph points $xn at OfferingMetaState, under
 * the name ConnectedOfferingLocal rather than the class name.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$ConnectedRedirectedLocalSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedOfferingLocal";
        $xn = offeringMetaStateClass == null ? (offeringMetaStateClass = loadClass("com.cisco.jtapi.OfferingMetaState")) : offeringMetaStateClass;
        $tn = (new Event[] {
            EventList.$bl, EventList.$2k
        });
        // $wn holds each $tn event in its own inner array, in reverse order: {$bl, $2k} gives
        // {{$2k}, {$bl}}.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$2k
            }, new Event[] {
                EventList.$bl
            }
        });
    }

    /**
     * A failed lookup surfaces as NoClassDefFoundError carrying the original exception's message.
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

    private static Class offeringMetaStateClass;
}
