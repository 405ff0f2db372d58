package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNProviderCapability;

/**
 *
 * This class contains information about the provider capabilities.
 * Status can be found for the following capabilities of the provider:
 * <p>1) whether this provider can control any device.</p>
 * <p>2) whether this provider can monitor park Directory Numbers.</p>
 * <p>3) whether this provider can modify the Calling Party Number.</p>
 *
 * It also records which of these capabilities have changed.
 *
 **/

public class ProviderCapability implements ICCNProviderCapability {
/**
 * This boolean indicates whether this provider has the capability to control any device
 *
 **/
   private boolean canControlAnyDevice = false;

/**
 * This boolean indicates whether this provider has the capability to monitor any
 * park directory number
 *
 **/
  private boolean canMonitorParkDNs = false;

/**
 * This boolean indicates whether this provider has the capability to modify
 * any calling party number
 *
 **/
  private boolean canModifyCgpn = false;


/**
* This integer indicates which capabilities have changed from the prior
* set values
*
 */
  private int changedCapability = 0;


/**
 * Returns whether this provider can control any device.
 *
 * @return boolean canControlAnyDevice
 *
 **/
  public boolean getControlsAnyDevice() {
    return canControlAnyDevice;
  }

/**
 * Returns whether this provider can monitor park directory numbers.
 *
 * @return boolean canMonitorParkDNs
 *
 **/
  public boolean getMonitorParkDNs() {
    return canMonitorParkDNs;
  }

/**
 * Returns whether this provider can modify the calling party.
 *
 * @return boolean canModifyCgpn
 *
 **/
  public boolean getModifyCallingParty () {
    return canModifyCgpn;
  }


/**
 * set the canControlAnyDevice capability for the provider
 *
 **/
  public void setControlsAnyDevice (boolean value) {
    this.canControlAnyDevice = value;
  }


/**
 * set the canMonitorParkDNs capability for the provider
 *
 **/
  public void setMonitorParkDNs (boolean value) {
    this.canMonitorParkDNs = value;
  }

/**
 * set the canModifyCgpn capability for the provider
 *
 **/
  public void setModifyCallingParty (boolean value) {
    this.canModifyCgpn = value;
  }

/**
 * Constructor for the <code>ProviderCapability</code> class.<br>
 * Constructs a new class with the value passed in
 *
 **/
  public ProviderCapability(int flags, boolean canControlAnyDevice, boolean canMonitorParkDNs, boolean canModifyCgpn) {
      this.canControlAnyDevice = canControlAnyDevice;
      this.canMonitorParkDNs = canMonitorParkDNs;
      this.canModifyCgpn = canModifyCgpn;
      // The flags value is kept exactly as passed. Only bits 0x10, 0x40 and 0x20 are ever read.
      // For example, flags 0x30 report that control-any-device and modify-calling-party changed,
      // but not monitor-park-DNs. The setters above change the values and never the flags.
      this.changedCapability = flags;
}

/**
 * Determines if the canControlAnyDevice capability for the provider has changed with the event
 *
 * @return boolean
 *
 **/
   public boolean hasCanControlAnyDeviceChanged() {
      // Bit 0x10 marks a change to canControlAnyDevice.
      return ((changedCapability & 0x10) != 0);
  }

/**
 * Determines if the canMonitorParkDNs capability for the provider has changed with the event
 *
 * @return boolean
 *
 **/
   public boolean hasCanMonitorParkDNChanged() {
     // Bit 0x40 marks a change to canMonitorParkDNs.
     return ((changedCapability & 0x40) != 0);
  }

/**
 * Determines if the canModifyCgpn capability for the provider has changed with the event
 *
 * @return boolean
 *
 **/
  public boolean hasCanModifyCGPNChanged(){
    // Bit 0x20 marks a change to canModifyCgpn.
    return ((changedCapability & 0x20) != 0);
  }
}
