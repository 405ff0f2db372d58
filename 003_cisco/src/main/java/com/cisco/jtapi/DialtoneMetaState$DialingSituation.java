/*
 * Describes the dialing situation of the dialtone meta-state: a single dialing trigger event, no
 * follow events, and the dialing meta-state class as its target.
 */
package com.cisco.jtapi;

final class DialtoneMetaState$DialingSituation extends CallProgressSituation {
   private static Class dialingClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DialtoneDialing";
      // The target class is looked up by name once and cached in the static field for later
      // setups.
      metaStateClass = dialingClass != null?dialingClass:(dialingClass = loadClass("com.cisco.jtapi.DialingMetaState"));
      triggerEvents = new Event[]{EventList.dialingEvent};
      followEvents = (Event[][])null;
   }
}
