package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRecordingConfigChangedEv;

import javax.telephony.Terminal;

/**
*	The <code>CiscoAddrRecordingConfigChangedEv</code> is delivered when 
*   recording configuration information for an address on a monitored terminal
*   device is changed.
*   The <code>CiscoAddrRecordingConfigChangedEv</code> object contains information 
*   on the recording configuration of an address.
 */
public class CiscoAddrRecordingConfigChangedEvImpl extends AddrEvImpl implements CiscoAddrRecordingConfigChangedEv
{
	int recordingConfig;
	Terminal term;

	/**
	 * Unlike the park event, the terminal comes before cause and recordingConfig comes last.
	 * Swapping the two int arguments still compiles.
	 */
	public CiscoAddrRecordingConfigChangedEvImpl(IntraProviderAddress javaAddress, Terminal t, int cause, int recordingConfig){
		super("CiscoAddrRecordingConfigChangedEv", javaAddress, cause);
		this.term = t;
		this.recordingConfig = recordingConfig;
	}

	public Terminal getTerminal(){
		return term;
	}
	public int getRecordingConfig(){
		return recordingConfig;
	}

	public int getID(){
		return CiscoAddrRecordingConfigChangedEv.ID;
	}

}
