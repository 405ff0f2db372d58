/*
 * Sets up the offering meta-state's idle situation, a call-ending kind leading to the idle
 * meta-state.
 */
package com.cisco.jtapi;

final class OfferingMetaState$IdleSituation extends CallEndingSituation {
   private static Class idleClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingIdle";
      metaStateClass = idleClass != null?idleClass:(idleClass = loadClass("com.cisco.jtapi.IdleMetaState"));
      // Idle is paired with a follow list of remote disconnect, and remote disconnect with a
      // follow list of idle, index for index.
      triggerEvents = new Event[]{EventList.idleEvent, EventList.remoteDisconnectEvent};
      followEvents = new Event[2][];
      followEvents[0] = new Event[]{EventList.remoteDisconnectEvent};
      followEvents[1] = new Event[]{EventList.idleEvent};
   }
}
