/*
 * Runs one routing session for a call that arrives at a route address. run() starts a select
 * timer, sends a route request to every registered RouteCallback and then blocks until the session
 * ends. A callback answers through selectRoute, which redirects the route-point connection to each
 * destination in turn. On success it sends ROUTE_USED and ends the session; if every destination
 * fails it sends RE_ROUTE and rearms the timer. endRoute may accept the call or repeat the last
 * redirect with drop on failure, then sends ROUTE_END once, unregisters from the address and wakes
 * the waiting threads.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoRouteSession;

import javax.telephony.Call;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

/**
 * Each instance serves one call at one route address. run() blocks its caller until
 * endThisRouteSession notifies routeSessionLock.
 */
class RouteSessionImpl implements Runnable, CiscoRouteSession
{	
	CallImpl           call;
	RouteAddressImpl   address;
	/**
	 * Stays null when the address throws MethodNotSupportedException at construction; run() then
	 * ends the session at once with error 6.
	 */
	RouteCallback      callback[];
	/**
	 * Starts at 0 and run() sets it to 1 (ROUTE). Later values are 2 ROUTE_USED, 3 ROUTE_END, 4
	 * RE_ROUTE and 5 ROUTECALLBACK_ENDED.
	 */
	int                state;
	/**
	 * Values are 100 on start or success, 101 timeout, 102 privilege violation, 103 bad
	 * destination or resource, 104 caller gone or invalid state, and 105 any other exception. Some
	 * platform error codes are also copied in unchanged.
	 */
	int                cause;	
	ConnectionImpl     currentConnection;     //connection on the RoutePoint that gets redirected or accepted
	/**
	 * Holds the value last passed to endRoute. It starts at 4, the value that leaves the call
	 * untouched.
	 */
	int                error;
	ProviderImpl       provider;
	/**
	 * Cleared only by endThisRouteSession. Both the wait loop in run() and the timer thread's loop
	 * poll it.
	 */
	boolean      	   stillRouting;
	/**
	 * Created in run(), so endThisRouteSession and selectRoute, which use it, rely on run() having
	 * started first.
	 */
	RouteSelectTimer   timer;
	/**
	 * Set while selectRoute handles a request and once endRoute has begun. It makes a repeat
	 * selectRoute return at once, and it makes endRoute ignore values of 3 or less.
	 */
	boolean            routeSelected;
	
	private Object     routeSessionLock = new Object();     // used to make run() block as long as
													        // the RouteSession is not ended.
	private Object routeStateLock = new Object();
	
	private String name = null;
	
	/**
	 * Initial capacity of the trace buffers; they grow as needed.
	 */
	private static final int STRING_BUFFER_SIZE = 32;
	private static final String DELIMITER = ",";
	
	/**
	 * Stores the call, the address and the route-point connection. cause starts at 100 and error
	 * at 4, so a session that ends without any failure reports success and leaves the call as it
	 * is.
	 */
	RouteSessionImpl(CallImpl         callImpl, 
					 RouteAddressImpl routeAddress,
					 ConnectionImpl   conn) 
	{
		// For example, call ID 12 gives "RouteCall:12Thread".
		name = new String("RouteCall:" + callImpl.getCallID() + "Thread");		 
		call              = callImpl;
		address           = routeAddress;
		currentConnection = conn;
		provider          = (ProviderImpl)routeAddress.getProvider();	
		try {
			callback  = routeAddress.getRouteCallback();
		} catch (javax.telephony.MethodNotSupportedException e) {
			ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString());
		}
		error             = 4;		
		cause             = 100;
		stillRouting      = true;
		routeSelected     = false;
	}
	
	public String getName() {
		return this.name;
	}
	
	//Overrides the run() method  in Runnable interface
	
	public void run () {	
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]" + "RouteSession state = ROUTE");
		}  
		
		// The timer thread is started and armed before any callback hears of the request. A
		// callback that never calls selectRoute still ends the session once the provider's
		// route-select timeout elapses.
		timer = new RouteSelectTimer(this,this);
		timer.start();
		timer.startTimerSession();
		
		// With no callbacks nobody can select a route, so the session ends with error 6. endRoute
		// accepts the call for 6 and sends ROUTE_END. If endRoute throws instead, run() falls
		// through to the wait loop.
		if (callback == null) {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("No Callback registered for the address, ending this RouteSession");
			}
			error = 6;	
			try {
				endRoute(error);
				return;  // exit on error
			} catch (Exception e) {
				ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString());
			}			
		} else {
			// state is set to ROUTE before the events go out, because callbacks run on this thread
			// and may call selectRoute from routeEvent. selectRoute passes its state check only in
			// ROUTE or RE_ROUTE. If such a call ends the session, stillRouting is already false
			// and the wait loop below is skipped.
			state = 1;  // ROUTE
			//notify every RouteCallback of the route request
			for (int i = 0; i < callback.length; i++) 
				callback[i].routeEvent( new RouteEventImpl(this));
			
		}
		// The while loop repeats the wait after a spurious wakeup. The finally block sends
		// ROUTE_END when the session stopped without it, including on interrupt and when endRoute
		// took the provider-unavailable path.
		try {
			synchronized(routeSessionLock) {
				while(stillRouting) {
				//Thread blocks here until endThisRouteSession() is called
					if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
					    ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+"RouteSesssionImpl.wait()");
					}
					routeSessionLock.wait();
				}
			}
		} catch (InterruptedException e) {
			ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString());
			return;
		} finally {
			//send ROUTE_END if it has not been sent yet
			if (state != 3)  
				sendEndRouteEvent();			
		}
	}
	
	/**
	 * Called on the timer thread each time a timed wait returns without an interrupt.
	 */
	void notifyTimeOut() {
		// Does nothing while selectRoute is working or after endRoute has begun, since both set
		// routeSelected. Otherwise error 5 with cause 101 ends the session, and endRoute accepts
		// the call because 5 is neither 2, 4 nor 7.
		if (!routeSelected) {			
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("Timeout for selectRoute, ending this RouteSession");	
			}
			//implicity end the RouteSession on Timeout
			error = 5;
			cause = 101;
			//calls endRoute to end this RouteSession
			try {
				endRoute(error);
			} catch (Exception e) {
				ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString());
			}		
		}
	}
	
	
	
	public RouteAddress getRouteAddress() {
		return address;
	}
	
	/**
	 * Uses calling search space 0 and no per-destination options.
	 */
	public synchronized void selectRoute(String[] routeSelected) throws MethodNotSupportedException {
		this.selectRoute(routeSelected, 0);
	}
	
	public synchronized void selectRoute(String[] routeSelected, int callingSearchSpace) throws MethodNotSupportedException {
		// Values outside 0..2 become 0; for example 5 gives 0.
		if (callingSearchSpace < 0 || callingSearchSpace > 2)
			callingSearchSpace = 0;
		
		this.selectRoute(routeSelected, callingSearchSpace, null, null, null, null, null);
	}
	
	/**
	 * Sends modifying calling numbers without any preferred original called data.
	 */
	public synchronized void selectRoute(String[] routeSelected, int callingSearchSpace, String[] modifyingCallingNumber)
	                                                                    throws MethodNotSupportedException {
		if (callingSearchSpace < 0 || callingSearchSpace > 2)
			callingSearchSpace = 0;
		
		this.selectRoute(routeSelected, callingSearchSpace, modifyingCallingNumber,
		                 null, null, null, null);
	}
	
	/**
	 * Sends the preferred original called numbers and options without modifying calling numbers.
	 */
	public synchronized void selectRoute(String[] routeSelected, int callingSearchSpace, String[] preferedOriginalCalledNumber,
	                                					int[] preferedOrignalCalledOption)
	                                                                      throws MethodNotSupportedException {
		if (callingSearchSpace < 0 || callingSearchSpace > 2)
			callingSearchSpace = 0;
		
		this.selectRoute(routeSelected, callingSearchSpace, null, 
		                 preferedOriginalCalledNumber, preferedOrignalCalledOption,
		                 null, null);
	}
	
	//The arrays should be of the same length. If they are not then the extra ones
	//are ignored in the array that is longer. Option array is filled with the default
	//option if the arrays are shorter

	public synchronized void selectRoute(String[] routeSelected, int callingSearchSpace, String[] modifyingCallingNumber,
                                                    String[] preferedOriginalCalledNumber, 
                                                    int[] preferedOriginalCalledOption,
                                                    String[] facCode,
													String[] cmcCode)
                                                                        throws MethodNotSupportedException {
				                                                    
		// The trace prints the destination array as, for example, {2000,null,3000}. Only the
		// destinations and the modifying calling numbers appear in it.
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
			if (routeSelected != null) {				
				StringBuffer routeSelectedArray = new StringBuffer(STRING_BUFFER_SIZE);
				routeSelectedArray.append("{");	
				for(int i=0; i < routeSelected.length; i++) {
					if (routeSelected[i] == null)
						routeSelectedArray.append("null"); 
					else
						routeSelectedArray.append(routeSelected[i]);
			
					if (i < routeSelected.length -1 )
						routeSelectedArray.append(",");			
				}
				routeSelectedArray.append("}");
				if (modifyingCallingNumber != null) {
					StringBuffer  modifyingCallingNumberArray = new StringBuffer(STRING_BUFFER_SIZE);
					modifyingCallingNumberArray.append("{");	
					for(int i=0; i <modifyingCallingNumber.length; i++) {
						if (modifyingCallingNumber[i] == null)
							modifyingCallingNumberArray.append("null"); 
						else
							modifyingCallingNumberArray.append(modifyingCallingNumber[i]);
					
						if (i < modifyingCallingNumber.length -1 )
							modifyingCallingNumberArray.append(",");			
					}
					modifyingCallingNumberArray.append("}");
					
				provider.traceRequest("["+this+"]"+"Request: selectRoute("+ routeSelectedArray + ", " + callingSearchSpace + ", " +                                          modifyingCallingNumberArray + ")");
				} else 
				provider.traceRequest("["+this+"]"+"Request: selectRoute("+ routeSelectedArray + ", " + callingSearchSpace + 
												", " + " null" + ")");				
											
			}
			else   provider.traceRequest("["+this+"]"+"Request: selectRoute(null)");
		}
			 

		// The flag is checked and set before any precondition check, so a second call while one is
		// in progress or done returns without redirecting. It is cleared again when every
		// destination fails and a RE_ROUTE is sent, and just before an empty list ends the session.
		if (this.routeSelected) {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			    ProviderImpl.out.jtapiImplDebugTrace("A Route has already been selected for " + 
													Thread.currentThread().getName());
			}

			return;
		}
		
		this.routeSelected = true;
		
		if (ProviderImpl.out.miscDebugTraceEnabled()) {
			ProviderImpl.out.miscDebugTrace(" Current threadThread = "+Thread.currentThread().getName());
			ProviderImpl.out.miscDebugTrace("RouteSession.routeSelected"); 	
		}
		
		// routeSelected -- The list of preferred destinations to be selected. 
		// They are tried in order until one of them can be routed to.	
		try {	// throws InvalidState when RouteSession is not in ROUTE or RE_ROUTE state 
		    // and ProviderUnavailable when the provider is not in service 
			checkProviderState( 
				(provider.getState() == 16),
				"PreCondition for RouteSession.selectRoute Failed");
			// Provider state must equal 16 and the session must be in ROUTE or RE_ROUTE. If either
			// check fails, invalidStateEnd ends the session with error 7 and cause 104; this
			// leaves the call where it is and sends ROUTE_END.
			checkRouteSessionState( 
				(this.getState() == 1) || (this.getState() == 4),
				"PreCondition for RouteSession.selectRoute Failed" ); 
		} catch (InvalidStateException e) {			
			ProviderImpl.out.jtapiImplDebugTrace("InvalidStateExceptionImpl, RouteSession should be in ROUTE or " + 
												 "RE_ROUTE state to select a route, Terminating RouteSession " + e.toString());
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("InvalidStateExceptionImpl, Terminating RouteSession");
			}
			invalidStateEnd();			
			return;		// let run() unblock
		} catch (ProviderUnavailableException e) {			
			ProviderImpl.out.jtapiImplDebugTrace("ProviderUnavailableExceptionImpl, Provider not in Service. " + 
												 "Terminating RouteSession " + e.toString());
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("ProviderUnavailableExceptionImpl, Terminating RouteSession");
			}
			invalidStateEnd();			
			return;		// let run() unblock
		}
				
		// The flag is cleared first because endRoute ignores values of 3 or less while the flag is
		// set. With it cleared, endRoute(1) accepts the call and ends the session with cause 103.
		if (routeSelected == null || routeSelected.length == 0) {
			
			ProviderImpl.out.jtapiImplDebugTrace("Invalid Destination provided by RouteCallback");
			cause = 103;
			error = 1;
			this.routeSelected = false;
			endRoute(error);	
			return;				
		}
	
		// The state check is repeated for each destination. callCleared can move the session to
		// ROUTE_END from another thread between attempts, because it does not take this object's
		// lock.
		for(int i=0; i<routeSelected.length; i++) {
			try {
				checkRouteSessionState( 
					(getState() == 1) || ((getState() == 4)),
					"PreCondition for RouteSession.selectRoute Failed" ); 
			} catch (InvalidStateException e) {
				ProviderImpl.out.jtapiImplDebugTrace("InvalidStateExceptionImpl, RouteSession should be in ROUTE or " + 
													 "RE_ROUTE state to select a route, Terminating RouteSession " + e.toString());
				if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
					ProviderImpl.out.jtapiImplDebugTrace("InvalidStateExceptionImpl, Terminating RouteSession");
				}
				invalidStateEnd();	
				return;				// let run() unblock
			}

			// The option is 1 only when a non-null number exists at index i. A missing array, a
			// short array or a null entry gives 0. For example, with {"2000"} and two
			// destinations, index 0 gets option 1 and index 1 gets option 0.
			String modifyCgNumber = null;
			int tempModifyCgNumberOption = -1;
			
			if (modifyingCallingNumber != null && i < modifyingCallingNumber.length) {
				modifyCgNumber = modifyingCallingNumber[i];
				if (modifyCgNumber == null)
					tempModifyCgNumberOption = 0;
				else
					tempModifyCgNumberOption = 1;
			} else {
				modifyCgNumber = null;
				tempModifyCgNumberOption = 0;
			}

			
			// An option of 0 maps to 0 and 1 maps to 2. Any other value, a missing array or a
			// short array maps to 0. For example, {1, 7} gives 2 for index 0 and 0 for index 1,
			// and the 7 is traced as invalid.
			int calledAddressOption = 0;
			if (preferedOriginalCalledOption != null && 
			    i < preferedOriginalCalledOption.length) {
				if (preferedOriginalCalledOption[i] > 1 || preferedOriginalCalledOption[i] < 0) {
					ProviderImpl.out.jtapiImplDebugTrace("Invalid value for preferedOriginalCalledOption[" + i +
					    					"] reseting to default");
					calledAddressOption = 0;
				} else {
					ProviderImpl.out.jtapiImplDebugTrace("PreferedOriginalCalledOption = " + preferedOriginalCalledOption[i]);
					if (preferedOriginalCalledOption[i] == 0) 
						calledAddressOption = 0;
					else
						calledAddressOption = 2;
				}
			} else {
				calledAddressOption = 0 ;//default
			}

			// As with the code arrays below, a missing or shorter array gives null for that
			// destination.
			String preferedOriginalCalled = null;
			if (preferedOriginalCalledNumber != null &&
			    i < preferedOriginalCalledNumber.length) {
				preferedOriginalCalled = preferedOriginalCalledNumber[i];
				if (preferedOriginalCalled == null)
					ProviderImpl.out.jtapiImplDebugTrace("PreferedOriginalCalled in null");
			} else {
				preferedOriginalCalled = null;
				ProviderImpl.out.jtapiImplDebugTrace("PreferedOriginalCalled in null");	
			}
			
			String fac = null;
			if (facCode != null &&
			    i < facCode.length) {
				fac = facCode[i];
				if (fac == null)
					ProviderImpl.out.jtapiImplDebugTrace("fac in null");
			} else {
				fac = null;
				ProviderImpl.out.jtapiImplDebugTrace("fac in null");	
			}
			
			String cmc = null;
			if (cmcCode != null &&
			    i < cmcCode.length) {
				cmc = cmcCode[i];
				if (cmc == null)
					ProviderImpl.out.jtapiImplDebugTrace("cmc in null");
			} else {
				cmc = null;
				ProviderImpl.out.jtapiImplDebugTrace("cmc in null");	
			}

			ProviderImpl.out.jtapiImplDebugTrace("### modifyingCgNumber [" + i + "]= " +
			    modifyCgNumber);
			// On success, ROUTE_USED goes to the callbacks, then the state must read 2.
			// sendRouteUsedEvent leaves state 3 unchanged, so a session ended meanwhile fails this
			// check and ends through invalidStateEnd. Otherwise endRoute(4) sends ROUTE_END
			// without touching the redirected call.
			if (routeCallToNewAddress(routeSelected[i],callingSearchSpace, modifyCgNumber,
			                          tempModifyCgNumberOption, preferedOriginalCalled,
			                          calledAddressOption, fac, cmc)) {				
				sendRouteUsedEvent(routeSelected[i],i);
				
				try {	// throws InvalidState when RouteSession is not in ROUTE_USED state 
			        // and ProviderUnavailable when the provider is not in service 
					checkProviderState( 
						(provider.getState() == 16),
						"RouteSession.selectRoute PostCondition Failed");			    
			    	checkRouteSessionState( 
						getState() == 2,
						"RouteSession.selectRoute PostCondition Failed" ); // throws InvalidState
				} catch (InvalidStateException e) {
					ProviderImpl.out.jtapiDebugTrace("caught invalid state exception " + e.toString());					
					invalidStateEnd();	
					return;  // let run() unblock
				} catch (ProviderUnavailableException e) {
					ProviderImpl.out.jtapiDebugTrace("caught ptovider unavailable exception " + e.toString());				
					invalidStateEnd();	
					return;
				}
				error = 4;
				endRoute(error);	
				return;  // route successful -- exit selectRoute
			} else {
				// Cause 104 means the caller is gone or the connection refused the redirect as
				// invalid state, so the remaining destinations are not tried.
				if (cause == 104) {
					ProviderImpl.out.jtapiImplDebugTrace("Calling party has been disconnected and " +
														 "Route Point is now in Idle state");
					break;
				}		
			}					
		}
		
		// Error 7 ends the session without accepting the call.
		if (cause == 104) {
			error = 7;
			endRoute(error);	
			return;
		}
		
		// Every destination failed for other causes. Clearing the flag lets a callback select
		// again, and the select timeout restarts at full length. resetTimerSession does nothing
		// when selectRoute runs on the timer thread.
		this.routeSelected = false;		
		timer.resetTimerSession();		
		//none of the destinations are valid -> all conns failed
		sendReRouteEvent();			
	}
	
	/**
	 * These fields record the last redirect attempt so that endRoute(2) can repeat it with drop on
	 * failure. An error of -1 means no code was recorded.
	 */
	private String lastRouteSelectDestination = null;
	private int    lastRouteSelectError       = -1;
	private int    lastCallingSearchSpace;
	private String lastModifiedCgNumber       = null;
	private int    lastModifiedCgPartyOption  = -1;

	/**
	 * Makes one redirect of the route-point connection and returns whether it succeeded. On
	 * failure it sets cause; selectRoute stops trying on 104 and otherwise moves to the next
	 * destination. An error code carried by an invalid-party or platform exception is kept in
	 * lastRouteSelectError.
	 */
	private boolean routeCallToNewAddress(
        String          newAddress,
        int             callingSearchSpace,
        String          modifiedCallingNumber,
        int modifiedCallingPartyOption,
        String preferedOriginalCalledNumber,
        int calledAddressOption,
        String facCode,
		String cmcCode) throws MethodNotSupportedException {               
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]" +
							" Attempted Routing Call to Address " + newAddress);
		}
		
		try {
			
			// This clamp repeats the callers' clamp, so a direct call still passes only 0..2.
			if (callingSearchSpace < 0 || callingSearchSpace > 2)
				callingSearchSpace = 0;

			// The attempt is recorded before the redirect so the values survive when it throws.
			// The error is reset so a code from an earlier destination is not reused.
			lastRouteSelectDestination = newAddress;
			lastCallingSearchSpace     = callingSearchSpace;
			lastModifiedCgNumber       = modifiedCallingNumber;
			lastModifiedCgPartyOption  = modifiedCallingPartyOption;
			lastRouteSelectError       = -1;
			
			// Passes false where the retry in endRoute passes true. The 0 in fifth place is the
			// call-diversion party option, matching the retry.
			currentConnection.redirect(newAddress, 
									false,
									callingSearchSpace,
									calledAddressOption,
									0,
									preferedOriginalCalledNumber,
									modifiedCallingNumber,
									modifiedCallingPartyOption,
									facCode, cmcCode);
		} catch (InvalidStateException e) {
			// A connection in the wrong state ends the whole selection through cause 104.
			cause = 104;
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+"" +
											" InvalidStateExceptionImpl thrown: " + e.getMessage());	
			return false;          
		} catch (InvalidPartyException ex) {
			// Any error code carried by the exception is kept for endRoute's check in RE_ROUTE.
			cause = 103;	
			if (ex instanceof CiscoJtapiException)
				lastRouteSelectError = ((CiscoJtapiException)ex).getErrorCode();
			
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+"" +
											" InvalidPartyExceptionImpl thrown: " + ex.getMessage());
			//try the next one
			return false;
		} catch (PrivilegeViolationException pe) {
			cause = 102;
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							" PrivelegeViolationException thrown: " + pe.getMessage());
			//privilege violated
			return false;
		} catch (ResourceUnavailableException re) {
			cause = 103;
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
								"ResourceUnavailableExceptionImpl thrown: " + re.getMessage());
			return false;
		} catch (PlatformException pe) {
			if (pe instanceof CiscoJtapiException)
				lastRouteSelectError = ((CiscoJtapiException)pe).getErrorCode();
			
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
											"PlatformExceptionImpl thrown : " + pe.getMessage());
			// map the platform error code to the session cause
			switch(lastRouteSelectError) {
				case -1932787661 :
				case -1932787654 :
				    cause = 104;
				    break;
				case -1932787510:
					cause = -1932787510;  
					break;
				case -1932787509:
					cause = -1932787509;
					break;
				case -1932787508:
					cause = -1932787508;
					break; 
				case -1932787507:
					cause = -1932787507;
					break;
				case -1932787506:
					cause = -1932787506;
					break;
				default:
				    cause = 103;
			}		
		   	return false; // try the next one	 	    
		} catch (Exception e) {
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
											"Exception thrown : " + e.getMessage());
			// Any other exception gives 105, and the loop goes on to the next destination.
			cause = 105;
			return false; 
		}
		
		// A success resets cause, so a failure on an earlier destination does not remain visible.
		cause = 100;
		return true;  		
	}
		
	/**
	 * Ends the session and decides what happens to the call. Error values 4 and 7 leave it alone,
	 * 2 may repeat the last redirect with drop on failure, and any other value accepts it. Then
	 * ROUTE_END goes out and the waiting threads are released.
	 */
	public void endRoute(int errorValue) throws MethodNotSupportedException {        
		
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {           
			provider.traceRequest("["+this+"]"+"Request: endRoute(" + errorValue + ")");
		}
		
		// While the flag is set, values of 3 or less are ignored and larger values pass. For
		// example, in RE_ROUTE the flag is clear, so endRoute(2) proceeds. After the session has
		// ended, a later endRoute(1) returns at once, while callCleared's 4 would still proceed.
		if (routeSelected) {
			if (errorValue <= 3)
				return;
		}
		// Setting the flag also makes any later selectRoute return at once.
		routeSelected = true;
		
		try {				
			// On this failure no accept and no ROUTE_END happen here. endThisRouteSession wakes
			// run(), whose finally sends ROUTE_END because state is not yet 3.
			checkProviderState((provider.getState() == 16),"PreCondition For RouteSession.endRoute Failed"); 
		} catch (ProviderUnavailableException e){
			ProviderImpl.out.jtapiDebugTrace("caught provider unavailable exception " + e.toString());
			endThisRouteSession();
			return;
		}
		// Error values 4 and 7 leave the call as it is,
		// 2 may redirect with drop on failure, any other value accepts the call.
		
		if (errorValue == 2) 
		{
			try {
					// The last redirect is repeated only in RE_ROUTE and only when its recorded
					// error equals this one code. The last destination is also passed as the
					// preferred original called number. In every other case of value 2 the call is
					// left alone.
					if (state == 4) {	
						if (lastRouteSelectError == -1932787660) {
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							   ProviderImpl.out.jtapiImplDebugTrace("Valid Error Value for endRoute(): " + 
																	 "redirect drop on failure will reject" + 
																	 " the call at the RoutePoint");
							}
							currentConnection.
								redirect(lastRouteSelectDestination, true, lastCallingSearchSpace,
												 0,     //calledPartyOption 
												 0,     //callDivPartyOption
												 lastRouteSelectDestination,     //preferredOriginalCalled
												 lastModifiedCgNumber, 			 //modifyingCallingNUmber
												 lastModifiedCgPartyOption);
							// Clearing the code stops a later endRoute(2) from repeating the
							// redirect.
							lastRouteSelectError = -1;				
						}
						else {
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							   ProviderImpl.out.jtapiImplDebugTrace("Valid Error Value for endRoute(): " + 
																	 "CTINewCallAcceptTimeout will reject" + 
																	 " the call at the RoutePoint");
							}
						}
					}
					else {
						if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
						    ProviderImpl.out.jtapiImplDebugTrace("Valid Error Value for endRoute(): " + 
            													"CTINewCallAcceptTimeout will reject" + 
            													" the call at the RoutePoint");
						}
					}	
			} catch (Exception e) {
				if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				    ProviderImpl.out.jtapiImplDebugTrace("Exception in accepting the call " + e.toString());
				}
				lastRouteSelectError  = -1;
			}
		}	
		else if (errorValue != 4 && errorValue != 7)
		{
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			    ProviderImpl.out.jtapiImplDebugTrace("Valid Error Value for endRoute(): " + 
            													"Accept the call at the RoutePoint");
			}
			try {			
				// Failures to accept are only traced, and the session still ends below.
				currentConnection.accept();
			} catch (Exception e) {
				if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				    ProviderImpl.out.jtapiImplDebugTrace("Exception in accepting the call " + e.toString());
				}
				lastRouteSelectError = -1;
			}
		}
		
		// error is stored first so callbacks reading the end event see it. sendEndRouteEvent does
		// nothing if ROUTE_END was already sent, and the session is unregistered and run() is
		// woken last.
		error = errorValue;	
		sendEndRouteEvent();
		endThisRouteSession();				
	}
	
	
	//Get Method for state field
	public int getState()
	{
		return this.state;		
	}

	//Get Method for cause field
	public int getCause()
	{
		return this.cause;	
	}

	//Function returns the call for the Route session
	public Call getCall() {
		return (Call)call;
	}

	/**
	 * Sets state 5 without routeStateLock. From 5, selectRoute's state checks fail and
	 * sendReRouteEvent refuses, but ROUTE_END can still be sent.
	 */
	void allRouteCallbackEnded() { 
		this.state = 5;  // ROUTECALLBACK_ENDED
		ProviderImpl.out.jtapiImplDebugTrace("RouteSession state = ROUTECALLBACK_ENDED");
	}
	
	/**
	 * Reason 6 is ignored. Otherwise, if ROUTE_END has not gone out, endRoute(4) sends it without
	 * touching the call; 4 is above 3, so it passes endRoute's guard even while a selection is in
	 * progress.
	 */
	void callCleared(int reason) { 
		// Nothing to do for reason 6 or when ROUTE_END has already been sent. 
		if (reason == 6) {
			return;
		}
		if (state != 3) { 
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			    ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
												    " RouteSessionImpl.callCleared() ");
			}
			
			try {			
				endRoute(4);
			} catch (Exception e) {
				ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString());
			}	
		} 
	}
	
	/**
	 * stillRouting is cleared before the notify, so run()'s loop sees false when it wakes and
	 * exits. The timer interrupt lets that thread leave its wait and see the same flag. On the
	 * timer thread itself, stopTimerSession is skipped, and its loop exits after notifyTimeOut
	 * returns.
	 */
	private void endThisRouteSession() {
		address.endRouteSession(this);
		stillRouting = false;	
		timer.stopTimerSession();
		
		synchronized(routeSessionLock) {	
		    if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			     ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
				   "" + " RouteSessionImpl.endThisRouteSession() notifying RouteSesssionImplThread");
			}
			//wake run() so that it can finish
			routeSessionLock.notifyAll();
		}		
	}
	
	/**
	 * The exception carries this session and its current state.
	 */
	private void checkRouteSessionState(boolean b, String s) throws InvalidStateException {
	    if (!b)
			throw new InvalidStateExceptionImpl(this, 1, this.state,s);
	}		
	
	/**
	 * Throws with code 161 when the condition is false.
	 */
	private void checkProviderState(boolean b, String s) throws ProviderUnavailableException {
        if(!b)
            throw new ProviderUnavailableExceptionImpl(161,s);
	}

	/**
	 * Error 7 is above 3, so endRoute proceeds even though routeSelected is already set; the call
	 * is left as it is.
	 */
	private void invalidStateEnd() throws MethodNotSupportedException {		
		error = 7;
		cause = 104;
		endRoute(error);			
	}
	
	//Inner class RouteSelectTimer 
	static class RouteSelectTimer extends Thread {
		
		/**
		 * run() passes the same session as both owner and routeSession. owner supplies the timeout
		 * and routeSession supplies the loop flag and the timeout callback.
		 */
		RouteSessionImpl routeSession;			
		/**
		 * When true, the next wait is timed; when false, the thread waits until notified or
		 * interrupted.
		 */
		boolean          scheduleTimer;
		Object           routeSelectTimerLock;
		private final RouteSessionImpl owner;

		RouteSelectTimer(RouteSessionImpl owner, RouteSessionImpl session) {
			super("RouteSelectTimer" + session.call.getCallID());
			this.owner = owner;
			scheduleTimer        = false;
			routeSelectTimerLock = new Object();
			routeSession         = session;		
		}
		
		/**
		 * startTimerSession may run before this thread reaches its first wait, so its notify can
		 * be lost. scheduleTimer is already true in that case, so the timed branch is taken
		 * anyway.
		 */
		public void run() {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("[" + this + "]" + " started ");
			}
			while(routeSession.stillRouting) {
				synchronized (routeSelectTimerLock) {
					try  {
						if (!scheduleTimer) {
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							  ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							  " going to wait for inifinite time ");
							}
							routeSelectTimerLock.wait();
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							  ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							  " has been waken from wait() method ");
							}
						} else {
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							  ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							  " going to wait for specifed timeout ");
							}
							// Uses the provider's route-select timeout, read again at each timed
							// wait.
							routeSelectTimerLock.wait(owner.provider.getRouteSelectTimeout());
							if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							  ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							  " has been waken from wait( specified time ) method ");
							}
							//set scheduleTimer for the next time
							scheduleTimer = false;
							//check for success of selectRoute
							routeSession.notifyTimeOut();
						}
					} catch (InterruptedException e) {
						if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
							  ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							  " interrupted " + e.toString());
						}
					}
				}
			}
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
                                   " Thread Exiting");
			}
		}
		
		/**
		 * Arms a timed wait and wakes the thread if it is waiting without a timeout.
		 */
		public void startTimerSession() {
			synchronized (routeSelectTimerLock) {
				scheduleTimer = true;
				if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                                   ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
								   " notifying routeSelectTimerLock waiting threads ");
				}

				routeSelectTimerLock.notifyAll();
			}
		}	
		
		/**
		 * When called on the timer thread itself, nothing is changed.
		 */
		public void stopTimerSession() {
			//make sure that the timer thread does not interrupt itself
			if (Thread.currentThread() != null) {
				if (!Thread.currentThread().equals(this)) {
					synchronized (routeSelectTimerLock) {
						scheduleTimer = false;	
						if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
					       ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
					    	   " interrupting routeSelectTimerLock waiting threads ");
						}				
						interrupt(); 
					}
				}
			}
		}
		
		/**
		 * Interrupting a timed wait restarts it at the full timeout, because scheduleTimer stays
		 * true.
		 */
		public void resetTimerSession() {
			//make sure that the timer thread does not interrupt itself
			if (Thread.currentThread() != null) {
				if (!Thread.currentThread().equals(this)) {
					synchronized (routeSelectTimerLock) {
						scheduleTimer = true; //reset
						if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
						   ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+
							   " interrupting and resetting routeSelectTimerLock waiting threads ");
						}				
						interrupt(); 
					}
				}
			}
		}
		
		/**
		 * Gives the owning session's text followed by " :RouteSelectTimer ", used as a trace
		 * prefix.
		 */
		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			buf.append(routeSession.toString());
			buf.append(" :RouteSelectTimer ");
			return buf.toString();	
		}	
		
	}//End of inner class
	
	/**
	 * Gives the call, then "/RA: ", then the address; this text prefixes the session's trace
	 * lines.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();		
		buf.append(call);
		buf.append("/RA: ");
		buf.append(address);
		return buf.toString();
	}
	
	/**
	 * Moves to RE_ROUTE only from ROUTE or RE_ROUTE. The callbacks run outside routeStateLock on
	 * selectRoute's thread, so one may call selectRoute again from reRouteEvent; the monitor is
	 * reentrant and routeSelected was cleared beforehand.
	 */
	private void sendReRouteEvent() {
		synchronized(routeStateLock){
			if (getState() == 1
				|| getState() == 4) {
				state = 4;  // RE_ROUTE
			}else
				return;
		}
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("RouteSession state = RE_ROUTE");
		}  
		if (callback != null) {
			for (int j = 0; j < callback.length; j++) {
				callback[j].reRouteEvent(
										new ReRouteEventImpl(this)
									);
			}
		}
	}
	
	/**
	 * Does nothing if the session is already in ROUTE_USED or ROUTE_END. Each callback receives
	 * the chosen destination and its index in the caller's array.
	 */
	private void sendRouteUsedEvent(String routeSelected, int routeIndex) {
		synchronized(routeStateLock){
			if( 2 == state || 3 == state)			
				return;
			
			state = 2;  // ROUTE_USED
		}
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("["+this+"]"+ 
												 " RouteSession state = ROUTE_USED, " + 
												 " SelectedRoute=" + routeSelected +
												 " SelectedIndex=" + routeIndex);
		}  
		if (callback != null) {
			for (int j = 0; j < callback.length; j++) {
				callback[j].routeUsedEvent(
										new RouteUsedEventImpl(
															this,
															routeSelected,
															routeIndex
														  )
									);
			}
		}
	}
	
	/**
	 * Both endRoute and the finally block in run() call this; the state check lets ROUTE_END reach
	 * the callbacks only once.
	 */
	private void sendEndRouteEvent() {
		synchronized(routeStateLock){
			if( 3 == state)
				return;
			
			state = 3;  // ROUTE_END
		}		
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("RouteSession state = ROUTE_END");
		}  
		
		if (callback != null) {
			for (int j = 0; j < callback.length; j++) {
				callback[j].routeEndEvent(
										new RouteEndEventImpl(this)
									);
			}
		}					
	}
	
	/**
	 * Returns the route-point connection that selectRoute redirects and endRoute accepts.
	 */
	public ConnectionImpl getCurrentConnection() {
		return this.currentConnection;
	}
}//End of class RouteSessionImpl
