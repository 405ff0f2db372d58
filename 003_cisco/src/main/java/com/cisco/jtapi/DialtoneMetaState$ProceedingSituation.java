/*
 * Sets up the dialtone meta-state's proceeding situation: the proceeding event alone triggers it,
 * there are no follow events, and the target is the proceeding meta-state.
 */
package com.cisco.jtapi;

final class DialtoneMetaState$ProceedingSituation extends CallProgressSituation {
   private static Class proceedingClass;

   /**
    * Wraps ClassNotFoundException as NoClassDefFoundError, an unchecked error.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DialtoneProceeding";
      metaStateClass = proceedingClass != null?proceedingClass:(proceedingClass = loadClass("com.cisco.jtapi.ProceedingMetaState"));
      triggerEvents = new Event[]{EventList.proceedingEvent};
      followEvents = (Event[][])null;
   }
}
