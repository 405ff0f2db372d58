/*
 * End meta-state with an empty situation array, so the first event it handles finds nothing active
 * and marks it stuck.
 */
package com.cisco.jtapi;

final class IdleMetaState extends MetaState {
   static Situation[] situations = new Situation[0];
   static String name = "Idle";

   IdleMetaState() {
      super.setupGraph(situations, name);
   }
}
