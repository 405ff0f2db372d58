/*
 * Test meta-state that MetaState.simulate starts in; its single situation names this meta-state
 * itself as its target class.
 */
package com.cisco.jtapi;

class MetaState$TestMetaState extends MetaState {
   static Situation[] situations;

   static {
      situations = new Situation[]{new MetaState$TestMetaState$IdleLocalSituation()};
   }

   static String name = "Test";

   MetaState$TestMetaState() {
      super.setupGraph(situations, name);
   }
}
