/*
 * Sets up the disconnected meta-state's local idle situation: the idle event alone ends the call
 * and leads to the idle meta-state, with no follow events.
 */
package com.cisco.jtapi;

final class DisconnectedMetaState$IdleLocalSituation extends CallEndingSituation {
   private static Class idleClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DisconnectedIdleLocal";
      // Cached in the static field after the first lookup.
      metaStateClass = idleClass != null?idleClass:(idleClass = loadClass("com.cisco.jtapi.IdleMetaState"));
      triggerEvents = new Event[]{EventList.idleEvent};
      followEvents = (Event[][])null;
   }
}
