package com.cisco.jtapi.extensions;

/**
 * Event filter settings for a CiscoAddress.
 */

public interface CiscoAddrEvFilter {
  /**
   * Sets the {@link CiscoAddrParkStatusEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrParkStatusEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrParkStatusEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrParkStatusEvFilter();

  /**
   * Sets the {@link CiscoAddrIntercomInfoChangedEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrIntercomInfoChangedEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrIntercomInfoChangedEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrIntercomInfoChangedEvFilter();

  /**
   * Sets the {@link CiscoAddrIntercomInfoRestorationFailedEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrIntercomInfoRestorationFailedEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrIntercomInfoRestorationFailedEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrIntercomInfoRestorationFailedEvFilter();

  /**
   * Sets the {@link CiscoAddrRecordingConfigChangedEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrRecordingConfigChangedEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrRecordingConfigChangedEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrRecordingConfigChangedEvFilter();

  /**
   * Sets the {@link CiscoAddrPickupGroupChangedEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrPickupGroupChangedEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrPickupGroupChangedEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrPickupGroupChangedEvFilter();

  /**
   * Sets the {@link CiscoAddrMonitoringTerminatedEv}.
   * 
   * @param filter set to true if filtering is needed.
   */
  public void setCiscoAddrMonitoringTerminatedEvFilter(boolean filter);

  /**
   * Gets the {@link CiscoAddrMonitoringTerminatedEv}.
   * 
   * @return true, if filtering was specified.
   */
  public boolean getCiscoAddrMonitoringTerminatedEvFilter();
}
