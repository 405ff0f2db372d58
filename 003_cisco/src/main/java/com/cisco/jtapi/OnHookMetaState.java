/*
 * On-hook meta-state with six situations in one static array shared by every instance; handleEvent
 * tries them in this order, dialtone first and idle last.
 */
package com.cisco.jtapi;

final class OnHookMetaState extends MetaState {
   static Situation[] situations;

   static {
      situations = new Situation[]{new OnHookMetaState$DialtoneSituation(), new OnHookMetaState$DialingSituation(), new OnHookMetaState$ProceedingSituation(), new OnHookMetaState$OfferingSituation(), new OnHookMetaState$DisconnectedSituation(), new OnHookMetaState$IdleSituation()};
   }

   static String name = "OnHook";

   OnHookMetaState() {
      super.setupGraph(situations, name);
   }
}
