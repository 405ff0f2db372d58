/*
 * Sets up a redirect situation of the offering meta-state that leads back to the offering
 * meta-state.
 */
package com.cisco.jtapi;

final class OfferingMetaState$RedirectOfferingUnobservedSituation extends CallProgressSituation {
   private static Class offeringClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingOfferingUnobservedSituation";
      metaStateClass = offeringClass != null?offeringClass:(offeringClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
      // Remote disconnect triggers it and the offering event is its one follow event, mirroring
      // the plain redirect situation.
      triggerEvents = new Event[]{EventList.remoteDisconnectEvent};
      followEvents = new Event[][]{{EventList.offeringEvent}};
   }
}
