/*
 * Sets up a redirect situation of the offering meta-state that targets the offering meta-state
 * again.
 */
package com.cisco.jtapi;

final class OfferingMetaState$RedirectLocalOfferingSituation extends CallProgressSituation {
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
      // The trigger is the idle event, with a follow list holding only the offering event.
      triggerEvents = new Event[]{EventList.idleEvent};
      followEvents = new Event[][]{{EventList.offeringEvent}};
   }
}
