/*
 * Sets up an offering situation that moves to the disconnected meta-state, triggered by the
 * connected event with a follow list holding only the disconnected event.
 */
package com.cisco.jtapi;

final class OfferingMetaState$AcceptedDisconnectedSituation extends CallProgressSituation {
   private static Class disconnectedClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingAcceptedDisconnectedSituation";
      // Looked up by name once, then reused from the static cache.
      metaStateClass = disconnectedClass != null?disconnectedClass:(disconnectedClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
      triggerEvents = new Event[]{EventList.connectedEvent};
      followEvents = new Event[][]{{EventList.disconnectedEvent}};
   }
}
