/*
 * Relays component-shown events to jtprefsFrame.onComponentShown, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class jtprefsFrame$26 extends ComponentAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$26(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Hidden, moved and resized events fall to ComponentAdapter's empty methods and are ignored.
    */
   public final void componentShown(ComponentEvent event) {
      jtprefsFrame.onComponentShown(this.frame, event);
   }
}
