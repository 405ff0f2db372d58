/*
 * Runs a set of situations against a stream of call events and reports when one of them completes,
 * which picks the next meta-state. Each subclass constructor passes its static situation array and
 * name to setupGraph, which sizes the per-instance tracking arrays. The situations are shared by
 * all instances of a subclass, while positions, results, eventFlags and stuck flags belong to one
 * instance. simulate and main drive this with a fixed event list.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

abstract class MetaState {
   Situation[] situations = null;
   boolean[] results;
   String stateName;
   Event lastEvent = null;
   MetaState nextMetaState = null;
   int[] positions;
   /**
    * Default code returned by getMetaCode until a completed situation supplies its own.
    */
   int metaCode = 136;
   boolean stuck = false;
   /**
    * Every handled event is appended here, in order, for toString.
    */
   VectorLight history = new VectorLight();
   boolean[][] eventFlags;
   /**
    * Per-situation flags; a true entry makes handleEvent skip that situation.
    */
   boolean[] isStuck;

   final boolean isStuck() {
      return this.stuck;
   }

   public final String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("MetaState '");
      buffer.append(this.stateName);
      buffer.append("'\r\nLast event: ");
      buffer.append(this.lastEvent);
      buffer.append("'\r\nEvent History: ");
      Enumeration elements = this.history.elements();
      buffer.append("\r\n");

      while(elements.hasMoreElements()) {
         buffer.append(elements.nextElement() + ",");
      }

      buffer.append("\r\nState: ");
      String state;
      if(this.isStuck()) {
         state = "STUCK";
      } else {
         state = "OKAY";
      }

      buffer.append(state);
      return buffer.toString();
   }

   /**
    * Starts in the test meta-state and moves to the next meta-state each time handleEvent reports
    * a finish; it stops early when stuck, printing the state, or once the idle meta-state is
    * reached.
    */
   static void simulate(Event[] events) {
      MetaState state = new MetaState$TestMetaState();
      System.out.println("--------------------------------------------");
      System.out.println("Entering MetaState " + state.getName());

      for(int i = 0; i < events.length; ++i) {
         System.out.println("\t" + events[i]);
         if(state.handleEvent(events[i])) {
            if(state.isStuck()) {
               System.out.println(state);
               return;
            }

            System.out.println("Leaving MetaState " + state.getName());
            state = state.nextMetaState();
            System.out.println("Entering MetaState " + state.getName());
         }

         if(state instanceof IdleMetaState) {
            break;
         }
      }

      System.out.println("--------------------------------------------");
   }

   public static void main(String[] args) {
      MetaState$Timer timer = new MetaState$Timer();
      System.out.println(timer);

      for(int i = 0; i < 1; ++i) {
         simulate(new Event[]{EventList.connectedEvent, EventList.connectedEvent, EventList.connectedEvent, EventList.remoteDisconnectEvent, EventList.extraEvent, EventList.connectedEvent, EventList.remoteDisconnectEvent});
      }

      System.out.println(timer);
   }

   final int getMetaCode() {
      return this.metaCode;
   }

   final String getName() {
      return this.stateName;
   }

   protected final void setupGraph(Situation[] graph, String graphName) {
      this.situations = graph;
      this.stateName = graphName;
      this.positions = new int[graph.length];
      this.results = new boolean[graph.length];
      this.isStuck = new boolean[graph.length];

      for(int i = 0; i < graph.length; ++i) {
         // Every position starts at -1 before any event.
         this.positions[i] = -1;
      }

      this.eventFlags = new boolean[graph.length][];
   }

   // Returns true when a situation completed or when every situation is stuck.
   final boolean handleEvent(Event event) {
      this.lastEvent = event;
      this.history.addElement(event);
      boolean anyActive = false;
      boolean completed = false;

      // A situation whose matches call returns false stays active; one returning true with its
      // result set completes the state, and the first such one in array order wins.
      for(int i = 0; i < this.situations.length; ++i) {
         if(!this.isStuck[i]) {
            if(!this.situations[i].matches(event, this.positions, i, this.eventFlags, this.isStuck, this.results)) {
               anyActive = true;
            } else if(this.results[i]) {
               completed = true;
               this.nextMetaState = this.situations[i].nextMetaState(this.results[i]);
               this.metaCode = this.situations[i].getMetaCode();
               break;
            }
         }
      }

      if(completed) {
         return true;
      } else if(!anyActive) {
         this.stuck = true;
         return true;
      } else {
         return false;
      }
   }

   final MetaState nextMetaState() {
      return this.nextMetaState;
   }
}
