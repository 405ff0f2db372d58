package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event 254: the park state of a call on a line, with the values CiscoAddrParkStatusEvImpl
 * carries.
 */
public final class LineParkStatusEvent extends LineEvent
{
	public int parkState;
	public String transactionID;
	public int globalCallManagerID;
	public int callID;
	public String parkDN;
	public String parkDNPartition;
	public String parkedParty;
	public String parkedPartyPartition;

	public LineParkStatusEvent()
	{
		super(254);
	}

	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	private static final Field[] serializableFields = calculateSerializableFields(LineParkStatusEvent.class);
}
