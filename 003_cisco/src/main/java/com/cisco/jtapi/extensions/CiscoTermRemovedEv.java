package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermRemovedEv
    extends CiscoProvEv {
  
    /**
     * This ID lies outside the range 1073741824 to 1073741832 used by the other event IDs.
     */
    public static final int ID = 1073745937;

  /**
   * Returns the Terminal that was removed.
   * 
   * @return Terminal the Terminal that was removed
   */
  public Terminal getTerminal();
}
