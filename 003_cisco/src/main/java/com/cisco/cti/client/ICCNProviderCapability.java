/*
 * Reports three provider capability flags, each with a companion check for whether that flag has
 * changed.
 */
package com.cisco.cti.client;

public interface ICCNProviderCapability 
{
	boolean getControlsAnyDevice();
	boolean getMonitorParkDNs();
  boolean getModifyCallingParty();
  
	boolean hasCanControlAnyDeviceChanged();
	boolean hasCanMonitorParkDNChanged();
  boolean hasCanModifyCGPNChanged();
}
