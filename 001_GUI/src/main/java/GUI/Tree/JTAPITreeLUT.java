package GUI.Tree;

import Core.Observers.YottaObserver;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoProviderCapabilities;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;

/**
 * Class JTapiTreeLUT provides a means of generating the label and tooltip
 * of each node in a JTree of JTAPI objects.
 */

public class JTAPITreeLUT {
	
	/**
	 * Keys are a class's toString() followed by an int value, e.g. "interface
	 * javax.telephony.Call" + 33 gives "interface javax.telephony.Call33"; values are constant
	 * names.
	 */
	private HashMap<String, String> myLUT;
	/**
	 * Order matters: getNodeTooltip keeps the last matching entry, so more specific classes must
	 * sit later in this list.
	 */
	private LinkedList<Class> toolTipClasses;
	
	/**
	 * Constructor for class JTapiTreeLUT.
	 */
	public JTAPITreeLUT() {
		initLUT();
		initializeToolTipClasses();
	}
	
	/**
	 * Initialize the HashMap myLUT.
	 */
	private void initLUT() {
		myLUT = new HashMap<String, String>();
		
		// Each class is stored under its own name, so getState must be passed the exact class
		// registered here for a lookup to hit.
		putFields(javax.telephony.Provider.class);
		putFields(javax.telephony.Call.class);
		putFields(javax.telephony.Address.class);
		putFields(javax.telephony.Terminal.class);
		putFields(javax.telephony.Connection.class);
		putFields(javax.telephony.TerminalConnection.class);
		putFields(javax.telephony.callcontrol.CallControlCall.class);
		putFields(javax.telephony.callcontrol.CallControlConnection.class);
		putFields(javax.telephony.callcontrol.CallControlTerminalConnection.class);
		putFields(javax.telephony.callcontrol.CallControlAddress.class);
		putFields(javax.telephony.callcontrol.CallControlTerminal.class);
		putFields(javax.telephony.media.MediaTerminalConnection.class);
		putFields(com.cisco.jtapi.extensions.CiscoProvider.class);
		putFields(com.cisco.jtapi.extensions.CiscoCall.class);
		putFields(com.cisco.jtapi.extensions.CiscoConnection.class);
		putFields(com.cisco.jtapi.extensions.CiscoTerminalConnection.class);

		// Cisco terminal and address states and types are added explicitly
		// here.
		putCiscoTerminalFields();
		putCiscoMediaTerminalFields();
		putCiscoRouteTerminalFields();
		putCiscoAddressFields();
		putCiscoIntercomAddressFields();
	}
	
	/**
	 * Gets the fields from the argument class and stores the values in myLUT.
	 * 
	 * @param argClass the class to get the fields from.
	 */
	private void putFields(Class argClass) {
		try {
			// getFields includes public fields inherited from superinterfaces, so a Cisco class
			// also carries the JTAPI constants it extends.
			Field[] classFields = argClass.getFields();
			if (classFields != null) {
				for (int i = 0; i < classFields.length; i++) {
					// getInt ignores its argument for static fields. Two fields with the same
					// value in one class share a key, and the one stored last wins.
					myLUT.put(argClass.toString()
							+ classFields[i].getInt(classFields[i]),
							classFields[i].getName());
				}
			}
		} catch (Exception excp) {
			System.out.println("Exception in JTAPITreeLUT.putFields: "
					+ excp.toString());
		}
	}

	/**
	 * Adds fields related to CiscoTerminal to myLUT.
	 */
	private void putCiscoTerminalFields() {
		// Key here is "interface com.cisco.jtapi.extensions.CiscoTerminal1".
		myLUT.put(CiscoTerminal.class.toString() + 1,
				"IN_SERVICE");
		myLUT.put(CiscoTerminal.class.toString() + 0,
				"OUT_OF_SERVICE");
	}

	/**
	 * Adds fields related to CiscoMediaTerminal to myLUT.
	 */
	private void putCiscoMediaTerminalFields() {
		myLUT.put(CiscoMediaTerminal.class.toString()
				+ 1, "IN_SERVICE");
		myLUT.put(CiscoMediaTerminal.class.toString()
				+ 0, "OUT_OF_SERVICE");
	}

	/**
	 * Adds fields related to CiscoRouteTerminal to myLUT.
	 */
	private void putCiscoRouteTerminalFields() {
		myLUT.put(CiscoRouteTerminal.class.toString()
				+ 1, "IN_SERVICE");
		myLUT.put(CiscoRouteTerminal.class.toString()
				+ 0, "OUT_OF_SERVICE");
	}

	/**
	 * Adds fields related to CiscoAddress to myLUT.
	 */
	private void putCiscoAddressFields() {
		myLUT.put(CiscoAddress.class.toString() + 1,
				"IN_SERVICE");
		myLUT.put(CiscoAddress.class.toString() + 0,
				"OUT_OF_SERVICE");

		// Cisco Address types.
		myLUT.put(CiscoAddress.class.toString() + "Type"
				+ 1, "INTERNAL");
		myLUT.put(CiscoAddress.class.toString() + "Type"
				+ 2, "EXTERNAL");
		myLUT.put(CiscoAddress.class.toString() + "Type"
				+ 3, "EXTERNAL_UNKNOWN");
		myLUT.put(CiscoAddress.class.toString() + "Type"
				+ 4, "UNKNOWN");
		myLUT.put(CiscoAddress.class.toString() + "Type"
				+ 5, "MONITORING_TARGET");
	}

	/**
	 * Adds fields related to CiscoIntercomAddress to myLUT.
	 */
	private void putCiscoIntercomAddressFields() {
		myLUT.put(CiscoIntercomAddress.class.toString()
				+ 1, "IN_SERVICE");
		myLUT.put(CiscoIntercomAddress.class.toString()
				+ 0, "OUT_OF_SERVICE");

		// Cisco Address types.
		myLUT.put(CiscoIntercomAddress.class.toString() + "Type"
				+ 1, "INTERNAL");
		myLUT.put(CiscoIntercomAddress.class.toString() + "Type"
				+ 2, "EXTERNAL");
		myLUT.put(CiscoIntercomAddress.class.toString() + "Type"
				+ 3, "EXTERNAL_UNKNOWN");
		myLUT.put(CiscoIntercomAddress.class.toString() + "Type"
				+ 4, "UNKNOWN");
		myLUT.put(CiscoIntercomAddress.class.toString() + "Type"
				+ 5, "MONITORING_TARGET");
	}

	/**
	 * Returns the name in myLUT which corresponds to the class and index 
	 * stored in the argument parameters.
	 * 
	 * @param argClass
	 * @param index
	 * @return
	 */
	private String getField(Class argClass, int index) {
		// Returns null when no entry exists for this class and value.
		return myLUT.get(argClass.toString() + index);
	}

	/**
	 * Builds the JTAPI node labels.
	 * 
	 * @param argObj The object we're building tree nodes for.
	 * @return
	 */
	public String getNodeLabel(Object argObj) {
		String nodeLabel = null;
		String prefix = null;
		String suffix = null;

		/* The most specific types are checked first, to determine the
		 * correct node label.
		 */
		
		if (argObj instanceof CiscoProvider) {
			prefix = getPrefix(CiscoProvider.class);
			nodeLabel = ciscoProviderLabel((CiscoProvider) argObj);
			suffix = getState(CiscoProvider.class,
					((CiscoProvider) argObj).getState());

		} else if (argObj instanceof RouteAddress) {
			prefix = getPrefix(RouteAddress.class);
			nodeLabel = routeAddressLabel((RouteAddress) argObj);
			suffix = "";

		} else if (argObj instanceof CiscoIntercomAddress) {
			prefix = getPrefix(CiscoIntercomAddress.class);
			nodeLabel = ciscoIntercomAddressLabel((CiscoIntercomAddress) argObj);
			suffix = "";

		} else if (argObj instanceof CiscoAddress) {
			prefix = getPrefix(CiscoAddress.class);
			nodeLabel = ciscoAddressLabel((CiscoAddress) argObj);
			suffix = "";
		} else if (argObj instanceof CiscoRouteTerminal) {
			prefix = getPrefix(CiscoRouteTerminal.class);
			nodeLabel = ciscoRouteTerminalLabel((CiscoRouteTerminal) argObj);
			suffix = "";
		} else if (argObj instanceof CiscoMediaTerminal) {
			prefix = getPrefix(CiscoMediaTerminal.class);
			nodeLabel = ciscoMediaTerminalLabel((CiscoMediaTerminal) argObj);
			suffix = "";
		} else if (argObj instanceof CiscoTerminal) {
			prefix = getPrefix(CiscoTerminal.class);
			nodeLabel = ciscoTerminalLabel((CiscoTerminal) argObj);
			suffix = "";
		} else if (argObj instanceof CiscoCall) {
			prefix = getPrefix(CiscoCall.class);
			nodeLabel = ciscoCallLabel((CiscoCall) argObj);
			suffix = getState(CiscoCall.class, ((CiscoCall) argObj).getState());
		} else if (argObj instanceof CiscoConnection) {
			prefix = getPrefix(CiscoConnection.class);
			nodeLabel = ciscoConnectionLabel((CiscoConnection) argObj);
			suffix = getState(CiscoConnection.class,
					((CiscoConnection) argObj).getCallControlState());
		} else if (argObj instanceof CiscoTerminalConnection) {
			prefix = getPrefix(CiscoConnection.class);
			nodeLabel = ciscoTerminalConnectionLabel((CiscoTerminalConnection) argObj);
			suffix = getState(CiscoTerminalConnection.class,
					((CiscoTerminalConnection) argObj).getCallControlState());
		} else if (argObj instanceof YottaObserver) {
			prefix = "";
			nodeLabel = ((YottaObserver) argObj).getName();
			suffix = "";
		}

		// An object matching no branch leaves all three parts null, giving the text
		// "nullnullnull".
		return prefix + nodeLabel + suffix;
	}

	/**
	 * Returns the capabilities of a CiscoProvider, otherwise the simple name
	 * of the most specific matching tool-tip class.
	 * @param argObj
	 * @return
	 */
	public String getNodeTooltip(Object argObj) {
		String tooltip = null;

		// Providers get a capability list instead of a class name.
		if (argObj instanceof CiscoProvider) {
			tooltip = ciscoProviderCapabilities((CiscoProvider) argObj);
		} else {
			// The loop does not stop at the first match; e.g. a RouteAddress matches Address and
			// then RouteAddress, giving "RouteAddress". No match returns null.
			for (int i = 0; i < toolTipClasses.size(); i++) {
				if (toolTipClasses.get(i).isInstance(argObj)) {
					tooltip = toolTipClasses.get(i).getSimpleName();
				}
			}
		}
		
		return tooltip;
	}

	private void initializeToolTipClasses() {
		toolTipClasses = new LinkedList<Class>();

		// Each class is pushed onto the front of the list, so the most
		// specific classes end up at the end. The last matching class
		// wins in getNodeTooltip.

		toolTipClasses.addFirst(CiscoMediaTerminal.class);
		toolTipClasses.addFirst(CiscoRouteTerminal.class);
		toolTipClasses.addFirst(Terminal.class);
		toolTipClasses.addFirst(RouteAddress.class);
		toolTipClasses.addFirst(Address.class);
		toolTipClasses.addFirst(TerminalConnection.class);
		toolTipClasses.addFirst(Connection.class);
		toolTipClasses.addFirst(Call.class);
	}

	private String ciscoProviderLabel(CiscoProvider argProv) {
		return providerLabel(argProv);
	}

	/**
	 * Returns the provider label in the format "name : provider".
	 * @param argProv
	 * @return
	 */
	private String providerLabel(Provider argProv) {
		// Result is "getName() : toString()".
		String provName = argProv.toString();
		String provServerName = argProv.getName();
		return provServerName + " : " + provName;
	}

	/**
	 * Get the list of CiscoProvider related capabilities.  
	 * 
	 * @param argProv
	 * @return
	 */
	private String ciscoProviderCapabilities(CiscoProvider argProv) {
		// Requires the provider's capabilities object to be a CiscoProviderCapabilities.
		CiscoProviderCapabilities ciscoProvCap = (CiscoProviderCapabilities) argProv
				.getProviderCapabilities();

		// Returns an empty string when no capability is set; each name carries trailing spaces as
		// a separator.
		String capabilities = "";

		if (ciscoProvCap.canModifyCallingParty()) {
			capabilities += "ModifyCallingParty  ";
		}

		if (ciscoProvCap.canMonitor()) {
			capabilities += "Monitor  ";
		}

		if (ciscoProvCap.canMonitorParkDNs()) {
			capabilities += "MonitorParkDNs  ";
		}

		if (ciscoProvCap.canObserveAnyTerminal()) {
			capabilities += "ObserverAnyTerminal  ";
		}

		if (ciscoProvCap.canRecord()) {
			capabilities += "Record ";
		}

		return capabilities;
	}

	/**
	 * Returns a string of the address name and partition in the format
	 * "name {partition}" for the given route address.
	 * @param argAddr
	 * @return
	 */
	private String routeAddressLabel(RouteAddress argAddr) {
		// The argument must also implement CiscoAddress, otherwise the cast throws
		// ClassCastException.
		String addressLabel = ciscoAddressLabel((CiscoAddress) argAddr);
		return addressLabel;
	}

	/**
	 * Returns the address label followed by the intercom target numbers.
	 * @param argAddr
	 * @return
	 */
	private String ciscoIntercomAddressLabel(CiscoIntercomAddress argAddr) {
		String addressLabel = ciscoAddressLabel(argAddr);

		// The two target numbers are joined with no separator between them inside one pair of
		// braces.
		String targetNumbers = " {" + argAddr.getIntercomTargetNumber()
				+ argAddr.getDefaultIntercomTargetNumber() + "}";

		return addressLabel + targetNumbers;
	}

	/**
	 * Returns the name & partition of a particular CiscoAddress object in the
	 * format "name {partition}" 
	 * @param argAddr
	 * @return
	 */
	private String ciscoAddressLabel(CiscoAddress argAddr) {
		String addrName = argAddr.getName();
		String addrPartition = " {" + argAddr.getPartition() + "}";

		return addrName + addrPartition;
	}

	/**
	 * Returns the name of a particular CiscoRouteTerminal object
	 * @param argTerm
	 * @return
	 */
	private String ciscoRouteTerminalLabel(CiscoRouteTerminal argTerm) {
		String termName = ciscoTerminalLabel(argTerm);

		return termName;
	}

	/**
	 * Returns the name of a particular CiscoMediaTerminal object
	 * @param argTerm
	 * @return
	 */
	private String ciscoMediaTerminalLabel(CiscoMediaTerminal argTerm) {
		String termName = ciscoTerminalLabel(argTerm);

		return termName;
	}

	/**
	 * Returns the name (and whether or not it is restricted) of a 
	 * particular CiscoTerminal object
	 * @param argTerm
	 * @return
	 */
	private String ciscoTerminalLabel(CiscoTerminal argTerm) {
		String termLabel = argTerm.getName();

		if (argTerm.isRestricted()) {
			termLabel += " (Restricted)";
		}

		return termLabel;
	}

	/**
	 * Returns the call ID and the names of the different Address objects
	 * involved in the call in the following format:
	 * "[Call ID] [Array of Call Addresses] " 
	 * @param argCall
	 * @return
	 */
	private String ciscoCallLabel(CiscoCall argCall) {
		String callID = argCall.getCallID().toString();
		String callAddresses = " [";
		
		Connection[] connections = argCall.getConnections();

		// A null array gives just " [ ] " after the call ID; otherwise e.g. " [ A B ] " for two
		// connections.
		if (connections != null) {
			for (int i = 0; i < connections.length; i++) {
				callAddresses += " " + connections[i].getAddress();
			}
		}

		callAddresses += " ] ";
		
		return callID + callAddresses;
	}

	/**
	 * Returns a string of connection IDs and addresses in the following format:
	 * "[ConnectionID] [Address]"
	 *		
	 *	The [Address] above shows its address format based on the connection's 
	 *  address type in the LUT hash-map.
	 *  
	 * @param argConn
	 * @return
	 */
	private String ciscoConnectionLabel(CiscoConnection argConn) {
		String connID = argConn.getConnectionID().toString();

		// Requires the connection's address to be a CiscoAddress. Type 2 looks up
		// "...CiscoAddressType2" and gives "EXTERNAL"; a type outside 1-5 gives "null" in the
		// label.
		String addressType = myLUT.get((CiscoAddress.class.toString()
				+ "Type" + ((CiscoAddress) argConn.getAddress()).getType()));
		
		String addr = " [" + argConn.getAddress().getName() + " - "
		+ addressType + " ] ";
		
		return connID + addr;
	}

	/**
	 * Returns the Terminal ID.
	 * @param argTermConn
	 * @return
	 */
	private String ciscoTerminalConnectionLabel(
			CiscoTerminalConnection argTermConn) {
		String termConnID = argTermConn.getTerminal().getName();

		return termConnID;
	}

	/**
	 * Returns an empty string
	 * @param argClass
	 * @return
	 */
	private String getPrefix(Class argClass) {
		return "";
	}

	/**
	 * Returns a state argument wrapped in brackets and spaces i.e.
	 * " (argument) "
	 * @param state
	 * @return
	 */
	private String stateWrap(String state) {
		return " (" + state + ") ";
	}
	
	/**
	 * Returns the field for a particular class at a designated index,
	 * wrapped in brackets
	 * @param argClass
	 * @param index
	 * @return
	 */
	private String getState(Class argClass, int index) {
		// A value missing from myLUT is shown as " (null) ".
		return stateWrap(getField(argClass, index));
	}

	/**
	 * Returns the type of Cisco address
	 * @param type
	 * @return
	 */
	private String getCiscoAddressType(int type) {
		return myLUT.get(CiscoAddress.class.toString() + "Type" + type);
	}
}
