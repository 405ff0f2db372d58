/*
 * Relays mouse-release events to jtprefsFrame.onFirstMouseReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$28 extends MouseAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$28(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Presses, clicks and motion fall to MouseAdapter's empty methods, so only releases are
    * forwarded.
    */
   public final void mouseReleased(MouseEvent event) {
      jtprefsFrame.onFirstMouseReleased(this.frame, event);
   }
}
