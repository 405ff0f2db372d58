/*
 * Describes the TransferringSituation TransferOffered, whose setupGraph points $xn at
 * TransferOfferedMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$TransferOfferedSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "TransferOffered";
        $xn = transferOfferedMetaStateClass == null ? (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState")) : transferOfferedMetaStateClass;
        $tn = (new Event[] {
            EventList.$3k
        });
        // $tn holds $3k, and the single $wn entry holds $bl, the event both ConnectedOffering
        // situations also list in their $tn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$bl
            }
        });
    }

    /**
     * A missing class leads to NoClassDefFoundError.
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

    private static Class transferOfferedMetaStateClass;
}
