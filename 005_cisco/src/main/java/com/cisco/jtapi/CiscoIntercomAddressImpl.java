/*
 * Exposes a line's intercom settings through an address object. The current and default intercom
 * targets are read from the ICCNLine held in ccnLine, and the target can be set or reset on that
 * line. connectIntercom places an intercom call from the address's terminal. Every intercom
 * operation goes through ccnLine, so a line must be supplied by the constructor, setLine or
 * updateLine first. Failures from the line are not thrown directly: each is turned into a JTAPI
 * exception implementation and handed to the handler returned by getExHandler().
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

public class CiscoIntercomAddressImpl extends IntraProviderAddress
  implements CiscoIntercomAddress
{
	/**
	 * Line behind every intercom operation. It starts null, and whatever ICCNLine is passed to the
	 * constructor or setLine, including null, is stored as given.
	 */
	private ICCNLine ccnLine = null;

	public CiscoIntercomAddressImpl(String name, String addr, ProviderImpl provider, ICCNLine cline)
	{
	  super(name, addr, provider);
	  this.ccnLine = cline;
	}
	public final void setLine(ICCNLine cline) {
		this.ccnLine = cline;
	}
	/**
	 * Delegates to setLine, so both methods replace the line the same way.
	 */
	public final void updateLine(ICCNLine cline) {
		setLine(cline);
	}
	
	//Modify Intercom Target
	public final void setIntercomTarget(String number, String asciiLabel, String unicodeLabel)
	    throws InvalidPartyException, InvalidStateException
	  {
	    // O() runs outside the try, so anything it throws leaves this method without the mapping
	    // below.
	    O();
	    try {
	      this.ccnLine.setIntercomInfo(number, asciiLabel, unicodeLabel);
	    }
	    catch (Exception e) {
	      ((Provider)this.I.I()).logApplicationException(e);
	      // The exception has already been logged through Provider.logApplicationException. Only a
	      // CCNException carries an HRESULT, which picks the type: -1932787493 gives an
	      // InvalidStateExceptionImpl, -1932787492 an InvalidPartyExceptionImpl, and any other
	      // code a PlatformExceptionImpl. Each uses the text from
	      // JTAPIDecoder.getErrorDescription.
	      if ((e instanceof CCNException)) {
	        CCNException ckte = (CCNException)e;
	        int err = ckte.getHResult();
	        switch (err)
	        {
	        case -1932787493:
	          this.I.getExHandler(). I( this, new InvalidStateExceptionImpl(this, 4, 0, JTAPIDecoder.getErrorDescription(err)));
	          break;
	        case -1932787492:
	          this.I.getExHandler(). I( this, new InvalidPartyExceptionImpl(0, JTAPIDecoder.getErrorDescription(err), err));
	          break;
	        default:
	          this.I.getExHandler().I(this, new PlatformExceptionImpl(JTAPIDecoder.getErrorDescription(err), err));
	        }
	      }
	      else {
	        // Other exception types have no code, so they become a PlatformExceptionImpl whose
	        // message embeds the original exception's toString().
	        this.I.getExHandler().I( this, new PlatformExceptionImpl(new StringBuffer().append("Exception other than CCNException: ").append(e).toString()));
	      }
	    }
	  }
	
	//Reset Intercom Target
	public final void resetIntercomTarget()
	    throws InvalidPartyException, InvalidStateException
	    {
	      // Uses the same O() call and HRESULT mapping as setIntercomTarget, but the exception is
	      // not logged before mapping.
	      O();
	      try {
	        this.ccnLine.resetIntercomTarget();
	      }
	      catch (Exception e) {
	        if ((e instanceof CCNException)) {
	          CCNException ckte = (CCNException)e;
	          int err = ckte.getHResult();
	          switch (err)
	          {
	          case -1932787493:
	            this.I.getExHandler(). I( this, new InvalidStateExceptionImpl(this, 4, 0, JTAPIDecoder.getErrorDescription(err)));
	            break;
	          case -1932787492:
	            this.I.getExHandler(). I( this, new InvalidPartyExceptionImpl(0, JTAPIDecoder.getErrorDescription(err), err));
	            break;
	          default:
	            this.I.getExHandler().I( this, new PlatformExceptionImpl(JTAPIDecoder.getErrorDescription(err), err));
	          }
	        }
	        else {
	          this.I.getExHandler(). I( this, new PlatformExceptionImpl(new StringBuffer().append("Exception other than CCNException: ").append(e).toString()));
	        }
	      }
	    }
	
	//Get Intercom Target 
	public final boolean isIntercomTargetSet()
	  {
	    // Each getter reads from ccnLine on every call, so results follow whichever line was set
	    // most recently; nothing is cached in this class.
	    return this.ccnLine.isIntercomTargetSet();
	  }
	public final String getIntercomTargetNumber() {
	    return this.ccnLine.getIntercomTargetNumber();
	}
	public final String getIntercomTargetAsciiLabel()
	  {
	    return this.ccnLine.getIntercomTargetAsciiLabel();
	  }
	public final String getIntercomTargetUnicodeLabel()
	  {
	    return this.ccnLine.getIntercomTargetUnicodeLabel();
	  }


	//Default Intercom Target 
	public final String getDefaultIntercomTargetNumber()
	  {
	    // Default-target values also come straight from ccnLine on each call.
	    return this.ccnLine.getDefaultIntercomTargetNumber();
	  }
	public final String getDefaultIntercomTargetAsciiLabel()
	  {
	    return this.ccnLine.getDefaultIntercomTargetAsciiLabel();
	  }
	public final String getDefaultIntercomTargetUnicodeLabel()
	  {
	    return this.ccnLine.getDefaultIntercomTargetUnicodeLabel();
	  }
	
	 //Connect Intercom To chosen Intercom Target
	public final Connection[] connectIntercom(Terminal terminal, String intercomTarget)
		throws ResourceUnavailableException, InvalidPartyException,
	    InvalidArgumentException, InvalidStateException,PrivilegeViolationException 
	{
		 // Stays null unless connect returns. A caller therefore gets null when the request fails
		 // and the exception handler returns normally.
		 Connection[] connArray = null;
		 if ( this.I.jtapiImplDebugTraceEnabled() ) {
	    	    this.I.jtapiImplDebugTrace("[" + this + "]" + "Request: ConnectIntercom IntercomTarget = " + intercomTarget);
	     }
		 
		 //verify the terminal is this address terminal
	    if (!getTerminal(ccnLine).equals(terminal)) {
	        throw new InvalidArgumentException(this + " is not on this terminal " + terminal);
	     }
	       
	        O();
	         try {
	         // A new global call ID is made for each request and passed along the chain that ends
	         // in connect(terminal, this, intercomTarget). The connections that call returns
	         // become the result.
	         CCNGlobalCallID callID = this.I.I().CreateGlobalCallID();
	       
	         connArray = this.I.Z().B(callID).connect(terminal,this,intercomTarget);
	         
	         }
	         catch(Exception ex){
	        	 // Exception implementations that already have a JTAPI type are passed on
	        	 // unchanged. Only CCNException codes are translated: -1932787475 becomes an
	        	 // InvalidArgumentExceptionImpl, and any other code a PlatformExceptionImpl.
	        	 if(ex instanceof PrivilegeViolationExceptionImpl)
	        		 I.getExHandler(). I( this, (PrivilegeViolationExceptionImpl)(ex));
	        	 else if(ex instanceof ResourceUnavailableExceptionImpl)
	        		 I.getExHandler(). I( this, (ResourceUnavailableExceptionImpl)(ex));
	        	 else if(ex instanceof InvalidStateExceptionImpl)
	        		 I.getExHandler(). I( this, (InvalidStateExceptionImpl)ex);
	        	 else if ((ex instanceof CCNException)) {
			            CCNException ccnEx = (CCNException)ex;
			            int err = ccnEx.getHResult();
			            switch (err)
			            {
			              case -1932787475:
			                this.I.getExHandler(). I( this, new InvalidArgumentExceptionImpl(JTAPIDecoder.getErrorDescription(err), err));
			                break;
			              default:
			                this.I.getExHandler().I( this, new PlatformExceptionImpl(JTAPIDecoder.getErrorDescription(err), err));
			            }
		          }
		        else
		              this.I.getExHandler().I( this, new PlatformExceptionImpl(new StringBuffer().append("connect Intercom request failed with cause : ").append(ex).toString()));
	         }
	        
	         return connArray;
	     
	}
}
