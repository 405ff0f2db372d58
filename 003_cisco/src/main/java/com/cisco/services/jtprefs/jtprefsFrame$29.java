/*
 * Relays key-release events to jtprefsFrame.onFirstKeyReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$29 extends KeyAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$29(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Key presses and typed keys fall to KeyAdapter's empty methods, so only releases are
    * forwarded.
    */
   public final void keyReleased(KeyEvent event) {
      jtprefsFrame.onFirstKeyReleased(this.frame, event);
   }
}
