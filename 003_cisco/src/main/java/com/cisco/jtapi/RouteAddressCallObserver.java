/*
 * Observes calls on a route address and keeps one route session per connection in a hashtable
 * keyed by ConnectionIDImpl. Each call state change first goes to the CallManager for the call;
 * state 2 then creates a route session, run on its own thread, if route callbacks are registered,
 * and state 1 clears the matching session. callClosed also forwards to the CallManager and then
 * clears the session. Sessions leave the table through removeRouteSession, which endRouteSession
 * and allRouteCallbackEnded call.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;

final class RouteAddressCallObserver extends AddressCallObserver
{
    /**
     * Hashtable synchronizes single calls; getRouteSessions also locks it to take its snapshot.
     */
    Hashtable sessionHashtable = new Hashtable();

    RouteAddressCallObserver( RouteAddressImpl route )
    {
        super( route );
    }


    RouteAddressImpl getRouteAddress()
    {
        return (RouteAddressImpl)this.address;
    }

    public void callStateChanged(
        ICCNCall cci,
        ICCNCallInfo ci,
        int callState,
        int cause,
        String message )
    {
        CCNGlobalCallID gcid = cci.getGlobalCallID();
        // A call the factory no longer knows was already deleted, so its leftover mapping is
        // dropped and the event ignored.
        if( callFactory.getCall( gcid ) == null ) {
          //race condition, this is a deleted call
          callFactory.deleteMappedCall( gcid );
          return;
        }

        CallManager cm = getCallManager(cci );
        // Runs before route-session handling, which then reads the call and connection from this
        // same CallManager.
        cm.callStateChanged( cci,
                             callState,
                             cause,
                             address,
                             message,
                             new JTAPICallInfo( ci, provider ));

        if( callState == 2 ) {
          CallImpl call = cm.getCall();
          addRouteSession( call, cm.getInternalConnection( this.address ), cci );
        } else if( callState == 1 ) {
          // Builds the key from the CTI call ID and this address's connection, the same way
          // addRouteSession builds it, so callCleared can look up the session.
          ConnectionIDImpl cid = new ConnectionIDImpl( cci.getCallID(),  cm.getInternalConnection( this.address ) );

          this.callCleared( cid, ci.getReason() );
        }

    }

    public void callCleared( ConnectionIDImpl cid,
                             int reason )
    {
        // A null ID or an ID with no session is ignored; this method does not remove the session
        // from the table.
        if (cid != null) {
            RouteSessionImpl routeSession;
            if( (routeSession = (RouteSessionImpl)sessionHashtable.get(cid)) != null) {
                routeSession.callCleared(reason);
            }
        }
    }


    final public void callClosed(
        ICCNCall cci,
        int cause )
    {
        CallManager cm = getCallManager(cci );
        // With no CallManager for the call, the close is traced and nothing else happens.
        if( cm == null ) {
          ProviderImpl.out.jtapiImplDebugTrace( "RouteAddressCallObserver.callClosed(): CallManager not found" );
          return;
        }
        cm.callClosed( cci, this.address, cause );
        ConnectionIDImpl cid = new ConnectionIDImpl( cci.getCallID(),  cm.getInternalConnection( this.address) );

        this.callCleared( cid, cause );
    }

    public void addRouteSession(
                    CallImpl call,
                    ConnectionImpl conn,
                    ICCNCall cci )
    {
        RouteCallback[] routeCallbacks = null;

        // A MethodNotSupportedException is only traced and leaves routeCallbacks null, which then
        // ends the method like an unregistered callback.
        try {
            routeCallbacks = getRouteAddress().getRouteCallback();
        } catch( MethodNotSupportedException e ) {
            if( ProviderImpl.out.miscDebugTraceEnabled() ) {
              ProviderImpl.out.miscDebugTrace( this +
                            ": exception to getRouteCallback " + e );
            }
        }
        if( routeCallbacks == null) {
            if( ProviderImpl.out.miscDebugTraceEnabled() ){
              ProviderImpl.out.miscDebugTrace( this +
                            ": no callback registered for Routing" );
            }
            return;// no callback registered
        }

        ConnectionIDImpl cid = new ConnectionIDImpl( cci.getCallID(),  conn );
        // At most one session per connection ID: a repeated state-2 event for the same connection
        // starts no second session.
        if( !sessionHashtable.containsKey( cid ) ) {
          RouteSessionImpl rs = new RouteSessionImpl( call, this.getRouteAddress(), conn );
            if( rs != null ){

                sessionHashtable.put( cid, rs);

                // Each session runs on its own thread named after the session.
                new Thread( rs, rs.getName() ).start();
            }
        }
    }


    public RouteSession[] getRouteSessions()
    {
        synchronized (sessionHashtable) {
        int size = sessionHashtable.size();
        RouteSession[] routeSessions = null;
        // Returns null, not an empty array, when there are no sessions.
        if (size > 0) {
            Enumeration sessions = sessionHashtable.elements();
            routeSessions = new RouteSession[size];
            int i = 0;
            while (sessions.hasMoreElements()) {
                routeSessions[i++] = (RouteSession)sessions.nextElement();
            }
        }
        return routeSessions;
        }
    }


    // remove it from hashtable
    public void removeRouteSession( RouteSessionImpl endedSession )
    {
        this.sessionHashtable.remove( endedSession.getCurrentConnection().getConnectionID() );
        endedSession = null;
    }


    /**
     * Notifies the stored sessions that all route callbacks ended and removes each one it reaches
     * from the table.
     */
    public void allRouteCallbackEnded()
    {
        int size = sessionHashtable.size();
        if (size > 0) {
            Enumeration sessions = sessionHashtable.elements();
            while (sessions.hasMoreElements()) {
                RouteSessionImpl rs = (RouteSessionImpl)sessions.nextElement();
                rs.allRouteCallbackEnded();
                removeRouteSession( rs );
                rs = null;
            }
        }
    }


    public void endRouteSession( RouteSessionImpl rs )
    {
        removeRouteSession( rs);
        rs  = null;
    }
}
