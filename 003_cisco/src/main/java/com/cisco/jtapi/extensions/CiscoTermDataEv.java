package com.cisco.jtapi.extensions;

public interface CiscoTermDataEv
    extends CiscoTermEv
{
  /**
   * Same ID as CiscoOutOfServiceEv, so tell the two apart by interface, not ID.
   */
  public static final int ID = 1073741832;

  /**
   * Get the data that was sent to you
   * 
   * @return String data received
   */
  public String getData();
}
