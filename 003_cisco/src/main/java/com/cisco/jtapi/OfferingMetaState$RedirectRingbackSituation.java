/*
 * Sets up a redirect situation of the offering meta-state that leads to the accepted meta-state.
 */
package com.cisco.jtapi;

final class OfferingMetaState$RedirectRingbackSituation extends CallProgressSituation {
   private static Class acceptedClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingRedirectIdleRingbackSituation";
      metaStateClass = acceptedClass != null?acceptedClass:(acceptedClass = loadClass("com.cisco.jtapi.AcceptedMetaState"));
      triggerEvents = new Event[]{EventList.offeringEvent};
      // The one trigger, offering, has a follow list of remote disconnect then accepted; it shares
      // that trigger with the plain redirect situation, and when both complete on one event the
      // earlier array entry wins.
      followEvents = new Event[][]{{EventList.remoteDisconnectEvent, EventList.acceptedEvent}};
   }
}
