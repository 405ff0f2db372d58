/*
 * Sets up the on-hook meta-state's disconnected situation, a call-ending kind: the disconnected
 * event alone triggers it and it leads to the disconnected meta-state.
 */
package com.cisco.jtapi;

final class OnHookMetaState$DisconnectedSituation extends CallEndingSituation {
   private static Class disconnectedClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "OnHookDisconnected";
      // Resolved once and kept in the static field.
      metaStateClass = disconnectedClass != null?disconnectedClass:(disconnectedClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
      triggerEvents = new Event[]{EventList.disconnectedEvent};
      followEvents = (Event[][])null;
   }
}
