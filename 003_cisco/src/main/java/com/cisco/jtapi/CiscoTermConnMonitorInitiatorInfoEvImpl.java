/*
 * An event that carries the monitor initiator's information alongside a terminal connection. The
 * constructor passes the connection, cause, ccnCause and reason to TermConnEvImpl under the name
 * "CiscoTermConnMonitorInitiatorInfoEv" and keeps the initiator object for
 * getCiscoMonitorInitiatorInfo.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMonitorInitiatorInfo;
import com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv;

import javax.telephony.TerminalConnection;

/**
 * This class implements the CiscoTermConnMonitorInitiatorInfoEv interface
 * 
 * @see com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv
 */
public final class CiscoTermConnMonitorInitiatorInfoEvImpl extends TermConnEvImpl implements 
                                                    CiscoTermConnMonitorInitiatorInfoEv
{ 
    /**
     * Declared as the implementation class but returned through the CiscoMonitorInitiatorInfo
     * interface. It is stored as given, so it is null whenever the caller passed null.
     */
    CiscoMonitorInitiatorInfoImpl monitorInitiator;

    @SuppressWarnings("javadoc")
	CiscoTermConnMonitorInitiatorInfoEvImpl(TerminalConnection termConn_, int cause_, int ccnCause_, int reason_, CiscoMonitorInitiatorInfoImpl monitorInitiator_ ) 
    {
        super("CiscoTermConnMonitorInitiatorInfoEv",
			  termConn_, cause_, ccnCause_, reason_);
         monitorInitiator = monitorInitiator_;
    }
    
    /**
     * Method to get the monitor initiator's information.
     * @return CiscoMonitorInitiatorInfo 
     */
    @Override
    public final CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo()
    {
    	return monitorInitiator;
    }
    
    @Override
    public final int getID() 
    {
    	return CiscoTermConnMonitorInitiatorInfoEv.ID;
    }
}
