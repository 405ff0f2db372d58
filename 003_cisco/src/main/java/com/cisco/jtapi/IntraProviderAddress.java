/*
 * Models one telephony address (a directory number) that can appear on several terminals, each
 * appearance being one ICCNLine. It keeps paired terminal-to-line and line-to-terminal tables, an
 * open flag per line, and lists of in-service lines and restricted lines, alongside parallel lists
 * of address and call observers and their proxies. Adding or removing observers opens and closes
 * lines through the hidden AddressCallObserver, while the line callbacks (lineOpened, lineClosed,
 * LineInService, LineOutOfService) update that state and queue JTAPI address events to the
 * proxies. Line-level requests such as forwarding, ringer, message waiting, unpark and auto accept
 * are sent to a line, and any CCNException is turned into a JTAPI exception by its HResult.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;

class IntraProviderAddress extends AddressImpl
				implements CallObservable
{
	/**
	 * Maps each terminal to the single line this address has on it; its keys are the terminal set
	 * walked by openLine, closeLine, tryCloseTerminal, getTerminals and setMessageWaiting.
	 */
	final Hashtable terminalToLineHashtable = new Hashtable();
	/**
	 * Hidden observer built by the constructors through createLineObserver; openLine registers
	 * lines with it, and its deliversEvents flag decides whether call events flow (see
	 * enableEvents and canEnable).
	 */
	final AddressCallObserver addressCallObserver;
	/**
	 * Kept in step with addressObserverProxies: OpenLines adds to both and removeObserver removes
	 * from both, always holding this vector's lock first and the proxy vector's lock second.
	 */
	final VectorLight addressObserverVector = new VectorLight();
	final VectorLight addressObserverProxies = new VectorLight();
	/**
	 * Kept in step with callObserverProxies under the same lock order (observer vector, then
	 * proxies), as in addCallObserveronAddress and removeCallObserver.
	 */
	final VectorLight callObserverVector = new VectorLight();
	VectorLight callObserverProxies = new VectorLight();
	VectorLight ForwardingVectorLight = null;
	/**
	 * Lines reported in service. Its emptiness drives state through updateAddrState, and its first
	 * element is the line used for setForwarding, getForwarding and message waiting.
	 */
	VectorLight inServiceLines = new VectorLight();

	/**
	 * Reverse of terminalToLineHashtable. Its size tells isOnTerminalwithSharedLines whether the
	 * address sits on more than one terminal.
	 */
	Hashtable linesToTerminalHashtable = new Hashtable();
	/**
	 * Line to Boolean open flag. Its key set is the set of lines on this address: addLine puts
	 * false, lineOpened puts true, and closeLine and lineClosed put false again. Its size compared
	 * with restrictedLines.size() tells whether the whole address is restricted.
	 */
	Hashtable  linesToIsOpen = new Hashtable();
	/**
	 * Lines restricted on this address; a line in this list is never opened by openLine.
	 */
	VectorLight restrictedLines = new VectorLight();

	CountedCondition  FwdCountSemaphore;
	/**
	 * 1 while at least one line is in service, 0 otherwise; only updateAddrState changes it.
	 */
	int state = 0;

	/*-*****************************************************************
	 *
	 * Constructors/factories
	 *
	 *******************************************************************/


	IntraProviderAddress( String name, String partition, ProviderImpl provider )
	{
		super( name, partition, provider );
		// The hidden observer comes from the factory method, so a subclass can supply its own
		// AddressCallObserver by overriding createLineObserver.
		addressCallObserver = createLineObserver();
	}


 	IntraProviderAddress( String name, ProviderImpl provider )
	{
		super( name, provider );
		addressCallObserver = createLineObserver();
	}


	AddressCallObserver createLineObserver()
	{
		// Binds the observer to this address so its line callbacks reach lineOpened, lineClosed
		// and the service methods below.
		return new AddressCallObserver( this );
	}

	public final int getType()
	{
		// type is a field inherited from AddressImpl; setType below is its only writer here.
		return type;
	}


	final void setType(int type)
	{
		this.type = type;
	}

/*-*************************************************************
 *
 *	Address reference counting
 *
 *************************************************************/
    void addReference()
    {
   
    }


	public final void unPark(TerminalImpl terminal, CCNGlobalCallID globalcallid, String parkedAt)
			throws InvalidStateException, InvalidArgumentException
	{
		// The line for the terminal is looked up before the provider check. A terminal that does
		// not carry this address yields null and a PlatformException naming both.
		ICCNLine line = getLine(terminal);
		provider.assertValidState();
		if(line == null)
		{
			ExHandler.throwIt(this,
				new PlatformExceptionImpl(getName() + " not on terminal" + terminal.getName()) );
		}
		try
		{
			// Asks the line to unpark the call with this global ID from the park number parkedAt,
			// giving the line's own name as the destination.
			line.UnPark(globalcallid, line.getName(), parkedAt);
		}
		catch (Exception e)
		{
			// Shared error mapping: the two listed HResults mean the line handle is no longer
			// valid and become InvalidStateException; any other HResult becomes PlatformException
			// carrying the code, and non-CCN exceptions are wrapped in a PlatformException.
			if( e instanceof CCNException )
			{
				int hr = ((CCNException)e).getHResult();
				switch( hr )
				{
					case -1932787707:
					case -1932787599:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Invalid Line Handle to the Address. ",
								hr ) );
					default:
						ExHandler.throwIt(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + e,
								hr));
				}
			}
			else
			{
				ExHandler.throwIt(this,
					new PlatformExceptionImpl(
						"Exception other than CCNException: " + e));
			}
		}
	}


	public final void setRingerStatus(int status)
			throws MethodNotSupportedException, InvalidStateException,
					InvalidArgumentException
	{
		// Sends the same ringer status to every in-service line in turn. Each failure is mapped by
		// HResult and handed to ExHandler.throwIt.
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			ProviderImpl.out.jtapiDebugTrace( "[" + toPrintString() + "]" +
								"Request: setRingerStatus = " + status);
		}
		provider.assertValidState();
		Enumeration lineEnum = inServiceLines.elements();
		while (lineEnum.hasMoreElements())
		{
			ICCNLine line = (ICCNLine)lineEnum.nextElement();
			try
			{
				line.SetRingerStatus(status);
			}
			catch (Exception e)
			{
				if( e instanceof CCNException )
				{
					int hr = ((CCNException)e).getHResult();
					switch( hr )
					{
						case -1932787707:
						case -1932787599:
							ExHandler.throwIt(this,
								new InvalidStateExceptionImpl(
									this,
									4,
									getState(),
									"Invalid Line Handle to the Address. ",
									hr ) );
						// Ringer changes can also be refused because this line is not the primary
						// one, or because the status value itself is invalid; the latter is
						// reported as InvalidArgumentException.
						case -1932787598:
							ExHandler.throwIt(this,
								new InvalidStateExceptionImpl(
									this,
									4,
									getState(),
									"Current Line is not Primary. ",
									hr ) );
						case -1932787680:
							ExHandler.throwIt(this,
								new InvalidArgumentExceptionImpl(
									"Invalid Ringer status " + status ) );
						default:
							ExHandler.throwIt(this,
								new PlatformExceptionImpl(
									"CCNException not handled: " + e,
									hr));
					}
				}
				else
				{
					ExHandler.throwIt(this,
						new PlatformExceptionImpl(
							"Exception other than CCNException: " + e));
				}
			}
		}
	}


	public final void clearCallConnections()
	{
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			ProviderImpl.out.jtapiDebugTrace( "[" + toPrintString() + "]" +
								"Request: clearCallConnections on - " + getName());
		}
		// Clearing is refused while any in-service line still reports active calls; see
		// tryClearCalls.
		tryClearCalls();
	}


	final void tryClearCalls()
	{
		// For each in-service line, the line's own call list is the authority. If it is empty,
		// every connection the address still holds is cleared through its call's manager;
		// otherwise an error is raised. getConnections covers the whole address, so with two idle
		// lines the second pass works on whatever connections remain after the first.
		Enumeration lineEnum = inServiceLines.elements();
		while (lineEnum.hasMoreElements())
		{
			ICCNLine line = (ICCNLine)lineEnum.nextElement();
			if(!line.EnumerateCalls().hasMoreElements())
			{
				// No calls on the line: clear any stale connections
				Connection[]  conns = getConnections();
				if(conns != null && conns.length > 0)
				{
					for (int i = 0; i < conns.length; i++)
					{
						ConnectionImpl thisConn = (ConnectionImpl) conns[i];
						CallImpl call = (CallImpl)thisConn.getCall();
						if(call != null)
						{
							// Connections whose call is already gone are skipped, because there is
							// no call manager to clear them through.
							call.callManager.clearConnection(thisConn);
						}
					}
				}
				continue;
			}
			// Reached only when the current line still enumerates calls, so stale connections are
			// never cleared while a real call exists on that line.
			ExHandler.throwIt(this,
				new PlatformExceptionImpl("Active call exists on this address"));
		}
	}


    void removeReference()
    {

    }


	void deleteExternalAddress()
    {

    } 



/*-**********************************************************************
 *
 *	State infomation
 *
 **********************************************************************/
	final boolean isOpen()
	{
		// True only when every tracked line is open. An address with no lines counts as open, so
		// OpenLines does not try to open anything then. Example: flags {true, false} give false.
		if(!linesToIsOpen.isEmpty())
		{
			Enumeration lineEnum = linesToIsOpen.elements();
			Boolean value;
			while (lineEnum.hasMoreElements()) 
			{
				value = (Boolean)lineEnum.nextElement();
				if(!value.booleanValue())
				{
					return false;
				}
			}
			return true;
		}
		return true;				
	}




	final boolean isAnyOpen()
	{
		// True when at least one line is open. An address with no lines gives false, which is the
		// opposite of isOpen() in that case.
		if(!linesToIsOpen.isEmpty())
		{
			Enumeration lineEnum = linesToIsOpen.elements();
			Boolean value;
			while (lineEnum.hasMoreElements())
			{
				value = (Boolean)lineEnum.nextElement();
				if(value.booleanValue())
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}


	final boolean isOpen(ICCNLine line)
	{
		// The line must have been added with addLine, because the flag is looked up without a null
		// check.
		Boolean value = (Boolean)linesToIsOpen.get(line);
		return value.booleanValue();
	}


	final boolean isInService()
	{
		// Reflects the aggregate maintained by updateAddrState, not any single line.
		return state == 1;
	}


	final boolean isOutOfService()
	{
		return state == 0;
	}


	final void updateAddrState(ICCNLine line, int st)
	{
		// st 1 appends the line and marks the address in service; callers such as LineInService
		// check membership first, because no duplicate check is made here. st 0 removes the line,
		// and the address leaves service only when no in-service line remains. Other values are
		// ignored. Example: lines A and B are in service; A goes out and state stays 1; B goes out
		// and state becomes 0.
		if(st == 1)
		{
			inServiceLines.addElement(line);
			state = 1;
		}
		else if(st == 0)
		{
			inServiceLines.removeElement(line);
			if(inServiceLines.isEmpty())
			{
				state = 0;
			}
		}
	}


	final boolean deliversEvents()
    {
		// Events flow only when some line is open and the hidden observer has its events enabled.
		return( isAnyOpen() && addressCallObserver.deliversEvents() );
	}


/*-******************************************************************************
 *
 *	Address Line maintenance. Generally, this involves management of
 *	the hidden addressCallObserver. Keep updated Address/Terminal and
 *	Address/line associations.
 *
 ********************************************************************************/

	final synchronized void addLine(TerminalImpl terminal, ICCNLine line )
	{
		// A new line starts closed. It becomes open only through lineOpened after openLine
		// registers it, and it is listed as restricted at once if the line reports itself so.
		synchronized(linesToIsOpen)
		{
			linesToIsOpen.put(line,   new Boolean(false) );		
			if(line.isRestricted())
			{
				restrictedLines.addElement(line);
			}
		}
		terminalToLineHashtable.put( terminal, line );
		linesToTerminalHashtable.put(line, terminal);

	}

	final synchronized boolean removeLine(TerminalImpl terminal)
	{
		boolean value = false;
		// Both removeLine forms first take the line out of service so that state can drop to 0,
		// then drop it from every table. They return true when the address has no lines left.
		ICCNLine line =  (ICCNLine)terminalToLineHashtable.get(terminal);
		updateAddrState(line, 0);
		synchronized(linesToIsOpen)
		{
			restrictedLines.removeElement(line);
			linesToIsOpen.remove(line);	
			if (linesToIsOpen.isEmpty())
			{
				value = true;
			}
		}
		terminalToLineHashtable.remove(terminal);
		linesToTerminalHashtable.remove(line);
		inServiceLines.removeElement(line);
		return value;
	}

	final synchronized boolean removeLine(TerminalImpl terminal,ICCNLine line	)
	{
		boolean value = false;
		// Same as removeLine(terminal) but with the line supplied by the caller instead of looked
		// up from the terminal.
		updateAddrState(line, 0);
		
		synchronized(linesToIsOpen)
		{
			restrictedLines.removeElement(line);
			linesToIsOpen.remove(line);	
			if (linesToIsOpen.isEmpty())
			{
				value = true;
			}
		}
		terminalToLineHashtable.remove(terminal);
		linesToTerminalHashtable.remove(line);
		inServiceLines.removeElement(line);
		return value;
	}
	
	final synchronized boolean restrictLine(TerminalImpl terminal, ICCNLine line)
	{
		// Adds the line at most once. Returns true when every line of the address is now
		// restricted. Example: with 3 lines, 2 already restricted, restricting the third gives 3
		// == 3 and returns true.
		boolean value = false;
		synchronized(linesToIsOpen)
		{
			if(!restrictedLines.contains(line))
				restrictedLines.addElement(line);
	
			if(linesToIsOpen.size() == restrictedLines.size())
			{
				value = true;
			}
		}
		return value;
	}

	final synchronized boolean activateLine(TerminalImpl terminal, ICCNLine line)
	{
		// Returns true when no restricted line remains, meaning the address is usable on all its
		// terminals again.
		boolean value = false;
		synchronized(linesToIsOpen)
		{
			if(restrictedLines.contains(line))
				restrictedLines.removeElement(line);
			
			if (restrictedLines.isEmpty())
			{
				value = true;
			}
		}	
		return value;
	}


	boolean hasCallObservers()
	{
		// Counts only call observers registered on this address; terminal call observers are
		// checked by terminalHashCallObservers.
		return !callObserverVector.isEmpty();
	}

	boolean hasAddressObservers()
	{
		return !addressObserverVector.isEmpty();
	}


    /**
     * Internal utility to search terminal & see if any registered observers are CallObservers.
     */
    boolean terminalHashCallObservers()
	{
		// Walks only the terminals this address appears on, and stops at the first one that has
		// call observers.
		Enumeration terminals = terminalToLineHashtable.keys();

		while( terminals.hasMoreElements() )
		{
			TerminalImpl  terminal = (TerminalImpl) terminals.nextElement();
			if( terminal.hasCallObservers() )
			{
				return true;
			}
		}
		return false;
	}

	boolean canClose()
	{
		// Lines may close only when some line is open and nothing is watching: no address
		// observers, no address call observers and no call observers on any of its terminals.
		return ( isAnyOpen() && !hasCallObservers()
				&& !terminalHashCallObservers() && !hasAddressObservers() );
	}


	boolean canDisable()
	{
		// Address observers remain but no call observers exist anywhere, so lines stay open while
		// call events can be turned off; closeAll and tryCloseCalls use this.
		return ( isAnyOpen() && hasAddressObservers() && !hasCallObservers()
							&& !terminalHashCallObservers() );
	}


	boolean canEnable()
	{
		// Call events need switching on when a line is open, the hidden observer is not yet
		// delivering, and some call observer exists on the address or its terminals.
		return ( isAnyOpen() &&
					!addressCallObserver.deliversEvents() &&
					( hasCallObservers() || terminalHashCallObservers() ) );
	}


	boolean getFilterFlag()
	{
		// Filter flag passed to addLineObserver. It is false only when address observers are the
		// sole interest. Example: one address observer and no call observers gives false; any call
		// observer on the address or its terminals gives true; no observers at all also gives
		// true.
		if(hasAddressObservers() && !hasCallObservers() && !terminalHashCallObservers())
		{
			return false;
		}
		else
		{
			return true;
		}
	}


/*-******************************************************************************
 *
 *	Address Line state management. This state is more associated with the line
 *	or line observer than the address, but the multiplexed state of the lines
 *  that make up the address state is managed thru the address, hence the
 *	association.
 *
 ********************************************************************************/

	// Opens the line on a particular terminal
	final synchronized void openLine(TerminalImpl terminal,IntraProviderAddress address)
		throws LineOpenFailedException,DeviceOpenFailedException
	{
		// Opens this address's line on the terminal directly, without checking whether the
		// terminal is open. Lines already flagged open or restricted are left alone, and the open
		// flag is not set here but later by lineOpened.
		ICCNLine line = getLine(terminal);
		Boolean value = (Boolean)linesToIsOpen.get(line);
		if((value.booleanValue()!= true) && !restrictedLines.contains(line))
		{
			try
			{
				boolean filterEnable = getFilterFlag();
				if(!inServiceLines.contains(line))
				{
					// Before registering, a line not yet in service is announced as out of service
					// to all address observers.
					lineOutOfService(line); 
				}
				addressCallObserver.addLineObserver(line,filterEnable);
			}
			catch(Exception e)
			{
				// Any failure while registering is reported as LineOpenFailedException naming this
				// address and the cause.
				ExHandler.throwIt( this,
					new LineOpenFailedException(this + " caught " + e ) );		
			}
		}
	}

	
	
	final synchronized void openLine(TerminalImpl terminal)
				throws LineOpenFailedException, DeviceOpenFailedException
	{	
		ICCNLine line = getLine(terminal);
		Boolean value = (Boolean)linesToIsOpen.get(line);
		if((value.booleanValue()!= true) && !restrictedLines.contains(line))
		{
			// If the terminal is closed, opening is handed to terminal.tryOpen(this) instead of
			// registering the line here; otherwise this follows the same path as
			// openLine(terminal, address).
			if(!terminal.isOpen())
			{
				terminal.tryOpen(this);
			}
			else
			{
				try
				{		     
					boolean filterEnable = getFilterFlag();
					if(!inServiceLines.contains(line))
					{
						lineOutOfService(line);
					}
					addressCallObserver.addLineObserver(line,filterEnable);
				}
				catch(Exception e)
				{
					ExHandler.throwIt( this,
						new LineOpenFailedException(this + " caught " + e ) );		
				}
			}//end else
		}//end if
	}



	final void openLine()
				throws LineOpenFailedException, DeviceOpenFailedException
	{
		// Tries every terminal, even after a failure, so one bad terminal does not block the
		// others. Only the last exception is kept, and it is reported once at the end.
		Exception  exp = null;
		if( !terminalToLineHashtable.isEmpty() )
		{
			Enumeration terminalsEnum = terminalToLineHashtable.keys();
			while( terminalsEnum.hasMoreElements() )
			{
				try
				{
					openLine((TerminalImpl)terminalsEnum.nextElement());
				}
				catch( Exception e )
				{
					exp = e;
				}
			}
		}
		if(exp != null)
		{
			ExHandler.throwIt( this,
				new LineOpenFailedException(this + " caught " + exp ) );		
		}
	}




	final synchronized void closeLine(TerminalImpl terminal)
	{
		// The open flag is reset in the finally block, so the line is marked closed even if
		// deleteLineObserver throws.
		ICCNLine line = getLine(terminal);
		if(line != null)
		{
			try
			{
				addressCallObserver.deleteLineObserver(line);
			}
			finally
			{
				linesToIsOpen.put(line, new Boolean(false));
			}
		}
	}



	final void closeLine()
	{
		// Closes the line on every terminal of this address, regardless of observers; tryCloseLine
		// is the guarded entry point.
		if( !terminalToLineHashtable.isEmpty() )
		{
			Enumeration terminalsEnum = terminalToLineHashtable.keys();
			while( terminalsEnum.hasMoreElements() )
			{
				closeLine( (TerminalImpl)terminalsEnum.nextElement() );
			}
		}
	}



	void tryCloseLine()
	{
		// Full close (lines, then terminals) only when canClose allows it. The else branch covers
		// an address whose lines are all restricted and therefore never opened.
		if ( canClose() ) 
		{
			closeLine();
			tryCloseTerminal();
		}
		// All lines restricted and none open: only the terminals need closing
		else if((linesToIsOpen.size() == restrictedLines.size()) && !isAnyOpen() 
					&& !hasCallObservers() && !terminalHashCallObservers()
					&& !hasAddressObservers())
		{
			
			tryCloseTerminal();
		}
	}



	void tryCloseTerminal()
	{
		
		// Each terminal decides for itself in tryClose whether it can close; this only asks all of
		// them.
		if( !terminalToLineHashtable.isEmpty() )
		{
			Enumeration terminalsEnum = terminalToLineHashtable.keys();
			TerminalImpl   terminal;
			while( terminalsEnum.hasMoreElements() )
			{
				terminal = (TerminalImpl)terminalsEnum.nextElement();
				terminal.tryClose();
			}
		}
	}


/*-*******************************************************************************
 *
 *	Interrogatives/getters/setters
 *
 *********************************************************************************/


	public final int getRegistrationState()
	{
		// Registration state is reported as the service state (1 in service, 0 out of service).
		return getState();
	}


	public final int getState()
	{
		return state;
	}


	/**
	 * Returns the live vector, not a copy, so callers see later additions and removals.
	 */
	final VectorLight getCallObserverProxies()
	{
		return callObserverProxies;
	}


	final Enumeration getLines()
	{
		// The lock covers only the creation of the enumeration, not its later traversal by the
		// caller.
		synchronized(linesToTerminalHashtable)
		{
			return linesToTerminalHashtable.keys();
		}
	}

	public Hashtable getallLines()
	{
		// Returns the live line-to-terminal table. isOnTerminalwithSharedLines reads its size on
		// other addresses.
		return linesToTerminalHashtable;
	}


	final int getLineWithCallFilterEnabled()
	{
		// The count comes from the hidden observer, which tracks the lines registered with call
		// filtering on.
		return addressCallObserver.getLineCallFilterEnabledSize();
	}


	public final CiscoAddressCallInfo getAddressCallInfo(Terminal terminal)
	{
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			// A null terminal gives null, whether or not tracing is on.
			if(terminal==null)
			{
				provider.traceRequest("[" + toPrintString() + "]" +
										"Request: getAddressCallInfo on null terminal ");
				return null;
			}
			provider.traceRequest("[" + toPrintString()+ "]" +
								"Request: getAddressCallInfo on - " + terminal.getName());
		}
		if(terminal == null)
		{
			return null;
		}
		// If the terminal does not carry this address, the line is null, the failure inside the
		// try below is caught and logged, and null is returned.
		ICCNLine line = (ICCNLine)terminalToLineHashtable.get(terminal);
		
		CiscoAddressCallInfo ciscoAddressCallInfo=null;
		CallImpl vcall[];
		VectorLight vCall = new VectorLight();
		try
		{
			ICCNLineInfo lineInfo = line.getInfo();
			
			if(ProviderImpl.out.ctiDebugTraceEnabled())
			{
				ProviderImpl.out.ctiDebugTrace("("+provider.getProviderID()+")"+
							"{Line:"+ line +"} Address::getAddressCallInfo [" +
							" LineInfo =" + CTITrace.decodeLineInfo(lineInfo) +" ]");
			}
			// Each global call ID on the line is turned into a call object through the provider's
			// call factory, so the info lists the calls as JTAPI call objects.
			Enumeration e = lineInfo.EnumerateGlobalCallIDs();
			
			while(e.hasMoreElements())
			{
				//get the Call from the globalCallID and add it to the vector
				vCall.addElement(provider.getCallFactory().getCall((CCNGlobalCallID)e.nextElement()));
			}
			vcall = new CallImpl[vCall.size()];
			vCall.copyInto(vcall);
			if(vcall != null)
			{
				// Calls on hold and calls with hold pending are reported together. Example: 1 on
				// hold and 1 pending gives a held count of 2.
				ciscoAddressCallInfo = new CiscoAddressCallInfo(lineInfo.getNumActiveCalls(),
										lineInfo.getMaxActiveCalls(),
										lineInfo.getNumCallsOnHold() + 
										lineInfo.getNumHoldPending(),
										lineInfo.getMaxCallsOnHold(),
										vcall);
			}
			else
			{
				ciscoAddressCallInfo = new CiscoAddressCallInfo(lineInfo.getNumActiveCalls(),
										lineInfo.getMaxActiveCalls(),
										lineInfo.getNumCallsOnHold() + 
										lineInfo.getNumHoldPending(),
										lineInfo.getMaxCallsOnHold());
			}
			if(ProviderImpl.out.jtapiDebugTraceEnabled())
			{
				ProviderImpl.out.jtapiDebugTrace("["+ciscoAddressCallInfo+"] IntraProviderAddress:getLineInfo()");
			}
		}
		catch(Exception e)
		{
			if(ProviderImpl.out.jtapiDebugTraceEnabled())
			{
				ProviderImpl.out.jtapiDebugTrace(" IntraProviderAddress:getAddressCallInfo()  :: " +
										"An Exception is caught" +
										provider.logApplicationException(e));
			}
		}
		// Null when the terminal is null or anything failed while reading the line info.
		return ciscoAddressCallInfo;
	}


    final ICCNLine getLine( Terminal terminal )
	{
		// Null when this address has no line on the terminal; unPark, setAutoAcceptStatus and
		// getAutoAcceptStatus check for that.
		return (ICCNLine)terminalToLineHashtable.get(terminal);
	}


	final AddressCallObserver getAddressCallObserver()
	{
		return addressCallObserver;
	}


	public final Terminal[] getTerminals()
	{
		// Returns null, not an empty array, when the address has no terminals; the order follows
		// the hashtable's key enumeration.
		Terminal[] terminals = null;
		int index = 0;
		if( !terminalToLineHashtable.isEmpty() )
		{
			terminals = new Terminal[terminalToLineHashtable.size()];
			Enumeration terminalsEnum = terminalToLineHashtable.keys();
			while( terminalsEnum.hasMoreElements() )
			{
				terminals[index++] = (Terminal)terminalsEnum.nextElement();
			}
		}
		return terminals;
	}

	public final Terminal getTerminal(ICCNLine line)
	{
		// Reverse lookup used to attach the right terminal to each address event.
		return (Terminal)linesToTerminalHashtable.get(line);
	}




/*-*****************************************************************************
 *
 * 	Methods to manage AddressObservers
 *
 *********************************************************************************/

	public final void addObserver( AddressObserver observer )
					throws ResourceUnavailableException, MethodNotSupportedException
	{
		// Registration is refused when every line is restricted. Since the sizes are compared, an
		// address with no lines at all is refused too. Null or already-registered observers are
		// ignored without error.
		if (ProviderImpl.out.jtapiDebugTraceEnabled())
		{
			ProviderImpl.out.jtapiDebugTrace("[" + toPrintString() + "]" +
								"Request: addObserver(" + observer + ")");
		}
		//Check for restriction on Address
		if(linesToIsOpen.size() == restrictedLines.size())
		{
			throw new PlatformExceptionImpl("Address is restricted", -1932787545);
		}
		if(observer != null && !addressObserverVector.contains(observer))
		{
			// When lines are shared across terminals, the provider-wide shared-line lock is held
			// so that line opening does not interleave with work on the other appearances.
			if(isOnTerminalwithSharedLines())
			{
				synchronized(provider.getCCNProvider().getSharedlineLock())
				{
					OpenLines(observer);
				}
			}
			else
			{
				OpenLines(observer);
			}
		}
	}

	
	void OpenLines(AddressObserver observer)
	{
		// The proxy is created before the locks are taken, then the observer and its proxy are
		// appended together so their positions stay paired.
		ObserverProxy proxy = provider.createObserverProxy(observer ,this);
		synchronized(addressObserverVector)
		{
			synchronized (addressObserverProxies)
			{	
				addressObserverVector.addElement(observer);
				addressObserverProxies.addElement(proxy);
					
				// A late observer gets a snapshot of the current state through its own proxy only:
				// out-of-service events for open lines not in service, then in-service events for
				// each in-service line.
				if(isAnyOpen())
				{
					lineOutOfService(proxy);
					lineInService(proxy);
				}
			}
		}
			
		try
		{
		
			// Lines are opened only if some are still closed. A failure is traced, and the new
			// observer is told which open lines are out of service instead of being given an
			// exception.
			if(!isOpen())
			{
				openLine();
			}
		}
		catch (Exception e)
		{
			ProviderImpl.out.jtapiDebugTrace("caught exception during openLine "
								+ e.toString());
			lineOutOfService(proxy);
		}

	}



	public final AddressObserver[] getObservers()
	{
		// Returns a copy, or null when there are no observers.
		AddressObserver[]  observers = null;

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			ProviderImpl.out.jtapiDebugTrace("[" + toPrintString() + "]" +
										"Request: getObservers");
		}

		synchronized(addressObserverVector)
		{
			if( addressObserverVector.size() > 0 )
			{
				observers = new AddressObserver[addressObserverVector.size()];
				addressObserverVector.copyInto(observers);
			}
		}
		return observers;
	}




	public final void removeObserver( AddressObserver observer )
		{
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			ProviderImpl.out.jtapiDebugTrace("[" + toPrintString() + "]" + 
									"Request: removeObserver(" +observer + ")");
		}
		// The proxy is looked up from the provider by observer and released back to it.
		// tryCloseLine then runs even if the observer was never registered, so an extra remove
		// still gives lines a chance to close.
		if(observer != null)
		{
			synchronized(addressObserverVector)
			{
				synchronized(addressObserverProxies)
				{
					if( addressObserverVector.contains(observer) )
					{
						addressObserverVector.removeElement( observer );
						ObserverProxy  proxy =
										provider.getObserverProxy(observer);
						addressObserverProxies.removeElement(proxy);
						provider.removeObserverProxy(proxy.getObserver(), this);
					}
				}
			}
			
			if(isOnTerminalwithSharedLines())
			{
				synchronized(provider.getCCNProvider().getSharedlineLock())
				{
					tryCloseLine();
				}
			}
			else
			{		
				tryCloseLine();	
			}
		}
	}


   /*-*******************************************************************
	*
	*	Methods to manage CallObservers
	*
	**********************************************************************/

    /**
     *	Register an observer on the address.
     */
    public final void addCallObserver( CallObserver observer )
				throws ResourceUnavailableException, MethodNotSupportedException
	{
		// Uses the same restriction rule as addObserver: refused when every line is restricted,
		// including when the address has no lines. Null is ignored, and duplicates are filtered in
		// addCallObserveronAddress.
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
			ProviderImpl.out.jtapiDebugTrace("[" + toPrintString() + "]" + 
							"Request: addCallObserver("  +  observer + ")");
		}
		//Check for restriction on Address
		if(linesToIsOpen.size() == restrictedLines.size())
		{
			throw new PlatformExceptionImpl("Address is restricted", -1932787545);
		}

		if(observer != null)
		{
			if(isOnTerminalwithSharedLines())
			{
				synchronized(provider.getCCNProvider().getSharedlineLock())
				{
					addCallObserveronAddress(observer);
				}
			}
			else
			{
				addCallObserveronAddress(observer);
			}
		}		
	}


	void addCallObserveronAddress(CallObserver observer)
	{
		synchronized(callObserverVector)
		{
			synchronized( callObserverProxies )
			{
				if( !callObserverVector.contains(observer) )
				{
					// The proxy is stored alongside the observer, and every call already present
					// on the address gets it at once, so the observer also sees calls that began
					// before it registered.
					ObserverProxy proxy = provider.createCallObserverProxy(observer,this);
					callObserverProxies.addElement( proxy );
					callObserverVector.addElement( observer );

					Connection[]  conns = null;
					if( (conns = getConnections()) != null)
					{
						//
						// Bring all existing calls under control
						//
						for (int i = 0; i < conns.length; i++)
						{
							CallImpl existingCall = 
								(CallImpl) conns[i].getCall();
							existingCall.addAutomaticCallObservers(this, proxy);
						}
					}
				}
			}
		}

		try
		{
			// After registering, lines are opened and call events are enabled first on each
			// terminal that allows it, then on the address. Failures are only traced, so the
			// observer stays registered either way.
			openLine();
			Enumeration  termEnum = linesToTerminalHashtable.elements();
			TerminalImpl  terminal;
			while( termEnum.hasMoreElements() )
			{
				terminal = (TerminalImpl)termEnum.nextElement();
				//Enable CallFilter for the terminal
				if( terminal.canEnable() )
				{
					terminal.enableEvents();
				}
			}
			
			enableEvents();
		}
		catch( Exception e )
		{
			ProviderImpl.out.jtapiDebugTrace( "caught exception " + e.toString() );
		}
	}


	public CallObserver[] getCallObservers()
	{
		// Returns a copy of the registered call observers, or null when there are none.
		CallObserver[]  observers = null;

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{

			 provider.traceRequest("[" + toPrintString() + "]" +
                                "Request: getCallObservers()");
		}

		  if( ProviderImpl.out.jtapiDebugTraceEnabled() )
				provider.traceRequest("[" + toPrintString() + "]" +
									  "Request: getCallObservers()");

		synchronized(callObserverVector)
		{
			//
			// Copy into an array so callers never see our own vector.
			//
			if(!callObserverVector.isEmpty())
			{
				observers = new CallObserver[callObserverVector.size()];
				callObserverVector.copyInto(observers);
			}
		}
		return observers;
	}



	public final void removeCallObserver( CallObserver observer )
				
	{

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
 			ProviderImpl.out.jtapiDebugTrace( "[" +  toPrintString() + "]" +
								 "Request: removeCallObserver(" + observer + ")");
		}


		if(observer != null)
		{
			synchronized(callObserverVector)
			{
				synchronized( callObserverProxies )
				{
					// Only a registered observer is removed along with its proxy, but closeAll
					// runs in every non-null case, under the shared-line lock when lines are
					// shared.
					if( callObserverVector.contains(observer) )
					{
						callObserverVector.removeElement(observer);
						ObserverProxy  proxy =
										provider.getObserverProxy(observer);
						callObserverProxies.removeElement(proxy);
						provider.removeCallObserverProxy(observer,this);
					}
				}
			}
		
			if(isOnTerminalwithSharedLines())
			{
				synchronized(provider.getCCNProvider().getSharedlineLock())
				{
					closeAll();
				}
			}
			else
			{
				closeAll();
			}
		}
	}


	void closeAll()
	{
		//
		// Clean up extraneous event maintenance
		//
		tryCloseLine();

		Enumeration  termEnum =linesToTerminalHashtable.elements();
		TerminalImpl  terminal;

		while( termEnum.hasMoreElements() )
		{
			terminal = (TerminalImpl)termEnum.nextElement();
			if( terminal.canDisable() ) 
			{
				terminal.disableEvents();
			}
		}

		if( canDisable() )
		{
			disableEvents();
		}

		try
		{
			//Stop monitoring if necessary
			tryCloseCalls();
		} 
		catch( Exception e )
		{
			ProviderImpl.out.jtapiDebugTrace( "caught exception during tryCloseCalls " + e.toString() );
		}

	}



	final void tryCloseCalls()
	{
		// Runs when no line is open or only address observers remain, meaning calls are no longer
		// tracked. For each line with no calls, every address connection backed by a CTI call is
		// closed through its call manager with reason 0.
		if( !isAnyOpen() || canDisable())
		{
			Enumeration lineEnum = linesToIsOpen.keys();
			while (lineEnum.hasMoreElements()) 
			{
				ICCNLine line = (ICCNLine)lineEnum.nextElement();
				Enumeration       enumCallEnum = line.EnumerateCalls();

				if(!enumCallEnum.hasMoreElements())
				{
					Connection[]  conns = getConnections();

					if(conns != null)
					{
						if(conns.length > 0)
						{
							for (int i = 0; i < conns.length; i++)
							{
								//now release the connection 
								ConnectionImpl thisConn = 
									(ConnectionImpl) conns[i];
								CallImpl call =(CallImpl)thisConn.getCall();
								ICCNCall ccnCall = thisConn.getCCNCall();
								if(ccnCall != null)
								{
									call.callManager.callClosed(ccnCall, this, 0);
								}				
							}//end for loop
						}//end if
					}//end if
				}//end if
			}//end while
		}//end if
	}

   /*-*******************************************************************
	*
	*	Methods to manage lineObservers
	*
	**********************************************************************/


	synchronized void lineOpened( ICCNLine line )
	{
		// Callback after the line observer is registered; it is the only place that marks a line
		// open.
		linesToIsOpen.put(line,  new Boolean(true) );
	}


	synchronized void lineClosed( ICCNLine  line, int reason )
	{
		// Marks the line closed. If it was in service, it also leaves service, which may set state
		// to 0, and all observers get an out-of-service event carrying the reason.
		linesToIsOpen.put(line,  new Boolean(false) );
		if(inServiceLines.contains(line))
		{
			updateAddrState(line,0);	
			lineOutOfService(line, reason);
		}

	}


	void LineOutOfService(ICCNLine line, int reason)
	{
		// The capitalised form is the line callback. The membership check stops repeated
		// out-of-service reports from sending duplicate events.
		if(inServiceLines.contains(line))
		{
		 	updateAddrState(line,0);
			lineOutOfService(line ,reason);
		}
	}

	
	void lineOutOfService( ICCNLine line, int reason, ObserverProxy proxy )
	{		
		if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
		{
			ProviderImpl.out.jtapiImplDebugTrace("Address [" + line +"] out of service");      
		}
		// Builds one out-of-service event for this line's terminal. A null proxy sends it to all
		// address observers; otherwise it goes only to that proxy.
		VectorLight  events = new VectorLight();
		
		AddrEvImpl  ev = new CiscoAddrOutOfServiceEvImpl( this, reason, getTerminal(line) );
		ev.setNewMetaEventFlag();
		events.addElement(ev);	
	
		JtapiAddressEventSet addressEventSet = new JtapiAddressEventSet( events.elements() );
		if (proxy == null)
		{
			deliverEvents( addressEventSet );
		}
		else
		{
			deliverEvents( addressEventSet, proxy );
		}
	}




	void lineOutOfService( ICCNLine line )
	{
		// Reason 100 is the default used by callers that have no specific reason.
		lineOutOfService( line ,100, null );
	}


	void lineOutOfService( ICCNLine line ,int reason)
	{
		lineOutOfService(line ,reason, null);
	}

	void lineOutOfService( ObserverProxy proxy )
	{	
		lineOutOfService( 100, proxy );
	}

	void lineOutOfService( int reason,ObserverProxy proxy )
	{
		VectorLight events = new VectorLight();	

		// One event per line that is open but not in service. The set is delivered even when
		// empty, as happens for a new observer when every open line is in service.
		if(!linesToIsOpen.isEmpty())
		{
			
			Enumeration lineEnum = linesToIsOpen.keys();	
			Boolean value;
			while (lineEnum.hasMoreElements()) 
			{
				ICCNLine line = (ICCNLine)lineEnum.nextElement();	
				value = (Boolean)linesToIsOpen.get(line);
				if((value != null) && value.booleanValue() &&  (line != null)
										&& !inServiceLines.contains(line))
				{
					if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
					{
						ProviderImpl.out.jtapiImplDebugTrace("Address [" + line +"] out of service");
					}
					
					AddrEvImpl  ev = new CiscoAddrOutOfServiceEvImpl( this, reason, getTerminal(line) );
					ev.setNewMetaEventFlag();		
					events.addElement(ev);
				}
			}
		}
		JtapiAddressEventSet addressEventSet = new JtapiAddressEventSet( events.elements() );
		if (proxy == null)
		{
			deliverEvents( addressEventSet );
		}
		else
		{
			deliverEvents( addressEventSet, proxy );
		}
	}


	void LineInService(ICCNLine line)
	{
		// Only the first in-service report for a line changes state and sends an event; repeats
		// are ignored.
		if (!inServiceLines.contains(line))
		{
			updateAddrState(line,1);
			lineInService(line);
		}
	}

	void lineInService( ICCNLine line )
	{
	
		lineInService( line, null );
	}

	void lineInService( ICCNLine line,ObserverProxy proxy )
	{
		if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
		{
			ProviderImpl.out.jtapiImplDebugTrace("Address [" + line +"]  in service");
		}

		VectorLight events = new VectorLight();	
		// The event is created only if the line is already in the in-service list, so
		// LineInService updates state before calling this. Otherwise an empty set is delivered.
		if(inServiceLines.contains(line))
		{
			AddrEvImpl  ev = new CiscoAddrInServiceEvImpl( this, getTerminal(line) );
			ev.setNewMetaEventFlag();
			events.addElement(ev);	
		}

		JtapiAddressEventSet addressEventSet = new JtapiAddressEventSet( events.elements() );
		if (proxy == null)
		{
			deliverEvents( addressEventSet );
		}
		else
		{
			deliverEvents( addressEventSet, proxy );
		}
	}


	void lineInService( ObserverProxy proxy )
	{
		// Sends one in-service event per in-service line; nothing at all is delivered while the
		// address is out of service.
		if( isInService())
		{
			VectorLight  events = new VectorLight();

			Enumeration lineEnum = inServiceLines.elements();
			
			while (lineEnum.hasMoreElements()) 
			{
				ICCNLine line = (ICCNLine)lineEnum.nextElement();
				if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
				{
					ProviderImpl.out.jtapiImplDebugTrace("Address [" + line +"] in service");
				}
				
				AddrEvImpl  ev = new CiscoAddrInServiceEvImpl( this,
											getTerminal(line) );
				
				ev.setNewMetaEventFlag();
				events.addElement(ev);	
			}
			
			JtapiAddressEventSet addressEventSet = new JtapiAddressEventSet( events.elements() );
			if (proxy == null)
			{
				deliverEvents( addressEventSet );
			}
			else
			{
				deliverEvents( addressEventSet, proxy );
			}
		}
	}


	void enableEvents()
	{
		// Guarded so the hidden observer is not asked to enable twice.
		if(!addressCallObserver.deliversEvents())
		{
			addressCallObserver.enableEvents();
		}
	}


	void disableEvents()
	{
		// Guarded so that disabling an observer that is not delivering does nothing.
		if( addressCallObserver.deliversEvents() )
		{
			addressCallObserver.disableEvents();
		}
	}

   /*-*******************************************************************
	*
	*	Method to deliver AddressEvents
	*
	**********************************************************************/

    final void deliverEvents( JtapiAddressEventSet  eventSet )
	{

		// The same event set is queued on every proxy. Holding the proxy vector's lock keeps
		// OpenLines and removeObserver from changing the list mid-walk.
		synchronized(addressObserverProxies)
		{
		 	if( !addressObserverProxies.isEmpty() )
			{
				Enumeration proxies = addressObserverProxies.elements();
				while( proxies.hasMoreElements() )
				{
					ObserverProxy proxy =
								(ObserverProxy)proxies.nextElement();
					proxy.queueEvents( eventSet );
				}
			}
		}
	}




	final void deliverEvents( JtapiAddressEventSet  eventSet,ObserverProxy proxy)
	{
		// Targeted delivery for the snapshot sent to a single new observer; a null set or proxy is
		// ignored.
		if(eventSet != null && proxy != null)
		{
				proxy.queueEvents( eventSet );
		}
	}

	void assertValidState()
				throws InvalidStateException
	{
		// Address-level check, separate from provider.assertValidState, which the request methods
		// call instead.
		if( !isInService() )
		{
			ExHandler.
				throwIt( this,
					new InvalidStateExceptionImpl(this,
									4, 0,
									"Address is out of service") );
		}

	}


	/**
	 * Fixed capability answers: forwarding can be set, read and cancelled; do-not-disturb is
	 * unsupported; message waiting can be set but not read.
	 */
	class AddrCaps
				implements AddressCapabilities,
							CallControlAddressCapabilities
	{
		
		public  boolean isObservable()
		{
			return true;
		}

		public boolean canSetForwarding()
		{
			return true;
		}

		public boolean canGetForwarding()
		{
			return true;
		}

		public boolean canCancelForwarding()
		{
			return true;
		}
		public boolean canGetDoNotDisturb()
		{
			return false;
		}

		public boolean canSetDoNotDisturb()
		{
			return false;
		}

		public boolean canGetMessageWaiting()
		{
			return false;
		}

		public boolean canSetMessageWaiting()
		{
			return true;
		}
	}

	public AddressCapabilities getCapabilities()
	{
		// A new capabilities object is created on each call; it holds no state.
		return new AddrCaps();
	}


    public void setForwarding(CallControlForwarding[] instructions ) 
			throws MethodNotSupportedException,InvalidStateException,
                                   InvalidArgumentException
	{
		ForwardingVectorLight = new VectorLight();

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
        	ProviderImpl.out.jtapiDebugTrace( "[" + toPrintString()+ "]" +
                            		"Request: setForwarding ");
        }
        // The provider must be valid and at least one line in service, checked before the
        // instructions are even looked at.
        provider.assertValidState();
		if(inServiceLines.size() == 0)
		{
			ExHandler.throwIt(this,
				new InvalidStateExceptionImpl( this,
					4, getState()));
		}

		if( instructions == null || instructions.length == 0 )
		{
			ExHandler.throwIt( this,
				new InvalidArgumentExceptionImpl(
							"Forwarding Instructions are invalid"));
		}

		//
		// Only forward type 1 is supported; any other type is rejected
		// as an invalid argument.
		//
		if(instructions[0].getType() != 1)
		{
			ExHandler.throwIt( this,
				new InvalidArgumentExceptionImpl(
					"Forward Instructions are not supported" ) );
		}

		try
		{
			boolean isEmptyAddress = false;
			
			// Only the first instruction is used. A null or empty destination turns the request
			// into CTI forward type 0, so setting forwarding to "" clears forwarding on the line.
			if( ( (instructions[0].getDestinationAddress() == null) ||
				( instructions[0].getDestinationAddress().equals("") ) ) )
			{
				isEmptyAddress = true;
			}

			//Translate Jtapi forward type to Cti forward type
			int fwdType = getCTIForwardType(instructions[0].getType(),
				isEmptyAddress);

			CCNCallForwardInformation[] forwardArray =
				new CCNCallForwardInformation[1];
			
			// Example: destination "2000" gives CCNCallForwardInformation(1, "2000"). The request
			// goes only to the first in-service line, so other appearances of the address are not
			// set here.
			forwardArray[0] = new CCNCallForwardInformation(fwdType,
								instructions[0].getDestinationAddress());

			((ICCNLine)inServiceLines.firstElement()).SetCallForward(forwardArray);
			
		}
		catch (Exception e)
		{
			if( e instanceof CCNException )
			{
				int hr = ((CCNException)e).getHResult();
				switch( hr )
				{

 					case -1932787707:
					case -1932787599:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Invalid Line Handle to the Address. ",
								hr ) );

					case -1932787598:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Current Line is not Primary. ",
								hr ) );

					// Beyond the line-handle and primary-line errors, forwarding may be refused
					// because it is already set or because the destination is invalid; both become
					// InvalidStateException.
					case -1932787597:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Call Forward Already Set. ",
								hr ) );

					case -1932787596:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Invalid CallForwardAll Destination Address. ",
								hr ) );

					default:
						ExHandler.throwIt(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + e,
								hr));
				}
			}
			else
			{
				ExHandler.throwIt(this,
					new PlatformExceptionImpl(
						"Exception other than CCNException: " + e));
			}
		}
    }


    public void cancelForwarding()
        	throws MethodNotSupportedException, InvalidStateException
	{
		ForwardingVectorLight = new VectorLight();

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
        	ProviderImpl.out.jtapiDebugTrace( "[" + toPrintString()+ "]" +
                            		"Request: cancelForwarding ");
        }
        provider.assertValidState();
		
		// Unlike setForwarding, this writes type 0 with an empty destination to every in-service
		// line. With no in-service line, nothing is sent and no error is raised.
		Enumeration lineEnum = inServiceLines.elements();
		while (lineEnum.hasMoreElements()) 
		{
			ICCNLine line = (ICCNLine)lineEnum.nextElement();
		

			try
			{
				CCNCallForwardInformation [] ctiFwdArray = new CCNCallForwardInformation[1];
				ctiFwdArray[0] = new CCNCallForwardInformation(0,"");
				line.SetCallForward(ctiFwdArray);
			}
			catch (Exception e)
			{
				if( e instanceof CCNException )
				{
					int hr = ((CCNException)e).getHResult();
					switch( hr )
					{
						case -1932787707:
						case -1932787599:
							ExHandler.throwIt(this,
								new InvalidStateExceptionImpl(
									this,
									4,
									getState(),
									"Invalid Line Handle to the Address. ",
									hr ) );
						case -1932787598:
							ExHandler.throwIt(this,
								new InvalidStateExceptionImpl(
									this,
									4,
									getState(),
									"Current Line is not Primary. ",
									hr ) );
						default:
							ExHandler.throwIt(this,
								new PlatformExceptionImpl(
									"CCNException not handled: " + e,
									hr));
					}
				}
				else
				{
					ExHandler.throwIt(this,
						new PlatformExceptionImpl(
							"Exception other than CCNException: " + e));
				}
			}
		}
		
    }



    public CallControlForwarding[] getForwarding()
        throws MethodNotSupportedException
	{
	
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
		 ProviderImpl.out.jtapiDebugTrace( "[" + toPrintString()+ "]" +
								 "Request: getForwarding ");
		}

		CallControlForwarding[] instructions = null;

		try
		{
			CCNCallForwardInformation[] forwardArray = null;

			// Forwarding is read from the first in-service line only. The result is null when
			// there is no such line, the forward type is 0, or the destination is empty.
			if(!inServiceLines.isEmpty())
			{
				forwardArray = ((ICCNLine)inServiceLines.firstElement()).getCtiForwarding();
			}
			
			//Translate from CTI Array to Jtapi Array
		
			if( ( forwardArray != null) && forwardArray[0].getForwardType() != 0 )
			{
				String checkForwardDestination = forwardArray[0].getForwardDestination();
			
				if (!checkForwardDestination.equals(""))
				{
					instructions = new CallControlForwarding[1];
					// Any active CTI forwarding is reported as a single JTAPI instruction of type
					// 1, whatever the CTI type was.
					instructions[0] = new CallControlForwarding(
					forwardArray[0].getForwardDestination(),
					1);	
				}
			}

		}
		catch( Exception e ) 
		{
			// Any failure while reading is traced and reported as "no forwarding" (null), not as
			// an exception.
			ProviderImpl.out.jtapiDebugTrace("caught exception " + e.toString() );
			instructions = null;
		}
		return instructions;
	
	}


	public void setMessageWaiting(boolean enable)
			throws MethodNotSupportedException, InvalidStateException
	{
		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
         	provider.traceRequest( "[" + toPrintString()+ "]" +
                               "Request: setMessageWaiting ( " + enable + " )");
		}
		
		// Sets the lamp for each terminal's line, using the line's own name as the DN. Each
		// request is still sent through the first in-service line by setMessgWaiting.
		if(!terminalToLineHashtable.isEmpty() )
		{
			Enumeration terminalsEnum = terminalToLineHashtable.keys();
			TerminalImpl   term;
			ICCNLine line;
			while( terminalsEnum.hasMoreElements() )
			{
				term = (TerminalImpl)terminalsEnum.nextElement();	
				line = getLine(term);
				setMessgWaiting(line.getName(),enable);
			}
		}	
	}


     public void setMessageWaiting(String dn, boolean enable)
            throws MethodNotSupportedException,	InvalidStateException,
                                                PrivilegeViolationException
	{

		if( ProviderImpl.out.jtapiDebugTraceEnabled() )
		{
	 		provider.traceRequest( "[" + toPrintString()+ "]" +
								   "Request: setMessageWaiting ( " +
											dn + "," + enable + " )");
		}
		// Lets a caller set the lamp for any DN, not just this address's lines.
		setMessgWaiting(dn,enable);
	}
	
	private void setMessgWaiting(String dn, boolean enable)
		throws InvalidStateException
	{

		// Message waiting needs at least one in-service line; otherwise InvalidStateException is
		// raised.
		if(inServiceLines.isEmpty())
		{
			ExHandler.throwIt(this,
							 new InvalidStateExceptionImpl(this,
								4, getState(),
								"Adress not in service"));
		}
		else
		{
			if( inServiceLines.size() == 0 )
			{
				ExHandler.throwIt(this,
									 new InvalidStateExceptionImpl(this,
									4, getState(),
									"Address not in service"));
			}

			// Lamp mode 2 turns the indicator on and 1 turns it off. Example:
			// setMessageWaiting(true) sends lampMode 2.
			int lampMode = ( enable ? 2 : 1 );

			try
			{
				ICCNLine line = null;
				line = (ICCNLine)inServiceLines.firstElement();
				if(line != null)
				{
					line.SetMessageWaiting(dn,lampMode);
				}
			}
			catch(Exception e)
			{
				if( e instanceof CCNException )
				{
					int hr = ((CCNException)e).getHResult();
					switch( hr )
					{
							case -1932787707:
							case -1932787599:
								ExHandler.throwIt(this,
									new InvalidStateExceptionImpl(
										this,
										4,
										getState(),
										"Invalid Line Handle to the Address. ",
										hr ) );
							// A rejected DN is reported as an invalid message-waiting destination.
							case -1932787592:
								ExHandler.throwIt(this,
									new InvalidStateExceptionImpl(
										this,
										4,
										getState(),
										"Invalid Message Waiting Destination. ",
										hr ) );
						 default:
							ExHandler.throwIt(this,
								new PlatformExceptionImpl(
									"CCNException not handled: " + e,
									hr));
					}
				}
				else
				{
					ExHandler.throwIt(this,
						new PlatformExceptionImpl(
							"Exception other than CCNException: " + e));
				}
			}
		}
	}


	public boolean getMessageWaiting() throws MethodNotSupportedException
	{
		// Reading the indicator is not supported, which matches canGetMessageWaiting in AddrCaps.
		throw new MethodNotSupportedException();
	}


	public void setDoNotDisturb(boolean enable)
					throws MethodNotSupportedException, InvalidStateException
	{
		// Do-not-disturb is not supported, which matches AddrCaps.
		throw new MethodNotSupportedExceptionImpl();
	}


	public boolean getDoNotDisturb() throws MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl();
	}

	public final void lineCallForwardChanged(CCNCallForwardInformation[] forwardArray)
	{
		//Translate forwardArray to jtapi callControlForwarding
		CallControlForwarding[] instructions = null;
		// An empty array or forward type 0 gives null instructions, and the event is still sent to
		// say forwarding is off. Unlike getForwarding, an empty destination is not filtered out
		// here.
		if(forwardArray != null && forwardArray.length > 0 && (forwardArray[0].getForwardType() != 0))
		{
			instructions = new CallControlForwarding[1];
			instructions[0] = new CallControlForwarding(forwardArray[0].getForwardDestination(),
							1);
		}
		VectorLight events = new VectorLight();
		CallCtlAddrFwdEvImpl ev = new CallCtlAddrFwdEvImpl(this,instructions);
		ev.setNewMetaEventFlag();
		events.addElement(ev);
		// The change event goes to every address observer proxy.
		deliverEvents( new JtapiAddressEventSet( events.elements() ) );
	}

		/**
		*Utility method to translate a JTAPI forward type to
		*a CTI forward type.
		*<p>
		*For JTAPI forward type 1 this returns 0 (no forwarding) when
		*isEmptyAddress is true and 1 otherwise; any other type yields 1.
		*
		*@param callCtlForwardType The JTAPI forward type
		*@param isEmptyAddress True if the forward destination address is null or
		*                      an empty string ("")
		*@return the CTI forward type
		*/
    private final int getCTIForwardType(int callCtlForwardType, boolean isEmptyAddress)
    {
		int fwdType;

		//translate call control forward type
		switch (callCtlForwardType)
		{
		case 1:
			if (isEmptyAddress == true)
			{
				fwdType = 0;
			}
			else
			{
				fwdType = 1;
			}
			break;
		//set it to default
		default:
			fwdType = 1;
			break;
		}
		return fwdType;
    }


	/**
	* Retrieve the Terminals on which this Address is in service.
	*@return array of terminals
	*/
  	
	public Terminal[] getInServiceAddrTerminals()
	{
		// Returns an empty array, not null, when no line is in service; getRestrictedAddrTerminals
		// returns null in that case.
		Terminal[] terminals = new Terminal[inServiceLines.size()];
		Enumeration lineEnum = inServiceLines.elements();
		int i = 0;
		while (lineEnum.hasMoreElements()) 
		{
			ICCNLine line = (ICCNLine)lineEnum.nextElement();
			terminals[i++]= (Terminal)getTerminal(line);
		}
		return terminals;
	}

	/**
	* Retrieve the Terminals that are restricted  on this Address.
	*@return array of terminals
	*/
  	
	public Terminal[] getRestrictedAddrTerminals()
	{
		// Null when no line is restricted; otherwise one terminal per restricted line, found by
		// the line-to-terminal table.
		Terminal[] terminals = null;
		if(!restrictedLines.isEmpty())
		{
			int i=0;
			terminals = new Terminal[restrictedLines.size()];
			Iterator ite = restrictedLines.elements();
			while(ite.hasMoreElements())
			{
				ICCNLine line = (ICCNLine)ite.nextElement();
				terminals[i++] = (Terminal)getTerminal(line);
			}
		}
		return terminals;
	}

	/**
	* Checks if the given terminal is restricted on this Address
	*@return true if the terminal is restricted on this address 
	*		false otherwise
	*/
	public boolean isRestricted(Terminal terminal)
	{
		//Get the ICCNLine from the terminal
		ICCNLine line = (ICCNLine)terminalToLineHashtable.get(terminal);
		// A terminal that does not carry this address is reported as unrestricted.
		if(line != null)
		{
			return restrictedLines.contains(line);
		}
		return false;
	}

	/**
     * <P>Sets the terminal specific auto accept status associated with the
     * address.It is possible to set different statuses for the same address
     * on different terminals via this method.</P>
	* @param autoAcceptStatus The auto accept status to set.
	* @param terminal Terminal on which we are changing the status.
	**/
	public void setAutoAcceptStatus(int autoAcceptStatus, 
				Terminal terminal ) 
			throws PlatformException, 
                   InvalidStateException,
                   MethodNotSupportedException
    {
		if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
		{
			ProviderImpl.out.jtapiImplDebugTrace("[" + toPrintString() +"]" +
								"Request: setAutoAcceptStatus " + autoAcceptStatus + 
								"Terminal=" + terminal );
		}
		// The line must exist on the terminal and be in service before the status is sent to it.
		// Failures are mapped by HResult as in the other line requests.
		ICCNLine line = getLine(terminal);
		provider.assertValidState();
		if(line == null)
		{
			ExHandler.throwIt(this,
				new PlatformExceptionImpl("Address:" + getName() + " not on terminal:" + terminal.getName()) );
		}
		try
		{
    	
	   		if(!inServiceLines.contains(line))
			{
        		ExHandler.throwIt( this,
                       new InvalidStateExceptionImpl(this,
                       4, getState(), "Adress not in service"));
			}
			if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
			{
				ProviderImpl.out.jtapiImplDebugTrace("Request:" + "setAutoAcceptStatus: Address="+line);
   	     	}
			line.setAutoAcceptStatus(autoAcceptStatus);
   		}
		catch (Exception e)
		{
			if( e instanceof CCNException )
			{
				int hr = ((CCNException)e).getHResult();
				switch( hr )
				{
					case -1932787707:
					case -1932787599:
						ExHandler.throwIt(this,
							new InvalidStateExceptionImpl(
								this,
								4,
								getState(),
								"Invalid Line Handle to the Address. ",
								hr ) );
					default:
						ExHandler.throwIt(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + e,
								hr));
				}
			}
			else
			{
				ExHandler.throwIt(this,
					new PlatformExceptionImpl(
						"Exception other than CCNException: " + e));
			}
		}
			
	}
         /**
         * <P>Retrieves the autoAcceptStatus set for the address</P>
         *
         **/
	public int getAutoAcceptStatus(
            Terminal terminal ) throws PlatformException,
            InvalidStateException,
            MethodNotSupportedException
	{
		if(ProviderImpl.out.jtapiImplDebugTraceEnabled())
		{
			ProviderImpl.out.jtapiImplDebugTrace("Request:" + "getAutoAcceptStatus: Terminal="+terminal);
		}
		// Same checks as setAutoAcceptStatus but made outside any try, with no provider state
		// check; the value is read straight from the line.
		ICCNLine line = getLine(terminal);
		if(line == null)
		{
			ExHandler.throwIt(this,
				new PlatformExceptionImpl("Address:" + getName() + " not on terminal:" + terminal.getName()) );
		}
		if(!inServiceLines.contains(line))
		{
        	ExHandler.throwIt( this,
                       new InvalidStateExceptionImpl(this,
                       4, getState(), "Adress not in service"));
		}
		if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
		{
  			ProviderImpl.out.jtapiImplDebugTrace("Request:" + "getAutoAcceptStatus: Address="+line);
   	    }
    	return line.getAutoAcceptStatus();
	}

	public void AutoAcceptStatusChanged(ICCNLine line, int autoAcceptStatus)
	{	
		// Callback from the line: the new status is sent to all address observers with the
		// terminal that owns the line.
		VectorLight events = new VectorLight();
		if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
		{
  			ProviderImpl.out.jtapiImplDebugTrace("Address [" + line +"] AutoAcceptStatusChanged: Status =" + autoAcceptStatus);
   	    }
		AddrEvImpl ev=new CiscoAddrAutoAcceptStatusChangedEvImpl(this,(Terminal)getTerminal(line), autoAcceptStatus);
		ev.setNewMetaEventFlag();
		events.addElement(ev);
		JtapiAddressEventSet addressEventSet =  new JtapiAddressEventSet(events.elements());
		deliverEvents(addressEventSet);
	}


	public boolean isOnTerminalwithSharedLines()
	{
		//First check if the Address is present on multiple terminals
		if(linesToTerminalHashtable.size() > 1)
		{
			return true;
		}
		else
		{
			Terminal[] terms = getTerminals();
			if (terms != null)
			{
				for(int i=0;i<terms.length;i++)
				{
					if(terms[i] != null)
					{
						Address[] addrs = terms[i].getAddresses();
						for(int j=0;j<addrs.length;j++)
						{
							// Every address on the terminal is assumed to be an
							// IntraProviderAddress so that its line table can be read.
							if(((IntraProviderAddress)addrs[j]).getallLines().size() > 1)
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
