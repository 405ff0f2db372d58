/*
 * Meta-state after a disconnect, with two situations, local idle checked before remote idle, and
 * both lead to the idle meta-state.
 */
package com.cisco.jtapi;

class DisconnectedMetaState extends MetaState {
   static Situation[] situations;

   static {
      situations = new Situation[]{new DisconnectedMetaState$IdleLocalSituation(), new DisconnectedMetaState$IdleRemoteSituation()};
   }

   static String name = "Disconnected";

   DisconnectedMetaState() {
      super.setupGraph(situations, name);
   }
}
