/*
 * Sets up the on-hook meta-state's offering situation, a call-beginning kind leading to the
 * offering meta-state.
 */
package com.cisco.jtapi;

final class OnHookMetaState$OfferingSituation extends CallBeginningSituation {
   private static Class offeringClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookOffering";
      metaStateClass = offeringClass != null?offeringClass:(offeringClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
      triggerEvents = new Event[]{EventList.offeringEvent};
      // The offering trigger's follow list holds only the proceeding event.
      followEvents = new Event[][]{{EventList.proceedingEvent}};
   }
}
