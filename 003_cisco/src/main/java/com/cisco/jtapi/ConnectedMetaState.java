/*
 * Builds the Connected meta-state. A static initializer creates its twenty situation objects once,
 * and each constructor call hands that shared array and the name Connected to the inherited
 * setupGraph. The situations name targets that include ConnectedMetaState itself, IdleMetaState
 * and OfferingMetaState.
 */
package com.cisco.jtapi;

final class ConnectedMetaState extends MetaState {
    static String          name;
    static Situation[]     situations;

    static
    {
        name = "Connected";
        // To add a situation, instantiate it here; a situation left out of this array is never
        // passed to setupGraph by this class.
        situations = new Situation[] {
            new ConnectedMetaState$IdleSituation(), new ConnectedMetaState$DisconnectedSituation(), new ConnectedMetaState$DisconnectedLocalSituation(), new ConnectedMetaState$HeldLocalSituation(),
            new ConnectedMetaState$HeldRemoteSituation(), new ConnectedMetaState$ConnectedLocalSituation(), new ConnectedMetaState$ConnectedRemoteSituation(), new ConnectedMetaState$AcceptedRemoteSituation(),
            new ConnectedMetaState$TransferOfferedSituation(), new ConnectedMetaState$AcceptedRingbackConferenceSituation(), new ConnectedMetaState$IdleLocalTransferAcceptedSituation(), new ConnectedMetaState$IdleRemoteTransferAcceptedSituation(),
            new ConnectedMetaState$IdleLocalConnectedRemoteTransferSituation(), new ConnectedMetaState$IdleLocalConnectedLocalTransferSituation(), new ConnectedMetaState$IdleRemoteConnectedRemoteTransferSituation(), new ConnectedMetaState$IdleRemoteConnectedLocalTransferSituation(),
            new ConnectedMetaState$HeldRemoteAcceptedSituation(), new ConnectedMetaState$IdleRemoteHeldRemoteTransferConferenceSituation(), new ConnectedMetaState$ConnectedRedirectedSituation(), new ConnectedMetaState$ConnectedRedirectedLocalSituation()
        };
    }

    ConnectedMetaState()
    {
        // Passes the static fields, so every instance receives the same Situation objects rather
        // than fresh ones.
        setupGraph(situations, name);
    }
}
