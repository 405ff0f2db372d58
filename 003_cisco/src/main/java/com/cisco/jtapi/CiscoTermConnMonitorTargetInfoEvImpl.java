/*
 * An event that carries a monitoring target's details for a terminal connection. The super
 * constructor receives the connection, cause, ccnCause and reason under the name
 * "CiscoTermConnMonitorTargetInfoEv", and the target object kept here is what
 * getCiscoMonitorTargetInfo returns.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;
import com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv;

import javax.telephony.TerminalConnection;

/**
 * This class implements the CiscoTermConnMonitorTargetInfoEv interface
 * 
 * @see com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv
 */
public final class CiscoTermConnMonitorTargetInfoEvImpl extends TermConnEvImpl implements 
                                                    CiscoTermConnMonitorTargetInfoEv 
{
	/**
	 * Holds the CiscoMonitorTargetInfoImpl reference exactly as passed to the constructor, with no
	 * copy or null check. The getter returns it as a CiscoMonitorTargetInfo.
	 */
	CiscoMonitorTargetInfoImpl monitorTarget;

    @SuppressWarnings("javadoc")
	CiscoTermConnMonitorTargetInfoEvImpl(TerminalConnection termConn_, int cause_, int ccnCause_, int reason_, CiscoMonitorTargetInfoImpl monitorTarget_ ) 
    {
        super("CiscoTermConnMonitorTargetInfoEv",
			  termConn_, cause_, ccnCause_, reason_);
         monitorTarget = monitorTarget_;
    }
    
    /**
     * Method to get the monitor target's information.
     * @return CiscoMonitorTargetInfo 
     */
    @Override
    public final CiscoMonitorTargetInfo getCiscoMonitorTargetInfo()
    {
    	return monitorTarget;
    }
    
    @Override
    public final int getID() 
    {
    	return CiscoTermConnMonitorTargetInfoEv.ID;
    }
}
