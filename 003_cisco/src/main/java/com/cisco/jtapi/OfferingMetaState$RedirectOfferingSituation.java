/*
 * Sets up a redirect situation that returns to the offering meta-state.
 */
package com.cisco.jtapi;

final class OfferingMetaState$RedirectOfferingSituation extends CallProgressSituation {
   private static Class offeringClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingRedirectIdleOfferingSituation";
      metaStateClass = offeringClass != null?offeringClass:(offeringClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
      // Triggered by the offering event, with the remote disconnect event as its only follow
      // event, the reverse order of the unobserved redirect situation.
      triggerEvents = new Event[]{EventList.offeringEvent};
      followEvents = new Event[][]{{EventList.remoteDisconnectEvent}};
   }
}
