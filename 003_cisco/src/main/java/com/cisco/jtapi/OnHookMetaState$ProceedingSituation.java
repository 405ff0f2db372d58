/*
 * Sets up the on-hook meta-state's proceeding situation, a call-beginning kind: the proceeding
 * event alone triggers it, with no follow events, and it leads to the proceeding meta-state.
 */
package com.cisco.jtapi;

final class OnHookMetaState$ProceedingSituation extends CallBeginningSituation {
   private static Class proceedingClass;

   /**
    * Missing classes raise NoClassDefFoundError.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookProceeding";
      metaStateClass = proceedingClass != null?proceedingClass:(proceedingClass = loadClass("com.cisco.jtapi.ProceedingMetaState"));
      triggerEvents = new Event[]{EventList.proceedingEvent};
      followEvents = (Event[][])null;
   }
}
