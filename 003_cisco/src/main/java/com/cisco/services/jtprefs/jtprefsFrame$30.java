/*
 * Relays mouse-release events to jtprefsFrame.onSecondMouseReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class jtprefsFrame$30 extends MouseAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$30(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Only releases are forwarded; the handler receives the stored frame first, then the event.
    */
   public final void mouseReleased(MouseEvent event) {
      jtprefsFrame.onSecondMouseReleased(this.frame, event);
   }
}
