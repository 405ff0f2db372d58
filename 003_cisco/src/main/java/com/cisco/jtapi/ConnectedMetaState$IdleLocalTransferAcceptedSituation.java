/*
 * Describes the TransferringSituation IdleLocalTransferAccepted, whose setupGraph points $xn at
 * TransferAcceptedMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState$IdleLocalTransferAcceptedSituation extends TransferringSituation
{

    protected void setupGraph()
    {
        name = "IdleLocalTransferAccepted";
        $xn = transferAcceptedMetaStateClass == null ? (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState")) : transferAcceptedMetaStateClass;
        $tn = (new Event[] {
            EventList.$2k
        });
        // $tn is {$2k} and the one $wn entry is {$cl}. HeldRemoteAccepted uses the same $wn with
        // $7k in $tn.
        $wn = (new Event[][] {
            new Event[] {
                EventList.$cl
            }
        });
    }

    /**
     * An unchecked NoClassDefFoundError replaces the missing-class exception.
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

    private static Class transferAcceptedMetaStateClass;
}
