/*
 * Relays key-release events to jtprefsFrame.onSecondKeyReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$31 extends KeyAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$31(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Only releases reach the handler, so presses and typed characters have no effect here.
    */
   public final void keyReleased(KeyEvent event) {
      jtprefsFrame.onSecondKeyReleased(this.frame, event);
   }
}
