/*
 * Sets up the on-hook meta-state's dialing situation, a call-beginning kind: the dialing event
 * alone triggers it, there are no follow events, and it leads to the dialing meta-state.
 */
package com.cisco.jtapi;

final class OnHookMetaState$DialingSituation extends CallBeginningSituation {
   private static Class dialingClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookDialing";
      // Cached after the first lookup.
      metaStateClass = dialingClass != null?dialingClass:(dialingClass = loadClass("com.cisco.jtapi.DialingMetaState"));
      triggerEvents = new Event[]{EventList.dialingEvent};
      followEvents = (Event[][])null;
   }
}
