/*
 * Sets up an offering situation that leads to the disconnected meta-state from a pair of
 * disconnect events.
 */
package com.cisco.jtapi;

final class OfferingMetaState$DisconnectedSituation extends CallProgressSituation {
   private static Class disconnectedClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "TransferAcceptedDisconnected";
      metaStateClass = disconnectedClass != null?disconnectedClass:(disconnectedClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
      // Mirrored pairs: the disconnected trigger has the remote disconnect event as its follow
      // list, and the remote disconnect trigger has the disconnected event.
      triggerEvents = new Event[]{EventList.disconnectedEvent, EventList.remoteDisconnectEvent};
      followEvents = new Event[2][];
      followEvents[0] = new Event[]{EventList.remoteDisconnectEvent};
      followEvents[1] = new Event[]{EventList.disconnectedEvent};
   }
}
