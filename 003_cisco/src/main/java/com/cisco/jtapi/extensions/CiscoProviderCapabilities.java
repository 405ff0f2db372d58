package com.cisco.jtapi.extensions;

import javax.telephony.capabilities.ProviderCapabilities;

/**
 * ProviderCapabilities provides detailed capability information on a specific
 * Provider.
 *
 * @see CiscoProvider
 *
 */
public interface CiscoProviderCapabilities extends ProviderCapabilities
{

  /**
   * Each flag matches one bit reported in CiscoProviderCapabilityChangedEv: SUPERPROVIDER,
   * MONITOR_PARKDN and MODIFY_CGPN.
   */
  public boolean canObserveAnyTerminal();
  public boolean canMonitorParkDNs();
  public boolean canModifyCallingParty();

  public boolean canMonitor();

  public boolean canRecord();

  public boolean canObserveTerminalsWithRollOverMode();

  public boolean canSupportConnectedTransferConference();

}
