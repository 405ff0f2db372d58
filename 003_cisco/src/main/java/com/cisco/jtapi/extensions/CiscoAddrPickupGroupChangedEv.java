package com.cisco.jtapi.extensions;

/**
 * CiscoAddrPickupGroupChangedEv reports when an address's pickup group has
 * changed.
 * 
 */
public interface CiscoAddrPickupGroupChangedEv extends CiscoAddrEv {

  /**
   * Returns the previous pickup group or null if none.
   * 
   * @return previous pickup group or null.
   */
  public CiscoPickupGroup getOldPickupGroup();

  /**
   * Returns the new pickup group or null if none.
   * 
   * @return new pickup group or null.
   */
  public CiscoPickupGroup getNewPickupGroup();

  /**
   * ID of the {@link CiscoAddrPickupGroupChangedEv}.
   */
  public static final int ID = 1073750035;

}
