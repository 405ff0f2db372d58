/*
 * Meta-state entered on dialtone, holding five situations in one static array shared by every
 * instance; handleEvent tries them in array order, idle first.
 */
package com.cisco.jtapi;

final class DialtoneMetaState extends MetaState {
   static Situation[] situations;

   static {
      situations = new Situation[]{new DialtoneMetaState$IdleSituation(), new DialtoneMetaState$DialingSituation(), new DialtoneMetaState$ProceedingSituation(), new DialtoneMetaState$OfferingSituation(), new DialtoneMetaState$DisconnectedSituation()};
   }

   static String name = "Dialtone";

   DialtoneMetaState() {
      super.setupGraph(situations, name);
   }
}
