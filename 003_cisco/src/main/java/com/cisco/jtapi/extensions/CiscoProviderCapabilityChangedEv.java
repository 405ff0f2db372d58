package com.cisco.jtapi.extensions;

/** This event is delivered when a Provider's capabilities change.
 * After an application receives this event, it can call getCapability
 * to retrieve the new capabilities.
 *
 *<P>
 *<b>Provider Capabilities</b>
 */

public interface CiscoProviderCapabilityChangedEv
{

  public static final int ID                  = 0x40000016;
  /**
   * 0x10, 0x20 and 0x40 are single distinct bits, so they can be OR-ed into one mask. They are
   * declared out of numeric order: MONITOR_PARKDN is 0x40 and MODIFY_CGPN is 0x20.
   */
  public static final int SUPERPROVIDER       = 0x10;
  public static final int MONITOR_PARKDN      = 0x40;
  public static final int MODIFY_CGPN         = 0x20;

/**    Get the CiscoProviderCapabilities
 */
  public CiscoProviderCapabilities getCapability();

/**    Determine if the SUPERPROVIDER capability changed for the CiscoProvider.
 */
  public boolean hasObserveAnyTerminalChanged();

/**    Determine if MONITOR_PARKDN capability changed for the CiscoProvider.
*/
  public boolean hasMonitorParkDNChanged();

/**    Determine if MODIFY_CGPN capability changed for the CiscoProvider.
*/ 
  public boolean hasModifyCallingPartyChanged();

  public boolean hasObserveTerminalsWithRollOverModeChanged();

  public boolean hasConnectedTransferConferenceCapabilityChanged();
 
}
