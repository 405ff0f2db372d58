package com.cisco.cti.client.implementation;

import com.cisco.cti.util.ArrayList;
import com.cisco.cti.util.Map;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Map of call management device objects to handles and vice versa.  Also
 * a list of devices managed by the provider (that is in devices that
 * were opened).
 */
final class DeviceMap
{
    /**
     * The provider id is read once here and is used only as the prefix on trace lines.
     */
    DeviceMap(Provider p)
    {
    	provider = p;
    	providerID = provider.getProviderID();
    }

    boolean isEmpty()
    {
		// Emptiness and size count only the name table, not the handle map or the control and
		// hotel lists.
		return nameHash.isEmpty();
    }

	int size()
	{
		return nameHash.size();
	}
	
    /*
     * Returns an Enumeration of all Devices currently managed.
     */
    Enumeration devices()
    {
		return nameHash.elements();
    }


    /*
     * Returns an Enumeration of all controlled Devices
     */
    Enumeration controlledDevices()
    {
		return controlList.elements();
    }


    /*
     * Returns an Enumeration of all hoteled Devices
     */
    Enumeration hotelledDevices()
    {
		return hotelList.elements();
    }


    /*
     * Add a device to system
     */
    synchronized void addDevice(Device device, int devType)
    {
		String devName = device.getName();
		// Names are keyed in upper case, so lookups ignore case. For example, "sep01" and "SEP01"
		// map to one entry.
		String hashDevName = devName.toUpperCase();
		/* A hoteled device added as controlled (type 1) only goes on the
		 * control list. Type 3 marks a hoteled device.
		 */
		if(isHoteledDevice(device) && (devType==1)){
		    if(!controlList.contains(device))
			controlList.addElement(device);
		} else {
	
		    if (provider.out.ctiDebugTraceEnabled()) {
			String traceMsg = "("+providerID+") DeviceMap: adding ";
			if (devType == 3) {
			    traceMsg += "hoteled ";
			}
			traceMsg += "device \"" + devName + "\"";
			provider.out.ctiDebugTrace(traceMsg);
	    }
	    nameHash.put(hashDevName, device);
	    // Only types 1 and 3 add list entries. Other types go into the name table alone.
	    if(devType == 1) {
	    	// The contains check keeps a device from being listed twice when it is added again.
	    	if(!controlList.contains(device))
				controlList.addElement(device);
	    } else if(devType == 3) {
	    	markHoteledDevice(device);
	    }
	}
    }
    
    /*
     * Make the map no longer contain the Device.
     */
    synchronized void removeDevice(Device device, int devType)
    {
		String devName = device.getName();
		String hashDevName = devName.toUpperCase();
	
		/* A hoteled device removed as controlled (type 1) only leaves the
		 * control list.
		 */
		 if(isHoteledDevice(device) && (devType==1)){
		    controlList.removeElement(device);
		} else {
		    if (provider.out.ctiDebugTraceEnabled()) {
			String traceMsg = "("+providerID+") DeviceMap: removing ";
			if (devType == 3) {
			    traceMsg += "hoteled ";
			}
			traceMsg += "device \"" + devName + "\"";
			provider.out.ctiDebugTrace(traceMsg);
	    }		

		// The handle mapping is dropped only if the name was actually present.
		if (nameHash.remove(hashDevName) != null) {
			// drop the device's handle mapping as well
			closeDevice(device);
		}
	
		// The list entries are cleared according to the devType passed in, not according to how
		// the device was added.
		if (devType == 1) {
			controlList.removeElement(device);
		} else if (devType == 3) {
			unmarkHoteledDevice(device);
		}
	}
    }

    /*
     * Map the Device to its handle.
     */
    synchronized void openDevice(Device device, DeviceHandle handle)
    {
		if (provider.out.ctiDebugTraceEnabled()) {
	    provider.out.ctiDebugTrace("("+providerID+") DeviceMap: opening device \"" +
				   device.getName() + "\"");
		}
	
		// Any earlier handle for this device is removed first, so the device ends up mapped to the
		// new handle only.
		map.removeByKey(device);
		map.put(device, handle);
    }

    /*
     * get a device by its name
     */
    synchronized Device getDevice(String name)
    {
		// The name is upper-cased here as well, to match the keys written by addDevice. A null
		// name throws NullPointerException.
		String hashDevName = name.toUpperCase();
    	return (Device)nameHash.get(hashDevName);
    }


    synchronized Device getDevice(DeviceHandle handle)
    {
		return (Device)map.getByValue(handle);
    }


    synchronized DeviceHandle getHandle(Device device)
    {
		DeviceHandle handle;
		
		handle = (DeviceHandle)map.getByKey(device);
		
		// This never returns null. An unopened device gets a new default handle.
		return ((handle == null) ? new DeviceHandle() : handle);
    }


    synchronized void closeDevice(Device device)
    {
		if (provider.out.ctiDebugTraceEnabled()) {
	    provider.out.ctiDebugTrace("("+providerID+") DeviceMap: closing device \"" +
				   device.getName() + "\"");
		}
	
		map.removeByKey(device);
    }

    synchronized void closeDevice(DeviceHandle handle)
    {
		closeDevice(getDevice(handle));
    }

    synchronized boolean isControlledDevice(Device device)
    {
		return controlList.contains(device);
    }


    synchronized boolean isHoteledDevice(Device device)
    {
		return hotelList.contains(device);
    }

    synchronized void markHoteledDevice(Device device)
    {
		// The check keeps hotelList free of duplicates. A single removeElement is therefore enough
		// to unmark the device.
		if(!hotelList.contains(device))
	    hotelList.addElement(device);
    }

    synchronized void markControlledDevice(Device device)
    {
		if(!controlList.contains(device))
	    controlList.addElement(device);
    }

    synchronized void unmarkHoteledDevice(Device device)
    {
		hotelList.removeElement(device);
    }


    /**
     * All mutating access goes through methods synchronized on this map.
     */
    private Map 	map = new Map();

    private Hashtable nameHash = new Hashtable();

    private ArrayList controlList = new ArrayList();
    private ArrayList hotelList = new ArrayList();

    /**
     * This placeholder is overwritten in the constructor.
     */
    private String providerID = "";

    private Provider provider;
};
