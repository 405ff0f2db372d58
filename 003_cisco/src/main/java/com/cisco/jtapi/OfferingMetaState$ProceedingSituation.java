/*
 * Sets up the offering meta-state's proceeding situation; the proceeding event alone triggers it,
 * with no follow events, and its target is the offering meta-state again.
 */
package com.cisco.jtapi;

final class OfferingMetaState$ProceedingSituation extends CallProgressSituation {
   private static Class offeringClass;

   /**
    * Missing classes raise an unchecked NoClassDefFoundError.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OfferingProceeding";
      metaStateClass = offeringClass != null?offeringClass:(offeringClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
      triggerEvents = new Event[]{EventList.proceedingEvent};
      followEvents = (Event[][])null;
   }
}
