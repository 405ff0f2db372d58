/*
 * Intercom-capable address that keeps one CTI line and routes every intercom request through it.
 * The target getters delegate straight to the line, and setLine or updateLine swap the line that
 * every method uses. Setting or resetting the target and connecting an intercom call each check
 * the address state first, then turn CTI failures into telephony exceptions. Known HResult codes
 * map to specific exception types. Any other CCNException becomes a platform exception carrying
 * its HResult, and any other exception becomes a platform exception without one.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.implementation.Provider;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

public class CiscoIntercomAddressImpl extends IntraProviderAddress implements CiscoIntercomAddress {

	private ICCNLine line = null;

	public CiscoIntercomAddressImpl(String name, String partition, ProviderImpl provider, ICCNLine line) {
		super(name,partition,provider);
		this.line = line;
	}

	public void setLine(ICCNLine _line) {
		line = _line;
	}

	/**
	 * Only replaces the line reference; nothing else on the address is refreshed.
	 */
	public void updateLine(ICCNLine _line) {
		setLine(_line);
	}

	// set the local intercom target for the address
	//
	public void setIntercomTarget( String targetDN, String targetAsciiLabel, String targetUnicodeLabel ) throws InvalidPartyException, InvalidStateException {
		// The state check runs before the line is asked to change the target.
		assertValidState();
		try {
			line.setIntercomInfo(targetDN, targetAsciiLabel, targetUnicodeLabel);
		} catch (Exception e ) {
			((Provider)provider.getCCNProvider()).logApplicationException(e);
			// Here the exception is logged to the provider before it is mapped;
			// resetIntercomTarget maps its exceptions without this logging step.
			if ( e instanceof CCNException ) {
				int hr = ((CCNException)e).getHResult();
				// Codes with no case go to the empty default and then to the platform exception
				// below, which keeps the HResult.
				switch( hr ) {
					case -1932787492 : {
						ExHandler.throwIt( this, new InvalidPartyExceptionImpl(0,"TargetDN is not part of intercom group ", hr));
					}
					case -1932787493 : {
						ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 4, 0, "Intercom Target is alreay set"));
					}
					default : {}
				}
				// this CCNException is not handled
				ExHandler.throwIt( this, new PlatformExceptionImpl("CCNException not handled:" + e, hr ));
			}
			else {
				ExHandler.throwIt( this, new PlatformExceptionImpl("Exception other than CCNException: " + e ));
			}
		}
	}

	// reset the local intercom target for the address
	//
	public void resetIntercomTarget() throws InvalidPartyException, InvalidStateException {
		assertValidState();
		try {
			line.resetIntercomTarget();
		} catch (Exception e) {
			// Uses the same HResult cases and messages as setIntercomTarget.
			if ( e instanceof CCNException ) {
				int hr = ((CCNException)e).getHResult();
				switch( hr ) {
					case -1932787492 : {
						ExHandler.throwIt( this, new InvalidPartyExceptionImpl(0,"TargetDN is not part of intercom group ", hr));
					}
					case -1932787493 : {
						ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 4, 0, "Intercom Target is alreay set"));
					}
					default : {}
				}
				// this CCNException is not handled
				ExHandler.throwIt( this, new PlatformExceptionImpl("CCNException not handled:" + e, hr ));
			}
			else {
				ExHandler.throwIt( this, new PlatformExceptionImpl("Exception other than CCNException: " + e ));
			}
		}
	}

	// check if the intercom target is set
	//
	public boolean isIntercomTargetSet() {
		// Unlike set and reset, the target getters make no state check and just return what the
		// line reports.
		return line.isIntercomTargetSet();
	}

	// Get the intercom target details
	//
	public String getIntercomTargetNumber() {
		return line.getIntercomTargetNumber();
	}

	public String getIntercomTargetAsciiLabel() {
		return line.getIntercomTargetAsciiLabel();
	}

	public String getIntercomTargetUnicodeLabel() {
		return line.getIntercomTargetUnicodeLabel();
	}

	// get the default intercom target on the sevice
	//
	public String getDefaultIntercomTargetNumber() {
		// Reads the line's default target, which is separate from the target set through
		// setIntercomTarget.
		return line.getDefaultIntercomTargetNumber();
	}

	public String getDefaultIntercomTargetAsciiLabel() {
		return line.getDefaultIntercomTargetAsciiLabel();
	}

	public String getDefaultIntercomTargetUnicodeLabel() {
		return line.getDefaultIntercomTargetUnicodeLabel();
	}

	// connect an intercom call from the terminal to the given target
	//
	public Connection[]  connectIntercom( Terminal terminal, String targetDN) throws ResourceUnavailableException, InvalidPartyException, InvalidArgumentException, InvalidStateException, PrivilegeViolationException {
		Connection[] conns = null;
		
		if (provider.out.jtapiImplDebugTraceEnabled()) {
			provider.out.jtapiImplDebugTrace("["+this+"]Request: ConnectIntercom " + "IntercomTarget = " + targetDN);
		}
		// The given terminal must equal the line's terminal. Because this check comes before
		// assertValidState, a wrong terminal yields InvalidArgumentException even when the address
		// state is also invalid.
		if (!(getTerminal(line)).equals(terminal)) {
			throw new InvalidArgumentException(this+" is not on this terminal " + terminal);
		}

		assertValidState();
		
		CCNGlobalCallID globalCallID = null;
		CallImpl newCall = null;
		
		try {
			// Each request gets a new global call ID, which the call factory uses to create the
			// call. connect then places the call from this address on the terminal to targetDN.
			globalCallID = provider.getCCNProvider().CreateGlobalCallID();
			newCall = provider.getCallFactory().createCall(globalCallID);
			conns = newCall.connect(terminal, this, targetDN);
		} catch(Exception e) {
			// Telephony exceptions raised during connect are passed on as they are; only
			// CCNException and other exceptions are converted.
			if(e instanceof PrivilegeViolationExceptionImpl) 
			{
				ExHandler.throwIt( this, (PrivilegeViolationExceptionImpl)e);
			}
			else if(e instanceof ResourceUnavailableExceptionImpl) 
			{
				ExHandler.throwIt( this, (ResourceUnavailableExceptionImpl)e);
			}
			else if(e instanceof InvalidStateExceptionImpl) 
			{
				ExHandler.throwIt( this, (InvalidStateExceptionImpl)e);
			}
			else if( e instanceof CCNException) {
				int hr = ((CCNException)e).getHResult();
				switch (hr )
				{
					// This HResult becomes InvalidArgumentException. Any other code becomes the
					// platform exception below with the HResult attached.
					case -1932787475:
					{
						ExHandler.throwIt( this,  
							new InvalidArgumentExceptionImpl("Intercom Speeddial already configured ", hr));
					}
					default : {
					}
				}
				ExHandler.throwIt( this,  
					new PlatformExceptionImpl("connect Intercom request failed with cause :"+e, hr ) );
			}
			else {
				ExHandler.throwIt( this,  
					new PlatformExceptionImpl("connect Intercom request failed with cause : " + e));
			}
		}
		// Returns the connections produced by connect.
		return conns;
	}
}
