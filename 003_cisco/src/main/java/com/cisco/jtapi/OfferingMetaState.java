/*
 * Meta-state for an offered call with nine situations kept in one static array shared by every
 * instance; because handleEvent stops at the first completed situation in array order, this order
 * sets priority, idle first and proceeding last.
 */
package com.cisco.jtapi;

final class OfferingMetaState extends MetaState {
   static Situation[] situations;

   static {
      situations = new Situation[]{new OfferingMetaState$IdleSituation(), new OfferingMetaState$AcceptedSituation(), new OfferingMetaState$AcceptedDisconnectedSituation(), new OfferingMetaState$DisconnectedSituation(), new OfferingMetaState$RedirectOfferingSituation(), new OfferingMetaState$RedirectOfferingUnobservedSituation(), new OfferingMetaState$RedirectLocalOfferingSituation(), new OfferingMetaState$RedirectRingbackSituation(), new OfferingMetaState$ProceedingSituation()};
   }

   static String name = "Offering";

   OfferingMetaState() {
      super.setupGraph(situations, name);
   }
}
