/*
 * Sets up the dialtone meta-state's idle situation, a call-ending kind: one idle trigger event, no
 * follow events, and the idle meta-state as target.
 */
package com.cisco.jtapi;

final class DialtoneMetaState$IdleSituation extends CallEndingSituation {
   private static Class idleClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DialtoneIdle";
      // Resolved on the first setup and reused from the static field afterwards.
      metaStateClass = idleClass != null?idleClass:(idleClass = loadClass("com.cisco.jtapi.IdleMetaState"));
      triggerEvents = new Event[]{EventList.idleEvent};
      followEvents = (Event[][])null;
   }
}
