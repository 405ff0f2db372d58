package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv;

import javax.telephony.TerminalConnection;

/**
 * This class implements the CiscoTermConnMonitoringEndEv interface
 *
 * @see com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv
 */
public final class CiscoTermConnMonitoringEndEvImpl extends TermConnEvImpl implements
                                                    CiscoTermConnMonitoringEndEv {

	int monitorType; // Type of monitoring operation

    /**
     * In order to create and instance of this object the
     * System must provide the following parameters.
     */
    @SuppressWarnings("javadoc")
	CiscoTermConnMonitoringEndEvImpl(TerminalConnection termConn_, int cause_, int ccnCause_, int monitorMode_, int reason_) {
        super("CiscoTermConnMonitoringEndEv",
			  termConn_, cause_, ccnCause_, reason_);
        // The monitor mode argument is stored as the monitor type.
        monitorType = monitorMode_;
    }

    /**
     * Method to get monitoring mode.
     *
     * @see com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv
     * @return monitorType
     */
    @Override
    public final int getMonitorType() {
	    return monitorType;
    }

    @Override
    public final int getID() {
       // Fixed ID, the same for every monitoring-end event.
       return CiscoTermConnMonitoringEndEv.ID;
    }
}
