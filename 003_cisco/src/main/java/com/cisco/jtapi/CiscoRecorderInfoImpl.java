/*
 * Pairs a recorder's address with its terminal name. The constructor stores both as given, with no
 * null check, and the two overriding getters return them unchanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoRecorderInfo;

public class CiscoRecorderInfoImpl implements CiscoRecorderInfo
{
	CiscoAddress recorderAddress;
	String recorderTerminalName;
	
	public CiscoRecorderInfoImpl(CiscoAddress recorderAddress_, String recorderTerminalName_)
	{
		recorderAddress = recorderAddress_;
		recorderTerminalName = recorderTerminalName_;
	}
	
	@Override
    public CiscoAddress getAddress() 
	{
		return recorderAddress;
	}
	
	@Override
    public String getTerminalName() 
	{
		return recorderTerminalName;
	}
}
