/*
 * Builds a lookup table that turns integer codes from JTAPI and Cisco JTAPI objects into the names
 * of the matching constants. The constructor fills one HashMap once. Reflection collects int
 * constants from the listed types, and hand-written entries cover other Cisco types and the values
 * returned by specific getters. Keys are the Class.toString() text, optionally followed by a
 * getter name or "Type", then the decimal value. The three public lookup methods rebuild the same
 * key and return null when no entry matches.
 */
package GUI.GetView;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoLocales;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPBitRate;
import com.cisco.jtapi.extensions.CiscoRTPPayload;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminal;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.media.MediaTerminalConnection;

/**
 * Every lookup only reads the table filled in the constructor; nothing in this class changes it
 * afterward.
 */
public class GUIGetField 
{
	/**
	 * Key prefixes come from Class.toString(), so they start with "interface " or "class ", and a
	 * lookup must pass the same Class object to match.
	 */
	HashMap<String, String> getmap;

	public GUIGetField()
	{
		// The table must be complete before any getter runs, since lookups only read the map.
		initLUT();
	}
	
	private void initLUT()
	{
		getmap = new HashMap<String, String>();
		
		// JTAPI
		putFields(Provider.class);
		putFields(Call.class);
		putFields(Address.class);
		putFields(Terminal.class);
		putFields(Connection.class);
		putFields(TerminalConnection.class);
		putFields(CallControlCall.class);
		putFields(CallControlConnection.class);
		putFields(CallControlTerminalConnection.class);
		putFields(CallControlAddress.class);
		putFields(CallControlTerminal.class);
		putFields(MediaTerminalConnection.class);
				
		// Cisco
		putFields(CiscoProvider.class);
		putFields(CiscoCall.class);
		putFields(CiscoConnection.class);
		putFields(CiscoTerminalConnection.class);
		putFields(CiscoPartyInfo.class);
		putFields(CiscoUrlInfo.class);
		
		// Hand-written entries put a getter name or "Type" between the class text and the value.
		// This lets them sit beside the reflected plain keys of the same class without overwriting
		// them; CiscoCall, for example, has both kinds.
		putCiscoCallFields();
		putCiscoConnectionFields();
		putCiscoTerminalConnectionFields();
		// None of these terminal and address types is passed to putFields, so their plain keys
		// (class text plus 0 or 1) are written by hand.
		putCiscoTerminalFields();
		putCiscoMediaTerminalFields();
		putCiscoRouteTerminalFields();
		putCiscoAddressFields();
		putCiscoIntercomAddressFields();
		putCiscoRTPPayloadFields();
		putCiscoRTPBitRateFields();
		
		putCiscoLocalesFields();
	}
	
	
	/**
	 * Reads every public field of clazz, including inherited ones, as an int and stores a
	 * value-to-name entry. Field.getInt ignores its object argument for a static field, so passing
	 * the Field itself reads the static constant.
	 */
	private void putFields(Class clazz)	
	{
		// One try wraps the whole loop. The first field that getInt cannot read as an int ends the
		// pass for that class's remaining fields, and entries already put stay in the map.
		try
		{
			// If two constants share a value, the one visited later overwrites the earlier name.
			// Because getFields returns fields in no particular order, which name survives is not
			// fixed.
			Field[] classFields = clazz.getFields();
			// Key is the class name followed by the constant's int value;
			// the stored value is the constant's name.
			
			if( classFields != null )
			{
				for(int i=0; i<classFields.length; i++)		
					getmap.put(clazz.toString() + classFields[i].getInt(classFields[i]), classFields[i].getName());
			}
		}
		catch( Exception excp )
		{
			// The failure is only printed, and construction moves on to the next type.
			System.out.println("Exception in GUIGetField.putFields: " + excp.toString());
		}
	}

	
	private void putCiscoLocalesFields()
	{
		try
		{
			// Unlike putFields, getDeclaredFields lists only fields declared on CiscoLocales
			// itself, not inherited ones.
			Field[] clfield = CiscoLocales.class.getDeclaredFields();
	
			// Key is the class name followed by the field's int value;
			// the stored value is the field's name.
			for(int i=0; clfield!=null && i<clfield.length; i++)		
				getmap.put(CiscoLocales.class.toString() + clfield[i].getInt(clfield[i]), clfield[i].getName());		
		}
		catch(Exception e)
		{
			// As in putFields, an exception ends the pass; the stack trace is printed and
			// construction continues.
			e.printStackTrace();
		}		
	}
	
	private void putCiscoRTPBitRateFields()
	{
		// These keys carry the getter name, so they are read with
		// getCiscoAddressOther(CiscoRTPBitRate.class, "getBitRate", value); a value of 1 yields
		// "R5_3".
		getmap.put(CiscoRTPBitRate.class.toString() + "getBitRate" + 1, "R5_3");
		getmap.put(CiscoRTPBitRate.class.toString() + "getBitRate" + 2, "R6_4");
	}	

	private void putCiscoRTPPayloadFields()
	{
		// Payload values are not contiguous, so a value with no entry, such as 13, gives null from
		// the lookup.
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 2, "G711ALAW64K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 3, "G711ALAW56K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 4, "G711ULAW64K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 5, "G711ULAW56K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 6, "G722_64K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 7, "G722_56K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 8, "G722_48K");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 9, "G7231");		// G.723.1
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 10, "G728");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 11, "G729");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 12, "G729ANNEXA");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 15, "ACY_G729AASSN");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 32, "DATA64");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 33, "DATA56");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 80, "GSM");
		getmap.put(CiscoRTPPayload.class.toString() + "getPayloadType" + 25, "WIDEBAND_256K");
	}	

	private void putCiscoTerminalConnectionFields()
	{
		// Read through getCiscoAddressOther with "getSelectStatus": a value of 2 builds the class
		// text plus "getSelectStatus2" and yields "CISCO_SELECTEDREMOTE".
		getmap.put(CiscoTerminalConnection.class.toString() + "getSelectStatus" + 0, "CISCO_SELECTEDNONE");
		getmap.put(CiscoTerminalConnection.class.toString() + "getSelectStatus" + 1, "CISCO_SELECTEDLOCAL");
		getmap.put(CiscoTerminalConnection.class.toString() + "getSelectStatus" + 2, "CISCO_SELECTEDREMOTE");
	}
	
	private void putCiscoConnectionFields()
	{
		// 99 stands apart from the run 1 to 6, so values 7 to 98 have no name here.
		getmap.put(CiscoConnection.class.toString() + "getReason" + 1, "REASON_DIRECTCALL");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 2, "REASON_TRANSFERREDCALL");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 3, "REASON_FORWARDNOANSWER");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 4, "REASON_FORWARDBUSY");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 5, "REASON_FORWARDALL");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 6, "REASON_REDIRECT");
		getmap.put(CiscoConnection.class.toString() + "getReason" + 99, "REASON_OUTBOUND");
	}
	
	private void putCiscoCallFields()
	{
		getmap.put(CiscoCall.class.toString() + "getCallSecurityStatus" + 0, "CALLSECURITY_UNKNOWN");
		getmap.put(CiscoCall.class.toString() + "getCallSecurityStatus" + 1, "CALLSECURITY_NOTAUTHENTICATED");
		getmap.put(CiscoCall.class.toString() + "getCallSecurityStatus" + 2, "CALLSECURITY_AUTHENTICATED");
		getmap.put(CiscoCall.class.toString() + "getCallSecurityStatus" + 3, "CALLSECURITY_ENCRYPTED");
	}
	
	private void putCiscoTerminalFields()
	{
		// getState(CiscoTerminal.class, 1) reads these plain keys without a getter name and
		// returns "IN_SERVICE".
		getmap.put(CiscoTerminal.class.toString() + 1, "IN_SERVICE");
		getmap.put(CiscoTerminal.class.toString() + 0, "OUT_OF_SERVICE");
		// Getter-prefixed keys stay separate from the plain ones: getDeviceState with 1 maps to
		// "DEVICESTATE_ACTIVE", while plain 1 maps to "IN_SERVICE".
		getmap.put(CiscoTerminal.class.toString() + "getDeviceState" + 0, "DEVICESTATE_IDLE");
		getmap.put(CiscoTerminal.class.toString() + "getDeviceState" + 1, "DEVICESTATE_ACTIVE");
		getmap.put(CiscoTerminal.class.toString() + "getDeviceState" + 2, "DEVICESTATE_ALERTING");
		getmap.put(CiscoTerminal.class.toString() + "getDeviceState" + 3, "DEVICESTATE_HELD");
		getmap.put(CiscoTerminal.class.toString() + "getDeviceState" + 4, "DEVICESTATE_UNKNOWN");
		// The encoding entries are not in numeric order, which makes no difference in a hash map.
		getmap.put(CiscoTerminal.class.toString() + "getSupportedEncoding" + 0, "UNKNOWN_ENCODING");
		getmap.put(CiscoTerminal.class.toString() + "getSupportedEncoding" + 2, "ASCII_ENCODING");
		getmap.put(CiscoTerminal.class.toString() + "getSupportedEncoding" + 3, "UCS2UNICODE_ENCODING");
		getmap.put(CiscoTerminal.class.toString() + "getSupportedEncoding" + 1, "NOT_APPLICABLE");
		getmap.put(CiscoTerminal.class.toString() + "getProtocol" + 0, "PROTOCOL_NONE");
		getmap.put(CiscoTerminal.class.toString() + "getProtocol" + 1, "PROTOCOL_SCCP");
		getmap.put(CiscoTerminal.class.toString() + "getProtocol" + 2, "PROTOCOL_SIP");
		getmap.put(CiscoTerminal.class.toString() + "getDNDOption" + 0, "DND_OPTION_NONE");
		getmap.put(CiscoTerminal.class.toString() + "getDNDOption" + 1, "DND_OPTION_RINGER_OFF");
		getmap.put(CiscoTerminal.class.toString() + "getDNDOption" + 2, "DND_OPTION_CALL_REJECT");
	}	
	
	private void putCiscoMediaTerminalFields()
	{
		getmap.put(CiscoMediaTerminal.class.toString() + 1, "IN_SERVICE");
		getmap.put(CiscoMediaTerminal.class.toString() + 0, "OUT_OF_SERVICE");
	}
	
	private void putCiscoRouteTerminalFields()
	{
		getmap.put(CiscoRouteTerminal.class.toString() + 1, "IN_SERVICE");
		getmap.put(CiscoRouteTerminal.class.toString() + 0, "OUT_OF_SERVICE");
	}
	
	private void putCiscoAddressFields()
	{
		getmap.put(CiscoAddress.class.toString() + 1, "IN_SERVICE");
		getmap.put(CiscoAddress.class.toString() + 0, "OUT_OF_SERVICE");
		// getCiscoAddressType reads these keys: type 5 builds the CiscoAddress text plus "Type5"
		// and yields "MONITORING_TARGET".
		getmap.put(CiscoAddress.class.toString() + "Type" + 1, "INTERNAL");
		getmap.put(CiscoAddress.class.toString() + "Type" + 2, "EXTERNAL");
		getmap.put(CiscoAddress.class.toString() + "Type" + 3, "EXTERNAL_UNKNOWN");
		getmap.put(CiscoAddress.class.toString() + "Type" + 4, "UNKNOWN");
		getmap.put(CiscoAddress.class.toString() + "Type" + 5, "MONITORING_TARGET");
		getmap.put(CiscoAddress.class.toString() + "getAutoAcceptStatus" + 0, "AUTOACCEPT_OFF");
		getmap.put(CiscoAddress.class.toString() + "getAutoAcceptStatus" + 1, "AUTOACCEPT_ON");
		getmap.put(CiscoAddress.class.toString() + "getAutoAnswerStatus" + 0, "AUTOANSWER_OFF");
		getmap.put(CiscoAddress.class.toString() + "getAutoAnswerStatus" + 1, "AUTOANSWER_WITHHEADSET");
		getmap.put(CiscoAddress.class.toString() + "getAutoAnswerStatus" + 2, "AUTOANSWER_WITHSPEAKERSET");
		getmap.put(CiscoAddress.class.toString() + "getAutoAnswerStatus" + 3, "AUTOANSWER_UNKNOWN");
		getmap.put(CiscoAddress.class.toString() + "getRecordingConfig" + 0, "NO_RECORDING");
		getmap.put(CiscoAddress.class.toString() + "getRecordingConfig" + 1, "AUTO_RECORDING");
		getmap.put(CiscoAddress.class.toString() + "getRecordingConfig" + 2, "APPLICATION_CONTROLLED_RECORDING");	
	}
	
	private void putCiscoIntercomAddressFields()
	{
		// getCiscoAddressType always builds CiscoAddress keys, so these intercom "Type" entries
		// are reached only through getCiscoAddressOther(CiscoIntercomAddress.class, "Type",
		// value).
		getmap.put(CiscoIntercomAddress.class.toString() + 1, "IN_SERVICE");
		getmap.put(CiscoIntercomAddress.class.toString() + 0, "OUT_OF_SERVICE");
		getmap.put(CiscoIntercomAddress.class.toString() + "Type" + 1, "INTERNAL");
		getmap.put(CiscoIntercomAddress.class.toString() + "Type" + 2, "EXTERNAL");
		getmap.put(CiscoIntercomAddress.class.toString() + "Type" + 3, "EXTERNAL_UNKNOWN");
		getmap.put(CiscoIntercomAddress.class.toString() + "Type" + 4, "UNKNOWN");
		getmap.put(CiscoIntercomAddress.class.toString() + "Type" + 5, "MONITORING_TARGET");
	}
	
	
	/**
	 * Builds the plain key from the class text and index. It finds reflected constants and the
	 * hand-written in-service and out-of-service entries, and returns null for unknown pairs and
	 * for getter-prefixed entries.
	 */
	public String getState(Class clazz, int index)
	{
		return getmap.get( clazz.toString() + index);
	}
	
	public String getCiscoAddressType(int type)
	{
		return getmap.get( CiscoAddress.class.toString() + "Type" + type );
	}
	
	/**
	 * Lookup for keys with a middle part. The caller passes the same Class, the exact getter name
	 * or "Type" used when the entry was put, and the value.
	 */
	public String getCiscoAddressOther(Class ownerClass, String name, int othervalue)
	{
		return getmap.get( ownerClass.toString() + name + othervalue );		
	}
	
	/**
	 * Builds the table and discards it; this runs every put and prints any reflection failure.
	 */
	public static void main(String[] args)
	{
		new GUIGetField();		
	}
}
