package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermRemovedEv
    extends CiscoProvEv {
  
    /**
     * Terminal event IDs run from 1073745921; this is the fifth.
     */
    public static final int ID = 1073745925;

  /**
   * Returns the Terminal that was removed.
   * 
   * @return Terminal the Terminal that was removed
   */
  public Terminal getTerminal();
}
