/*
 * Describes the AdditionalPartySituation DialingOffering, whose setupGraph points $xn at
 * OfferingMetaState.
 */
package com.cisco.jtapi;

final class DialingMetaState$OfferingSituation extends AdditionalPartySituation
{

    protected void setupGraph()
    {
        name = "DialingOffering";
        $xn = offeringMetaStateClass == null ? (offeringMetaStateClass = loadClass("com.cisco.jtapi.OfferingMetaState")) : offeringMetaStateClass;
        $tn = (new Event[] {
            EventList.$bl
        });
        // $tn is {$bl} and $wn is {{$al}}, where $al is the event DialingProceeding lists in its
        // $tn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$al
            }
        });
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError.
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
