/*
 * Sets up the on-hook meta-state's dialtone situation, a call-beginning kind leading to the
 * dialtone meta-state, triggered by the dialtone event alone with no follow events.
 */
package com.cisco.jtapi;

final class OnHookMetaState$DialtoneSituation extends CallBeginningSituation {
   private static Class dialtoneClass;

   /**
    * Wraps a failed lookup as an unchecked error.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookDialtone";
      metaStateClass = dialtoneClass != null?dialtoneClass:(dialtoneClass = loadClass("com.cisco.jtapi.DialtoneMetaState"));
      triggerEvents = new Event[]{EventList.dialtoneEvent};
      followEvents = (Event[][])null;
   }
}
