/*
 * Sets up the dialtone meta-state's disconnected situation: the disconnected event alone triggers
 * it, there are no follow events, and it leads to the disconnected meta-state.
 */
package com.cisco.jtapi;

final class DialtoneMetaState$DisconnectedSituation extends CallProgressSituation {
   private static Class disconnectedClass;

   /**
    * A missing class surfaces as an unchecked NoClassDefFoundError carrying the original message,
    * so setupGraph needs no throws clause.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DialtoneDisconnected";
      metaStateClass = disconnectedClass != null?disconnectedClass:(disconnectedClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
      triggerEvents = new Event[]{EventList.disconnectedEvent};
      followEvents = (Event[][])null;
   }
}
