/*
 * Sets up the on-hook meta-state's idle situation, a call-ending kind triggered by the idle event
 * with no follow events, leading to the idle meta-state.
 */
package com.cisco.jtapi;

final class OnHookMetaState$IdleSituation extends CallEndingSituation {
   private static Class idleClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookIdle";
      metaStateClass = idleClass != null?idleClass:(idleClass = loadClass("com.cisco.jtapi.IdleMetaState"));
      triggerEvents = new Event[]{EventList.idleEvent};
      followEvents = (Event[][])null;
   }
}
