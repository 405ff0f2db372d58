/*
 * Single situation of the test meta-state that MetaState.simulate starts in; it has three
 * triggers, each with its own follow list and exclusive flag, and the test meta-state itself as
 * target.
 */
package com.cisco.jtapi;

final class MetaState$TestMetaState$IdleLocalSituation extends CallEndingSituation {
   private static Class testClass;

   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   protected final void setupGraph() {
      name = "DisconnectedIdleLocal";
      metaStateClass = testClass != null?testClass:(testClass = loadClass("com.cisco.jtapi.MetaState$TestMetaState"));
      // The situation-level flag is cleared here, while exclusives holds one flag per trigger
      // index.
      exclusive = false;
      triggerEvents = new Event[]{EventList.idleEvent, EventList.remoteDisconnectEvent, EventList.connectedEvent};
      followEvents = new Event[3][];
      exclusives = new boolean[3];
      followEvents[0] = new Event[]{EventList.connectedEvent, EventList.extraEvent};
      exclusives[0] = true;
      followEvents[1] = new Event[]{EventList.connectedEvent, EventList.extraEvent};
      exclusives[1] = false;
      // The third follow list holds the connected event twice.
      followEvents[2] = new Event[]{EventList.connectedEvent, EventList.connectedEvent};
      exclusives[2] = false;
   }
}
