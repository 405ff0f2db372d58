/*
 * Sets up the dialtone meta-state's offering situation, an additional-party kind whose target is
 * the offering meta-state.
 */
package com.cisco.jtapi;

final class DialtoneMetaState$OfferingSituation extends AdditionalPartySituation {
   private static Class offeringClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DialtoneOffering";
      metaStateClass = offeringClass != null?offeringClass:(offeringClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
      triggerEvents = new Event[]{EventList.offeringEvent};
      // The single offering trigger is paired with a follow list holding just the proceeding
      // event.
      followEvents = new Event[][]{{EventList.proceedingEvent}};
   }
}
