/*
 * Sets up the offering meta-state's accepted situation, which leads to the accepted meta-state.
 */
package com.cisco.jtapi;

final class OfferingMetaState$AcceptedSituation extends CallProgressSituation {
   private static Class acceptedClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingAccepted";
      metaStateClass = acceptedClass != null?acceptedClass:(acceptedClass = loadClass("com.cisco.jtapi.AcceptedMetaState"));
      // Accepted is paired with the follow list holding connected, and connected with the list
      // holding accepted, index for index.
      triggerEvents = new Event[]{EventList.acceptedEvent, EventList.connectedEvent};
      followEvents = new Event[2][];
      followEvents[0] = new Event[]{EventList.connectedEvent};
      followEvents[1] = new Event[]{EventList.acceptedEvent};
   }
}
