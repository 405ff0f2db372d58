package com.cisco.jtapi.extensions;

public interface CiscoTermDataEv
    extends CiscoTermEv
{
  public static final int ID = 1073745922;

  /**
   * Get the data that was sent to you
   * 
   * @return String data received
   */
  public String getData();

  public byte[] getTermData();
}
