/*
 * Keeps a CTI provider's capability flags, park DN lines and device map in step with what the
 * server reports. DNDOption compares the latest providerCapabilitiesInfo with the stored flags and
 * mask, stores any changes and notifies the application. When the park DN permission flips, it
 * also closes the park lines or rebuilds them through DeviceActivated. DeviceActivated fills
 * parkDnMap with one Line per fetched park DN, and EnumerateParkDns, OpenParkDns and CloseParkDns
 * then walk those lines. updateDevicesAndLines merges one reported device into deviceMap and
 * records its name in connect while clear is set; refreshDeviceMap later resets static devices
 * whose names are missing from connect. The mask difference that DNDOption leaves in
 * canAppControlDevice lets updateDevicesAndLines compare a device's control status before and
 * after a capability change.
 */
package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.protocol.DNInfo;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.GetMonitorDNCloseRequest;
import com.cisco.cti.protocol.GetMonitorDNCloseResponse;
import com.cisco.cti.protocol.GetMonitorDNFetchRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchResponse;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.VectorLight;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class Provider
    implements com.cisco.cti.client.implementation.MessageHandler, com.cisco.cti.client.ICCNProvider, com.cisco.cti.client.implementation.CallOwner, com.cisco.ccm.security.IAsymEncLogger
{
	  private final int eventThreadQueueSizeThreshold; 
	  
	  // park lines mapped to their partition DN
	  private Hashtable parkDnMap; 
	  
	  /**
	   * Application ID handed to the Device constructor in DeviceAdded.
	   */
	  private final int cmAssignedAppID;
	  /**
	   * Last capability mask accepted by DNDOption; bit 1 answers
	   * canSupportConnectedTransferConference and bit 2 answers
	   * canObserveTerminalsWithRollOverMode.
	   */
	  private int providerCapabilityBitmask;

	  /**
	   * Device names reported through updateDevicesAndLines while clear is true; refreshDeviceMap
	   * treats any static device whose name is absent here, ignoring case, as gone.
	   */
	  private VectorLight connect;
	  private String serverName;
	  private final VectorLight canSupportIPv6 = new VectorLight();
	  /**
	   * Holds providerCapabilitiesInfo.canSupportIPv6 and is returned by canSupportIPv6.
	   */
	  private boolean callingPartyName;

	  /**
	   * Holds the server's controlAnyDevice value and is returned by canControlAnyDevice; the
	   * server's allowCallMonitoring value is kept in deviceInfoStatic.
	   */
	  private boolean allowCallMonitoring;
	  private boolean canModifyCallingParty;
	  private boolean canMonitorParkDns;
	  private boolean deviceMultiMediaCapability;
	  private boolean deviceInfoStatic;
	  /**
	   * Set by DNDOption to the XOR of the new and previous capability masks, so each set bit
	   * marks a capability that changed; XOR with the current mask gives back the previous one.
	   */
	  private int canAppControlDevice = 0;
	  /**
	   * Holds providerCapabilitiesInfo.canAutoPickup and is returned by canAutoPickup.
	   */
	  private boolean canSupportConnectedTransferConference;
	  private int canObserveTerminalsWithRollOverMode;
	  /**
	   * Selects the path in updateDevicesAndLines: only when this is true are names recorded in
	   * connect and existing devices updated in place.
	   */
	  private boolean clear = false;
	  VectorLight canControlAnyDevice = new VectorLight();
	  private Provider.EventThread eventThread;
	  private ReceiveThread receiveThread;
	  private HeartbeatReceiveThread heartbeatReceiveThread;
	  private Socket sock;
	  private DeviceMap deviceMap;
	  private com.cisco.cti.client.ICCNProviderEvents observer;
	  /**
	   * Observer passed to each park line in OpenParkDns; CloseParkDns resets it to null.
	   */
	  private com.cisco.cti.client.ICCNLineEvents parkDnObserver;
	  /**
	   * Latest capabilities from the server, read by DNDOption, so it must be non-null before
	   * DNDOption runs.
	   */
	  private ProviderCapabilitiesInfo providerCapabilitiesInfo;
	  CTITraceModule out;
	  /**
	   * Bits 16 through 1024 set by DNDOption, one for each boolean capability that differs from
	   * its stored value.
	   */
	  private int flagsChanged = 0;

	  // Compares the received capabilities with the current ones, applies changes and returns the changed-bits mask
	  private int DNDOption()
	  {
		  // Both results are recomputed from zero on each call, so nothing from an earlier
		  // comparison carries over.
		  flagsChanged = 0;
		  canAppControlDevice = 0;
		  
		  // Each line sets its bit only when the received value differs from the stored one. If
		  // only controlAnyDevice and monitorParkDN changed, flagsChanged ends as 16 | 64 = 80.
		  flagsChanged |= providerCapabilitiesInfo.controlAnyDevice == this.allowCallMonitoring ? 0 : 16;
		  flagsChanged |= providerCapabilitiesInfo.modifyCallingParty == canModifyCallingParty ? 0 : 32;
		  flagsChanged |= providerCapabilitiesInfo.monitorParkDN == this.canMonitorParkDns ? 0 : 64;
		  flagsChanged |= providerCapabilitiesInfo.allowCallRecording == this.deviceMultiMediaCapability ? 0 : 128;
		  flagsChanged |= providerCapabilitiesInfo.allowCallMonitoring == deviceInfoStatic ? 0 : 256;
		  flagsChanged |= providerCapabilitiesInfo.canSupportIPv6 == this.callingPartyName ? 0 : 512;
		  flagsChanged |= providerCapabilitiesInfo.canAutoPickup == this.canSupportConnectedTransferConference ? 0 : 1024;
          
		  // XOR keeps only the mask bits that differ: an old mask of 1 and a new mask of 3 give 2.
		  // It is taken before providerCapabilityBitmask is overwritten below.
		  canAppControlDevice = providerCapabilitiesInfo.providerCapabilityMask ^ getProviderCapabilityBitmask();
		  // The stored flags and mask change, and the application hears of it, only when at least
		  // one boolean or mask bit differs.
		  if(flagsChanged != 0 || canAppControlDevice != 0)
		  {
			  allowCallMonitoring = providerCapabilitiesInfo.controlAnyDevice;
			  canModifyCallingParty = providerCapabilitiesInfo.modifyCallingParty;
			  canMonitorParkDns = providerCapabilitiesInfo.monitorParkDN;
			  deviceMultiMediaCapability = providerCapabilitiesInfo.allowCallRecording;
			  deviceInfoStatic = providerCapabilitiesInfo.allowCallMonitoring;
			  callingPartyName = providerCapabilitiesInfo.canSupportIPv6;
			  canSupportConnectedTransferConference = providerCapabilitiesInfo.canAutoPickup;
			  providerCapabilityBitmask = providerCapabilitiesInfo.providerCapabilityMask;
			  // The event carries the changed bits, the new values and the mask difference, so
			  // listeners can tell which capabilities moved.
			  fireProviderCapabilityChangedToApp(new com.cisco.cti.client.implementation.ProviderCapability(flagsChanged, allowCallMonitoring, canMonitorParkDns, canModifyCallingParty, deviceMultiMediaCapability, deviceInfoStatic, callingPartyName, canAppControlDevice, providerCapabilityBitmask, canSupportConnectedTransferConference));
		  }
		  if(out.protocolDebugTraceEnabled())
		  {
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" SuperproviderPriviledge: can control any device = ").append(allowCallMonitoring).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" MonitorParkDN:  can Park = ").append(canMonitorParkDns).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CallingPartyModification: can Modify CgPn = ").append(canModifyCallingParty).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanRecord = ").append(deviceMultiMediaCapability).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanMonitor= ").append(deviceInfoStatic).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanSupportIPv6= ").append(callingPartyName).toString());
			  // This line reads mask bit 1 through the method, while the CanAutoPickup line below
			  // prints the canSupportConnectedTransferConference field, which holds canAutoPickup.
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanSupportConnectedTransferConference= ").append(canSupportConnectedTransferConference()).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanObserveTerminalsWithRollOverMode= ").append(canObserveTerminalsWithRollOverMode()).toString());
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" CanAutoPickup= ").append(canSupportConnectedTransferConference).toString());
		  }
		  
		  if((flagsChanged & 0x10) != 0 && out.protocolDebugTraceEnabled())
			  out.protocolDebugTrace((new StringBuffer()).append(this).append("  : Can control any device privilege Changed").toString());
		  if((flagsChanged & 0x20) != 0 && out.protocolDebugTraceEnabled())
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" Calling Party Modification priviledge Changed").toString());
		  // A change in the park DN permission also changes state: losing it closes the park
		  // lines, and gaining it rebuilds parkDnMap from the server.
		  if((flagsChanged & 0x40) != 0)
		  {
			  if(out.protocolDebugTraceEnabled())
				  out.protocolDebugTrace((new StringBuffer()).append(this).append(" Monitor Park DN priviledge Changed").toString());
			  if(!canMonitorParkDns)
				  CloseParkDns();
			  else
				  try
				  {
					  // This only builds the park lines and does not open them. A failure is
					  // traced rather than passed to the caller, so the flags stored above stay
					  // updated.
					  DeviceActivated();
				  }
				  catch(Exception e)
				  {
					  if(out.protocolDebugTraceEnabled())
						  out.protocolDebugTrace((new StringBuffer()).append(this).append(" Received ProviderUserChangeNotifyEvent :  caught Exception while creating parkDN").append(e).toString());
				  }
		  } 
		  if((flagsChanged & 0x80) != 0 && out.protocolDebugTraceEnabled())
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" Recording priviledge Changed").toString());
		  if((flagsChanged & 0x100) != 0 && out.protocolDebugTraceEnabled())
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" Monitoring priviledge Changed").toString());
		  if((flagsChanged & 0x200) != 0 && out.protocolDebugTraceEnabled())
			  out.protocolDebugTrace((new StringBuffer()).append(this).append(" IPv6 Support priviledge Changed").toString());
		  // Callers get only the boolean change bits; changes to the mask alone show in
		  // canAppControlDevice, not here.
		  return flagsChanged;
	  }

	  public boolean canControlAnyDevice()
	  {
		  return allowCallMonitoring;
	  }

	  public boolean canMonitorParkDNs()
	  {
		  return canMonitorParkDns;
	  }

	  public boolean canModifyCallingParty()
	  {
		  return canModifyCallingParty;
	  }

	  public boolean canRecord()
	  {
		  return deviceMultiMediaCapability;
	  }

	  public boolean canMonitor()
	  {
		  return deviceInfoStatic;
	  }

	  public boolean canSupportIPv6()
	  {
		  return callingPartyName;
	  }

	  public final int getProviderCapabilityBitmask()
	  {
		  return providerCapabilityBitmask;
	  }

	  public boolean canSupportConnectedTransferConference()
	  {
		  // Tests bit 1 of the stored mask; a mask of 3 answers true here and in
		  // canObserveTerminalsWithRollOverMode.
		  return (providerCapabilityBitmask & 1) != 0;
	  }

	  public boolean canObserveTerminalsWithRollOverMode()
	  {
		  return (providerCapabilityBitmask & 2) != 0;
	  }

	  /**
	   * Returns the field that DNDOption fills from canAutoPickup, unlike
	   * canSupportConnectedTransferConference(), which reads the mask.
	   */
	  public boolean canAutoPickup()
	  {
		  return canSupportConnectedTransferConference;
	  }

	  public void OpenParkDns(com.cisco.cti.client.ICCNLineEvents iccnlineevents)
	  {
		  // A null observer is traced and ignored, and parkDnObserver keeps its old value.
		  if (iccnlineevents != null) {
	          Enumeration enumeration = null;
	          // Stored before the enumeration, so the observer is kept even when no park lines can
	          // be listed.
	          parkDnObserver = iccnlineevents;

	          try {
	              // Throws OutOfServiceException while parkDnMap is null; that is traced and no line
	              // is opened.
	              enumeration = EnumerateParkDns();
	          } catch (Exception exception) {
	              if (out.miscDebugTraceEnabled()) {
	                  out.miscDebugTrace((new StringBuffer()).append(this).append("Exception to enumerateParkDns in OpenParkDns").append(exception).toString());
	              }
	          }
	          int count = 0;
	          if (enumeration != null) {
	              while (enumeration.hasMoreElements()) {
	                  // count includes every enumerated entry, so the final trace shows how many
	                  // park lines were tried.
	                  count++;
	                  com.cisco.cti.client.ICCNLine iccnline = (com.cisco.cti.client.ICCNLine)enumeration.nextElement();
	                  if (iccnline != null) {
	                      // A failure on one line is traced and the loop goes on to the remaining
	                      // lines.
	                      try {
	                          iccnline.Open(iccnlineevents);
	                      } catch (Exception exception1) {
	                          if (out.miscDebugTraceEnabled()) {
	                              out.miscDebugTrace((new StringBuffer()).append(this).append(" Exception when opening ParkDN ").append(iccnline.getName()).append(":").append(iccnline.getPartition()).append(" ").append(exception1).toString());
	                          }
	                      }
	                      if (out.miscDebugTraceEnabled()) {
	                          out.miscDebugTrace((new StringBuffer()).append(this).append("Opened Park DN ").append(iccnline.getName()).append(":").append(iccnline.getPartition()).toString());
	                      }
	                  }
	              }
	          }
	          if (out.miscDebugTraceEnabled()) {
	              out.miscDebugTrace((new StringBuffer()).append(this).append(" Park Dn Opened = ").append(count).toString());
	          }
	      } else if (out.miscDebugTraceEnabled()) {
	          out.miscDebugTrace((new StringBuffer()).append(this).append(" Ignoring OpenParkDns because of null observer").toString());
	      }
	  }

	  public void CloseParkDns()
	  {
		  // Cleared first, so the observer is dropped even when there are no park lines to close.
		  parkDnObserver = null;
	      Enumeration enumeration = null;
	      
	      // A null parkDnMap makes this throw; the exception is traced and nothing is closed.
	      try {
	          enumeration = EnumerateParkDns();
	      } catch (Exception exception) {
	          if (out.miscDebugTraceEnabled()) {
	              out.miscDebugTrace((new StringBuffer()).append(this).append("Exception to enumerateParkDns in CloseParkDns ").append(exception).toString());
	          }
	      }
	      if (enumeration != null) {
	          for (; enumeration.hasMoreElements(); ) {
	              com.cisco.cti.client.ICCNLine iccnline = (com.cisco.cti.client.ICCNLine)enumeration.nextElement();
	              if (iccnline != null) {
	                  // As in OpenParkDns, a failure on one line is traced and the loop continues.
	                  try {
	                      iccnline.Close();
	                  } catch (Exception exception1) {
	                      if (out.miscDebugTraceEnabled()) {
	                          out.miscDebugTrace((new StringBuffer()).append(this).append(" Exception when closing ParkDN ").append(exception1).append(iccnline.getName()).append(":").append(iccnline.getPartition()).toString());
	                      }
	                  }
	                  if (out.miscDebugTraceEnabled()) {
	                      out.miscDebugTrace((new StringBuffer()).append(this).append(" Park Dn Closed = ").append(iccnline.getName()).append(":").append(iccnline.getPartition()).toString());
	                  }
	              }
	          }

	      }
	  }

	  /**
	   * The keys are the park Line objects built by DeviceActivated; their PartitionDN values are
	   * not returned.
	   */
	  public Enumeration EnumerateParkDns()
	      throws com.cisco.cti.client.CCNException
	  {
		  // A null map is reported as OutOfServiceException rather than as an empty enumeration.
		  if (parkDnMap == null)
	          throw new OutOfServiceException();
	      else
	          return parkDnMap.keys();
	  }

	  // Fetches the monitored park DNs from the server and creates a park line for each of them
	  private void DeviceActivated()
	      throws com.cisco.cti.client.CCNException
	  {
	      // Collects DNInfo entries keyed by PartitionDN across all fetch batches before any Line
	      // is built.
	      Hashtable parkDns = new Hashtable();
	      // The old park lines are dropped before the fetch, so a failed fetch leaves parkDnMap
	      // empty. parkDnMap must already be non-null here.
	      parkDnMap.clear();
	      com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse response = (com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse)I(I(new ProviderGetMonitorDNInfoRequest(I(), 0)), ProviderGetMonitorDNInfoResponse.class);
	      try {
	          com.cisco.cti.protocol.GetMonitorDNFetchResponse fetchResponse;
	          // Keeps fetching on the same enumeration handle until a response reports more as
	          // false; a response with null dninfo adds nothing but can still ask for another
	          // round.
	          for(boolean more = true; more; more = fetchResponse.more) {
	              fetchResponse = (com.cisco.cti.protocol.GetMonitorDNFetchResponse)I(I(new GetMonitorDNFetchRequest(I(), response.monitorDNenumerationHandle, 100)), GetMonitorDNFetchResponse.class);
	              if (fetchResponse.dninfo != null) {
	                  if (out.miscDebugTraceEnabled()) {
	                      out.miscDebugTrace((new StringBuffer()).append(this).append(" creating Park DNs =").append(fetchResponse.dninfo.length).toString());
	                      for(int i = 0; i < fetchResponse.dninfo.length; i++) {
	                          out.miscDebugTrace((new StringBuffer()).append(this).append("ParkDn =").append(fetchResponse.dninfo[i].name).toString());
	                      }
	                  }
	                  for(int i = 0; i < fetchResponse.dninfo.length; i++) {
	                      com.cisco.cti.protocol.DNInfo dninfo = fetchResponse.dninfo[i];
	                      // Keyed by name and partition, so a later entry with an equal key
	                      // replaces an earlier one.
	                      parkDns.put(new PartitionDN(dninfo.name, dninfo.partition), dninfo);
	                  }
	              } else {
	                  if (out.miscDebugTraceEnabled()) {
	                      out.miscDebugTrace((new StringBuffer()).append(this).append(" No Park DNs Created").toString());
	                  }
	              }
	          }

	      }
	      finally {
	          // Because this is in finally, the close request for the handle is sent even when a
	          // fetch throws.
	          I(I(new GetMonitorDNCloseRequest(I(), response.monitorDNenumerationHandle)), GetMonitorDNCloseResponse.class);
	      }
	      Enumeration enumeration = parkDns.keys();
	      // All park lines share this one Device named CtiParkDevice, which is created with type
	      // 0.
	      Device parkDevice = new Device(this, "CtiParkDevice", 0, false, false);
	      while(enumeration.hasMoreElements()) {
	          PartitionDN partitiondn = (PartitionDN)enumeration.nextElement();
	          String s = partitiondn.getDN();
	          String s1 = partitiondn.getPartition();
	          Line line = new Line(this, parkDevice, s, s1, false, true);
	          // The Line is the key and its PartitionDN the value, which is why EnumerateParkDns
	          // returns lines.
	          parkDnMap.put(line, partitiondn);
	      }

	  }

	  public final void refreshDeviceMap()
	  {
	      VectorLight vector = new VectorLight();
	      // previous and current are used only in the trace at the end.
	      int previous = deviceMap.getSize();
	      int current = connect.size();
	      // Works on a copy, taking the first element and removing it until the copy is empty;
	      // deviceMap itself is not changed here.
	      VectorLight vector1 = new VectorLight(deviceMap.getDevices());
	      while(vector1.size() > 0)
	      {
	          Device device = (Device)vector1.firstElement();
	          // Name matching ignores case, and dynamically created devices are kept whatever
	          // connect holds.
	          if(!connect.containsIgnoreCase(device.getName()) && !device.isCreatedDynamically())
	              vector.addElement(device);
	          vector1.removeElement(device);
	      }

	      int i = vector.size();
	      Enumeration enumeration = vector.elements();
	      while(enumeration.hasMoreElements()) 
	      {
	          Device removed = (Device)enumeration.nextElement();
	          // If bit 1 of the control flag is set, the dynamic marker is cleared before the flag
	          // is reset to 0.
	          if((removed.getDeviceControlFlag() & 1) == 1)
	              removed.setCreatedDynamically(false);
	          removed.setDeviceControlFlag(0);
	          removed.updateLines(null, false);
	          // Runs after the flag is zeroed, so DeviceRegistered receives 0 from
	          // getDeviceControlFlag.
	          DeviceRegistered(removed.getName(), true, removed.getDeviceControlFlag(), 0);
	      }
	      if(out.ctiDebugTraceEnabled())
	          out.ctiDebugTrace((new StringBuffer()).append(this).append(" updating device map: previous=").append(previous).append(" current=").append(current).append(" removed=").append(i).toString());
	  }

	  /**
	   * Returns the existing device after updating its lines, or builds, stores and announces a
	   * new one; a null result means construction failed and the device is left out.
	   */
	  private Device DeviceAdded(com.cisco.cti.protocol.DeviceInfo deviceinfo, com.cisco.cti.protocol.LineInfo alineinfo[], boolean flag, int i, int j, boolean flag1)
	      throws Exception
	  {
	      Device device = deviceMap.getDevice(deviceinfo.name);
	      if(device == null)
	      {
	          try{
	          boolean flag2 = false;
	          // Device types 72, 73 and 503 pass true as the fourth constructor argument; every
	          // other type passes false.
	          if(deviceinfo.type == 72 || deviceinfo.type == 73 || deviceinfo.type == 503)
	              flag2 = true;
	          device = new Device(this, deviceinfo.name, deviceinfo.type, flag2, cmAssignedAppID, deviceinfo.locale, deviceinfo.isRestricted, deviceinfo.protocol, deviceinfo.altScript, deviceinfo.dndOption, deviceinfo.roleOverMode, deviceinfo.ipAddressingMode, deviceinfo.supportsFeature, deviceinfo.isVisitingDevice, i, alineinfo, flag1);
	          }
	          catch (Exception _ex) {
                  if (out.ctiDebugTraceEnabled()) {
                      out.ctiDebugTrace((new StringBuffer()).append(this).append(" couldn't create device \"").append(deviceinfo.name).append("\", will omit it from Provider: ").append(_ex.getMessage()).toString());
                  } 
                  // Returning null lets callers skip the device: nothing is added to deviceMap and
                  // the observer is not told.
                  return null;
	          }
	          // The device is stored before observer.DeviceAdded runs, so it can already be found
	          // in deviceMap; j is passed on unchanged.
	          deviceMap.addDevice(device);
	          observer.DeviceAdded(device, j);
	      } else
	      {
	          // For a known device only the lines are refreshed; its other attributes are left
	          // alone on this path.
	          device.updateLines(alineinfo, flag1);
	      }
	      return device;
	  }

	  public final void updateDevicesAndLines(com.cisco.cti.protocol.DeviceInfo deviceinfo, com.cisco.cti.protocol.LineInfo alineinfo[], boolean flag, int i, int j, boolean flag1)
	      throws com.cisco.cti.client.CCNException
	  {
	      // Collects devices of type 72 or 73 whose IP addressing mode changed, reported together
	      // at the end.
	      VectorLight vector = new VectorLight();
	      if(clear)
	      {
	          // Recording the name keeps this device from being reset by a later refreshDeviceMap.
	          if(!connect.contains(deviceinfo.name))
	              connect.addElement(deviceinfo.name);
	          Device device = deviceMap.getDevice(deviceinfo.name);
	          if(device != null)
	          {
	              if(device.getIPAddressingMode() != deviceinfo.ipAddressingMode && (device.getType() == 72 || device.getType() == 73))
	                  vector.addElement(device);
	              device.setIPAddressingMode(deviceinfo.ipAddressingMode);
	              // Compares control under the previous mask and the stored features with control
	              // under the current mask and the reported features. With an old mask of 1, a new
	              // mask of 3 and canAppControlDevice of 2, the left side uses 2 ^ 3 = 1. With no
	              // capability change canAppControlDevice is 0, and both sides use the current
	              // mask.
	              if(device.canAppControlDevice(canAppControlDevice ^ getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted()) != device.canAppControlDevice(getProviderCapabilityBitmask(), deviceinfo.supportsFeature, deviceinfo.roleOverMode, deviceinfo.isRestricted)) 
	              {
	                  // The first code is the default and is kept when the restriction flag itself
	                  // changed; the second code replaces it only when the result still differs
	                  // with restriction ignored on both sides.
	                  int restrictedReason = -1932787502;
	                  if(device.isRestricted() != deviceinfo.isRestricted)
	                      restrictedReason = -1932787502;
	                  else
	                      if(device.canAppControlDevice(canAppControlDevice ^ getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), false) != device.canAppControlDevice(getProviderCapabilityBitmask(), deviceinfo.supportsFeature, deviceinfo.roleOverMode, false))
	                          restrictedReason = -1932787472;
	                  // Losing control disables re-open and reports a restriction with the chosen
	                  // code; gaining control reports activation.
	                  if(!device.canAppControlDevice(getProviderCapabilityBitmask(), deviceinfo.supportsFeature, deviceinfo.roleOverMode, deviceinfo.isRestricted))
	                  {
	                      device.disableReOpen();
	                      observer.DeviceRestricted(device, restrictedReason);
	                  } else
	                  {
	                      observer.DeviceActivated(device);
	                  }
	              }
	              // The new values are stored only after the comparison above, because it needs
	              // the old ones.
	              device.setRestricted(deviceinfo.isRestricted);
	              device.setRoleOverMode(deviceinfo.roleOverMode);
	              device.setSupportsFeature(deviceinfo.supportsFeature);
	              device.setDeviceControlFlag(i);
	              device.updateLines(alineinfo, flag1);
	          } else
	          {
	              try{
		              Device added = DeviceAdded(deviceinfo, alineinfo, flag, i, j, flag1);
		              // Control flag bit 1 marks a newly added device as dynamically created,
		              // which keeps refreshDeviceMap from resetting it.
		              if(added != null && (i & 1) == 1)
		                  added.setCreatedDynamically(true);
	              }
		          catch (Exception _ex) {
	                  if (out.ctiDebugTraceEnabled()) {
	                      out.ctiDebugTrace((new StringBuffer()).append(this).append(" Exception in updateDevicesAndLines").append(_ex).toString());
	                  } 
	          }
	          }
	          // The queued configuration changes go to the observer in one call, and only when
	          // there is at least one.
	          if(!vector.isEmpty())
	          {
	              Device devices[] = new Device[vector.size()];
	              vector.copyInto(devices);
	              observer.ProviderDeviceConfigurationChanged(devices);
	          }
	      } else
	      {
	    	  // With clear false, connect is not touched, and a known device only gets a line
	    	  // update through DeviceAdded.
	    	  try{
	              Device added = DeviceAdded(deviceinfo, alineinfo, flag, i, j, flag1);
	              if(added != null && (i & 1) == 1)
	                  added.setCreatedDynamically(true);
            }
	          catch (Exception _ex) {
	                  if (out.ctiDebugTraceEnabled()) {
	                      out.ctiDebugTrace((new StringBuffer()).append(this).append(" Exception in updateDevicesAndLines").append(_ex).toString());
	                  } 
	          }
	      }
	  }

}
