/*
 * Relays key-release events to jtprefsFrame.onThirdKeyReleased, passing the frame given at
 * construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$33 extends KeyAdapter {
   private final jtprefsFrame frame;

   jtprefsFrame$33(jtprefsFrame frame) {
      super();
      this.frame = frame;
   }

   /**
    * Key presses and typed keys fall to KeyAdapter's empty methods, so only releases are
    * forwarded.
    */
   public final void keyReleased(KeyEvent event) {
      jtprefsFrame.onThirdKeyReleased(this.frame, event);
   }
}
