/*
 * Builds the Dialing meta-state from four situations created once in the static initializer. Every
 * constructor call passes them, with the name Dialing, to the inherited setupGraph.
 */
package com.cisco.jtapi;

final class DialingMetaState extends MetaState {
    static String          name;
    static Situation[]     situations;

    static
    {
        name = "Dialing";
        situations = new Situation[] {
            new DialingMetaState$IdleSituation(), new DialingMetaState$ProceedingSituation(), new DialingMetaState$OfferingSituation(), new DialingMetaState$DisconnectedSituation()
        };
    }

    DialingMetaState()
    {
        setupGraph(situations, name);
    }
}
