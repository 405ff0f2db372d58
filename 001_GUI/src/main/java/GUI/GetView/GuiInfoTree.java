package GUI.GetView;

import GUI.Icons.JTAPIIconManager;
import GUI.Tree.JTAPITree;

import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;
import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoLocales;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoMonitorInitiatorInfo;
import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoProviderCapabilities;
import com.cisco.jtapi.extensions.CiscoRTPBitRate;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPPayload;
import com.cisco.jtapi.extensions.CiscoRecorderInfo;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.TerminalObserver;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/** 
 * This is the main class for creating a JTree from a JTAPI Object.  The object to show
 * is the parameter temp, and it is placed below the node root.
 * Wherever (in the following comments) the function sends the tree object curTree itself, it is 
 * the resposibility of its functionality to add data to the tree.
 */
public class GuiInfoTree {
  /**
   * The helper methods all write into this one field, so only one tree can be built at a time. A
   * second retrieve_tree call discards the first tree.
   */
  JTAPITree curTree;
  //GUIGetField object allows us to determine the actual name of constants
  public GUIGetField GGF = new GUIGetField(); 
  /**
   * Builds a new tree for the given object
   */
  public JTAPITree retrieve_tree(Object root,         // Typically the parent object, or the object that is queyring the temp object
		                  Object temp,        // The object to be retrieved 
		                  Class curr_class,   // The class used to look up the names of integer constants
		                  JTAPIIconManager im // The iconManager used for creating the nodes 
		                  ){
	  // The tree is replaced on every call. The returned JTAPITree is the only handle to a
	  // finished tree.
	  curTree = new JTAPITree(root,im);   // create a new GUI tree
	  // Order matters in this chain because a value can pass several of these instanceof tests and
	  // only the first one taken applies. A null temp fails every test and falls through to the
	  // "null value" node.
	  if(temp instanceof Provider){  // if the temp variable which is being retrieved is a Provider ....
		retrieve_provider(root,temp,true); // retrieve it here  -- TRUE means that it will recurse into the object
	}else if(temp instanceof Address[]){ // if temp is an array of addresses
		retrieve_addresses(root,temp,true); 
	}else if(temp instanceof Connection[]){ // if the object is an  array of connections
		retrieve_conns(root,temp,true);   // add them to the tree
	}else if(temp instanceof Connection){
		retrieve_conn(root,temp,true);
	}else if(temp instanceof Address){
		retrieve_address(root,temp,true);
	}else if(temp instanceof Terminal[]){
		retrieve_terminals(root,temp,true);
	}else if(temp instanceof Terminal){
		retrieve_terminal(root,temp,true);
	}else if(temp instanceof Call[]){
		retrieve_calls(root,temp,true);
	}else if(temp instanceof Call){
		retrieve_call(root,temp,true);
	}else if(temp instanceof TerminalConnection[]){
		retrieve_termconns(root,temp,true);
	}else if(temp instanceof TerminalConnection){
		retrieve_termconn(root,temp,true);
	}else if(temp instanceof AddressCapabilities){
		retrieve_addressCap(root,temp,true);
	}else if(temp instanceof CallCapabilities){
		retrieve_callCap(root,temp,true);
	}else if(temp instanceof TerminalConnectionCapabilities){
		retrieve_termconnCap(root,temp,true);
	}else if(temp instanceof TerminalCapabilities){
		retrieve_terminalCap(root,temp,true);
	}else if(temp instanceof ConnectionCapabilities){
		retrieve_connCap(root,temp,true);
	}else if(temp instanceof ProviderCapabilities){
		retrieve_provCap(root,temp,true);
	}else if(temp instanceof CallControlForwarding[]){
		retrieve_CCFS(root,temp,true);
	}else if(temp instanceof CallControlForwarding){
		retrieve_CCF(root,temp,true);
	}else if(temp instanceof CallObserver[]){
		retrieve_callobsS(root,temp,true);
	}else if(temp instanceof AddressObserver[]){
		retrieve_addobsS(root,temp,true);
	}else if(temp instanceof TerminalObserver[]){
		retrieve_termobsS(root,temp,true);
	}else if(temp instanceof ProviderObserver[]){
		retrieve_providerobsS(root,temp,true);
	}else if(temp instanceof ProviderObserver){
		retrieve_providerobs(root,temp,true);
	}else if(temp instanceof CiscoAddressCallInfo){
		retrieve_CiscoAddressCallInfo(root,temp,true);
	}else if(temp instanceof CiscoPartyInfo){
		retrieve_CiscoPartyInfo(root,temp,true);
	}else if(temp instanceof CiscoConferenceChain){
		retrieve_CiscoConferenceChain(root,temp,true);
	}else if(temp instanceof CiscoTermEvFilter){
		retrieve_CiscoTermEvFilter(root,temp,true); 
	}else if(temp instanceof CiscoAddrEvFilter){
		retrieve_CiscoAddrEvFilter(root,temp,true); 
	}else if(temp instanceof CiscoRTPInputProperties){   
		retrieve_CiscoRTPInputProperties(root,temp,true);   
	}else if(temp instanceof CiscoRTPOutputProperties){
		retrieve_CiscoRTPOutputProperties(root,temp,true);        
	}else if(temp instanceof CiscoMediaTerminal[]){
		retrieve_CiscoMediaTerminals(root,temp,true);                	 
	}else if(temp instanceof CiscoMediaTerminal){
		retrieve_CiscoMediaTerminal(root,temp,true);              	 
	}else if(temp instanceof CiscoIntercomAddress){
		retrieve_CiscoIntercomAddress(root,temp,true);              	 
	}else if(temp instanceof CiscoIntercomAddress[]){
		retrieve_CiscoIntercomAddresses(root,temp,true);              	 
	}else if(temp instanceof CiscoMonitorInitiatorInfo){
		retrieve_CiscoMonitorInitiatorInfo(root,temp,true);                
	}else if(temp instanceof CiscoMonitorTargetInfo){
		retrieve_CiscoMonitorTargetInfo(root,temp,true);            
	}else if(temp instanceof CiscoRecorderInfo){
		retrieve_CiscoRecorderInfo(root,temp,true);                
	}else if(temp instanceof Boolean){        // a Boolean is shown by its value
		curTree.addNode(root,temp.toString());
	}else if(temp instanceof Integer){  //an Integer may be a constant, so try to show its name
		String intstring = "";                            //check method to get string for that value
		//see the GUIGetField object
		String tempstring = root.toString().toLowerCase();
		//start the checking for whether the integer is a cisco constant
		if(tempstring.indexOf("getstate") != -1 || (tempstring.equals("getcallcontrolstate"))){
			// The getter name in root selects which constant table is used, and the first match
			// wins. "getcallcontrolstate" needs its own equals test: it does not contain
			// "getstate", because "control" sits between "get" and "state".
			intstring = GGF.getState(curr_class,Integer.parseInt(temp.toString()));
		}else if(tempstring.indexOf("type") != -1){
			// This is a plain substring test, so any getter with "type" in its name is looked up
			// as an address type. That includes getters whose constants belong to other classes.
			intstring = GGF.getCiscoAddressType(Integer.parseInt(temp.toString()));
		}else if(tempstring.indexOf("locale") != -1){ //locale constants are looked up in CiscoLocales
			// Locale values are looked up in CiscoLocales with an empty member name, whatever
			// class the caller passed.
			intstring = GGF.getCiscoAddressOther(CiscoLocales.class,"",Integer.parseInt(temp.toString()));   
		}else{
			intstring = GGF.getCiscoAddressOther(curr_class,root.toString(),Integer.parseInt(temp.toString()));
		}
		// If no constant name was found, the raw number is shown, so for example 5 appears as "5".
		if(intstring==null){
			intstring = temp.toString();
		}
		curTree.addNode(root,intstring);
	}else if(temp != null){
		curTree.addNode(root,temp.toString());
	}else{
		// Null is shown as a node instead of being skipped, so the caller always gets a tree with
		// one entry under root.
		curTree.addNode(root,"null value");
	}
    return curTree;
  }
/**
 *This function retrieves a CiscoRecorderInfo object and appends it to the tree 
 */
  private void retrieve_CiscoRecorderInfo(Object root,Object temp, boolean add_flag){
  	  // A null object adds nothing, not even its label node. The same guard appears in every
  	  // helper below.
  	  if(temp == null) return;
  	  CiscoRecorderInfo cri =(CiscoRecorderInfo)temp;
  	  String temproot ="CiscoRecorderInfo";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,cri);
  	  curTree.addNode(temproot,"Terminal Name: "+cri.getTerminalName());
  	  // With the flag false, only the address node is added, without its terminals or observers.
  	  retrieve_address(temproot,cri.getAddress(),false);
  }
/**
 * This function retrieves a CiscoMonitorTargetInfo object and appends it to the tree
 */
  private void retrieve_CiscoMonitorTargetInfo(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoMonitorTargetInfo cmi =(CiscoMonitorTargetInfo)temp;
  	  String temproot ="CiscoMonitorTargetInfo";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,cmi);
  	  curTree.addNode(temproot,"Terminal Name: "+cmi.getTerminalName());
  	  retrieve_address(temproot,cmi.getAddress(),false);
  	  curTree.addNode(temproot,"callLegId: "+cmi.getMonitorTargetCallLegHandle());
  }
/**
 * This function retrieves a CiscoMonitorInitiatorInfo and appends it to the tree
 */
  private void retrieve_CiscoMonitorInitiatorInfo(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoMonitorInitiatorInfo cmi =(CiscoMonitorInitiatorInfo)temp;
  	  String temproot ="CiscoMonitorInitiatorInfo";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,cmi);
  	  curTree.addNode(temproot,"Terminal Name: "+cmi.getTerminalName());
  	  retrieve_address(temproot,cmi.getAddress(),false);
  	  curTree.addNode(temproot,"callLegId: "+cmi.getMonitorInitiatorCallLegHandle());
  }
/**
 * This function retrieves a single CiscoIntercomAddress and appends it to the tree
 */
  private void retrieve_CiscoIntercomAddress(Object root, Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoIntercomAddress cia = (CiscoIntercomAddress)temp;
  	  String temproot = "CiscoIntercomAddress: "+cia.getName();
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,cia);
  	  curTree.addNode(temproot,"DefaultIntercomTargetAsciiLabel: "+cia.getDefaultIntercomTargetAsciiLabel());
  	  curTree.addNode(temproot,"DefaultIntercomTargetNumber: "+cia.getDefaultIntercomTargetNumber());
  	  curTree.addNode(temproot,"DefaultIntercomTargetUnicodeLabel: "+cia.getDefaultIntercomTargetUnicodeLabel());
  	  curTree.addNode(temproot,"IntercomTargetAsciiLabel: "+cia.getIntercomTargetAsciiLabel());
  	  curTree.addNode(temproot,"IntercomTargetNumber: "+cia.getIntercomTargetNumber());
  	  curTree.addNode(temproot,"IntercomTargetUnicodeLabel: "+cia.getIntercomTargetUnicodeLabel());
  	  curTree.addNode(temproot,"IntercomTargetSet: "+cia.isIntercomTargetSet());
  }
/**
 * This function retrieves an Array of CiscoIntercomAddresses and appends it to the tree
 * This method is given an arrary of CiscoIntercomAddresses and calls
 * retrieve_CiscoIntercomAddress for each of them. 
 */
  private void retrieve_CiscoIntercomAddresses(Object root, Object temp, boolean add_flag){
  	  // A null array adds nothing. Null elements are skipped one by one by the single-item guard.
  	  if(temp == null) return;
  	  CiscoIntercomAddress[] cias = (CiscoIntercomAddress[])temp;
  	  for(int i = 0; i < cias.length; i++){
  	  	retrieve_CiscoIntercomAddress(root,cias[i],add_flag);
  	  }
  	  
  }
  
/** 
 * This function retrieves the CiscoMediaTerminal[] and appends it to the tree
 * This method is given an arrary of CiscoMediaTerminals calls
 * retrieve_CiscoMediaTerminal in order to get the information for each MediaTerminal
 */
  private void retrieve_CiscoMediaTerminals(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoMediaTerminal[] cmts = (CiscoMediaTerminal[])temp;
  	  for(int i = 0; i < cmts.length; i++){
  	  	retrieve_CiscoMediaTerminal(root,cmts[i],add_flag);	
  	  }
  	  
  }
/** 
 * This function retrieves the CiscoMediaTerminal and appends it to the tree
 * This method is given the information for the MediaTerminal and gets the attributes
 * from that MediaTerminal and sets the information in tree form down from the
 * MediaTerminal name
 */
  private void retrieve_CiscoMediaTerminal(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoMediaTerminal cmt = (CiscoMediaTerminal)temp;
  	  String temproot = "CiscoMediaTerminal: "+cmt.getName();
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,"Registered: "+cmt.isRegistered());
  	  curTree.addNode(temproot,"RegisteredByThisApp: "+cmt.isRegisteredByThisApp());
  	  
  }
/**
 * This method retrieves the CiscoRTPOutoutProperties of a stream
 * A null object is skipped.
 */
  private void retrieve_CiscoRTPOutputProperties(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoRTPOutputProperties crtp = (CiscoRTPOutputProperties)temp;
  	  String temproot = "CiscoRTPOutputProperties";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,crtp);
  	  // The bit rate is looked up by name in CiscoRTPBitRate. If the lookup returns null, the
  	  // label reads "BitRate: null", because this method has no fallback to the number.
  	  String bitratestring = GGF.getCiscoAddressOther(CiscoRTPBitRate.class,"getBitRate",crtp.getBitRate());
  	  curTree.addNode(temproot,"BitRate: "+bitratestring);
  	  curTree.addNode(temproot,"MaxFramesPerPacket: "+crtp.getMaxFramesPerPacket());
  	  curTree.addNode(temproot,"Packet Size: "+crtp.getPacketSize());
  	  String payloadstring = GGF.getCiscoAddressOther(CiscoRTPPayload.class,"getPayloadType",crtp.getPayloadType());
  	  curTree.addNode(temproot,"Payload Type: "+payloadstring);
  	  curTree.addNode(temproot,"Precedence: "+crtp.getPrecedenceValue());
  	  curTree.addNode(temproot,"Remote Address: "+crtp.getRemoteAddress());
  	  curTree.addNode(temproot,"Remote Port: "+crtp.getRemotePort());
  	  curTree.addNode(temproot,"Silence Suppression: "+crtp.getSilenceSuppression());
  }
/**
 * This method retrieves the CiscoRTPInputProperties for
 * a stream
 */
  private void retrieve_CiscoRTPInputProperties(Object root,Object temp, boolean add_flag){
      if(temp == null) return;
  	  CiscoRTPInputProperties crtp = (CiscoRTPInputProperties)temp;
  	  String temproot = "CiscoRTPInputProperties";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,crtp);
  	  String bitratestring = GGF.getCiscoAddressOther(CiscoRTPBitRate.class,"getBitRate",crtp.getBitRate());
  	  curTree.addNode(temproot,"BitRate: "+bitratestring);
  	  curTree.addNode(temproot,"Echo Cancellation: "+crtp.getEchoCancellation());
  	  curTree.addNode(temproot,"Local Address: "+crtp.getLocalAddress());
  	  curTree.addNode(temproot,"Local Port: "+crtp.getLocalPort());
  	  curTree.addNode(temproot,"Packet Size: "+crtp.getPacketSize());
  	  String payloadstring = GGF.getCiscoAddressOther(CiscoRTPPayload.class,"getPayloadType",crtp.getPayloadType());
  	  curTree.addNode(temproot,"PayLoad Type: "+payloadstring);
  }
/**
 * This method retrieves the CiscoTermEvFilter and
 * appends it to the tree.  It retrieves all the boolean
 * values. 
 */
  private void retrieve_CiscoTermEvFilter(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoTermEvFilter ctef = (CiscoTermEvFilter)temp;
  	  String temproot = "CiscoTermEvFilter";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,"Button Pressed Enabled: "+ctef.getButtonPressedEnabled());
  	  curTree.addNode(temproot,"Device Data Enabled: "+ctef.getDeviceDataEnabled());
  	  curTree.addNode(temproot,"Device State Active Event Filter: "+ctef.getDeviceStateActiveEvFilter());
  	  curTree.addNode(temproot,"Device State Alerting Event Filter: "+ctef.getDeviceStateAlertingEvFilter());
  	  curTree.addNode(temproot,"Device State Held Event Filter: "+ctef.getDeviceStateHeldEvFilter());
  	  curTree.addNode(temproot,"Device State Idle Event Filter: "+ctef.getDeviceStateIdleEvFilter());
  	  curTree.addNode(temproot, "Device State Whisper Event Filter: "+ctef.getDeviceStateWhisperEvFilter());
  	  curTree.addNode(temproot,"DnD Changed Event Filter: "+ctef.getDNDChangedEvFilter());
  	  curTree.addNode(temproot,"RTP Events Enabled: "+ctef.getRTPEventsEnabled());
  	  curTree.addNode(temproot,"RTP Key Events Enabled: "+ctef.getRTPKeyEventsEnabled());
  	  curTree.addNode(temproot,"Snapshot Enabled: "+ctef.getSnapshotEnabled());
  }
/**
 * This method retrieves the CiscoAddrEvFilter and
 * adds it to the tree. It retrievs the boolean values
 * for all of the possible states.  
 */
  private void retrieve_CiscoAddrEvFilter(Object root, Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoAddrEvFilter caef = (CiscoAddrEvFilter)temp;
  	  String temproot = "CiscoAddrEvFilter";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot, "CiscoAddrParkStatusEv filter: "+caef.getCiscoAddrParkStatusEvFilter());
  	  curTree.addNode(temproot,"CiscoAddrIntercomInfoChangedEv filter: "+caef.getCiscoAddrIntercomInfoChangedEvFilter());
  	  curTree.addNode(temproot, 
  	        "CiscoAddrIntercomInfoRestorationFailedEv filter: "+caef. getCiscoAddrIntercomInfoRestorationFailedEvFilter());
  	  curTree.addNode(temproot,"CiscoAddrRecordingConfigChangedEv filter: "+caef.getCiscoAddrRecordingConfigChangedEvFilter());
  }
/**
 * This method retrieves the CiscoConferencechain object
 * and displays it by its calls and connections
 */
  private void retrieve_CiscoConferenceChain(Object root, Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoConferenceChain ccc = (CiscoConferenceChain)temp;
  	  String temproot ="CiscoConferenceChain";
  	  curTree.addNode(root,temproot);
  	  // With the flag false, each chained call is listed without its connections. The connections
  	  // are added separately on the next line.
  	  retrieve_calls(temproot,ccc.getChainedConferenceCalls(),false);
  	  retrieve_conns(temproot,ccc.getChainedConferenceConnections(),false);
  }
  
/**
 * This function retrives information on a CiscoPartyInfo Object
 */
  private void retrieve_CiscoPartyInfo(Object root,Object temp,boolean add_flag){
  	  if(temp == null) return;
  	  CiscoPartyInfo cpi = (CiscoPartyInfo)temp;
  	  String temproot = "CiscoPartyInfo";
  	  curTree.addNode(root,temproot);
  	  retrieve_address(temproot,cpi.getAddress(),false);
  	  curTree.addNode(temproot,"getAddressPI: "+cpi.getAddressPI());
  	  curTree.addNode(temproot,"DisplayName: "+cpi.getDisplayName());
  	  // The locale is looked up in CiscoLocales with an empty member name, the same way
  	  // retrieve_tree does it.
  	  curTree.addNode(temproot,"Locale: "+GGF.getCiscoAddressOther(CiscoLocales.class,"",cpi.getlocale()));
  	  curTree.addNode(temproot,"Unicode: "+cpi.getUnicodeDisplayName());
  	  retrieve_CiscoUrlInfo(temproot,cpi.getUrlInfo(),true);
  	  curTree.addNode(temproot,"VoiceMailBox: "+cpi.getVoiceMailbox());
  }
  
/**
 * This function retrieves  a CiscoUrlInfo object
 */  
  private void retrieve_CiscoUrlInfo(Object root,Object temp, boolean add_flag){
  	  if(temp == null) return;
  	  CiscoUrlInfo cui = (CiscoUrlInfo)temp;
  	  String temproot = "CiscoUrlInfo";
  	  curTree.addNode(root,temproot);
  	  curTree.addNode(temproot,"Host: "+cui.getHost());
  	  curTree.addNode(temproot,"Port: "+cui.getPort());
  	  curTree.addNode(temproot,"Transport Type: " +
  	               GGF.getCiscoAddressOther(CiscoUrlInfo.class,"",cui.getTransportType()));
  	  curTree.addNode(temproot,"URL Type: "
  	               +GGF.getCiscoAddressOther(CiscoUrlInfo.class,"",cui.getUrlType()));
  	  curTree.addNode(temproot,"User: "+cui.getUser());
  }  
/** 
 * This function retrieves a CiscoAddressCallInfo object
 */  
  private void retrieve_CiscoAddressCallInfo(Object root,Object temp,boolean add_flag){
  	  if(temp == null) return;
  	  CiscoAddressCallInfo caci = (CiscoAddressCallInfo)temp;
  	  String temproot ="CiscoAddressCallInfo";
  	  curTree.addNode(root,temproot);
  	  // With the flag true, each call is expanded with its connections and their terminal
  	  // connections, unlike in the conference chain.
  	  retrieve_calls(temproot,caci.getCalls(),true);
  	  curTree.addNode(temproot,"Max Active Calls: "+caci.getMaxActiveCalls());
  	  curTree.addNode(temproot,"Max Calls On Hold: "+caci.getMaxCallsOnHold());
  	  curTree.addNode(temproot,"Num Active Calls: "+caci.getNumActiveCalls());
  	  curTree.addNode(temproot,"Num Hold Calls: "+caci.getNumCallsOnHold());
  	  curTree.addNode(temproot,"Num Parked Calls: "+caci.getNumParkedCalls());
  }
/**
 * This method adds all of the TerminalObservers to the tree
 */  
  private void retrieve_termobsS(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	TerminalObserver[] tObs = (TerminalObserver[])temp;
  	for(int i=0; i<tObs.length; i++){
  		curTree.addNode(root,tObs[i]);
  	}
  }
  
/** 
 * This method retrieves all of the AddressObservers 
 */
  private void retrieve_addobsS(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	AddressObserver[] aObs =(AddressObserver[])temp;
  	for(int i=0; i<aObs.length;i++){
  		curTree.addNode(root,aObs[i]);
  	}
  }
  
 /**
  * This method retrieves all of the CallObservers and appends them to curTree
  */
  private void retrieve_callobsS(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	CallObserver[] cObs = (CallObserver[])temp;
  	for(int i=0; i<cObs.length;i++){
  		curTree.addNode(root,cObs[i]);
  	}
  } 
  
/** 
 * This method adds an array of CallControlForwardings to the tree,
 * calling retrieve_CCF for each of them. 
 */
  private void retrieve_CCFS(Object root, Object temp,boolean add_flag){
  	if(temp == null) return;
  	CallControlForwarding[] CCFS =(CallControlForwarding[])temp;
  	for(int i=0; i<CCFS.length;i++){
  		retrieve_CCF(root,CCFS[i],add_flag);
  	}
  	
  }
  
 /**
  * This method adds one CallControlForwarding with its destination and caller
  */
 private void retrieve_CCF(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	CallControlForwarding CCF = (CallControlForwarding)temp;
  	String ccf_string = "CallControlForwarding";
  	// Every forwarding uses the same label string. In an array, each one adds a node with this
  	// label and then uses that label as the parent for its details.
  	curTree.addNode(root,ccf_string);
  	curTree.addNode(ccf_string,"Destination: "+CCF.getDestinationAddress());
  	curTree.addNode(ccf_string,"Specific Caller: "+CCF.getSpecificCaller());
  }
  
/** 
 * This method is given a TerminalConnection[] arrary and adds the 
 * TerminalConnections to the tree
 */
  private void retrieve_termconns(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	TerminalConnection[] termconns = (TerminalConnection[])temp;
  	for(int i=0;i<termconns.length;i++){
  		retrieve_termconn(root,termconns[i],add_flag);
  	}  	  
  }
/**
 * Given one TerminalConnection, it adds it to the tree
 */
  private void retrieve_termconn(Object root,Object temp, boolean add_flag){
  	if(temp == null) return;
  	TerminalConnection termconn = (TerminalConnection)temp;
  	curTree.addNode(root,termconn);
  }
/**
 * This function is given an Array of Connections, it then uses the function
 * retrieve_conn in order to append the actual connection object to the tree
 */
  private void retrieve_conns(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Connection[] conns = (Connection[])temp;
  	for(int i=0;i<conns.length;i++){
  		retrieve_conn(root,conns[i],add_flag);
  	}
  }
/**
 * This function is given an connection and appends it to the tree called curTree
 */
  private void retrieve_conn(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Connection conn = (Connection)temp;
  	curTree.addNode(root,conn);
  	TerminalConnection[] termconns = conn.getTerminalConnections();
  	// Terminal connections are always added here whatever add_flag is, so a connection always
  	// shows one level of children.
  	retrieve_termconns(conn,termconns,false);
  }
/**
 * This method adds an array of Calls to the tree
 */
  private void retrieve_calls(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Call[] calls = (Call[])temp;
  	for(int i=0;i<calls.length;i++){
  		retrieve_call(root,calls[i],add_flag);
  	}
  }
/**
 * This method adds a call
 */
  private void retrieve_call(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Call call =(Call)temp;
  	curTree.addNode(root,call);
  	// Only with the flag set are the connections expanded. Connections reached through a
  	// conference chain are therefore listed without the call's own connection list.
  	if(add_flag == true){
  		Connection[] c = call.getConnections();
  		retrieve_conns(call,c,true);
  	}
  }

/**
 * This method adds a ProviderCapabilities to the tree
 * This method checks to see if the provider capabilities is an instance of
 * the CiscoProviderCapabilities and then gets its data as well
 */
  private void retrieve_provCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	ProviderCapabilities temp_provcap = (ProviderCapabilities)temp;
	curTree.addNode(root,"Observable: "+temp_provcap.isObservable());
	// The capability values go directly under root with no header node, unlike the other
	// capability types. The Cisco values also go directly under root.
	if(temp instanceof CiscoProviderCapabilities){
  	  retrieve_ciscoprovCap(root,temp,add_flag);
  	}
  }
/**
 * This method adds a CiscoProviderCapabilities to the tree
 */
  private void retrieve_ciscoprovCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	CiscoProviderCapabilities temp_ciscoprovcap = (CiscoProviderCapabilities)temp;
  	curTree.addNode(root,"Can Modify Calling Party: "+temp_ciscoprovcap.canModifyCallingParty());
  	curTree.addNode(root,"Can Monitor: "+temp_ciscoprovcap.canMonitor());
  	curTree.addNode(root,"Can Monitor Park DN's: "+temp_ciscoprovcap.canMonitorParkDNs());
  	curTree.addNode(root,"Can Observe any Terminal: "+temp_ciscoprovcap.canObserveAnyTerminal());
  	curTree.addNode(root,"Can Record: "+temp_ciscoprovcap.canRecord());
  	curTree.addNode(root,"Can do RollOver Devs: "+temp_ciscoprovcap.canObserveTerminalsWithRollOverMode());
  }  
/**
 * This method adds the TerminalConnectionCapabilities object to the tree
 */
  private void retrieve_termconnCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	TerminalConnectionCapabilities temp_tccap = (TerminalConnectionCapabilities)temp;
  	String tccstring = "TerminalConnectionCapabilities";
  	curTree.addNode(root,tccstring);
  	curTree.addNode(tccstring,"Can Answer: "+temp_tccap.canAnswer());
  }
/**
 * This method adds a connectionCapabilities object to the tree
 */ 
  private void retrieve_connCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	ConnectionCapabilities temp_conncap = (ConnectionCapabilities)temp;
  	String ccstring = "ConnectionCapabilities";
  	curTree.addNode(root,ccstring);
  	curTree.addNode(ccstring,"Can Disconnect: "+temp_conncap.canDisconnect());
  }
 /**
  * This method retrieves a CallCapabilities object and adds it to the tree
  */
  private void retrieve_callCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	CallCapabilities temp_callcap = (CallCapabilities)temp;
  	String callcstring = "CallCapabilities";
  	curTree.addNode(root,callcstring);
  	curTree.addNode(callcstring,"Observable: "+temp_callcap.isObservable());
  	curTree.addNode(callcstring,"Can Connect: "+temp_callcap.canConnect());
  }

/**
 * This method retrieves a TerminalCapability object and adds its parameters to the tree
 */  
  private void retrieve_terminalCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	TerminalCapabilities temp_termcap = (TerminalCapabilities)temp;
  	String tcstring = "TerminalCapabilities";
  	String temp_out = "Observable: "+temp_termcap.isObservable();
	curTree.addNode(root,tcstring);
	curTree.addNode(tcstring,temp_out);
  }
/**
 * This method retrieves a address capabilities object and adds its parameters to the tree
 */
  private void retrieve_addressCap(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	AddressCapabilities temp_addrcap = (AddressCapabilities)temp;
  	String acstring = "AddressCapabilities";
  	String temp_out = "Observable: "+temp_addrcap.isObservable();
	curTree.addNode(root,acstring);
	curTree.addNode(acstring,temp_out);
  }
/**
 * These methods handle an array of terminals or addresses.
 * They call the other retrieves to retrieve the individual 
 * terminals and addresses
 */  
  private void retrieve_terminals(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Terminal[] temp_term = (Terminal[])temp;
  	for(int i=0; i<temp_term.length;i++){
  		retrieve_terminal(root,temp_term[i],add_flag);
  	}
  }
  
  private void retrieve_addresses(Object root,Object temp, boolean add_flag){
  	if(temp == null) return;
  	Address[] temp_addr = (Address[])temp;
  	for(int i=0;i<temp_addr.length;i++){
  		retrieve_address(root,temp_addr[i],add_flag);
  	}
  }
/**
 * This method adds a Terminal object to the tree
 * it also adds all of the registered CallObservers and TerminalObservers
 */
  private void retrieve_terminal(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	Terminal temp_term = (Terminal)temp;
  	curTree.addNode(root,temp_term);
  	if(add_flag==true){
  		Address[] addrs = temp_term.getAddresses();                   //get the addresses
  		// The flag is false so that an address reached from a terminal does not list its terminals
  		// again. Without it, Address and Terminal would expand each other endlessly.
  		retrieve_addresses(temp_term,addrs,false);                    // without recursing into them
  		CallObserver[] cObs = temp_term.getCallObservers();
	  	// The observer getters may return null when none are registered. The loop checks for null
	  	// before reading the length, so null and empty both add nothing.
	  	for(int i=0;cObs!=null && i<cObs.length;i++){
		   	 curTree.addNode(temp_term,cObs[i]);
		 }	       
		TerminalObserver[] tObs = temp_term.getObservers();
		for(int i=0;tObs!=null && i<tObs.length;i++){
		   	curTree.addNode(temp_term,tObs[i]);
		}
		if(temp_term instanceof CiscoMediaTerminal){
			// The terminal is passed as its own parent so the media terminal node hangs under the
			// terminal node just added.
			retrieve_CiscoMediaTerminal(temp_term,temp_term,add_flag);   
		}
    }
  }
 /** 
  * This method retievs a provider object and adds it to the tree
  */  
  private void retrieve_provider(Object root, Object temp, boolean add_flag){
    // This method is only reached from retrieve_tree after an instanceof Provider test, so temp is
    // not null here. The provider is added as one node with no children.
    Provider prov = (Provider)temp;
	curTree.addNode(root,prov);       // if it is a provider jsut add it to the tree
  }
 /**
  * This method retieves a ProviderObserver[] array and then
  * adds the ProviderObserver[] array to the tree.
  */
  private void retrieve_providerobsS(Object root,Object temp,boolean add_flag){
  	if(temp == null) return;
  	ProviderObserver[] pos = (ProviderObserver[])temp;
  	for(int i = 0; i < pos.length; i++){
  		// True is passed whatever add_flag is, but retrieve_providerobs adds only the observer
  		// node either way.
  		retrieve_providerobs(root, pos[i], true);
  	}
  }
  
 /** 
  * This method retrieves a ProviderObserver and adds it to the tree
  */
  private void retrieve_providerobs(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;
  	ProviderObserver po = (ProviderObserver)temp;
  	curTree.addNode(root,po);
  }
/**
 * This method retrieves an individual address and sets the node under that.
 */
  private void retrieve_address(Object root, Object temp, boolean add_flag){
  	if(temp == null) return;            // if the pointer temp is null, just skip it
  	Address temp_addr = (Address)temp;  // else convert to an Address Object
	curTree.addNode(root,temp_addr);   // add it to the tree
	if(add_flag == true){
		Terminal[] terms = temp_addr.getTerminals();        //get all the terminals
	    // The flag is false so each terminal is listed without going back into its addresses. This
	    // is the other half of the guard in retrieve_terminal.
	    retrieve_terminals(temp_addr,terms,false);
	    CallObserver[] cObs = temp_addr.getCallObservers();
	  	for(int i=0;cObs!=null && i<cObs.length;i++){
		   	curTree.addNode(temp_addr,cObs[i]);
		 }
		// Unlike the call observer loop above, a null observer array is handled by the guard
		// inside retrieve_addobsS.
		retrieve_addobsS(temp_addr,temp_addr.getObservers(),true);
		if(temp_addr instanceof CiscoIntercomAddress){
			// The address is passed as its own parent so the intercom details appear under the
			// address node just added.
			retrieve_CiscoIntercomAddress(temp_addr,temp_addr,true);   
		}
    }
  }
  
}
