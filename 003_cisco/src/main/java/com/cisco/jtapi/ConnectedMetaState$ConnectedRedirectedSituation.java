/*
 * Describes the situation named ConnectedOffering, which setupGraph links from ConnectedMetaState
 * to OfferingMetaState through $xn.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$ConnectedRedirectedSituation extends CallProgressSituation
{

    protected void setupGraph()
    {
        name = "ConnectedOffering";
        $xn = offeringMetaStateClass == null ? (offeringMetaStateClass = loadClass("com.cisco.jtapi.OfferingMetaState")) : offeringMetaStateClass;
        $tn = (new Event[] {
            EventList.$bl, EventList.$3k
        });
        // Same shape as ConnectedOfferingLocal with $3k in place of $2k: $wn again holds each $tn
        // event alone, last one first.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$3k
            }, new Event[] {
                EventList.$bl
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
     * Cached OfferingMetaState class, null until the first setupGraph call loads it.
     */
    private static Class offeringMetaStateClass;
}
