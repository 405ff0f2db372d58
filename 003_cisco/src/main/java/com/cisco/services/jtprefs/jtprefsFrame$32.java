/*
 * Relays mouse-release events to jtprefsFrame.onThirdMouseReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$32 extends MouseAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$32(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Presses, clicks and motion fall to MouseAdapter's empty methods, so only releases are
    * forwarded.
    */
   public final void mouseReleased(MouseEvent event) {
      jtprefsFrame.onThirdMouseReleased(this.frame, event);
   }
}
