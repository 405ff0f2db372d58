/*
 * Sets up the disconnected meta-state's remote idle situation, which leads to the idle meta-state
 * like its local sibling but is triggered by the remote disconnect event.
 */
package com.cisco.jtapi;

final class DisconnectedMetaState$IdleRemoteSituation extends CallEndingSituation {
   private static Class idleClass;

   /**
    * Turns a failed lookup into an unchecked error.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DisconnectedIdleRemote";
      metaStateClass = idleClass != null?idleClass:(idleClass = loadClass("com.cisco.jtapi.IdleMetaState"));
      triggerEvents = new Event[]{EventList.remoteDisconnectEvent};
      followEvents = (Event[][])null;
   }
}
