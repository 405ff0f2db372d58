/*
 * Holds the JTAPI provider connection and keeps the GUI tree and event tabs in step with it.
 * connect builds a semicolon-separated login string and waits for the provider to come into
 * service. initializeTree and initializeObsAndEventPanels then build the tree and the four
 * standard observer tabs. Provider and call events arrive through the two handleNewEvents
 * overloads and become add, remove or update calls on the panel's tree, while the handle* methods
 * attach, detach and rename observers on the object selected in the tree. The tree shows either an
 * Address(es) or a Terminal(s) subtree at a time, and flip switches between them; errors are
 * printed and, in most paths, also shown in a dialog by processException.
 */
package Core;

import Core.Observers.YottaAddressObserver;
import Core.Observers.YottaCallObserver;
import Core.Observers.YottaObserver;
import Core.Observers.YottaProviderObserver;
import Core.Observers.YottaRouteCallBack;
import Core.Observers.YottaTerminalObserver;
import Core.TerminalControl.TerminalControlCenter;

import GUI.Events.Event_Panel;
import GUI.JTAPIPanel;
import GUI.Tree.JTAPITree;

import com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv;
import com.cisco.jtapi.extensions.CiscoAddrCreatedEv;
import com.cisco.jtapi.extensions.CiscoAddrRemovedEv;
import com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCallChangedEv;
import com.cisco.jtapi.extensions.CiscoCallEv;
import com.cisco.jtapi.extensions.CiscoCallSecurityStatusChangedEv;
import com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv;
import com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv;
import com.cisco.jtapi.extensions.CiscoConferenceEndEv;
import com.cisco.jtapi.extensions.CiscoConferenceStartEv;
import com.cisco.jtapi.extensions.CiscoConsultCallActiveEv;
import com.cisco.jtapi.extensions.CiscoG711MediaCapability;
import com.cisco.jtapi.extensions.CiscoG723MediaCapability;
import com.cisco.jtapi.extensions.CiscoG729MediaCapability;
import com.cisco.jtapi.extensions.CiscoGSMMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvEv;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTermCreatedEv;
import com.cisco.jtapi.extensions.CiscoTermRemovedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoToneChangedEv;
import com.cisco.jtapi.extensions.CiscoTransferEndEv;
import com.cisco.jtapi.extensions.CiscoTransferStartEv;

import java.lang.reflect.Method;

import javax.swing.JOptionPane;
import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.events.RouteSessionEvent;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermConnEv;
import javax.telephony.events.TermEv;

/**
 * Every tree change goes through myPanel.myTree, which initializeTree replaces, so most methods
 * here assume that it has already been called after connect.
 */
public class JTAPICore {

	// Main JTAPI Items
	public Provider myProvider;

	// Reference to the entire GUI / Components of the GUIs
	public JTAPIPanel myPanel;

	// Subtree names
	public static final String CallListIndex = "Call(s)";
	/**
	 * The subtree names serve as node labels and as keys for ObjectExists and removeNode;
	 * addAddressNode, addTerminalNode and flip tell which view is showing by checking which of
	 * these two exists.
	 */
	public static final String AddressListIndex = "Address(es)";
	public static final String TerminalListIndex = "Terminal(s)";

	/**
	 * Null until initializeObsAndEventPanels builds them, each paired with its own event tab.
	 */
	public YottaCallObserver stdCallOb;
	public YottaTerminalObserver stdTerminalOb;
	public YottaAddressObserver stdAddressOb;
	public YottaProviderObserver stdProviderOb;

	public TerminalControlCenter myTerminalControlCenter;

	/*****************
	 * Main JTAPI Core
	 *****************/
	public JTAPICore(JTAPIPanel panel) {

		myPanel = panel;

		// Created before connect, so myProvider is still null at this point.
		myTerminalControlCenter = new TerminalControlCenter(this);

	}

	/************************************
	 * Controller Subs for the Application
	 ***********************************/
	public boolean connect(String server, String username, String password,
			String parameters) {
		try {
			// For server "cm1", user "u", password "p" and no parameters, the string is "cm1;" +
			// "login=u;" + "passwd=p" + ";" = "cm1;login=u;passwd=p;".
			String loginString = makeProviderLoginString(server, username,
					password, parameters);

			// A null name asks the factory for its default peer implementation.
			JtapiPeer defaultPeer = JtapiPeerFactory.getJtapiPeer(null);
			myProvider = defaultPeer.getProvider(loginString);
			// Spins, without sleeping or a timeout, until the provider reports IN_SERVICE, so
			// connect returns true only once the provider is usable.
			while (myProvider.getState() != Provider.IN_SERVICE) {
			}

			return true;
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.connect: "
					+ excp.toString());
			processException(excp);
			return false;
		}
	}

	private String makeProviderLoginString(String server, String username,
			String password, String parameters) {
		String serverString = server + ";";
		String userString = "login=" + username + ";";
		String passwordString = "passwd=" + password;

		String parameterString = ";";
		// Blank or whitespace-only parameters add only a trailing ";"; otherwise the untrimmed
		// text is wrapped, so "x=1" makes the ending ";x=1;".
		if (parameters != null && parameters.trim().length() > 0) {
			parameterString = ";" + parameters + ";";
		}

		return serverString + userString + passwordString + parameterString;
	}

	/**
	 * Does nothing without a provider or when it is already SHUTDOWN. Otherwise it shuts the
	 * provider down and removes all three subtree names, whichever of the address and terminal
	 * lists is showing.
	 */
	public void shutdown() {
		if (myProvider != null) {
			int state = myProvider.getState();
			if (state != Provider.SHUTDOWN) {

				myProvider.shutdown();
				myPanel.myTree.removeNode(AddressListIndex);
				myPanel.myTree.removeNode(TerminalListIndex);
				myPanel.myTree.removeNode(CallListIndex);

			}
		}
	}

	public void initializeTree() {

		// Replaces any earlier tree, then adds the call list and the address view under the
		// provider, so the tree always starts in address view.
		myPanel.myTree = new  JTAPITree(myProvider,
				myPanel.myIconManager);

		myPanel.myTree.addNode(myProvider, CallListIndex);

		showAddressTree();

	}

	public void initializeObsAndEventPanels() {

		// Drops every tab, including those added by handleAddSpecialObserver, before the four
		// standard tabs are recreated.
		myPanel.GUIEventTabbedPane.removeAll();

		// Add call event pane
		Event_Panel CallEventPanel = new Event_Panel(CallEv.class);
		myPanel.GUIEventTabbedPane.addTab("Call Events",
				myPanel.myIconManager.getEventTabIcon("Standard"),
				CallEventPanel);

		// The observer is only built and linked to its panel here; this method attaches none of
		// the four observers to a provider, address or terminal.
		stdCallOb = new YottaCallObserver(this);
		stdCallOb.addEventPanel(CallEventPanel);
		stdCallOb.changeName("Standard Call Observer");

		stdCallOb.setType("Standard");

		// Add terminal event pane
		Event_Panel TerminalEventPanel = new Event_Panel(TermEv.class);
		myPanel.GUIEventTabbedPane.addTab("Terminal Events",
				myPanel.myIconManager.getEventTabIcon("Standard"),
				TerminalEventPanel);

		stdTerminalOb = new YottaTerminalObserver(this);
		stdTerminalOb.addEventPanel(TerminalEventPanel);
		stdTerminalOb.changeName("Standard Terminal Observer");
		stdTerminalOb.setType("Standard");

		// Add address event pane
		Event_Panel AddressEventPanel = new Event_Panel(AddrEv.class);
		myPanel.GUIEventTabbedPane.addTab("Address Events",
				myPanel.myIconManager.getEventTabIcon("Standard"),
				AddressEventPanel);

		stdAddressOb = new YottaAddressObserver(this);
		stdAddressOb.addEventPanel(AddressEventPanel);
		stdAddressOb.changeName("Standard Address Observer");
		stdAddressOb.setType("Standard");

		// Add provider event pane
		Event_Panel ProviderEventPanel = new Event_Panel(ProvEv.class);
		myPanel.GUIEventTabbedPane.addTab("Provider Events",
				myPanel.myIconManager.getEventTabIcon("Standard"),
				ProviderEventPanel);

		stdProviderOb = new YottaProviderObserver(this);
		stdProviderOb.addEventPanel(ProviderEventPanel);
		stdProviderOb.changeName("Standard Provider Observer");
		stdProviderOb.setType("Standard");

	}

	/**
	 * Attaches the one observer argObj to each unrestricted entry of argObjList, with that entry
	 * as the parent; note that handleAddObserver takes the parent first. A null list does nothing,
	 * and an exception from isRestricted stops the loop at that entry.
	 */
	public void handleAddObservers(Object argObj, Object[] argObjList) {
		try {
			if (argObjList != null) {
				for (int i = 0; i < argObjList.length; i++) {
					if (!isRestricted(argObjList[i])) {
						handleAddObserver(argObjList[i], argObj);
					}
				}
			}
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.handleAddObservers: "
					+ excp.toString());
		}
	}

	/**
	 * An address counts as unrestricted if at least one of its terminals is; an address with no
	 * terminals, and any object that is neither a CiscoAddress nor a CiscoTerminal, counts as
	 * restricted. Each terminal is cast to CiscoTerminal, so another Terminal type throws
	 * ClassCastException.
	 */
	protected boolean isRestricted(Object argObj) {
		boolean restricted = true;
		if (argObj instanceof CiscoAddress) {
			Terminal[] terminals = ((CiscoAddress) argObj).getTerminals();
			for (int i = 0; terminals != null && i < terminals.length; i++) {
				if (!((CiscoTerminal) terminals[i]).isRestricted())
					restricted = false;
			}
		} else if (argObj instanceof CiscoTerminal) {
			restricted = ((CiscoTerminal) argObj).isRestricted();
		}
		return restricted;
	}

	/**
	 * Chooses the event panel's class from the observer's interface, checking CallObserver first,
	 * so an observer implementing several gets the first match; a YottaRouteCallBack gets route
	 * session events only if none of the earlier ones match.
	 */
	public void handleAddSpecialObserver(YottaObserver argOb) {
		Object selectedObj = myPanel.myTree.getSelectedObject();

		Class eventPanelClass = null;
		if (argOb instanceof CallObserver) {
			eventPanelClass = CallEv.class;
		} else if (argOb instanceof AddressObserver) {
			eventPanelClass = AddrEv.class;
		} else if (argOb instanceof TerminalObserver) {
			eventPanelClass = TermEv.class;
		} else if (argOb instanceof ProviderObserver) {
			eventPanelClass = ProvEv.class;
		} else if (argOb instanceof YottaRouteCallBack) {
			eventPanelClass = RouteSessionEvent.class;
		}

		// With no selection, selectedObj is null and this line throws before anything is attached.
		// For a Cisco address the partition is appended, giving e.g. "Name 1000 {P}".
		String observerName = argOb.getName() + " " + selectedObj.toString();

		if (selectedObj instanceof CiscoAddress)
			 {observerName += " {" + ((CiscoAddress) selectedObj).getPartition() + "}";} 

		argOb.changeName(observerName);
		// The tab is created only when attaching succeeded; on failure the observer keeps its new
		// name but gets no panel.
		if (handleAddObserver(argOb)) {

			Event_Panel newEventPanel = new Event_Panel(eventPanelClass);
			myPanel.GUIEventTabbedPane.addTab(argOb.getName(),
					myPanel.myIconManager.getEventTabIcon("Special"),
					newEventPanel);

			argOb.addEventPanel(newEventPanel);

		}
	}

	/**
	 * Uses the object selected in the tree as the parent.
	 */
	public boolean handleAddObserver(Object argOb) {
		Object selectedObj = myPanel.myTree.getSelectedObject();
		return handleAddObserver(selectedObj, argOb);
	}

	/**
	 * Attaches argOb according to its interface, checked in this order. Provider observers always
	 * go on myProvider whatever parentObj is, and call observers go on an Address, Terminal or
	 * Call parent; any other parent attaches nothing but still reaches addNode. Address, terminal
	 * and route observers cast parentObj, so a wrong parent throws ClassCastException, which is
	 * shown in a dialog and returns false with no node added.
	 */
	public boolean handleAddObserver(Object parentObj, Object argOb) {
		try {
			if (argOb instanceof ProviderObserver) {
				myProvider.addObserver((ProviderObserver) argOb);
			} else if (argOb instanceof CallObserver) {
				if (parentObj instanceof Address) {
					((Address) parentObj).addCallObserver((CallObserver) argOb);
				} else if (parentObj instanceof Terminal) {
					((Terminal) parentObj)
							.addCallObserver((CallObserver) argOb);
				} else if (parentObj instanceof Call) {
					((Call) parentObj).addObserver((CallObserver) argOb);
				}
			} else if (argOb instanceof AddressObserver) {
				((Address) parentObj).addObserver((AddressObserver) argOb);
			} else if (argOb instanceof TerminalObserver) {
				((Terminal) parentObj).addObserver((TerminalObserver) argOb);
			} else if (argOb instanceof RouteCallback) {
				((RouteAddress) parentObj)
						.registerRouteCallback((RouteCallback) argOb);
			}
			
			// Reached only when attaching did not throw; an argOb matching none of the interfaces
			// still gets a node.
			myPanel.myTree.addNode(parentObj, argOb);
			return true;
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.handleAddObserver: "
					+ excp.toString());
			processException(excp);
			return false;
		}
	}

	/**
	 * Takes the selected tree node as the observer and its tree parent as the object it was
	 * attached to.
	 */
	public void handleRemoveObserver() {
		Object selectedObserver = myPanel.myTree.getSelectedObject();
		Object selectedParentObj = myPanel.myTree.getSelectedParentObject();

		handleRemoveObserver(selectedParentObj, selectedObserver);
	}

	/**
	 * Mirrors handleAddObserver, with the same interface order and the same casts of the parent.
	 */
	public void handleRemoveObserver(Object selectedParentObj,
			Object selectedObserver) {
		try {
			if (selectedObserver instanceof ProviderObserver) {
				myProvider.removeObserver((ProviderObserver) selectedObserver);
			} else if (selectedObserver instanceof CallObserver) {
				if (selectedParentObj instanceof Address) {
					((Address) selectedParentObj)
							.removeCallObserver((CallObserver) selectedObserver);
				} else if (selectedParentObj instanceof Terminal) {
					((Terminal) selectedParentObj)
							.removeCallObserver((CallObserver) selectedObserver);
				} else if (selectedParentObj instanceof Call) {
					((Call) selectedParentObj)
							.removeObserver((CallObserver) selectedObserver);
				}
			} else if (selectedObserver instanceof AddressObserver) {
				((Address) selectedParentObj)
						.removeObserver((AddressObserver) selectedObserver);
			} else if (selectedObserver instanceof TerminalObserver) {
				((Terminal) selectedParentObj)
						.removeObserver((TerminalObserver) selectedObserver);
			} else if (selectedObserver instanceof RouteCallback) {
				((RouteAddress) selectedParentObj)
						.cancelRouteCallback((RouteCallback) selectedObserver);
			}
			// The tree node is removed only when detaching did not throw.
			myPanel.myTree.removeSpecificNode(selectedObserver, selectedParentObj);
		} catch (Exception excp) {
			System.out
					.println("Exception in JTAPICore.handleRemoveObserver: "
							+ excp.toString());
			processException(excp);
		}
	}

	/**
	 * Assumes the selected node is a YottaObserver. If its panel is not a tab of
	 * GUIEventTabbedPane, indexOfComponent gives -1 and setTitleAt throws, after the observer has
	 * already been renamed.
	 */
	public void handleRenameObserver(String newName) {
		YottaObserver selectedOb = (YottaObserver) myPanel.myTree
				.getSelectedObject();

		selectedOb.changeName(newName);
		
		Event_Panel curEventPanel = selectedOb.getEventPanel();
		int curEventPanelIndex = myPanel.GUIEventTabbedPane.indexOfComponent(curEventPanel);
		
		myPanel.GUIEventTabbedPane.setTitleAt(curEventPanelIndex, newName);
		myPanel.myTree.updateNode(selectedOb);
	}


	/**
	 * The selection must be a YottaRouteCallBack, or the cast throws.
	 */
	public void handleReconfigureCallBack() {
		YottaRouteCallBack selectedCallback = (YottaRouteCallBack) myPanel.myTree
				.getSelectedObject();

		selectedCallback.setPromptVisible(true);
	}

	/**
	 * Shows or hides every tree node whose object is a YottaObserver.
	 */
	public void handleSetObserversVisible(boolean visible) {
		myPanel.myTree.setNodesVisible(YottaObserver.class, visible);
	}

	public void handleRegisterCiscoMediaTerminal() {
		Object selectedObj = myPanel.myTree.getSelectedObject();
		CiscoMediaTerminal ciscoMediaTerm = (CiscoMediaTerminal) selectedObj;

		handleRegisterCiscoMediaTerminal(ciscoMediaTerm);
	}

	/**
	 * Registers the terminal with the same four capability objects and its own addressing mode.
	 * The tree node is refreshed only when register returns without throwing.
	 */
	private void handleRegisterCiscoMediaTerminal(
			CiscoMediaTerminal ciscoMediaTerm) {
		try {
			// The four generic advertised codecs are used
			CiscoMediaCapability[] capabilities = new CiscoMediaCapability[4];

			capabilities[0] = new CiscoG711MediaCapability();
			capabilities[1] = new CiscoG723MediaCapability();
			capabilities[2] = new CiscoG729MediaCapability();
			capabilities[3] = new CiscoGSMMediaCapability();

			ciscoMediaTerm.register(capabilities, null, ciscoMediaTerm
					.getIPAddressingMode());

			myPanel.myTree.updateNode(ciscoMediaTerm);
		} catch (Exception excp) {
			System.out
					.println("Exception in JTAPICore.handleRegisterCiscoMediaTerminal: "
							+ excp.toString());
			processException(excp);
		}
	}

	/**
	 * myProvider must be a CiscoProvider, or the cast throws and nothing is registered. The
	 * private method handles each terminal's failure itself, so one failure shows its dialog and
	 * the loop goes on.
	 */
	public void handleRegisterAllCiscoMediaTerminals() {
		try {

			CiscoMediaTerminal[] mediaTerms = ((CiscoProvider) myProvider)
					.getMediaTerminals();

			for (int i = 0; mediaTerms != null && i < mediaTerms.length; i++) {
				handleRegisterCiscoMediaTerminal(mediaTerms[i]);
			}

		} catch (Exception excp) {
			System.out
					.println("Exception in JTAPICore.handleRegisterAllCiscoMediaTerminals: "
							+ excp.toString());
		}
	}

	public void handleRegisterCiscoRouteTerminal() {
		Object selectedObj = myPanel.myTree.getSelectedObject();
		CiscoRouteTerminal ciscoRouteTerm = (CiscoRouteTerminal) selectedObj;

		handleRegisterCiscoRouteTerminal(ciscoRouteTerm);
	}

	private void handleRegisterCiscoRouteTerminal(
			CiscoRouteTerminal ciscoRouteTerm) {
		try {
			// The four generic advertised codecs are used
			CiscoMediaCapability[] capabilities = new CiscoMediaCapability[4];

			capabilities[0] = new CiscoG711MediaCapability();
			capabilities[1] = new CiscoG723MediaCapability();
			capabilities[2] = new CiscoG729MediaCapability();
			capabilities[3] = new CiscoGSMMediaCapability();

			// Registration mode passed as its raw value
			ciscoRouteTerm.register(capabilities, 2,
					null, ciscoRouteTerm.getIPAddressingMode());

			myPanel.myTree.updateNode(ciscoRouteTerm);
		} catch (Exception excp) {
			System.out
					.println("Exception in JTAPICore.handleRegisterCiscoRouteTerminal: "
							+ excp.toString());
			processException(excp);
		}
	}

	/**
	 * Every event is cast to CiscoProvEv, so any other provider event throws ClassCastException
	 * out of this method and the rest of the list is skipped; IDs not listed are ignored.
	 */
	public void handleNewEvents(ProvEv[] evlist) {

		// For all events in the event list
		for (int i = 0; i < evlist.length; i++) {
			CiscoProvEv curProvEv = (CiscoProvEv) evlist[i];

			// Cisco provider event IDs
			switch (curProvEv.getID()) {

			case CiscoTermCreatedEv.ID:
				addTerminalNode(((CiscoTermCreatedEv) curProvEv).getTerminal());
				break;

			case CiscoTermRemovedEv.ID:
				myPanel.myTree.removeNode(
						((CiscoTermRemovedEv) curProvEv).getTerminal());
				break;

			case CiscoAddrCreatedEv.ID:
				addAddressNode(((CiscoAddrCreatedEv) curProvEv).getAddress());
				break;

			case CiscoAddrRemovedEv.ID:
				myPanel.myTree.removeNode(
						((CiscoAddrRemovedEv) curProvEv).getAddress());
				break;

			// Both helpers run, so whichever view is showing gets the new link: in address view
			// the terminal is added under each of its addresses, in terminal view the address
			// under each of its terminals.
			case CiscoAddrAddedToTerminalEv.ID:
				addAddressNode(((CiscoAddrAddedToTerminalEv)curProvEv).getAddress());
				addTerminalNode(((CiscoAddrAddedToTerminalEv)curProvEv).getTerminal());
				break;
				
			// Removes the child-side node of the current view and re-adds it from its present list
			// of parents: the terminal in address view, the address in terminal view.
			case CiscoAddrRemovedFromTerminalEv.ID:
				if (myPanel.myTree.ObjectExists(AddressListIndex)) {
					myPanel.myTree.removeNode(((CiscoAddrRemovedFromTerminalEv) curProvEv).getTerminal());
					
					addTerminalNode(((CiscoAddrRemovedFromTerminalEv)curProvEv).getTerminal());
				} else if (myPanel.myTree.ObjectExists(TerminalListIndex)){
					myPanel.myTree.removeNode(((CiscoAddrRemovedFromTerminalEv)curProvEv).getAddress());
					
					addAddressNode(((CiscoAddrRemovedFromTerminalEv)curProvEv).getAddress());
				}
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * A Cisco call event first goes to the Cisco handler; then each event goes to exactly one of
	 * the call control or core handlers, so call control events never reach handleEventsAsCallEv.
	 */
	public void handleNewEvents(CallEv[] evlist) {

		for (int i = 0; i < evlist.length; i++) {
			if (evlist[i] instanceof CiscoCallEv) {
				handleEventsAsCiscoCallEvents((CiscoCallEv) evlist[i]);
			}

			if (evlist[i] instanceof CallCtlCallEv) {
				handleEventsAsCallControlCallEvents((CallCtlCallEv) evlist[i]);
			} else {
				handleEventsAsCallEv(evlist[i]);
			}

		}

	}

	/**
	 * Each case casts ev to ConnEv or TermConnEv by its ID, so an event whose ID does not match
	 * its type throws. Any exception here is printed only, with no dialog.
	 */
	private void handleEventsAsCallEv(CallEv ev) {
		try {
			// Core JTAPI call, connection and terminal connection event IDs
			switch (ev.getID()) {

			case 101:
				myPanel.myTree.addNode(CallListIndex, ev.getCall());
				break;

			case 102:
				myPanel.myTree.removeNode( ev.getCall());
				break;

			case 104:
			case 105:
			case 108:
			case 109:
			case 110:
				myPanel.myTree.updateNode( ((ConnEv) ev).getConnection());
				break;

			// Connections are placed under their call and terminal connections under their
			// connection, so the call subtree runs call, connection, terminal connection.
			case 106:
				myPanel.myTree.addNode(
						( (ConnEv) ev).getConnection().getCall(), ( (ConnEv) ev).getConnection());
				break;

			case 107:
				myPanel.myTree.removeNode(
						 ( (ConnEv) ev).getConnection());
				break;

			case 115:
			case 118:
			case 119:
			case 120:
				myPanel.myTree.updateNode( ((TermConnEv) ev).getTerminalConnection());
				break;

			case 116:
				myPanel.myTree.addNode(
						( (TermConnEv) ev).getTerminalConnection().getConnection(), ( (TermConnEv) ev).getTerminalConnection());
				break;

			case 117:
				myPanel.myTree.removeNode(
						 ( (TermConnEv) ev).getTerminalConnection());
				break;

			default:
				break;
			}
		} catch (Exception excp) {
			System.out
					.println("Exception in ProviderPanel.handlCallEventsAsCallEv: "
							+ excp.toString());
		}
	}

	/**
	 * Unlike handleEventsAsCallEv there is no try/catch, so a failing cast or tree call propagates
	 * out of handleNewEvents and the remaining events are skipped.
	 */
	private void handleEventsAsCallControlCallEvents(CallCtlCallEv ev) {
		// Call control connection and terminal connection event IDs
		switch (ev.getID()) {
		case 203:
		case 204:
		case 206:
		case 207:
		case 208:
		case 209:
		case 210:
		case 211:
		case 212:
		case 213:
			myPanel.myTree.updateNode( ( (ConnEv) ev).getConnection());
			break;

		case 205:
			myPanel.myTree.removeNode(
					 ( (ConnEv) ev).getConnection());
			break;

		case 214:
		case 216:
		case 217:
		case 218:
		case 219:
		case 220:
		case 221:
			myPanel.myTree.updateNode( ( (TermConnEv) ev).getTerminalConnection());
			break;

		case 215:
			myPanel.myTree.removeNode(
					 ( (TermConnEv) ev).getTerminalConnection());
			break;

		default:
			break;
		}

	}

	/**
	 * The listed events only refresh the call's node; a consult call becoming active adds the call
	 * under the call list, as handleCreateCall does.
	 */
	private void handleEventsAsCiscoCallEvents(CiscoCallEv ev) {

		// Cisco call event IDs
		switch (ev.getID()) {

		case CiscoConferenceEndEv.ID:
		case CiscoConferenceStartEv.ID:
		case CiscoTransferEndEv.ID:
		case CiscoTransferStartEv.ID:
		case CiscoToneChangedEv.ID:
		case CiscoCallChangedEv.ID:
		case CiscoConferenceChainAddedEv.ID:
		case CiscoConferenceChainRemovedEv.ID:
		case CiscoCallSecurityStatusChangedEv.ID:
			myPanel.myTree.updateNode(ev.getCall());
			break;

		case CiscoConsultCallActiveEv.ID:
			myPanel.myTree.addNode(CallListIndex, ev.getCall());
			break;

		default:
			break;
		}

	}

	/**
	 * Adds the call directly, without waiting for a call event.
	 */
	public void handleCreateCall(Call newCall) {
		myPanel.myTree.addNode(CallListIndex, newCall);
	}

	public void handleDeleteCall(Call oldCall) {
		myPanel.myTree.removeNode( oldCall);
	}

	/**
	 * The view is judged only by whether Address(es) exists; if neither list exists, the else
	 * branch still runs and the address view is shown.
	 */
	public void flip() {
		if (myPanel.myTree.ObjectExists(AddressListIndex)) {
			myPanel.myTree.removeNode(AddressListIndex);
			showTerminalTree();
		} else {
			myPanel.myTree.removeNode(TerminalListIndex);
			showAddressTree();
		}
	}

	/**
	 * The address list node must exist before addAddressNode runs, since that helper checks for it
	 * to pick where addresses go.
	 */
	public void showAddressTree() {
		try {

			myPanel.myTree.addNode(myProvider, AddressListIndex);

			Address[] myAddresses = myProvider.getAddresses();
			Terminal[] myTerminals = myProvider.getTerminals();

			// getDeclaredMethod finds the private compareAddress; invoking it works because sort
			// is in this same class. Addresses are added before terminals because addTerminalNode
			// places each terminal under its address nodes.
			sort(myAddresses, JTAPICore.class.getDeclaredMethod("compareAddress",
					new Class[] { Object.class, Object.class }));

			for (int i = 0; myAddresses != null && i < myAddresses.length; i++) {
				addAddressNode(myAddresses[i]);
			}

			for (int i = 0; myTerminals != null && i < myTerminals.length; i++) {
				addTerminalNode(myTerminals[i]);
			}

			myPanel.myTree.updateNode(AddressListIndex);
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.showAddressTree: "
					+ excp.toString());
			processException(excp);
		}
	}

	/**
	 * Mirrors showAddressTree: terminals are sorted and added first, so addAddressNode can place
	 * each address under them.
	 */
	public void showTerminalTree() {

		try {

			myPanel.myTree.addNode(myProvider, TerminalListIndex);

			Address[] myAddresses = myProvider.getAddresses();
			Terminal[] myTerminals = myProvider.getTerminals();

			sort(myTerminals, JTAPICore.class.getDeclaredMethod("compareTerminal",
					new Class[] { Object.class, Object.class }));

			for (int i = 0; myTerminals != null && i < myTerminals.length; i++) {
				addTerminalNode(myTerminals[i]);
			}

			for (int i = 0; myAddresses != null && i < myAddresses.length; i++) {
				addAddressNode(myAddresses[i]);
			}

			myPanel.myTree.updateNode(TerminalListIndex);
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.showTerminalTree: "
					+ excp.toString());
			processException(excp);
		}
	}

	/**
	 * Places the terminal under each of its addresses in address view, or under the terminal list
	 * in terminal view, and nowhere if neither exists. It then passes every observer already on
	 * the terminal through handleAddObserver, which both adds a tree node and calls addObserver or
	 * addCallObserver on the terminal again.
	 */
	private void addTerminalNode(Terminal argTerm) {
		if (myPanel.myTree.ObjectExists(AddressListIndex)) {
			Address[] addresses = argTerm.getAddresses();
			for (int i = 0; addresses != null && i < addresses.length; i++) {
				myPanel.myTree.addNode(addresses[i], argTerm);
			}
		} else if (myPanel.myTree.ObjectExists(TerminalListIndex)) {
			myPanel.myTree.addNode(TerminalListIndex, argTerm);
		}

		CallObserver[] myCallObs = argTerm.getCallObservers();
		if (myCallObs != null) {
			for (int i = 0; i < myCallObs.length; i++) {
				handleAddObserver(argTerm, myCallObs[i]);
			}
		}

		TerminalObserver[] myTerminalObs = argTerm.getObservers();
		if (myTerminalObs != null) {
			for (int i = 0; i < myTerminalObs.length; i++) {
				handleAddObserver(argTerm, myTerminalObs[i]);
			}
		}

	}

	/**
	 * Mirror of addTerminalNode: under the address list in address view, under each of the
	 * address's terminals in terminal view, and then its existing call and address observers.
	 */
	private void addAddressNode(Address argAddr) {
		if (myPanel.myTree.ObjectExists(AddressListIndex)) {
			myPanel.myTree.addNode(AddressListIndex, argAddr);
		} else if (myPanel.myTree.ObjectExists(TerminalListIndex)) {
			Terminal[] terminals = argAddr.getTerminals();
			for (int i = 0; terminals != null && i < terminals.length; i++) {
				myPanel.myTree.addNode(terminals[i], argAddr);
			}
		}

		CallObserver[] myCallObs = argAddr.getCallObservers();
		if (myCallObs != null) {
			for (int i = 0; i < myCallObs.length; i++) {
				handleAddObserver(argAddr, myCallObs[i]);
			}
		}

		AddressObserver[] myAddressObs = argAddr.getObservers();
		if (myAddressObs != null) {
			for (int i = 0; i < myAddressObs.length; i++) {
				handleAddObserver(argAddr, myAddressObs[i]);
			}
		}
	}

	/**
	 * Selection sort with a reflected comparator: for each i it keeps the index of the smallest
	 * element from i on and swaps it into place. With names ["30", "10", "20"], i=0 finds "10" and
	 * gives ["10", "30", "20"]; i=1 finds "20" and gives ["10", "20", "30"]. Any exception,
	 * including one from the comparator, is printed and leaves the array partly sorted.
	 */
	private void sort(Object[] argAry, Method argCompare) {
		try {
			if (argAry != null) {
				for (int i = 0; i < argAry.length; i++) {
					int minIndex = i;

					for (int j = i; j < argAry.length; j++) {
						// invoke boxes the comparator's int result as an Integer; comparing an
						// element with itself when j equals i gives 0 and changes nothing.
						Integer comparison = (Integer) argCompare.invoke(this,
								new Object[] { argAry[minIndex], argAry[j] });
						if (comparison.intValue() > 0) {
							minIndex = j;
						}
					}

					Object temp = argAry[minIndex];
					argAry[minIndex] = argAry[i];
					argAry[i] = temp;
				}
			}
		} catch (Exception excp) {
			System.out.println("Exception in JTAPICore.sort: " + excp.toString());
		}
	}

	/**
	 * String.compareTo orders by character codes, so "1000" sorts before "200".
	 */
	private int compareAddress(Object argAddr1, Object argAddr2) {
		Address addr1 = (Address) argAddr1;
		Address addr2 = (Address) argAddr2;

		return addr1.getName().compareTo(addr2.getName());
	}

	/**
	 * Same ordering as compareAddress, so uppercase names sort before lowercase ones.
	 */
	private int compareTerminal(Object argTerm1, Object argTerm2) {
		Terminal term1 = (Terminal) argTerm1;
		Terminal term2 = (Terminal) argTerm2;

		return term1.getName().compareTo(term2.getName());
	}

	/**
	 * The dialog is modal, so the calling thread waits until it is dismissed; this includes event
	 * paths that reach handleAddObserver through addTerminalNode or addAddressNode.
	 */
	public void processException(Exception excp) {
		JOptionPane.showMessageDialog(null, excp.toString(), "Exception",
				JOptionPane.ERROR_MESSAGE);
	}

}
