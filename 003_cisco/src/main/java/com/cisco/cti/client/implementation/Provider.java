/*
 * Keeps one client session with a CTI server and mirrors its devices, lines, calls and park DNs
 * for an application observer. Open resets the maps and walks a comma-separated server list
 * through tryOpen, which connects a plain or TLS socket, sends the open request, waits for its
 * response and for the open-completed event, then starts heartbeat and device-update threads and
 * loads devices and park DNs. Requests block in receiveResponse until handleMessage puts the
 * response with the same sequence number into the ResponseTable, while events are queued to
 * EventThread, which routes them to calls, lines, devices or back to handleEvent. When the link is
 * lost, sessionEnded tears the connection down and wakes ProviderRetryThread to call tryOpen
 * again; shutdown, reached from Close or fatal failures, also stops that retry thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.security.IEncLogger;
import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTIFAILURE;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.MediaDeviceConfigInfo;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.DNInfo;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceGetConfigInfoRequest;
import com.cisco.cti.protocol.DeviceGetConfigInfoResponse;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.DeviceRegisteredEvent;
import com.cisco.cti.protocol.DeviceUnregisteredEvent;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.GetDeviceInfoCloseRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchResponse;
import com.cisco.cti.protocol.GetMonitorDNCloseRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchResponse;
import com.cisco.cti.protocol.GetSingleDeviceInfoRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoResponse;
import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineEventFilter;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse;
import com.cisco.cti.protocol.ProviderCallParkDNChangedEvent;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderCloseRequest;
import com.cisco.cti.protocol.ProviderClosedEvent;
import com.cisco.cti.protocol.ProviderDeviceAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.protocol.ProviderEventFilter;
import com.cisco.cti.protocol.ProviderFeatureActivatedEvent;
import com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent;
import com.cisco.cti.protocol.ProviderGetCapabilitiesRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesResponse;
import com.cisco.cti.protocol.ProviderGetDeviceInfoRequest;
import com.cisco.cti.protocol.ProviderGetDeviceInfoResponse;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest;
import com.cisco.cti.protocol.ProviderUserChangedEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.protocol.jvmDiagnosticClass;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.MessageThread;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.cti.util.Version;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Provider extends MessageHandler implements ICCNProvider, CallOwner, IEncLogger
{
	/**
	 * Checked by shutdown, which tears down only when take() succeeds; tryOpen creates a new token
	 * for every attempt, so a later attempt can be shut down even after an earlier one was.
	 */
	private Token providerShutdownToken;
	/**
	 * Checked by sessionEnded, which runs its teardown, link-down alarm and retry start only when
	 * take() succeeds, so several threads reporting the same lost link lead to one teardown;
	 * sessionStarted installs a fresh token for the next session.
	 */
	private Token sessionEndedToken = new Token();
	/**
	 * Set by shutdown and cleared at the start of tryOpen; while true, sendRequest and
	 * sendRequestAndIgnoreResponse throw OutOfServiceException without touching the socket.
	 */
	private boolean shutdown;
	/**
	 * Parsed from the comma-separated server string in setServerName; getNextServerName rotates
	 * through it and Open bounds its first pass by its length.
	 */
	private String[] serverArray;
	private String serverName;
	/**
	 * The server picked by the latest tryOpen and returned by getServerName, while serverName
	 * keeps the whole unparsed list.
	 */
	private String currentServerName;
	private String login;
	/**
	 * Encrypted bytes from setPassword; tryOpen sends them unchanged in every ProviderOpenRequest,
	 * retries included.
	 */
	private byte[] password;
	private java.net.Socket sock;
	/**
	 * The connection threads here are created for each attempt in tryOpen and stopped and nulled
	 * by clearOnConnectionLoss.
	 */
	private ReceiveThread receiveThread;
	private EventThread eventThread;
	private HeartbeatSendThread heartbeatSendThread;
	private HeartbeatReceiveThread heartbeatReceiveThread;
	private DeviceLineUpdateThread deviceLineUpdateThread;

	/**
	 * Created by Open after its first pass and kept across sessions; shutdown stops it and sets
	 * the field to null.
	 */
	private ProviderRetryThread retryThread;
	/**
	 * Built anew in each tryOpen; pairs each response with the request waiting on the same
	 * sequence number.
	 */
	private ResponseTable responseTable;
	private MessageOutputStream outputStream;
	/**
	 * Target of every provider-level notification; set by Open before the first tryOpen and read
	 * from several threads, EventThread and ProviderRetryThread among them.
	 */
	private ICCNProviderEvents observer;
	/**
	 * Holds devices in a controlled group (1) and a hotelled group (3); handleEvent can mark one
	 * device in both, and the map object also serves as the lock returned by getDeviceMapLock.
	 */
	private DeviceMap deviceMap;
	/**
	 * Open lines keyed by handle so EventThread can route LineEvents; filled by lineOpened and
	 * emptied by lineClosed.
	 */
	private LineMap lineMap;
	/**
	 * Observer saved by OpenParkDns so park DN lines are reopened after reconnects and park DN
	 * changes; CloseParkDns clears it.
	 */
	private ICCNLineEvents parkDnObserver;
	/**
	 * Keys are the park DN Line objects and values their PartitionDN; rebuilt by createParkDns.
	 */
	private Hashtable parkDnMap;

	/**
	 * Open calls keyed by CallHandle; getCall looks them up to route CallEvents.
	 */
	private CallMap callMap;
	/**
	 * These four are fixed at construction from the client properties and applied to EventThread
	 * in its initialize and statisticsGathered.
	 */
	private final boolean eventThreadPeriodicWakeupEnabled;
	private final long eventThreadPeriodicWakeupInterval;
	private final boolean eventThreadQueueStatsEnabled;
	private final int eventThreadQueueSizeThreshold;
	/**
	 * When true, EventThread catches and logs any Throwable from call, line, device or provider
	 * event handling instead of letting it escape the thread.
	 */
	private boolean callbackGuardEnabled;
    
	/**
	 * Lock that reopenDevices holds for its whole pass; handed out so other code can serialize
	 * shared-line work against it.
	 */
	public Object getSharedlineLock()
	{
		return sharedlineLock;
	}

	/**
	 * The instance ID, CAPF server, certificate path and login feed the SSL socket factory in
	 * createSSLSocket, and securityOption decides in tryOpen whether that TLS path is used at all.
	 */
	public void setInstanceID(String _instanceID)
	{
		InstanceID = _instanceID;
	}
    
	public String getInstanceID()
	{
		return InstanceID;
	}
    
	public void setTFTPServer(String _TFTPServer)
	{
		TFTPServer = _TFTPServer;
	}
    
	public String getTFTPServer()
	{
		return TFTPServer;
	}
    

	public void setCAPFServer(String _CAPFServer)
	{
		CAPFServer = _CAPFServer;
	}
    
	public String getCAPFServer()
	{
		return CAPFServer;
	}
    

	public void setCertificatePath(String _CertificatePath)
	{
		CertificatePath = _CertificatePath;
	}
    
	public String getCertificatePath()
	{
		return CertificatePath;
	}
    
	public void setSecurityOptions(boolean _securityOption)
	{
		securityOption = _securityOption;
	}

	public boolean getSecurityOptions()
	{
		return securityOption;
	}
  
	/**
	 * Prefix for every trace of this provider and its threads, such as "(P3-hostA)":
	 * thisProviderIPID is the bare prefix until Open sets it to the provider ID and tryOpen to the
	 * prefix plus the server name.
	 */
	public String toString()
	{
		return "("+thisProviderIPID+")";
	}

	/**
	 * Prefix plus login once setLogin has run, otherwise the bare prefix.
	 */
	public String getProviderID()
	{
		return thisProviderID;
	}

	/**
	 * ID assigned by the server in the ProviderOpenResponse; 0 until the first open response has
	 * been handled.
	 */
	public int getCTIProviderID()
	{
		return ctiProviderID;
	}
	
	/**
	 * Info string of the last ProviderOpenCompletedEvent; empty until one has been handled.
	 */
	public String getCallManagerVersion()
	{
		return callManagerVersion;
	}

	public CTITraceModule getTraceModule()
	{
		return out;
	}
	/**
	 * These three are the logger callbacks; setPassword passes this provider to CCMEncryption, so
	 * encryption messages land in this trace under the provider prefix.
	 */
	public void fatal(String msg)
	{
		out.errorTrace(""+this+" Provider.fatal("+msg+")");
	}

	public void info(String msg)
	{
		if(out.ctiDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" Provider.info("+msg+")");
	}

	public void debug(String msg)
	{
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" Provider.debug("+msg+")");
	}

	/**
	 * Takes an ID prefix, adopts the trace module and copies every tunable from its client
	 * properties into fields, so each provider keeps the values it was built with.
	 */
	public Provider(CTITraceModule traceModule) throws CCNException
	{
		// Each instance draws the next number from the static providerIDSequenceFactory, giving a
		// "P<n>-" prefix that keeps traces of several providers apart.
		providerIDPrefix = "P"+providerIDSequenceFactory.getSequenceNumber()+"-";
		thisProviderID = providerIDPrefix;
		thisProviderIPID = providerIDPrefix;

		// Rejected here because almost every later line writes through out.
		if(traceModule == null) 
			throw new CCNException(CTIFAILURE.INVALID_PARAMETER);

		if(out == null)
		{
			out = traceModule;
			// The same properties object also supplies the alarm names and tunables read below.
			out.setTraceSettings(out.getCtiClientProperties());
		}

		CtiClientProperties ctiClientProperties = out.getCtiClientProperties();
		LINK_DOWN_ALARM_MNEMONIC = ctiClientProperties.getLinkDownAlarmMnemonic();
		LINK_UP_ALARM_MNEMONIC = ctiClientProperties.getLinkUpAlarmMnemonic();
		QUEUE_SIZE_ALARM_MNEMONIC = ctiClientProperties.getQueueSizeAlarmMnemonic();
		ALARM_PARAM_NAME = ctiClientProperties.getAlarmParamName();
		
		out.miscDebugTrace(""+this+" started preloading classes");
		preloadClasses();
		out.miscDebugTrace(""+this+" finished preloading classes");

		// Shows the connection state: "server:UNCONNECTED" after setServerName, "server(appInfo)"
		// once tryOpen has connected.
		name = "UNCONNECTED";

		eventThreadPeriodicWakeupEnabled = ctiClientProperties.getPeriodicWakeupEnabled();
		eventThreadPeriodicWakeupInterval = ctiClientProperties.getPeriodicWakeupInterval();
		eventThreadQueueStatsEnabled = ctiClientProperties.getQueueStatsEnabled();
		eventThreadQueueSizeThreshold = ctiClientProperties.getQueueSizeThreshold();
		providerRetryInterval = ctiClientProperties.getProviderRetryInterval();
		desiredServerHeartbeatInterval = ctiClientProperties.getDesiredServerHeartbeatInterval();
		// Both timeouts are configured in seconds and kept in milliseconds: a setting of 15
		// becomes 15000, the value later handed to ResponseTable.getResponse.
		ctiRequestTimeoutMillis = ctiClientProperties.getCtiRequestTimeout() * 1000;
		providerOpenRequestTimeoutMillis = ctiClientProperties.getProviderOpenRequestTimeout() * 1000;
		cmAssignedAppID = ctiClientProperties.getCMAssignedApplicationID();

		applicationPriority = ctiClientProperties.getApplicationPriority();

		if(out.ctiDebugTraceEnabled())
		{
			out.ctiDebugTrace(""+this+" JVM Field Order is "+" "+jvmDiagnosticClass.getSignature());
			out.ctiDebugTrace(""+this+" EventThread wakeups are "+(eventThreadPeriodicWakeupEnabled ? "enabled and set to "+eventThreadPeriodicWakeupInterval+" milliseconds" : "disabled"));
			out.ctiDebugTrace(""+this+" EventThread queue statistics are "+(eventThreadQueueStatsEnabled ? "enabled" : "disabled"));
			out.ctiDebugTrace(""+this+" EventThread queue size threshold is "+eventThreadQueueSizeThreshold);
			out.ctiDebugTrace(""+this+" Provider retry interval is set to  "+providerRetryInterval+" seconds");
			out.ctiDebugTrace(""+this+" Client desired server heartbeat time is set to "+desiredServerHeartbeatInterval+" seconds");
			out.ctiDebugTrace(""+this+" CTI request timeout is is set to "+ctiClientProperties.getCtiRequestTimeout()+" seconds");
			out.ctiDebugTrace(""+this+" Provider open request timeout is set to "+ctiClientProperties.getProviderOpenRequestTimeout()+" seconds");
			out.ctiDebugTrace(""+this+" Provider priority is set to "+ctiClientProperties.getApplicationPriority());
		}
	}

	public void sessionStarted(Object sender)
	{
		// A fresh token lets the next sessionEnded run its teardown again.
		sessionEndedToken = new Token();
	}

	/**
	 * Per-provider counter; every request carries one so its response can be matched in the
	 * ResponseTable.
	 */
	final int getSequenceNumber()
	{
		return sequenceFactory.getSequenceNumber();
	}

	/**
	 * The key is built from all three IDs, so a call registered under another line ID is not
	 * found.
	 */
	final Call getCall(int callManagerID, int callLegID, int lineID)
	{
		return callMap.getCall(new CallHandle(callManagerID, callLegID, lineID));
	}

	/**
	 * ThrowableHandler.check always runs; the full stack trace is rendered into a string only when
	 * implementation debug tracing is on.
	 */
	void logApplicationException(Throwable t)
	{
		ThrowableHandler.check(toString(),t,out.ctiImplDebug);
		if(out.ctiImplDebugTraceEnabled())
		{	
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintWriter writer = new PrintWriter(bout);
			t.printStackTrace(writer);
			writer.close();

			out.ctiImplDebugTrace(""+this+" caught "+t+"\n"+(new String(bout.toByteArray())));
		}
	}

	/**
	 * Entry point for every message read from the server; only a Response or an Event is acted on,
	 * a Heartbeat or unknown message is just traced.
	 */
	public void handleMessage(Object sender, Message m)
	{
		// Counted for every message, heartbeats and unknown ones included, so
		// HeartbeatReceiveThread treats any traffic as proof the server is alive; the thread
		// exists only after the open response has been handled.
		if(heartbeatReceiveThread != null)
			heartbeatReceiveThread.incrementEventCount();
			    
		if(m instanceof Response)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" received Response: "+m);
			// Completes the receiveResponse waiting on this sequence number.
			responseTable.putResponse((Response) m);
		}	
		else if(m instanceof Event)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" received Event: "+m);
			// Events are only queued here, so callbacks run on EventThread rather than on the
			// thread that delivers messages.
			eventThread.sendMessage(m);
		}
		else if(m instanceof Heartbeat)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" received server Heartbeat: "+m);
		}
		else
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" received unknown message: "+m);
		}
	}

	/**
	 * Ends the current session after a lost link or a failed attempt: stops requests, tears the
	 * connection down and asks the retry thread to reconnect.
	 */
	public void sessionEnded(Object sender)
	{
		// Cleared before the token check, so even a repeated report blocks new requests and marks
		// the provider out of service at once.
		canSendRequests = false;
		isInService = false;
		if(sessionEndedToken.take())
		{
			// The table can still be null when the session ends before tryOpen has built it.
			if (responseTable != null)
				responseTable.shutdown();
			clearOnConnectionLoss();
			out.sendErrorAlarm(LINK_DOWN_ALARM_MNEMONIC, ALARM_PARAM_NAME, appInfo);
			// Before Open has created the retry thread, a lost session starts no background retry
			// and the failure reaches Open's caller instead.
			if (retryThread != null)
			{
				retryThread.startRetrying();
			}
		}
	}

	/**
	 * Sends a request whose reply will be awaited and returns its sequence number for
	 * receiveResponse.
	 */
	int sendRequest(Request r) throws CCNException
	{
		if(shutdown || !canSendRequests)
			throw new OutOfServiceException();
		try
		{
			// The slot is allocated before the write so a response that arrives on the receive
			// thread before sendMessage returns already has an entry to land in.
			responseTable.allocateResponseNumber(r.sequenceNumber);
			sendMessage(r);
			return r.sequenceNumber;
		}
		catch(java.lang.Throwable ex)
		{
			ThrowableHandler.check(this.toString(),ex,out.ctiImplDebug);
			// Any failure, including an IOException from a dead socket, reaches the caller as
			// OutOfServiceException.
			throw new OutOfServiceException(ex.toString());
		}
	}

	/**
	 * For requests whose result nobody waits on, such as closing stray call legs from EventThread;
	 * the number is registered as unwanted in the table.
	 */
	void sendRequestAndIgnoreResponse(Request r) throws CCNException
	{
		if(shutdown || !canSendRequests)
			throw new OutOfServiceException();
		try
		{
			responseTable.allocateUnwantedResponseNumber(r.sequenceNumber);
			sendMessage(r);
	   }
	   catch(java.lang.Throwable ex)
	   {
			ThrowableHandler.check(this.toString(),ex,out.ctiImplDebug);
			throw new OutOfServiceException(ex.toString());
		}
	}

	/**
	 * Writes and flushes one message; the request path, HeartbeatSendThread and EventThread all
	 * write through this single outputStream.
	 */
	void sendMessage(Message m) throws java.io.IOException
	{
		if(out.protocolDebugTraceEnabled())
		{
			Thread currentThread = Thread.currentThread();
			String threadName =  currentThread.getName();
			out.protocolDebugTrace(""+this+" ["+threadName+"] sending: "+m);
		}
		try {
			outputStream.write(m);
			outputStream.flush();
			// Reset after each successful write so HeartbeatSendThread sees recent traffic and
			// holds back its next heartbeat.
			waitForIncrement = 0;
		}
		catch(java.io.IOException ioex) {
			if(out.protocolDebugTraceEnabled())
					out.protocolDebugTrace(""+this+" IOException : "+ioex);	
			// Rethrown after tracing: sendRequest turns it into OutOfServiceException and
			// HeartbeatSendThread stops on it.
			throw ioex;
		}

	}

	/**
	 * Uses the general request timeout; tryOpen calls the three-argument form with the
	 * provider-open timeout instead.
	 */
	Object receiveResponse(int sequenceNumber, Class expectedResponseType) throws CCNException
	{
		return receiveResponse(sequenceNumber, expectedResponseType, ctiRequestTimeoutMillis);
	}

	/**
	 * Blocks up to sendTimeoutMillis for the response with this sequence number and returns it
	 * only when its class equals expectedResponseType exactly, so a subclass also counts as a
	 * mismatch.
	 */
	Object receiveResponse(int sequenceNumber, Class expectedResponseType, long sendTimeoutMillis) throws CCNException
	{
		Object response = responseTable.getResponse(sequenceNumber, sendTimeoutMillis);
		// Null means the wait timed out; TimeoutException lets callers such as createDevice tell
		// timeouts from other failures.
		if(response == null)
		{
			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" receiveResponse: timed out waiting "+sendTimeoutMillis+" milliseconds for "+expectedResponseType.getName()+" sequenceNumber= "+sequenceNumber);
			throw new TimeoutException();
		}
		else if(response.getClass().equals(expectedResponseType) == false)
		{
			// A FailureResponse carries the server's error code, which decides the exception the
			// caller sees.
			if(response instanceof FailureResponse)
			{
				FailureResponse failure = (FailureResponse) response;
				// Failures in this range also shut the provider down
				if( (failure.result >= -2147023175) && (failure.result <= -2147023169) )
				{
					// The provider is shut down before throwing, which also stops the retry
					// thread, so no reconnection follows these codes.
					shutdown();
					throw new CCNException(failure.result, failure.description);
				}
				else
				if(failure.result == CTIFAILURE.SERVER_SHUTDOWN)
				{
					// A server shutdown is reported as out of service, the same as a lost
					// connection.
					throw new OutOfServiceException();
				}
				else
				{
					throw new CCNException(failure.result, failure.description);
				}
			}
			else
			{
				if(out.ctiImplDebugTraceEnabled())
					out.ctiImplDebugTrace(""+this+" receiveResponse: expected response of type "+expectedResponseType.getName()+", got response "+response);
				// Any other unexpected response type is treated as a closed provider.
				throw new CCNException(CTIFAILURE.PROVIDER_CLOSED, "unexpected response "+response);
			}
		}
		return response;
	}

	/**
	 * Stops every per-connection thread and closes the stream and socket, in the order receive,
	 * event, heartbeat send, heartbeat receive, update thread, stream, socket. Each step has its
	 * own try so one failure does not leave the rest running, and each field is nulled in finally
	 * so a second call skips it.
	 */
	void clearOnConnectionLoss()
	{
		try
		{
			if(receiveThread != null)
				receiveThread.shutdown();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			receiveThread = null;
		}
		
		try
		{
			if(eventThread != null)
				eventThread.shutdown();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			eventThread = null;
		}
		try
		{
			if(heartbeatSendThread != null)
				heartbeatSendThread.shutdown();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			heartbeatSendThread = null;
		}
		try
		{
			// This thread may be the caller, when its own silence timeout started sessionEnded;
			// its shutdown then skips joining itself.
			if(heartbeatReceiveThread != null)
				heartbeatReceiveThread.shutdown();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			heartbeatReceiveThread = null;
		}
		try
		{
			if(deviceLineUpdateThread != null)
				deviceLineUpdateThread.shutdown();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			deviceLineUpdateThread = null;
		}
		try
		{
			if(outputStream != null)
				outputStream.close();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			outputStream = null;
		}
		try
		{
			if(sock != null)
				sock.close();
		}
		catch(java.lang.Throwable th)
		{
				ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
		}
		finally
		{
			sock = null;
		}
	}

	/**
	 * Stops the current open for good: the shutdown flag makes further requests fail, the retry
	 * thread is stopped and dropped, and the connection is cleared. Reached from Close, from
	 * receiveResponse on the listed failure range, and from ProviderClosedEvents with reason 8 or
	 * 9.
	 */
	void shutdown()
	{
		if(providerShutdownToken.take())
		{
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" shutting down");

			shutdown = true;
			try
			{
				if(retryThread != null)
					retryThread.shutdown();
			}
			catch(java.lang.Throwable th)
			{
					ThrowableHandler.check(this.toString(),th,out.ctiImplDebug);
			}
			finally
			{
				retryThread = null;
			}
			clearOnConnectionLoss();

			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" finished shutting down");
		}
	}

	public String getServerName()
	{
		return currentServerName;
	}

	/**
	 * Parses the list at once; Open iterates serverArray, so this has to be called before Open.
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;

		name = serverName + ":UNCONNECTED";
		serverArray = getServerNameArray(serverName);

	}

	/**
	 * Splits on commas and trims each entry: "hostA, hostB ,hostC" gives
	 * {"hostA","hostB","hostC"}. StringTokenizer skips empty tokens, so ",," adds nothing, and an
	 * empty string gives a zero-length array, with which Open's loop makes no attempt.
	 */
	private String[]  getServerNameArray(String srvrName)
	{
			VectorLight vect = new VectorLight();
			StringTokenizer st = new StringTokenizer(srvrName, ",");
			while(st.hasMoreTokens())
			{
				vect.addElement(st.nextToken().trim());
			}
			int size = vect.size();
			String[] arr = new String[size];
			if(size > 0)
				vect.copyInto(arr);
			return arr;
	}     

	/**
	 * Round-robin over serverArray: with three servers the calls return s0, s1, s2, s0 while
	 * currentServerIndex goes 1, 2, 0. When useCurrentServerIndex is set, the index first steps
	 * back one, wrapping 0 to the last slot, so the server returned last time comes back again,
	 * and the flag is cleared. Returns null when no list is set.
	 */
	private String getNextServerName()
	{
		if(serverArray == null || serverArray.length == 0)
			return null;
			
		if(useCurrentServerIndex)
		{
			if(currentServerIndex == 0)
				currentServerIndex = serverArray.length -1;
			else
				currentServerIndex--;
			
			useCurrentServerIndex = false;
		}
			
		String sName = serverArray[currentServerIndex];
		if(serverArray.length > 1)
		{
			// With a single server the index is never advanced and stays 0.
			currentServerIndex = ++currentServerIndex % serverArray.length;
		}
		return sName;
	}
        
	public String getLogin()
	{
		return login;
	}

	/**
	 * Also rebuilds the provider ID, which Open copies into the trace prefix.
	 */
	public void setLogin(String login)
	{
		this.login = login;
		thisProviderID = providerIDPrefix + login;
	}

	public String getPassword()
	{
			return password.toString();
	}

	/**
	 * Encrypts at once and keeps only the encrypted bytes; a null password or an encryption
	 * failure leaves the previously stored value in place.
	 */
	public void setPassword(String password)
	{
		if(password != null)
		{
			try
			{
				CCMEncryption encryption = new CCMEncryption(this);
				this.password = encryption.encryptPassword(password);
			}
			catch(Exception e)
			{
				out.errorTrace(""+this+" setPassword: caught exception "+e);
				logApplicationException(e);
			}
		}
	}	
	public String getAppInfo()
	{
		return this.appInfo;
	}

	/**
	 * A null value is stored as is and then shows up as the text "null" in the connection name and
	 * alarm texts.
	 */
	public void setAppInfo( String info )
	{	
		if(info == null)
		{	
			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" application did not set appinfo, creating default");
		}
		else
		{	
			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" application supplied appinfo is "+info);
		}
		
		appInfo = info;
	}

	//
	// public interface
	//
	public synchronized void Open(ICCNProviderEvents obs) throws CCNException
	{
		
		// Resets all maps, dropping anything from an earlier session, then tries servers in list
		// order until one tryOpen succeeds. Login, protocol and certificate errors are thrown at
		// once; other failures move on to the next server. The retry thread is created only after
		// this pass, so later losses are retried in the background.
		thisProviderIPID = thisProviderID;
	
		if(out.ctiImplDebugTraceEnabled())
		{
			out.ctiImplDebugTrace(""+this+" Opening server \""+serverName+"\""+" login \""+login+"\"");
			out.ctiImplDebugTrace(""+this+" ProviderID = "+getProviderID());
		}
		// Set before tryOpen, which reads it in createProviderEventFilter and calls it once in
		// service.
		observer = obs;
		deviceMap = new DeviceMap(this);
		lineMap = new LineMap();
		callMap = new CallMap();
		parkDnMap = new Hashtable();

		// i counts servers used up; while the duplicate-certificate flag is set it is not
		// advanced, so the same server is tried again without using up the list.
		int i = 0;
		while(i < serverArray.length)
		{
			try
			{
				tryOpen();
			}
			catch(CCNException ccnex)
			{
				int error = ccnex.getHResult();
				// These are rethrown at once without trying further servers.
				if(error == CTIFAILURE.INCOMPATIBLE_PROTOCOL_VERSION || error == CTIFAILURE.DIRECTORY_LOGIN_FAILED || error == CTIFAILURE.DIRECTORY_LOGIN_NOT_ALLOWED || error == CTIFAILURE.DIRECTORY_TEMPORARY_UNAVAILABLE || error == CTIFAILURE.CTIERR_DIRECTORY_LOGIN_TIMEOUT)
					throw ccnex;

				if(error == CTIFAILURE.CTIERR_CERTIFICATE_COMPROMISED || error == CTIFAILURE.CTIERR_INVALID_CERTIFICATE_USED)
				{
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" got exception with error CTIERR_CERTIFICATE_COMPROMISED or CTIERR_INVALID_CERTIFICATE_USED "+"CCNException = "+ccnex);
					throw ccnex;
				}

				// Retry-opening the provider at the same node.
				if(error == CTIFAILURE.CTIERR_DUPLICATE_CERTIFICATE_USED)
				{
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" retry-opening at same node, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED "+"CCNException = "+ccnex);
						useCurrentServerIndex = true;
				}
			    
				// The last server's failure is thrown, except a handler-process creation failure,
				// which lets the loop end normally so the retry thread takes over, and except a
				// pending same-server retry. With two servers: an ordinary failure on server 0
				// raises i to 1, and another on server 1 is thrown.
				if((CTIFAILURE.CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED != error) && (i == serverArray.length -1) && (useCurrentServerIndex == false))
					throw ccnex;

				if(useCurrentServerIndex == false)
					i++; 
				continue;
			}
			break;
		}
	
		// From here on tryOpen treats every connection as a reconnect: capabilities are compared
		// and devices reopened.
		if(isFirstAttempt)
			isFirstAttempt = false;
			
		// Started only once Open's pass is over; its attempts begin when sessionEnded calls
		// startRetrying.
		retryThread = new ProviderRetryThread(this, providerRetryInterval);			
		retryThread.start();
	}

    
	/**
	 * Opens a TLS connection with client authentication to the given host for tryOpen.
	 */
	public Socket createSSLSocket(String host)throws IOException
	{
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+"Provider.createSSLSocket: creating SSLSocket with UserName="+login+" InstanceID="+InstanceID+" CAPFServer="+CAPFServer+" certificatePath="+CertificatePath);  

		SSLSocketFactory factory = null;
		SSLSocket  socket = null;  
		StringBuffer debugString = new StringBuffer ();

		try
		{
			// The factory is built from the certificate path, CAPF server, login and instance ID
			// and reports its own diagnostics through debugString; any failure here is rethrown as
			// IOException with the cause attached.
			factory = JTAPISSLSocketFactory.getFactoryInstance(CertificatePath, CAPFServer, login, InstanceID, debugString);

			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+debugString.toString());           
		}
		catch (Exception e)
		{
			out.errorTrace(""+this+"privider.createSSLSocket : caught exception "+e);
			logApplicationException(e);
			throw new IOException(e.toString(), e);
		}

		try
		{
			String[] prots = {"TLSv1.2"};
			// Connects to the TLS port instead of the plain port tryOpen uses otherwise.
			socket = (SSLSocket) factory.createSocket(host,WELL_KNONW_TLS_SERVER_PORT);

			JTAPITLSHandshakeCompletedListener listener = new JTAPITLSHandshakeCompletedListener(out);

			socket.addHandshakeCompletedListener(listener);
			// Only TLSv1.2 is enabled, and the handshake is started here so handshake failures
			// surface inside this method.
			socket.setEnabledProtocols(prots);
			socket.setNeedClientAuth(true);
			socket.startHandshake();
		}
		catch (Exception e)
		{
			out.errorTrace(""+this+"provider.createSSLSocket: Caught exception while creating  socket"+e);
			logApplicationException(e);
			// The half-open socket is closed before rethrowing; IOExceptions pass through
			// unchanged and other exceptions are wrapped with their cause.
			if(socket != null)
			{
				try
				{
					socket.close();
				}
				catch(IOException closeEx)
				{
				}
			}
			if(e instanceof IOException)
				throw (IOException) e;
			IOException ioex = new IOException(e.toString());
			ioex.initCause(e);
			throw ioex;
		}
		return socket;
	}

    
	/**
	 * One connection attempt to the next server in rotation, used by Open and by
	 * ProviderRetryThread. It builds a fresh connection, sends the open request, waits for the
	 * ProviderOpenCompletedEvent that handleEvent records, and only then loads capabilities,
	 * devices and park DNs and marks the provider in service. Open and tryOpen are both
	 * synchronized on this provider, so a retry cannot overlap an Open.
	 */
	public synchronized void tryOpen() throws CCNException
	{

		try
		{
			// New token and condition per attempt, so state left by an earlier attempt does not
			// affect this one.
			providerShutdownToken = new Token();
			providerOpenCondition = new Condition();
			shutdown = false;
			// The rotation advances even if this attempt fails, so the next attempt moves to the
			// next server unless useCurrentServerIndex is set.
			currentServerName = getNextServerName();

			InetAddress address = InetAddress.getByName(currentServerName);
			address.getHostName();

			if(securityOption)
			{
				if(out.ctiImplDebugTraceEnabled())
					out.ctiImplDebugTrace(""+this+" Trying to create TLS/SSL socket connection to "+currentServerName);
				sock = createSSLSocket(currentServerName);
			}
			else
			{
				if(out.ctiImplDebugTraceEnabled())
					out.ctiImplDebugTrace(""+this+" Trying to create normal socket connection to "+currentServerName);
				sock = new java.net.Socket(address, WELL_KNOWN_SERVER_PORT);
			}
      	

			// Disabling Nagle's algorithm sends small requests and heartbeats without waiting to
			// batch them.
			sock.setTcpNoDelay(true);	

			name = currentServerName+"("+getAppInfo()+")";

			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" connected");

			thisProviderIPID = providerIDPrefix + currentServerName;

			// The event thread and response table exist before the receive thread starts, because
			// handleMessage hands incoming events and responses straight to them.
			eventThread = new EventThread(this);
			eventThread.start();
			responseTable = new ResponseTable(this, out.ctiImplDebug);
			receiveThread = new ReceiveThread(new MessageInputStream(sock.getInputStream()), this, this);
			outputStream = new MessageOutputStream(sock.getOutputStream());

			outputStream.flush();
			receiveThread.start();
			// Requests are allowed from here until the next sessionEnded.
			canSendRequests = true;

			Version version = new Version();
			String qbeClientVersion =version.getVersionName()+version.toString();

			Request r ;

			// Carries the client version, login, encrypted password, event filter, application
			// info, desired server heartbeat interval, assigned application ID and priority.
			r = new ProviderOpenRequest (getSequenceNumber(), currentServerName,qbeClientVersion, login, password, createProviderEventFilter(), appInfo, desiredServerHeartbeatInterval, 0, cmAssignedAppID, "CiscoJTAPI", applicationPriority);

			int sequenceNumber = sendRequest(r);
			// Waits with the provider-open timeout; a FailureResponse becomes a CCNException, such
			// as a login failure that Open and the retry thread treat as fatal.
			ProviderOpenResponse response = (ProviderOpenResponse) receiveResponse(sequenceNumber, providerOpenResponseClass == null ? (providerOpenResponseClass = loadClass("com.cisco.cti.protocol.ProviderOpenResponse")) : providerOpenResponseClass,providerOpenRequestTimeoutMillis);		

			synchronized(providerOpenCompletedLock)
			{
				// The completed event may arrive before this response is handled. Heartbeat and
				// update threads start if the event has not come yet or came with reason 0, and
				// not if it already reported a failure; the lock keeps this check from
				// interleaving with handleEvent storing the event.
				if((!providerOpenCondition.test())||(providerOpenCondition.test()&&(providerOpenCompletedEvent.reason==0)))
				{
					// Both intervals are in seconds: the server heartbeats every
					// serverHeartbeatInterval and expects one from this client every
					// clientHeartbeatInterval.
					serverHeartbeatInterval = response.serverHeartbeat;	
				
					if(out.ctiImplDebugTraceEnabled())
						out.ctiImplDebugTrace(""+this+" Server response: will send server heartbeat every "+serverHeartbeatInterval+" seconds");
			
					clientHeartbeatInterval =  response.clientHeartbeat;
				
					if(out.ctiImplDebugTraceEnabled())
						out.ctiImplDebugTrace(""+this+" Server response: expecting client heartbeat every "+clientHeartbeatInterval+" seconds");
				
					ctiProviderID = response.providerId;
				
					heartbeatSendThread = new HeartbeatSendThread(this, clientHeartbeatInterval);
					heartbeatSendThread.start();
				
					heartbeatReceiveThread = new HeartbeatReceiveThread(this, serverHeartbeatInterval);
					heartbeatReceiveThread.start();
					deviceLineUpdateThread = new DeviceLineUpdateThread(this);
					deviceLineUpdateThread.start();
				}
			}

			// Waits up to the open timeout for the completed event; the reason check below runs
			// only once it has arrived.
			if(!providerOpenCondition.waitTrue(providerOpenRequestTimeoutMillis))
			{
				throw 
				new CCNException(CTIFAILURE.TIMEOUT, "Timed Out while waiting for ProverOpenCompletedEvent");
			}

			// A nonzero reason is the server's failure code for this open and becomes the
			// exception's result.
			if(providerOpenCompletedEvent.reason != 0)
			{	
				throw new CCNException(providerOpenCompletedEvent.reason, providerOpenCompletedEvent.failureDescription);
			}
	
			callManagerVersion = providerOpenCompletedEvent.providerInfoString;
			out.sendInfoAlarm(LINK_UP_ALARM_MNEMONIC, ALARM_PARAM_NAME, appInfo);
			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" connected to CTIManager version "+providerOpenCompletedEvent.providerInfoString);


			ProviderGetCapabilitiesResponse providerCapabilityResponse = null;
 			// Capabilities are fetched on every connection: taken as they are the first time,
 			// compared against the stored flags on reconnects.
 			sequenceNumber = sendRequest(new ProviderGetCapabilitiesRequest(getSequenceNumber()));
			providerCapabilityResponse = (ProviderGetCapabilitiesResponse) receiveResponse(sequenceNumber, providerGetCapabilitiesResponseClass == null ? (providerGetCapabilitiesResponseClass = loadClass("com.cisco.cti.protocol.ProviderGetCapabilitiesResponse")) : providerGetCapabilitiesResponseClass, ctiRequestTimeoutMillis);		
			providerCapabilitiesInfo = providerCapabilityResponse.providerCapabilitiesInfo;
			int capabilities = 0;
			if(isFirstAttempt)
			{
				canControlAnyDevice = providerCapabilitiesInfo.controlAnyDevice;
				canMonitorParkDns = providerOpenCompletedEvent.bMonitorCallParkDNs;
				canModifyCallingParty = providerCapabilitiesInfo.modifyCallingParty;
				if(out.ctiImplDebugTraceEnabled())
				{
					out.ctiImplDebugTrace(""+this+" CanControlAnyDevice: can control any device = "+canControlAnyDevice);
					out.ctiImplDebugTrace(""+this+" MonitorParkDN:  can Park = "+canMonitorParkDns);
					out.ctiImplDebugTrace(""+this+" CallingPartyModification: can Modify CgPn = "+canModifyCallingParty);   					    						
				}
			}
			else
			{
				// Returns the bits of the capabilities that changed, used below to skip repeating
				// park DN work and to drop devices once control of any device is lost.
				capabilities = handleProviderCapabilityChange();
			}
			// On reconnects the device map is refreshed with update events to the observer; the
			// first connection sends none.
			createDevices(isFirstAttempt);
			// 0x40: monitor park DN capability changed (park DNs already recreated)
			if (canMonitorParkDns  && (capabilities & 0x40)==0)
				 createParkDns();
			// Reopens park DN lines for an observer registered earlier.
			if(parkDnObserver != null)
				OpenParkDns(parkDnObserver);
			// Set only once devices exist, so handleDeviceRegisteredEvent starts queueing line
			// updates only from here on.
			isInService = true;	
			observer.ProviderInService();

			if(!isFirstAttempt)
			{
				// 0x10: control any device capability changed
				if(!canControlAnyDevice && (capabilities & 0x10)!=0)
					handleSuperProviderRemoval();
				// Devices are reopened only after the observer has been told the provider is in
				// service.
				reopenDevices();
			}
		}
		catch(Throwable t)
		{
			ThrowableHandler.check(this.toString(),t,out.ctiImplDebug);
			if(t instanceof CCNException)
			{
				// A process creation failure clears the connection without sessionEnded, so no
				// link-down alarm or background retry starts from here and Open moves on to the
				// next server.
				if(((CCNException)t).getHResult() == CTIFAILURE.CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED)
				{
					if(out.ctiImplDebugTraceEnabled())
						out.ctiImplDebugTrace(""+this+" Provider.tryOpen () Failure "+t.toString());
					clearOnConnectionLoss();
					throw new CCNException(CTIFAILURE.CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED);
				}
				else
				{
					// Any other CCNException goes through sessionEnded, which tears down and, once
					// the retry thread exists, schedules another attempt.
					sessionEnded(this);
					throw (CCNException) t;
				}
			}
			else
			{
				// Other failures, such as socket or name resolution errors, clear the connection
				// without sessionEnded and surface as PROVIDER_CLOSED.
				clearOnConnectionLoss();
				throw new CCNException(CTIFAILURE.PROVIDER_CLOSED, t.getMessage());
			}
		}
	}

	/**
	 * Compares new capabilities with the stored flags, keeps the changed bits in flagsChanged and
	 * returns them. Example: stored control-any true and park false, new info control-any false
	 * and park true, modify unchanged: 16 | 64 = 80; the flags are updated, the observer gets a
	 * ProviderCapability carrying 80, park DNs are created, and tryOpen later skips its own
	 * createParkDns and drops dynamically created devices.
	 */
	private int handleProviderCapabilityChange()
	{
		// 16: control any device, 32: modify calling party, 64: monitor park DN
		flagsChanged = 0;
		flagsChanged |= providerCapabilitiesInfo.controlAnyDevice != canControlAnyDevice ? 16 : 0;
		flagsChanged |= providerCapabilitiesInfo.modifyCallingParty != canModifyCallingParty ? 32 : 0;
		flagsChanged |= providerCapabilitiesInfo.monitorParkDN != canMonitorParkDns ? 64 : 0;

		if (flagsChanged != 0)
		{
			// All three flags are overwritten together before the observer is notified, so its
			// getters already return the new values.
			canControlAnyDevice = providerCapabilitiesInfo.controlAnyDevice;
			canModifyCallingParty = providerCapabilitiesInfo.modifyCallingParty;
			canMonitorParkDns = providerCapabilitiesInfo.monitorParkDN;
			ProviderCapability provCap = new ProviderCapability(flagsChanged,canControlAnyDevice,canMonitorParkDns,canModifyCallingParty);
			fireProviderCapabilityChangedToApp(provCap);
		}
	
		if(out.protocolDebugTraceEnabled())
		{
			out.protocolDebugTrace(""+this+" SuperproviderPriviledge: can control any device = "+canControlAnyDevice);
			out.protocolDebugTrace(""+this+" MonitorParkDN:  can Park = "+canMonitorParkDns);
			out.protocolDebugTrace(""+this+" CallingPartyModification: can Modify CgPn = "+canModifyCallingParty);   
		}

		if((flagsChanged & 0x10) != 0)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+"  : Can control any device privilege Changed");	
		}
		if((flagsChanged & 0x20) != 0)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" Calling Party Modification priviledge Changed");	
		}
		if((flagsChanged & 0x40) != 0)
		{
			if(out.protocolDebugTraceEnabled())
			{
				out.protocolDebugTrace(""+this+" Monitor Park DN priviledge Changed");	
			}
			// Losing the park capability closes every park line; gaining it builds them, with
			// failures only traced.
			if (!canMonitorParkDns)
			{   // remove the park DN.
				CloseParkDns();
			}
			else
			{
				try
				{
					createParkDns();
				}
				catch(Exception excep)
				{
					if(out.protocolDebugTraceEnabled())
						out.protocolDebugTrace(""+this+" Received ProviderUserChangeNotifyEvent :  caught Exception while creating parkDN"+excep);
				}
			}
		}
		return flagsChanged;
	}

	public boolean canControlAnyDevice()
	{
		return this.canControlAnyDevice;
	}
  
	public boolean canMonitorParkDNs()
	{
		return this.canMonitorParkDns;
	}
 
	public boolean canModifyCallingParty()
	{
		return this.canModifyCallingParty;
	}

	/**
	 * Opens every park DN line for the given observer and keeps the observer for later reopening;
	 * a failure on one line is traced and the rest still open. Before Open the enumeration throws
	 * and nothing is opened. The traced count includes every enumerated entry.
	 */
	public void OpenParkDns(ICCNLineEvents observer)
	{
		if(observer != null)
		{
			Enumeration enumDns = null;
			parkDnObserver = observer;
			try
			{
				enumDns = EnumerateParkDns();
			}
			catch(Exception e)
			{
				if(out.miscDebugTraceEnabled())
					out.miscDebugTrace(""+this+"Exception to enumerateParkDns in OpenParkDns"+e);
			}
			int i= 0 ;
			if( enumDns != null)
			{
				while(enumDns.hasMoreElements()) 
				{
					i++;
					ICCNLine templine = (ICCNLine)enumDns.nextElement();
					if(templine!= null)
					{
						try
						{
							templine.Open(observer);
						}
						catch(Exception ex)
						{
							if(out.miscDebugTraceEnabled())
								out.miscDebugTrace(""+this+" Exception when opening ParkDN "+templine.getName()+":"+templine.getPartition());
						}
						if(out.miscDebugTraceEnabled())
							out.miscDebugTrace(""+this+"Opened Park DN "+templine.getName()+":"+templine.getPartition());
					}
				}
			}
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" Park Dn Opened = "+i);
		}
		else 
		{
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" Ignoring OpenParkDns because of null observer");
		}
	}

	/**
	 * Forgets the park observer first, so reconnects and park changes stop reopening lines, then
	 * closes each park line, tracing failures; the lines stay in parkDnMap.
	 */
	public void CloseParkDns()
	{	
		parkDnObserver = null;
		Enumeration lines = null;
		try
		{
			lines = EnumerateParkDns();
		}
		catch(Exception exp)
		{
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+"Exception to enumerateParkDns in CloseParkDns");
		}
			
		if(lines != null)
		{
			while (lines.hasMoreElements())
			{
				ICCNLine line = (ICCNLine) lines.nextElement();
				if(line != null)
				{
					try
					{
						line.Close();
					}
					catch(Exception ex)
					{
						if(out.miscDebugTraceEnabled())
							out.miscDebugTrace(""+this+" Exception when closing ParkDN "+line.getName()+":"+line.getPartition());
					}
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" Park Dn Closed = "+line.getName()+":"+line.getPartition());
				}
		    }
		}
	}

	/**
	 * Returns the park DN Line objects, the map's keys; throws OutOfServiceException before Open
	 * has created the map.
	 */
	public Enumeration EnumerateParkDns() throws CCNException
	{
		if (parkDnMap == null)
			throw new OutOfServiceException();
		Enumeration enumDns = parkDnMap.keys();
		return enumDns;
	}

	/**
	 * Rebuilds parkDnMap from the server's monitored-DN enumeration: DNs are fetched in pages of
	 * FETCH_COUNT until more is false, and the enumeration handle is closed in finally even when a
	 * fetch fails. All lines hang off one device created here under CallParkDevice rather than one
	 * taken from deviceMap.
	 */
	private void createParkDns() throws CCNException
	{
		Hashtable dnInfoH = new Hashtable();
		DNInfo info;
		int sequenceNumber;
		// Cleared before the requests, so if the enumeration fails the map stays empty.
		parkDnMap.clear();
		ProviderGetMonitorDNInfoResponse parkDnInfoRes = null;
		sequenceNumber = sendRequest ( new ProviderGetMonitorDNInfoRequest(getSequenceNumber(), 0));
		parkDnInfoRes = (ProviderGetMonitorDNInfoResponse) receiveResponse (sequenceNumber, providerGetMonitorDNInfoResponseClass==null?(providerGetMonitorDNInfoResponseClass = loadClass("com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse")):providerGetMonitorDNInfoResponseClass);
		try 
		{
			boolean fetchMoreParkDns = true;
			while (fetchMoreParkDns)
			{
				GetMonitorDNFetchResponse ParkDnInfoResponse = null;
				sequenceNumber = sendRequest(new GetMonitorDNFetchRequest(getSequenceNumber(), parkDnInfoRes.monitorDNenumerationHandle, FETCH_COUNT));
				ParkDnInfoResponse = (GetMonitorDNFetchResponse) receiveResponse(sequenceNumber, getMonitorDNFetchResponseClass==null?(getMonitorDNFetchResponseClass = loadClass("com.cisco.cti.protocol.GetMonitorDNFetchResponse")):getMonitorDNFetchResponseClass);
				if(ParkDnInfoResponse.dninfo != null)
				{
					if(out.miscDebugTraceEnabled())
					{
						out.miscDebugTrace(""+this+" creating Park DNs ="+ParkDnInfoResponse.dninfo.length);
						for (int i = 0; i < ParkDnInfoResponse.dninfo.length; i++ )  
							out.miscDebugTrace(""+this+"ParkDn ="+ParkDnInfoResponse.dninfo[i].name); 
					}
					for (int i = 0; i < ParkDnInfoResponse.dninfo.length; i++ )  
					{			
						info = ParkDnInfoResponse.dninfo[i];
						PartitionDN queryObj = new PartitionDN(info.name, info.partition);
						dnInfoH.put(queryObj, info);
					}
				}
				else
	    		{
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" No Park DNs Created");
	    		}
				// A false more flag ends the paging loop.
				fetchMoreParkDns = ParkDnInfoResponse.more;
		 	}
	 	}
	 	finally
	 	{
	 		int sq = sendRequest(new GetMonitorDNCloseRequest(getSequenceNumber(), parkDnInfoRes.monitorDNenumerationHandle));
	 		receiveResponse(sq,getMonitorDNCloseResponseClass==null?(getMonitorDNCloseResponseClass = loadClass("com.cisco.cti.protocol.GetMonitorDNCloseResponse")):getMonitorDNCloseResponseClass);
		}
		Enumeration e = dnInfoH.keys();
		//Create the Park DN lines on a dynamically created park device
		Device device = new Device(this, CallParkDevice, 0, false, false);
		while(e.hasMoreElements())
		{
			PartitionDN queryObj = (PartitionDN)e.nextElement();
			String linename = queryObj.getDN();
			String linePartition = queryObj.getPartition();
			// Each new Line becomes a key of parkDnMap with its PartitionDN as value.
			Line line = new Line (this, device, linename,linePartition, false, true);
			parkDnMap.put(line, queryObj);
		}
	}

	/**
	 * Loads controlled devices (group 1), then hotelled devices (group 3), and merges each list
	 * into deviceMap; an empty list skips refreshDeviceMap, so that group is left untouched.
	 */
	private void createDevices(boolean firstAttempt) throws CCNException
	{
		// Update events go to the observer only on reconnects, never on the first connection.
		boolean sendUpdateEvents = !firstAttempt;
		
		// device group 1: controlled devices, 3: hotelled devices
		Hashtable controlledDevices = createDevices(1);
		if(controlledDevices.size() > 0)
		{
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" creating controlled devices");

			refreshDeviceMap(controlledDevices, sendUpdateEvents, 1);
		}
		
		Hashtable hotelledDevices = createDevices(3);
		if(hotelledDevices.size() > 0)
		{
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" creating hotelled devices");

			refreshDeviceMap(hotelledDevices, sendUpdateEvents, 3);
		}
	}

	/**
	 * Enumerates one device group and returns DeviceInfo keyed by device name. With a login set
	 * one pass is made, otherwise one pass per entry of acceptableDeviceTypes. Each pass opens an
	 * enumeration, fetches pages of FETCH_COUNT until more is false and closes the handle in
	 * finally.
	 */
	private Hashtable createDevices(int deviceGroup) throws CCNException
	{
			int sequenceNumber;
			Hashtable deviceInfoH = new Hashtable();
			int[] deviceTypes;

			if( (login != null && !login.equals(""))) 
		 	{
		 		deviceTypes = new int[] { 2 };
		 	}
		 	else
		 	{
		 		deviceTypes = acceptableDeviceTypes;
		 	}
		 	for(int deviceType = 0; deviceType < deviceTypes.length; deviceType++)
		 	{
				ProviderGetDeviceInfoResponse getInfoResponse = null;
				sequenceNumber = sendRequest(new ProviderGetDeviceInfoRequest(getSequenceNumber(), deviceGroup));
				getInfoResponse = (ProviderGetDeviceInfoResponse) receiveResponse(sequenceNumber, providerGetDeviceInfoResponseClass==null?(providerGetDeviceInfoResponseClass = loadClass("com.cisco.cti.protocol.ProviderGetDeviceInfoResponse")):providerGetDeviceInfoResponseClass);
				try
				{	
					boolean fetchMoreDevices = true;
					while(fetchMoreDevices)
					{
						GetDeviceInfoFetchResponse devInfoResponse = null;
						sequenceNumber = sendRequest(new GetDeviceInfoFetchRequest(getSequenceNumber(), getInfoResponse.enumerationHandle, FETCH_COUNT ));
	                    
						devInfoResponse = (GetDeviceInfoFetchResponse) receiveResponse(sequenceNumber, getDeviceInfoFetchResponseClass==null?(getDeviceInfoFetchResponseClass = loadClass("com.cisco.cti.protocol.GetDeviceInfoFetchResponse")):getDeviceInfoFetchResponseClass);
						if(devInfoResponse.info != null)
						{
							for (int i = 0; i < devInfoResponse.info.length; i++ )
							{			
								DeviceInfo info = devInfoResponse.info[i];
								// Entries without a name are skipped; a later entry with the same
								// name replaces the earlier one.
								if(info.name != null && info.name.length() > 0)
									deviceInfoH.put(info.name, info);
							}
						}
						fetchMoreDevices = devInfoResponse.more;
					}
				}
				finally
				{
		  			// Runs even when a fetch throws, so the server-side enumeration is always
		  			// closed; an exception from this close replaces the earlier one.
		  			sequenceNumber = sendRequest(new GetDeviceInfoCloseRequest(getSequenceNumber(), getInfoResponse.enumerationHandle));
					receiveResponse(sequenceNumber, getDeviceInfoCloseResponseClass==null?(getDeviceInfoCloseResponseClass = loadClass("com.cisco.cti.protocol.GetDeviceInfoCloseResponse")):getDeviceInfoCloseResponseClass);
				}
			}
			return deviceInfoH;
	}
 
	/**
	 * Reconciles one group of deviceMap with the server's list in three steps: devices still
	 * listed get their restriction state and lines updated and are taken out of the table, what
	 * remains in the table is created, and devices no longer listed are removed unless created
	 * dynamically. Example: group held A and B, server lists B and C: B is updated, C created, A
	 * removed. The table passed in is emptied of the kept devices.
	 */
	public void refreshDeviceMap(Hashtable currentDevicesInfoH, boolean sendUpdateEvents, int deviceGroup) throws CCNException
	{
		VectorLight devicesForRemoval = new VectorLight();
		int numDevicesPrevious = deviceMap.size();
		int numDevicesCurrent = currentDevicesInfoH.size();
		{
			Device device= null;
			Enumeration previousDevices; 
			if(deviceGroup == 3)
				previousDevices = deviceMap.hotelledDevices();
			else
				previousDevices = deviceMap.controlledDevices();

			while(previousDevices.hasMoreElements())
		 	{
				device = (Device) previousDevices.nextElement();
				if(currentDevicesInfoH.containsKey(device.getName()))
				{		
					DeviceInfo currentDeviceInfo = (DeviceInfo) currentDevicesInfoH.get(device.getName());
					// A restriction change on a kept device is reported to the observer; a newly
					// restricted device also stops reopening automatically.
					if(device.isRestricted() != currentDeviceInfo.isRestricted)
					{
						device.setDeviceRestricted(currentDeviceInfo.isRestricted);
						if(device.isRestricted())
						{
							device.disableReOpen();
							out.ctiImplDebugTrace(""+this+"refreshDeviceMap deviceRestricted");
							observer.DeviceRestricted(device, CTIFAILURE.CTIERR_DEVICE_RESTRICTED);
						}
						else
						{
							out.ctiImplDebugTrace(""+this+"refreshDeviceMap deviceActivated");
							observer.DeviceActivated(device);
						}
					}
					// Removing the kept device leaves only new devices in the table for the
					// creation step.
					currentDevicesInfoH.remove(device.getName());
					device.updateLines();
				}
				else
				{
					// Dynamically created devices stay even when the server no longer lists them
					// in this group.
					if(!device.isCreatedDynamically())
					{
						devicesForRemoval.addElement(device);
					}
				}
			}
		}

		// Counted after the kept devices were removed, so this is the number of devices to create.
		int numDevicesCreated = currentDevicesInfoH.size();
		{
			Enumeration current = currentDevicesInfoH.elements();
			DeviceInfo info;
			while(current.hasMoreElements())
			{
				info = (DeviceInfo) current.nextElement();
				Device device = null;

				// A failure on one device, timeouts included, is traced and the remaining devices
				// are still created.
				try
				{
					device = createDevice(info, sendUpdateEvents, deviceGroup);
					if(device != null && deviceGroup == 1)
						device.setIsControlled(true);
				}
				catch(Exception e)
				{
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" Exception in createDevice"+e);
				}
			}
		}
		int numDevicesRemoved = devicesForRemoval.size();
		{
			Device device = null;
			Enumeration previous = devicesForRemoval.elements();
			while(previous.hasMoreElements())
			{
				device = (Device) previous.nextElement();
				// The controlled flag is cleared first because removeDevice keeps controlled
				// devices in group 1.
				if(deviceGroup == 1)
					device.setIsControlled(false);
				removeDevice(device.getName(), sendUpdateEvents, deviceGroup);
			}
		}

		// previous counts the whole device map, not only this group.
		if(out.ctiDebugTraceEnabled())
		{
			out.ctiDebugTrace(""+this+" refreshing device map:"
							+" previous=" + numDevicesPrevious
							+" current=" + numDevicesCurrent
							+" created=" + numDevicesCreated
							+" removed=" + numDevicesRemoved);
		}
	}

	/**
	 * Reuses a device already in the map, otherwise constructs one; either way it is added to the
	 * given group. Construction failures other than timeouts omit the device by returning null,
	 * while timeouts are rethrown so callers can abort.
	 */
	private Device createDevice(DeviceInfo info, boolean sendUpdateEvents, int deviceGroup) throws CCNException
	{
		Device device = deviceMap.getDevice(info.name);
		if(device == null)
		{
			try
			{
					boolean allowsRegistration = false;
					// Only types 72 and 73 are constructed with allowsRegistration true.
					if( info.type == 72 || info.type == 73 )
						allowsRegistration = true;

					device = new Device(this, info.name, info.type, allowsRegistration, cmAssignedAppID, info.locale, info.isRestricted, info.protocol, info.altScript);
			}
			catch(CCNException e)
			{
				if(out.ctiDebugTraceEnabled())
					out.ctiDebugTrace(""+this+" couldn't initialize device \""+info.name+"\", will omit it from Provider: "+e.getMessage());
				if(e instanceof TimeoutException)
					throw e;
				else
					return null;
			}
		}
		deviceMap.addDevice(device, deviceGroup);
		if(sendUpdateEvents) 
		{
			// A device that is already hotelled does not get a second DeviceAdded when it joins
			// group 1; every other addition is announced.
			if(!deviceMap.isHoteledDevice(device) || deviceGroup != 1)
			{
				observer.DeviceAdded(device);
			}
		}

		return device;
	}

	/**
	 * Undoes CreateDevice: only dynamically created devices qualify, the server acquisition is
	 * released, and the device leaves group 1 unless it is also controlled. Also reached from a
	 * ProviderDeviceDeAcquiredEvent with reason 1.
	 */
	public void RemoveDevice(String deviceName) throws CCNException 
	{
		Device device = deviceMap.getDevice(deviceName);
		if (device == null || !device.isCreatedDynamically())
			throw new CCNException(CTIFAILURE.UNSPECIFIED_ERROR,"Device is not created dynamically"); 

		DeAcquireDevice(deviceName);
		device.setIsCreatedDynamically(false);
		removeDevice(deviceName, true, 1);
	}

	/**
	 * Same as RemoveDevice without the deacquire request; used when control of any device has been
	 * withdrawn.
	 */
	public void SuperProvRemoveDevice(String deviceName) throws CCNException 
	{
		Device device = deviceMap.getDevice(deviceName);
		if (device == null || !device.isCreatedDynamically())
			throw new CCNException(CTIFAILURE.UNSPECIFIED_ERROR,"Device is not created dynamically"); 

		device.setIsCreatedDynamically(false);
		removeDevice(deviceName, true, 1);
	}

	/**
	 * Removes the device from both groups: hotelled membership first, then the dynamic and
	 * controlled flags are cleared so the group 1 removal is not blocked, and DeviceRemoved goes
	 * out once neither group holds it.
	 */
	public void handleDeviceDeletedFromDb(DeviceInfo info)
	{	
		Device device = deviceMap.getDevice(info.name);
		if(device !=null )
		{
			if (deviceMap.isHoteledDevice(device))
			{
				removeDevice(info, true, 3);
			}
			if (device.isCreatedDynamically())
			{
				device.setIsCreatedDynamically(false);
			}
			if(device.isControlled())
			{
				device.setIsControlled(false);
			}
			if(deviceMap.isControlledDevice(device))
			{
				removeDevice(info,true,1);
			}
		}
		else if(out.ctiImplDebugTraceEnabled())			
			out.ctiImplDebugTrace(""+this+" "+"handleDeviceDeletedFromDb device is null ");
	}

	private ICCNDevice removeDevice(DeviceInfo info, boolean sendUpdateEvents, int deviceGroup)
	{
		return removeDevice(info.name, sendUpdateEvents, deviceGroup);
	}

	/**
	 * True only for a device that exists solely because of CreateDevice: dynamically created, not
	 * controlled and not hotelled.
	 */
	public boolean isOnlyCreatedDynamically(String deviceName)
	{
		Device device = deviceMap.getDevice(deviceName);
		if((device != null) && (!device.isControlled()) && (!deviceMap.isHoteledDevice(device)) && device.isCreatedDynamically())
			return true; //only created dynamically
		else
			return false; //not only created dynamically
	}	
	

	/**
	 * Removes a device from one group and returns it, or null if unknown. Group 1 lets go only of
	 * a device that is neither controlled nor dynamically created; group 3 always removes.
	 */
	private ICCNDevice removeDevice(String deviceName, boolean sendUpdateEvents, int deviceGroup)
	{
		Device device = deviceMap.getDevice(deviceName);
		if(device != null)
		{
			switch(deviceGroup)
			{
			case 1:
				if(!device.isControlled() && !device.isCreatedDynamically())
					deviceMap.removeDevice(device, deviceGroup);
				break;
			case 3:
				deviceMap.removeDevice(device, deviceGroup);
				break;
			}
			if(sendUpdateEvents) 
			{
				// DeviceRemoved goes out only when the device has left both groups, so a device
				// still hotelled stays visible to the application.
				if(!deviceMap.isHoteledDevice(device) && !deviceMap.isControlledDevice(device))
				{	
						observer.DeviceRemoved(device);
				}
			}
		}
		return device;
	}

	/**
	 * Marks the receive thread as shutting down, asks the server to close and waits for the
	 * answer, then always raises a link-down info alarm and shuts the provider down. An
	 * out-of-service error is only traced; other failures, such as a timeout, still shut down but
	 * are thrown to the caller.
	 */
	public synchronized void Close() throws CCNException
	{
		int sequenceNumber = -1;
		if(receiveThread != null)
			receiveThread.setShutdownPending();
		try
		{
			sequenceNumber = sendRequest(new ProviderCloseRequest(getSequenceNumber()));
			receiveResponse(sequenceNumber, providerCloseResponseClass==null?(providerCloseResponseClass = loadClass("com.cisco.cti.protocol.ProviderCloseResponse")):providerCloseResponseClass);
		} 
		catch(OutOfServiceException e)
		{
			// Out of service here means no live session, so there was nothing to close on the
			// server.
			if(out.miscDebugTraceEnabled())
				out.miscDebugTrace(""+this+" Provider close"+e);
		}
		finally 
		{
			out.sendInfoAlarm(LINK_DOWN_ALARM_MNEMONIC, ALARM_PARAM_NAME, ""+appInfo+" user initiated shutdown");
			shutdown();
		}
	}

	/**
	 * Asks the server for a new global call handle and wraps the two IDs it returns.
	 */
	public CCNGlobalCallID CreateGlobalCallID() throws CCNException
	{
		int sequenceNumber = sendRequest(new ProviderAllocateGlobalCallHandleRequest(getSequenceNumber()));
		ProviderAllocateGlobalCallHandleResponse response = (ProviderAllocateGlobalCallHandleResponse) receiveResponse(sequenceNumber, providerAllocateGlobalCallHandleResponseClass==null?(providerAllocateGlobalCallHandleResponseClass = loadClass("com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse")):providerAllocateGlobalCallHandleResponseClass);
		CCNGlobalCallID globalCallID = new CCNGlobalCallID(response.callManagerID, response.callID);
		return globalCallID;
	}

	public Enumeration EnumerateDevices() throws CCNException
	{
		return deviceMap.devices();
	}

	/**
	 * Queries the server directly for a device's type and configured ports; the device need not be
	 * in deviceMap.
	 */
	public MediaDeviceConfigInfo GetDeviceConfigInfo(String deviceName) throws CCNException
	{
		int sequenceNumber = sendRequest(new DeviceGetConfigInfoRequest(getSequenceNumber(), deviceName));
		DeviceGetConfigInfoResponse response = (DeviceGetConfigInfoResponse) receiveResponse(sequenceNumber, deviceGetConfigInfoResponseClass==null?(deviceGetConfigInfoResponseClass = loadClass("com.cisco.cti.protocol.DeviceGetConfigInfoResponse")):deviceGetConfigInfoResponseClass);	
		return new MediaDeviceConfigInfo(response.deviceType, response.configuredPorts);
	}

	/**
	 * Local lookup only; returns null for unknown devices.
	 */
	public ICCNDevice GetDevice(String deviceName) throws CCNException
	{
		Device device = deviceMap.getDevice(deviceName);
		return device;
	}

	/**
	 * Adds a device on demand when this provider may control any device. An unknown device is
	 * acquired, described by the server and created in group 1 as dynamically created; if creation
	 * yields null the acquisition is released. Without that capability the map entry, possibly
	 * null, is returned unchanged.
	 */
	public ICCNDevice CreateDevice(String deviceName) throws CCNException
	{
		Device device = deviceMap.getDevice(deviceName);
		if(device == null && canControlAnyDevice())
		{
			AcquireDevice(deviceName);
			DeviceInfo info = createSingleDevice(deviceName);
			try
			{
				device = createDevice(info, true, 1);
				if(device != null)
					device.setIsCreatedDynamically(true);
				else
					DeAcquireDevice(deviceName);
			}
			catch(CCNException e)
			{
				// Timeouts are rethrown; any other creation error leaves the returned device null.
				if(e instanceof com.cisco.cti.client.TimeoutException)
				{
					throw e;
				}
			}
		}
		else if(device != null && canControlAnyDevice())
		{
			// A known device is acquired only once and joins group 1 if it is not already
			// controlled.
			if(!device.isCreatedDynamically())
			{
				AcquireDevice(deviceName);	
				device.setIsCreatedDynamically(true);
			}
			if(!device.isControlled())
			{
				deviceMap.addDevice(device, 1);
			}
		}
		return device;
	}

	private void DeAcquireDevice(String deviceName) throws CCNException
	{
		ProviderDeviceDeAcquireRequest req = new ProviderDeviceDeAcquireRequest(getSequenceNumber(), deviceName);
		int sequenceNumber = sendRequest(req);
		receiveResponse(sequenceNumber, providerDeviceDeAcquireResponseClass==null?(providerDeviceDeAcquireResponseClass = loadClass("com.cisco.cti.protocol.ProviderDeviceDeAcquireResponse")):providerDeviceDeAcquireResponseClass);
	}


	private void AcquireDevice(String deviceName) throws CCNException
	{
		ProviderDeviceAcquireRequest req = new ProviderDeviceAcquireRequest(getSequenceNumber(), deviceName);
		int sequenceNumber = sendRequest(req);	
		receiveResponse(sequenceNumber, providerDeviceAcquireResponseClass==null?(providerDeviceAcquireResponseClass = loadClass("com.cisco.cti.protocol.ProviderDeviceAcquireResponse")):providerDeviceAcquireResponseClass);
	}

	private DeviceInfo createSingleDevice(String deviceName) throws CCNException
	{
		GetSingleDeviceInfoRequest req = new GetSingleDeviceInfoRequest(getSequenceNumber(), deviceName);
		int sequenceNumber = sendRequest(req);
		GetSingleDeviceInfoResponse response = (GetSingleDeviceInfoResponse) receiveResponse(sequenceNumber, getSingleDeviceInfoResponseClass==null?(getSingleDeviceInfoResponseClass = loadClass("com.cisco.cti.protocol.GetSingleDeviceInfoResponse")):getSingleDeviceInfoResponseClass);
		return response.info;
	}

	/**
	 * Built fresh for each open request: registration events follow the observer's setting and
	 * directory change notifications are always requested.
	 */
	ProviderEventFilter createProviderEventFilter()
	{
		ProviderEventFilter filter = new ProviderEventFilter();
		filter.deviceRegistered = observer.getDeviceRegisteredEnabled();
		filter.deviceUnregistered = observer.getDeviceRegisteredEnabled();
		filter.directoryChangeNotify = true;
		return filter;
	}

	/**
	 * A filter left at LineEventFilter's initial values.
	 */
	LineEventFilter createLineEventFilter()
	{
		return new LineEventFilter();
	}

	public void RegisterFeature(int featureID) throws CCNException
	{
		int sequenceNumber = sendRequest(new ProviderRegisterFeatureActivationRequest(getSequenceNumber(), featureID));
		receiveResponse(sequenceNumber, providerRegisterFeatureActivationResponseClass==null?(providerRegisterFeatureActivationResponseClass = loadClass("com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse")):providerRegisterFeatureActivationResponseClass);
	}

	/**
	 * These callbacks keep the handle maps in step with open objects so EventThread can route
	 * events by handle; opening and reopening both register the device under its current handle.
	 */
	void deviceOpened(Device device)
	{
		deviceMap.openDevice(device, device.getHandle());
	}

	void deviceReOpened(Device device)
	{
		deviceMap.openDevice(device, device.getHandle());
	}

	void deviceClosed(Device device, int reason)
	{
		deviceMap.closeDevice(device);
	}

	void lineOpened(Line line)
	{
		lineMap.addLine(line, line.getHandle());
	}

	void lineClosed(Line line)
	{
		lineMap.removeLine(line);
	}
	
	void sendLineRestricted(ICCNDevice device, ICCNLine line, int cause)
	{
		observer.LineRestricted(device, line, cause);
	}
	
	void sendLineActivated(ICCNDevice device, ICCNLine line)
	{
		observer.LineActivated(device, line);
	}
	
	void callOpened(Call call)
	{
		callMap.addCall(call, call.getHandle());
	}

	public void callClosed(Call call)
	{			        
		callMap.removeCall(call);
	}

	/**
	 * Return the map objects themselves, so other classes can synchronize on the same monitors.
	 */
	Object getDeviceMapLock()
	{
		return deviceMap;
	}

	Object getLineMapLock()
	{
		return lineMap;
	}

	/**
	 * Loads the protocol message classes before any connection; a failure is only traced.
	 */
	private void preloadClasses()
	{
		try
		{
			Message.loadClasses();
		}
		catch(Exception e)
		{
			if(out.ctiImplDebugTraceEnabled())
				out.ctiImplDebugTrace(""+this+" while preloading classes, caught "+e);
		}
	}

	public void setCallbackGuardEnabled(boolean enabled)
	{
		callbackGuardEnabled = enabled;
	}

	public boolean getCallbackGuardEnabled()
	{
		return callbackGuardEnabled;
	}
	
	/**
	 * Handles the server going out of service without dropping the connection: every device is
	 * closed, the park lines are dropped and the observer is notified. A CCNException from the
	 * enumeration is ignored, so the observer is notified even then.
	 */
	void handleProviderOutOfServiceEvent()
	{
		try
		{
			Enumeration devEnum = this.EnumerateDevices();
			if(devEnum != null)
			{
				Device device = null;
				while(devEnum.hasMoreElements())
				{
					device = (Device)devEnum.nextElement();
					// Each device gets its closed callback with code 257 before the observer hears
					// of the outage.
					device.closed(257);
				}
			}
		}
		catch(CCNException ccnex)
		{
		}
		
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" deviceMap is empty? -"+deviceMap.isEmpty());
			
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" lineMap is empty? -"+lineMap.isEmpty());
	
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" callMap is empty? -"+callMap.isEmpty());
			
		if(out.ctiImplDebugTraceEnabled())
			out.ctiImplDebugTrace(""+this+" clearing park DN map");
		
		// Only the map is cleared; the Line objects are not closed here.
		parkDnMap.clear();
		
		observer.ProviderOutOfService();
	}

	/**
	 * Runs after a reconnect under the shared-line lock and reopens every device in the map; each
	 * device failure is traced and the loop goes on.
	 */
	void reopenDevices()
	{
		synchronized(getSharedlineLock())
		{
			Device device = null;
			if(deviceMap.isEmpty())
			{
				if(out.ctiImplDebugTraceEnabled())
					out.ctiDebugTrace(""+this+" no devices in map to reopen");
			}
			Enumeration devEnum = null;
			try
			{
				devEnum = this.EnumerateDevices();
			}
			catch(CCNException ccnex)
			{
			}
			if(devEnum != null)
			{
				while(devEnum.hasMoreElements())
				{
					device = (Device)devEnum.nextElement();
				    	    	
					if(out.ctiImplDebugTraceEnabled())
						out.ctiDebugTrace(""+this+" reopening device "+device);
						
					try
					{	
						// Dynamically created devices are acquired again before ReOpen.
						if(device.isCreatedDynamically())
						{
							if(out.ctiImplDebugTraceEnabled())
								out.ctiDebugTrace(""+this+" re-Acquiring the device "+device);
							AcquireDevice(device.getName());
						}
						device.ReOpen();
					}
					catch(CCNException ccnex)
					{
						if(out.ctiImplDebugTraceEnabled())
							out.ctiDebugTrace(""+this+" failure while reopening device "+device);
						logApplicationException(ccnex);
					}
					catch(Exception e)
					{
						if(out.ctiImplDebugTraceEnabled())
							out.ctiDebugTrace(""+this+" caught exception "+e+"while reopening device "+device);
						logApplicationException(e);
					}
				}
			}
		}
	}

	/**
	 * Forwards a registration for a known device and, while in service, queues it to
	 * DeviceLineUpdateThread so its lines are refreshed off the event thread.
	 */
	void handleDeviceRegisteredEvent(Device device,int reason , String userID,int registrationType, int unicodeEnabled , int locale, int ctiControl)
	{
		
		observer.DeviceRegistered(device,reason,userID,registrationType,unicodeEnabled,locale,ctiControl);
		if(isInService)
			deviceLineUpdateThread.sendMessage(device);
	}

	/**
	 * For devices this provider does not hold, the observer gets a CCNDeviceInfo copy of the
	 * server's data instead of a Device.
	 */
	void handleDeviceRegisteredEvent(DeviceInfo info,int reason,String userID, int registrationType, int unicodeEnabled,int ctiControl)
	{
		com.cisco.cti.client.CCNDeviceInfo ccnDeviceInfo = new com.cisco.cti.client.CCNDeviceInfo(info.name,info.type,info.allowsRegistration,info.deviceID,info.locale,info.protocol,info.altScript,info.devTypeName);
		observer.DeviceRegistered(ccnDeviceInfo,reason,userID,registrationType, unicodeEnabled,ctiControl);
	}

	void handleDeviceUnRegisteredEvent(DeviceInfo info,int reason, String userID)
	{
		com.cisco.cti.client.CCNDeviceInfo ccnDeviceInfo = new com.cisco.cti.client.CCNDeviceInfo(info.name,info.type,info.allowsRegistration,info.deviceID,info.locale,info.protocol,info.altScript,info.devTypeName);
		observer.DeviceUnregistered(ccnDeviceInfo,reason,userID );
	}

	/**
	 * Flattens the optional called, calling and redirect party blocks into strings; a missing
	 * block leaves its fields null.
	 */
	void handleProviderFeatureActivatedEvent( ProviderFeatureActivatedEvent featureActivatedEvent)
	{
		String calledPartyDN = null;
		String callingPartyDN = null;
		String lastRedirectingNumber = null;
		String originalCalledParty = null;
		String calledPartyPartition = null;
		String callingPartyPartition = null;
		String lastRedirectingPartition = null;
		String originalCalledPartyPartition = null;
		if(featureActivatedEvent.calledPartyInfo != null)
		{
			calledPartyDN = featureActivatedEvent.calledPartyInfo.partyDN;
			calledPartyPartition = featureActivatedEvent.calledPartyInfo.partition;
		}
		if(featureActivatedEvent.callingPartyInfo != null)
		{
			callingPartyDN = featureActivatedEvent.callingPartyInfo.partyDN;
			callingPartyPartition = featureActivatedEvent.callingPartyInfo.partition;
		}
		if(featureActivatedEvent.redirectPartyInfo != null)
		{
			lastRedirectingNumber = featureActivatedEvent.redirectPartyInfo.lastRedirectingNumber;
			originalCalledParty = featureActivatedEvent.redirectPartyInfo.originalCalledParty;
			lastRedirectingPartition = featureActivatedEvent.redirectPartyInfo.lastRedirectingPartition;
			originalCalledPartyPartition = featureActivatedEvent.redirectPartyInfo.originalPartition;
		}
		observer.FeatureActivated(featureActivatedEvent.featureID,featureActivatedEvent.deviceName,
				featureActivatedEvent.dialedDigits,calledPartyDN,callingPartyDN,lastRedirectingNumber,
				originalCalledParty,calledPartyPartition,callingPartyPartition,
				lastRedirectingPartition, originalCalledPartyPartition);
	}
	/**
	 * Precedence value of the last ProviderOpenCompletedEvent, the same value handleEvent applies
	 * as the socket's traffic class.
	 */
	public int getAppDSCPValue()
	{
		return providerOpenCompletedEvent.precedenceValue;
	}
	public void sendDeviceRestricted(Device device, int errorReason)
	{
		observer.DeviceRestricted(device, errorReason);
	}

	/**
	 * Handles provider-level events on EventThread, keeping deviceMap, park DNs and session state
	 * in step and forwarding to the observer.
	 */
	void handleEvent(ProviderEvent event)
	{
		if(event instanceof ProviderOpenCompletedEvent)
		{
			synchronized(providerOpenCompletedLock)
			{
				{
					// Stored under the lock tryOpen uses when deciding whether to start
					// heartbeats; setting the condition releases tryOpen's wait.
					providerOpenCompletedEvent = (ProviderOpenCompletedEvent)event;
					providerOpenCondition.set();
					try
					{
						// If the socket refuses the traffic class, only a trace is written and the
						// open goes on.
						sock.setTrafficClass(providerOpenCompletedEvent.precedenceValue);
						if(out.protocolDebugTraceEnabled())
							out.protocolDebugTrace("QoS parameter Set To"+providerOpenCompletedEvent.precedenceValue);
					}
					catch(java.net.SocketException ex)
					{
						if(out.protocolDebugTraceEnabled())
							out.protocolDebugTrace("Unable to Set QoS parameter" + ex.getMessage());
					}
				}
			}
		}
		else if(event instanceof DeviceRegisteredEvent)
		{	
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" Received DeviceRegisteredEvent");

			DeviceRegisteredEvent regEvent = (DeviceRegisteredEvent)event;
			DeviceInfo info = regEvent.deviceInfo;
			String userID = regEvent.loginUserID.unicodedisplayName;
			int reason = regEvent.reason;
			int registrationType = regEvent.registrationType;
			int ctiControl = regEvent.ctiControl;
			boolean loginAllowed=regEvent.loginAllowed;
			//Check if device and user b/w provider and device are same
			//When device-user and current-provider-user are same and reason is login
			//then push device as new. This is hoteling case.
			//
			Device device = deviceMap.getDevice(info.name);		
			// Registration by the same user as this provider, compared without case.
			if(userID != null && userID.equalsIgnoreCase(getLogin()))
			{  	
				if((userID.equalsIgnoreCase(login))&& (loginAllowed==true && reason==2))
	    		{
	    			if(device == null && observer != null)
	    			{
	    				if(out.protocolDebugTraceEnabled())
							out.protocolDebugTrace(""+this+" Created new hoteled device \""+info.name+"\"");

	    				//This is the case when we never acquired this device nor Created this device Dynamically.
	    				try
	   					{
							device = createDevice(info, true, 3);
	    				}
	    				catch(CCNException e)
	    				{
	    					if(out.miscDebugTraceEnabled())
		    					out.miscDebugTrace(""+this+"createDevice for EM"+e);
	    				}
	    				if(device != null)
	    					observer.DeviceRegistered(device,reason,userID,registrationType,regEvent.unicodeEnabled,info.locale, ctiControl);
	    			}
	    			else
	    			{
						// A known device marked in only one group gets the other mark as well; one
						// in both stays as it is.
						if(!deviceMap.isHoteledDevice(device) && deviceMap.isControlledDevice(device))
						{
	    					deviceMap.markHoteledDevice(device);
	    				}
	    				else if(deviceMap.isHoteledDevice(device) && !deviceMap.isControlledDevice(device))
	    				{
	    					deviceMap.markControlledDevice(device);
	    				}
	    				handleDeviceRegisteredEvent(device,reason,userID,registrationType,regEvent.unicodeEnabled,info.locale,ctiControl);
	    			}	   						
	   			}
	   			else
	   			{
	   				handleDeviceRegisteredEvent(device,reason,userID,registrationType,regEvent.unicodeEnabled,info.locale,ctiControl);
	    		}    	
			}
		    else if(device != null && observer != null)
		    {
		    	// Registered under another user: a hotelled mark is dropped, then restriction and
		    	// CTI control changes are reported.
		    	if(deviceMap.isHoteledDevice(device))
				{
					if(out.protocolDebugTraceEnabled())
						out.protocolDebugTrace(""+this+" Removing hoteled device \""+info.name+"\"");
					deviceMap.unmarkHoteledDevice(device);					
		    	}					
		    	if(info.isRestricted != device.isRestricted() || ctiControl!= device.getCtiControl()) 
	    		{
					int ctiCause;
		    		// A restriction change wins the cause; otherwise the change was in CTI control
		    		// and is reported as access denied.
		    		if(info.isRestricted != device.isRestricted())
		    			ctiCause = CTIFAILURE.CTIERR_DEVICE_RESTRICTED;
		    		else
		    			ctiCause = CTIFAILURE.CTIERR_ACCESS_TO_DEVICE_DENIED;
		    		boolean alreadyRestricted = false;
		    		// A device that could not be opened before counts as already restricted:
		    		// restriction notices go out only if it was not, and DeviceActivated only if
		    		// it was.
		    		if(!device.canOpen())
		    			alreadyRestricted = true;
		    			
		    		device.setDeviceRestricted(info.isRestricted);
		    		device.setCtiControl(ctiControl);
		    			    			
		    		// CTI control 2: disabled, 1: enabled
		    		if(device.isRestricted() || 2 == device.getCtiControl())
		    		{
		    			device.disableReOpen();
		    			
		    			if(!alreadyRestricted)
		    			{
		    				observer.DeviceRestricted(device,ctiCause);
		    				
		    				Enumeration linesEnum = device.EnumerateLines();
		    				
		    				while(linesEnum.hasMoreElements())
		    				{
		    					Line line = (Line)linesEnum.nextElement();
		    					// Each line not yet restricted is marked, stops reopening and is
		    					// reported with the same cause.
		    					if(line != null && !line.isRestricted())
		    					{
		    						line.setIsRestricted(true);
		    						line.disableReOpen();
		    						observer.LineRestricted(device, line, ctiCause);
		    					}
		    				}
		    			}
		    		}	    			
		    			
		    		else
		    		{
		    			if(!device.isRestricted() &&  1 == device.getCtiControl())
		    			{
		    				if(alreadyRestricted)
		    					observer.DeviceActivated(device);
		    			}	    					
		    		}
		    	}
		    	handleDeviceRegisteredEvent(device,reason,userID,registrationType,regEvent.unicodeEnabled,info.locale,ctiControl);    	        
			}
		    else if(device == null && observer != null)
			{
				// For a device not in the map the observer gets the raw device data.
				handleDeviceRegisteredEvent(info,reason,userID, registrationType, regEvent.unicodeEnabled,ctiControl);	
			}
		}
		else if( event instanceof DeviceUnregisteredEvent)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" Received DeviceUnregisteredEvent");
		
			DeviceUnregisteredEvent unregEvent = (DeviceUnregisteredEvent)event;
			DeviceInfo info = unregEvent.deviceInfo;
			Device device = deviceMap.getDevice(info.name);
			String userID = unregEvent.loginUserID.unicodedisplayName;
			int reason = unregEvent.reason;
			
			// reason 3: hoteled out
			if((reason == 3 ) && (!deviceMap.isControlledDevice(device)))
			{
				if(out.protocolDebugTraceEnabled())
					out.protocolDebugTrace(""+this+" Removing hoteled device \""+info.name+"\"");				
				// A device only hotelled is removed from group 3 with a DeviceRemoved; a
				// controlled device stays.
				removeDevice(info,true, 3);
			}
		    else if (device != null)
		        {
					observer.DeviceUnregistered(deviceMap.getDevice(info.name),reason,userID);
   			    }		    
	     		else
			  {	
		   		handleDeviceUnRegisteredEvent(info , reason,userID);	
			   }
		} 
		else if( event instanceof ProviderOutOfServiceEvent)
		{
			handleProviderOutOfServiceEvent();
		}
		else if( event instanceof ProviderUserChangedEvent)
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" Received DirDeviceChangeNotifyEvent");
	    	
			ProviderUserChangedEvent providerUserChangedEvent = (ProviderUserChangedEvent)event;
			DeviceInfo info = providerUserChangedEvent.deviceInfo;
			// The notification carries capabilities, which are applied before the device change
			// itself.
			providerCapabilitiesInfo = providerUserChangedEvent.providerCapabilitiesInfo;
			handleProviderCapabilityChange();
			
			// Type 1 puts the device into the controlled group, creating it if needed.
			if(providerUserChangedEvent.typeOfNotification== 1 )
			{
				Device device = deviceMap.getDevice(info.name);
				if(device == null)
				{
					try
					{
						device = createDevice(info, true , 1 );
						if(device != null)
							device.setIsControlled(true);
					}
					catch(CCNException e)
					{
						if(out.miscDebugTraceEnabled())
							out.miscDebugTrace(""+this+" createDevice for controlled"+e);
					}
				}
				else if(!deviceMap.isControlledDevice(device))
				{
					deviceMap.markControlledDevice(device);
				}
				if(device!=null)
					device.setIsControlled(true);
			}	
			else if(providerUserChangedEvent.typeOfNotification== 2) 
			{
	  			// Type 2 clears the controlled flag so removeDevice can drop the device from group
	  			// 1.
	  			Device device = deviceMap.getDevice(info.name);
	  			if(device!= null)
					device.setIsControlled(false);
				removeDevice( info, true , 1);
			}
			else if(providerUserChangedEvent.typeOfNotification== 9)
			{
	  			// Type 9 removes the device from both groups.
	  			handleDeviceDeletedFromDb(info);
			}
			else if(providerUserChangedEvent.typeOfNotification==4)
			{
				// Type 4 removes the device from group 1, then creates it again from the new
				// DeviceInfo and marks it controlled.
				Device device = deviceMap.getDevice(info.name);
	  			if(device!= null)
					device.setIsControlled(false);
				removeDevice(info, true , 1);
				try
				{	
					device = createDevice(info, true , 1 );
					if(device != null)
						device.setIsControlled(true);
				}
				catch(CCNException e)
				{
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+"exception for controlled devices"+e);
				}
			}
		}
		else if ( event instanceof ProviderFeatureActivationUnRegisteredEvent )
		{
		
			ProviderFeatureActivationUnRegisteredEvent providerFeatureActivationUnRegisteredEvent = 
																		(ProviderFeatureActivationUnRegisteredEvent)event;
			observer.FeatureActivationUnRegistered(providerFeatureActivationUnRegisteredEvent.featureID,providerFeatureActivationUnRegisteredEvent.reason);
		}
		else if( event instanceof ProviderFeatureActivatedEvent )
		{
			ProviderFeatureActivatedEvent providerFeatureActivatedEvent = (ProviderFeatureActivatedEvent) event;
			handleProviderFeatureActivatedEvent(providerFeatureActivatedEvent);
		}
		else if ( event instanceof ProviderClosedEvent) 
		{
			if(out.protocolDebugTraceEnabled())
				out.protocolDebugTrace(""+this+" Received ProviderClosedEvent");
			ProviderClosedEvent provClosedEv = (ProviderClosedEvent)event;
			// Reason 6 drops every dynamically created device; as 6 matches none of the branches
			// below, the final else also ends the session.
			if(provClosedEv.reason == 6)
				handleSuperProviderRemoval();	
			// Reasons 8 and 9 notify the observer and shut down, so no reconnection follows.
			if((provClosedEv.reason == 9)||(provClosedEv.reason == 8))
			{
				if(out.protocolDebugTraceEnabled())
					out.protocolDebugTrace(""+this+" Received ProviderClosedEvent with reason CERTCOMPROMISED or CAPFINFOUNAVAILABLE");
				observer.ProviderClosed(provClosedEv.reason);
				shutdown();
			}
			else if(provClosedEv.reason == 7)
			{
				if(out.protocolDebugTraceEnabled())
					out.protocolDebugTrace(""+this+" Received ProviderClosedEvent with reason DUPLICATECERTUSED");
				// Reason 7 ends the session, which starts retrying, and then interrupts the retry
				// thread.
				sessionEnded(this);
				if(retryThread != null)
				{
					try
					{
						retryThread.interrupt();
					}
					catch(Exception e)
					{
						if(out.miscDebugTraceEnabled())
							out.miscDebugTrace(""+this+"Provider closed "+e);
					}
				}
			}
			else
			{
				// Any other reason is treated as a lost session: teardown and background retry.
				sessionEnded(this);
			}
		}
		else if ( event instanceof ProviderDeviceDeAcquiredEvent)
		{
			// Reason 1 removes the device through RemoveDevice; errors, for example for a device
			// not created dynamically, are only traced.
			if( ((ProviderDeviceDeAcquiredEvent)event).reason == 1)
			{
				String tempDeviceName = ((ProviderDeviceDeAcquiredEvent)event).deviceName;
					try
					{
							RemoveDevice(tempDeviceName);
					}
				  	catch(Exception e)
				  	{
				  		if(out.miscDebugTraceEnabled())
				  		{
				  			out.miscDebugTrace(""+this+" Error in Deacquiring Device = "+tempDeviceName+e);
				  		}
				  	}
			}
		}
		else if ( event instanceof ProviderCallParkDNChangedEvent)
		{
			// The park DN set changed: every current park line is closed, the map is rebuilt from
			// the server and, when an observer is registered, the new lines are opened for it.
			Enumeration lines = null;
			try
			{
				lines = EnumerateParkDns();
			}
			catch(Exception ecp)
			{
				if(out.miscDebugTraceEnabled())
					out.miscDebugTrace(""+this+"Exception to enumerateParkDns in ProviderCallParkDNChangedEvent");
			}
			
			if(lines != null)
			{
				while (lines.hasMoreElements())
				{
					ICCNLine line = (ICCNLine) lines.nextElement();
					try
					{
						line.Close();
					}
					catch(Exception exp)
					{
						if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" Exception in closing Park DN = "+line.getName()+":"+line.getPartition());
					}
					if(out.miscDebugTraceEnabled())
						out.miscDebugTrace(""+this+" Park Dn Closed = "+line.getName()+":"+line.getPartition());
				}
			}
			try
			{
				createParkDns();
			}
			catch(Exception excep)
			{
				if(out.miscDebugTraceEnabled())
					out.miscDebugTrace(""+this+" Exception in creating Park DNs in ProviderCallParkDNChangedEvent "+excep);
			}
			if(parkDnObserver != null)
			{
				OpenParkDns(parkDnObserver);
			}
		}
	}

	/**
	 * Drops every dynamically created device through SuperProvRemoveDevice, with no deacquire
	 * request; a failure on one device is traced and the rest continue.
	 */
	public void handleSuperProviderRemoval()
	{
		Enumeration removeDevices = deviceMap.devices();
		if(out.protocolDebugTraceEnabled())
			out.protocolDebugTrace(""+this+" HandleSuperProviderRemoval");
		while(removeDevices.hasMoreElements())
		{
		//get the removing device from the deviceMap;
			Device device = (Device)removeDevices.nextElement();
			if (device != null)
			{	
				try
				{
					if(device.isCreatedDynamically())
					{
						if(out.protocolDebugTraceEnabled())
							out.protocolDebugTrace(""+this+" Removing CanControlAnyDevice  Device :"+device);
							
						SuperProvRemoveDevice(device.getName());  
					}
				}
		  		catch(Exception excep)
		  		{
		  			if(out.miscDebugTraceEnabled())
		  				out.miscDebugTrace(""+this+" Exception in Removinfg Device = " +device.getName());
		  		}
			}
		}
	}
			
	public void fireProviderCapabilityChangedToApp(ProviderCapability provCap)
	{
		observer.providerCapabilityChanged(provCap);
	}	    
	//HeartbeatReceiveThread
	static final class HeartbeatReceiveThread extends Thread
	{
		/**
		 * Detects server silence: the thread waits on wakeCondition for the tolerated interval and
		 * ends the session when neither a set nor any message arrived in that time.
		 */
		final AutoResetCondition wakeCondition;
		final long MINSRVRHEATBEATTIME;
		final long MAXSRVRHEATBEATTIME;
		final Token heartbeatShutdownToken;
		final long srvrHeartbeatIntervalMillis;
		final long srvrHeartbeatIntervalSeconds;
		boolean running;
		int eventCount;
		private final Provider provider;

		HeartbeatReceiveThread(Provider provider,long interval)
		{
			this.provider = provider;
			wakeCondition = new AutoResetCondition();
			MINSRVRHEATBEATTIME = 10000L; // 10 seconds;
			MAXSRVRHEATBEATTIME = 500000L; //  500 seconds;
			heartbeatShutdownToken = new Token();
			running = true;
			eventCount = 0;
			// Twice the server's interval: 30 seconds gives 60 and 60000 milliseconds.
			srvrHeartbeatIntervalSeconds = 2L * interval;
			srvrHeartbeatIntervalMillis = 2L * (interval * 1000L);
			setName(this.toString());
		}

		public String toString()
		{
			return ""+provider+" HeartbeatReceiveThread";
		}

		/**
		 * Setting the condition makes the current waitTrue return true, restarting the silence
		 * timer.
		 */
		public void resetWakeupTimer()
		{
			wakeCondition.set();
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" wait condition reset");
		}

		/**
		 * Called by handleMessage for every incoming message; a nonzero count at timeout counts as
		 * liveness.
		 */
		public void incrementEventCount()
		{
			eventCount++;
		}

		public void run()
		{
			boolean result = true;
			// Example: a 30 s interval gives 60000 ms plus 1 %, so 60600 ms tolerated. 3 s gives
			// 6060 ms, raised to the 10000 ms floor; 300 s gives 606000 ms, capped at 500000 ms.
			long toleratedInterval = (long)(0.01 * srvrHeartbeatIntervalMillis + srvrHeartbeatIntervalMillis);
		
			if ( toleratedInterval < MINSRVRHEATBEATTIME )
				toleratedInterval = MINSRVRHEATBEATTIME;
			else if ( toleratedInterval > MAXSRVRHEATBEATTIME )
				toleratedInterval = MAXSRVRHEATBEATTIME;
			
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" starting up");		
			try
			{
				while(running && result)
				{
					// A timeout with messages seen since the last check resets the count and keeps
					// waiting; a timeout with none ends the loop.
					result = wakeCondition.waitTrue(toleratedInterval);
					if(result == false)
					{
						if(eventCount > 0)
						{
							eventCount = 0;
							result = true;
						}
					}
				}
				
				if(provider.out.miscDebugTraceEnabled())			
					provider.out.miscDebugTrace(""+this+" server heartbeat or message not received for "+toleratedInterval+" mili-second");
				
				// Reached after silence or after shutdown; only silence, with running still true,
				// ends the session.
				if(running)
					provider.sessionEnded(this);
			}
			finally
			{
				if(provider.out.miscDebugTraceEnabled())
					provider.out.miscDebugTrace(""+this+" exiting");
			}
		}

		/**
		 * Stops the loop by clearing running and setting the condition, then joins unless called
		 * from this thread, as happens when its own timeout ends the session.
		 */
		void shutdown()
		{
			if(heartbeatShutdownToken.take())
			{
				if(running)
				{
					if(provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(""+this+" shutting down");
						
					running = false;
					wakeCondition.set();
					if(!equals(Thread.currentThread()))
					{
						if(provider.out.miscDebugTraceEnabled())
							provider.out.miscDebugTrace(""+this+" waiting for exit");

						try
						{
							join();
						}
						catch(java.lang.InterruptedException e)
						{
							if(provider.out.miscDebugTraceEnabled())
								provider.out.miscDebugTrace(""+this+"Interrup Exception"+e);
						}
					}
				}
			}

			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" finished shutting down");
		}
	}
	//DeviceLineUpdateThread
	static class DeviceLineUpdateThread extends MessageThread
	{
		private final Provider provider;

		/**
		 * Queue thread named after the provider; each message it receives is a Device whose lines
		 * are refreshed.
		 */
		DeviceLineUpdateThread(Provider provider )
		{
			super(""+provider+" DeviceLineUpdateThread",provider.out.ctiImplDebug, provider.out.miscDebug);
			this.provider = provider;
		}

		/**
		 * Errors for one device, timeouts included, are traced and the thread goes on with the
		 * next message.
		 */
		protected void messageReceived(Object object)
		{
			Device device = (Device) object;

			try
			{
				device.updateLines();
			}
			catch(CCNException ccnex)
			{
				if(ccnex instanceof TimeoutException)
				{
					if(provider.out.ctiImplDebugTraceEnabled())
						provider.out.ctiImplDebugTrace(""+this+" Timeout exception while device line update: "+ccnex);
				}
				else
				{
					if(provider.out.ctiImplDebugTraceEnabled())
						provider.out.ctiImplDebugTrace(""+this+" Caught exception while device line update: "+ccnex);
				}
			}
		}

		/**
		 * Enables call state, global call handle, new and existing call, barge, conference,
		 * transfer, privacy and call-select events, and turns off DTMF, ring, tone, party info and
		 * forward-all status.
		 */
		LineEventFilter createFilter()
		{
			LineEventFilter filter = new LineEventFilter();
			filter.callStateChanged = true;
			filter.dtmf = false;
			filter.ring = false;
			filter.toneChanged = 0;
			filter.globalCallHandleChanged = true;
			filter.partyInfoChanged = false;
			filter.bExistingCallEvent = true;
			filter.bNewCallEvent = true;
			filter.bLineCfwdAllStatus = false;
			filter.bBargeEnded = true;
			filter.bBargeStarted = true;
			filter.bCallSelectChanged = true;
			filter.bCBargeEnded = true;
			filter.bCBargeStarted = true;
			filter.bConferenceEnded = true;
			filter.bConferenceFailed = true;
			filter.bConferenceStarted = true;
			filter.bPrivacyChanged = true;
			filter.bTransferEnded = true;
			filter.bTransferFailed = true;
			filter.bTransferStarted = true;
			return filter;
		}
	}
	//HeartbeatSendThread
	static final class HeartbeatSendThread extends Thread
	{
		/**
		 * heartbeatInterval, set below, is half the client heartbeat interval in milliseconds, and
		 * the thread shares waitForIncrement with Provider.sendMessage.
		 */
		final AutoResetCondition wakeCondition;
		final Token heartbeatShutdownToken;
		final long heartbeatInterval;
		boolean running, suspended;
		Heartbeat HEARTBEAT;
		String threadName;
		private final Provider provider;

		HeartbeatSendThread(Provider provider, long interval)
		{
			this.provider = provider;
			wakeCondition = new AutoResetCondition();
			heartbeatShutdownToken = new Token();
			running=true;
			suspended = false;
			HEARTBEAT = new Heartbeat();
			threadName = "HeartbeatSendThread";
			// wake up at half the advertised interval
			heartbeatInterval = (interval*1000)/2;
			setName(threadName);
		}

		public String toString()
		{
			return ""+provider+" "+threadName;
		}

		/**
		 * With a 30 s interval the thread wakes every 15000 ms and raises
		 * provider.waitForIncrement, which every sendMessage resets to 0. Only when it exceeds 1,
		 * after two quiet wake-ups or about 30 s without outgoing traffic, is a heartbeat sent,
		 * which resets it again.
		 */
		public void run()
		{
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" starting up");
				try
				{
					while(running)
					{
						// send a heartbeat once two wake-ups pass without any outgoing message
						if (provider.waitForIncrement > 1)
						{
							try
							{
								provider.sendMessage(HEARTBEAT);
							}
							catch(java.io.IOException e)
							{
								provider.out.miscDebugTrace(""+this+" Exception in sending HeartBeats"+e);
								// The first failed send ends the loop; a new thread starts only
								// with the next tryOpen.
								running = false;
							}
								
						}
						else
						{
							provider.waitForIncrement++;
							wakeCondition.waitTrue(heartbeatInterval);
						}
					}
				}
				finally
				{
					if(provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(""+this+" exiting");
				}
		}
		/**
		 * Same pattern as the receive side: clear running, wake the wait, and join unless called
		 * from this thread.
		 */
		void shutdown()
		{
			if(heartbeatShutdownToken.take())
			{
				if(running)
				{
					if(provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(""+this+" shutting down");

					running = false;
					wakeCondition.set();
					if(!equals(Thread.currentThread()))
					{
						if(provider.out.miscDebugTraceEnabled())
							provider.out.miscDebugTrace(""+this+" waiting for exit");
						try
						{
							join();
						}
						catch(java.lang.InterruptedException e)
						{
							if(provider.out.miscDebugTraceEnabled())
								provider.out.miscDebugTrace(""+this+"InterruptedException"+e);
						}
					}
				}
			}
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" finished shutting down");
		}
	}
	//ProviderRetryThread
	static final class ProviderRetryThread extends Thread
	{
		// True while retries are suspended.
		volatile boolean stopRetries;
		volatile boolean running;
		/**
		 * Kept in milliseconds: a 30 s setting becomes 30000.
		 */
		int providerRetryInterval;
		final Token retryShutdownToken;
		/**
		 * Replaced each time the loop prepares to wait; volatile so startRetrying and shutdown set
		 * the instance the loop currently waits on.
		 */
		volatile Condition wakeCondition;
		String threadName;
		private final Provider provider;

		/**
		 * Starts with retries stopped, so the thread sleeps until sessionEnded calls
		 * startRetrying.
		 */
		ProviderRetryThread(Provider provider, int retryInterval)
		{
			this.provider = provider;
			stopRetries = true;
			running=true;
			retryShutdownToken = new Token();
			wakeCondition = new Condition();
			threadName = "ProviderRetryThread";
			providerRetryInterval = retryInterval*1000;
			setName(threadName);
		}

		/**
		 * While stopped, waits on a fresh condition until startRetrying or shutdown sets it;
		 * otherwise calls tryOpen and stops retrying on success. Login, version and certificate
		 * errors notify the observer, raise an alarm and end the thread; a duplicate-certificate
		 * error retries the same server at once; any other error waits providerRetryInterval
		 * before the next try.
		 */
		public void run()
		{
			try
			{
				if(provider.out.miscDebugTraceEnabled())
					provider.out.miscDebugTrace(""+this+" starting up");
				while(running)
				{
					if(stopRetries)
					{
						wakeCondition = new Condition();
						if(provider.out.miscDebugTraceEnabled())
							provider.out.miscDebugTrace(""+this+" waiting until notified");

						// Rechecked after the new condition is in place: a startRetrying that set
						// the old condition has already cleared stopRetries, so the thread does
						// not wait on a condition nobody will set.
						if(stopRetries && running)
							wakeCondition.waitTrue();
					}
					else
					{
						try
						{
							// On success the thread goes back to sleep until the next session
							// loss.
							provider.tryOpen();	
							stopRetrying();
						}
						catch(CCNException ccnex)
						{
							int error = ccnex.getHResult();
							if(error == CTIFAILURE.INCOMPATIBLE_PROTOCOL_VERSION || error == CTIFAILURE.DIRECTORY_LOGIN_FAILED || error == CTIFAILURE.DIRECTORY_LOGIN_NOT_ALLOWED)
							{
								stopRetrying();
								fireProviderClosed(error);
								provider.out.sendInfoAlarm(provider.LINK_DOWN_ALARM_MNEMONIC, provider.ALARM_PARAM_NAME, ""+provider.appInfo+"invalid credentials or incompatible Cisco JTAPI version");
								// Ends only this thread; the provider stays in the state the
								// failed tryOpen left it.
								shutdown();
							}
							else if(error == CTIFAILURE.CTIERR_CERTIFICATE_COMPROMISED || error == CTIFAILURE.CTIERR_INVALID_CERTIFICATE_USED)
							{
								stopRetrying();
								fireProviderClosed(error);
								provider.out.sendInfoAlarm(provider.LINK_DOWN_ALARM_MNEMONIC, provider.ALARM_PARAM_NAME, ""+provider.appInfo+" User certificate compromised or invalid certificate used");
								shutdown();
							}
							else if(error == CTIFAILURE.CTIERR_DUPLICATE_CERTIFICATE_USED)
							{
								// retry at the same server
								if(provider.out.miscDebugTraceEnabled())
									provider.out.miscDebugTrace(""+this+" retry-opening at same server, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED "+"CCNException = "+ccnex);
								// No wait: the loop runs again at once and getNextServerName
								// returns the same server.
								provider.useCurrentServerIndex = true;
							}
							else
							{
								if(provider.out.miscDebugTraceEnabled())
									provider.out.miscDebugTrace(""+this+" waiting for "+providerRetryInterval+" msecs"+"CCNException = "+ccnex);
								// A fresh condition, so a set from startRetrying or shutdown
								// during this wait ends it early.
								wakeCondition =new Condition();
								wakeCondition.waitTrue(providerRetryInterval);
							}
						}
					}
				}
			}
			finally
			{
				if(provider.out.miscDebugTraceEnabled())
					provider.out.miscDebugTrace(""+this+" exiting");
			}
		}

		/**
		 * Replacing the condition makes the next wait start unset.
		 */
		public void stopRetrying()
		{
			stopRetries =true;
			wakeCondition = new Condition();
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" stopping retries");
		}

		/**
		 * Sleeps a random share of the retry interval on the thread that called sessionEnded, then
		 * clears stopRetries and wakes the loop. Example: 30000 ms and Math.random() returning
		 * 0.25 give a 7500 ms delay. An interrupt only cuts the sleep short.
		 */
		public void startRetrying()
		{
			// Wait a random part of the retry interval before retrying
			double timerValue = Math.random();
			int randomNumber = (int)(timerValue * providerRetryInterval);
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+"waiting for "+randomNumber+" msecs");
			try
			{
				java.lang.Thread.sleep(randomNumber);
			}
			catch(java.lang.InterruptedException e)
			{
				if(provider.out.miscDebugTraceEnabled())
					provider.out.miscDebugTrace(""+this+" Interrupted exception"+e);				
			}

			stopRetries =false;
			wakeCondition.set();
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" starting retries");
		}

		public String toString()
		{
			return ""+provider+" "+threadName;
		}

		/**
		 * Maps the error to a close reason for the observer: incompatible protocol 102, login
		 * failed 101, login not allowed 100, compromised certificate 9, and any other code, an
		 * invalid certificate included, 103.
		 */
		void fireProviderClosed(int error)
		{
			int provClosedReason = 103;
			if(CTIFAILURE.INCOMPATIBLE_PROTOCOL_VERSION == error)
				provClosedReason = 102;
			else if(CTIFAILURE.DIRECTORY_LOGIN_FAILED == error)
				provClosedReason = 101;
			else if(CTIFAILURE.DIRECTORY_LOGIN_NOT_ALLOWED == error)
				provClosedReason = 100;
			else if(CTIFAILURE.CTIERR_CERTIFICATE_COMPROMISED ==error)
				provClosedReason = 9;
				
			provider.observer.ProviderClosed(provClosedReason);				
		}

		/**
		 * Does not join: clears running and wakes a waiting loop; a tryOpen in progress runs to
		 * its end.
		 */
		void shutdown()
		{
			if(retryShutdownToken.take())
			{
				if(running)
				{
					if(provider.out.miscDebugTraceEnabled())
						provider.out.miscDebugTrace(""+this+" shutting down");

					running = false;
					wakeCondition.set();
				}
			}
			if(provider.out.miscDebugTraceEnabled())
				provider.out.miscDebugTrace(""+this+" finished shutting down");
		}
	}

	/**
	 * Single consumer of the events handleMessage queues; routes each one by handle to its call,
	 * line or device, or to Provider.handleEvent.
	 */
	static class EventThread extends MessageThread
	{
		final int NUM_ITERATIONS_TO_SAMPLE;

		private final Provider provider;

		EventThread(Provider provider)
		{
			super(""+provider+" EventThread", provider.out.ctiImplDebug, provider.out.miscDebug);
			this.provider = provider;
			NUM_ITERATIONS_TO_SAMPLE = 100;
		}

		/**
		 * Applied when the thread starts: statistics are reported every NUM_ITERATIONS_TO_SAMPLE
		 * iterations and queued messages are batched.
		 */
		protected boolean initialize()
		{
			setPeriodicWakeupEnabled(provider.eventThreadPeriodicWakeupEnabled);
			setPeriodicWakeupInterval(provider.eventThreadPeriodicWakeupInterval);
			setCollectStatistics(provider.eventThreadQueueStatsEnabled);
			setStatisticsReportingInterval(NUM_ITERATIONS_TO_SAMPLE);
			setBatchMessages(true);
			return true;
		}

		protected void statisticsGathered(int maxQueueDepth)
		{
			if(provider.out.ctiImplDebugTraceEnabled())
				provider.out.ctiImplDebugTrace(""+this+" event queue statistics:"
					+" max queue depth: " + maxQueueDepth);

			// A warning alarm is raised whenever the deepest queue of a sample reaches the
			// threshold, for example a depth of 500 against a threshold of 500.
			if(maxQueueDepth >= provider.eventThreadQueueSizeThreshold)
			{
				provider.out.sendWarningAlarm(provider.QUEUE_SIZE_ALARM_MNEMONIC, provider.ALARM_PARAM_NAME,
					"max queue depth: " + maxQueueDepth);
			}
		}

		protected void messageReceived(Object event)
		{
			if(event instanceof Event)
			{
				if(provider.out.ctiImplDebugTraceEnabled())
					provider.out.ctiImplDebugTrace(""+this+" handling event "+((Event) event).toShortString());
			}

			if(event instanceof CallEvent)
			{
				CallEvent callEvent = (CallEvent) event;
				// Calls are found by the three IDs in the event; events for unknown calls are
				// traced and dropped.
				Call call = provider.getCall(callEvent.callCallManagerID, callEvent.callLegID, callEvent.lineID);
				if(call != null)
				{
					// With the guard on, a Throwable from the handler is logged and the thread
					// continues; with it off, it propagates out of messageReceived.
					if(provider.callbackGuardEnabled)
					{
						try
						{
							call.handleEvent(callEvent);
						}
						catch(java.lang.Throwable th)
						{
							provider.logApplicationException(th);
						}
					}	
					else
					{
						call.handleEvent(callEvent);
					}
				}
				else
				{
					if(provider.out.ctiImplDebugTraceEnabled())
						provider.out.ctiImplDebugTrace(""+this+" invalid call handle : ("+callEvent.callCallManagerID+"/"+callEvent.callLegID+")");
				}
			}
			else if(event instanceof LineEvent)
			{
				LineEvent lineEvent = (LineEvent) event;
				// A line event with both line IDs zero belongs to no line; if it is a
				// NewCallEvent, its call leg is closed through sendRequestAndIgnoreResponse, so
				// this thread does not wait for the reply.
				if(lineEvent.lineCallManagerID == 0 && lineEvent.lineID == 0)
				{
					if(event instanceof NewCallEvent)
					{
						NewCallEvent ev = (NewCallEvent) event;

						if(provider.out.ctiDebugTraceEnabled())
							provider.out.ctiDebugTrace(""+this+" closing unused call-tag call leg ["+ev.callCallManagerID+"/"+ev.callLegID+"]");
							
						try
						{
							provider.sendRequestAndIgnoreResponse(new CallCloseRequest(provider.getSequenceNumber(), 0, 0, ev.callCallManagerID, ev.callLegID));
						}
						catch(Throwable t)
						{
							ThrowableHandler.check(this.toString(),t,provider.out.ctiImplDebug);								
							if(provider.out.ctiDebugTraceEnabled())
								provider.out.ctiDebugTrace(""+this+" caught exception closing unused call-tag call leg ["+ev.callCallManagerID+"/"+ev.callLegID+"]: "+t.toString());
						}
					}
				}
				else
				{
					// Lines are found by the two line IDs in lineMap; unknown handles are traced.
					Line line = provider.lineMap.getLine(new LineHandle(lineEvent.lineCallManagerID, lineEvent.lineID));
					if(line != null)
					{
						if(provider.callbackGuardEnabled)
						{
							try
							{
								line.handleEvent(lineEvent);
							}
							catch(java.lang.Throwable t)
							{
								provider.logApplicationException(t);
							}
						}	
						else
						{
								line.handleEvent(lineEvent);
						}
					}
					else
					{
						if(provider.out.ctiDebugTraceEnabled())
							provider.out.ctiDebugTrace(""+this+" invalid line handle: ("+lineEvent.lineCallManagerID+"/"+lineEvent.lineID+")");
					}
				}
			}
			else if (event instanceof DeviceEvent)
			{
				DeviceEvent deviceEvent = (DeviceEvent) event;
				// Devices are found by handle in deviceMap; unknown handles are traced.
				Device device = provider.deviceMap.getDevice(new DeviceHandle(deviceEvent.deviceCallManagerID, deviceEvent.deviceID));
				if(device!= null)
				{
					if(provider.callbackGuardEnabled)
					{
						try
						{
							device.handleEvent(deviceEvent);
						}
						catch(java.lang.Throwable t)
						{
							provider.logApplicationException(t);
						}
					}	
					else
					{
							device.handleEvent(deviceEvent);
					}
				}
				else
				{
					if(provider.out.ctiDebugTraceEnabled())
						provider.out.ctiDebugTrace(""+this+" invalid device handle: ("+deviceEvent.deviceCallManagerID+"/"+deviceEvent.deviceID+")");
				}
				
			}	
			else if(event instanceof ProviderEvent)
			{
				// Provider events go back to Provider.handleEvent on this thread.
				ProviderEvent providerEvent = (ProviderEvent)event;
				if(provider.callbackGuardEnabled)
				{
					try
					{
						provider.handleEvent(providerEvent);
					}
					catch(java.lang.Throwable t)
					{
						provider.logApplicationException(t);
					}
				}
				else
				{
						provider.handleEvent(providerEvent);
				}
			}
		}
	}
    
	/**
	 * Loads a class by name and turns a missing class into NoClassDefFoundError; the request
	 * methods use it to fill the static Class caches on first use.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Empty until a ProviderOpenCompletedEvent supplies providerInfoString.
	 */
	private String callManagerVersion = "";
	/**
	 * Per provider, so sequence numbers only need to be unique within this provider's
	 * ResponseTable.
	 */
	private SequenceFactory sequenceFactory = new SequenceFactory();
	private final long ctiRequestTimeoutMillis;
	private final long providerOpenRequestTimeoutMillis;
	private String name;
	private String appInfo = null;
	/**
	 * Sent with every open request and passed to every Device this provider creates.
	 */
	private int cmAssignedAppID;
	private final int providerRetryInterval;
	private final int desiredServerHeartbeatInterval;
	private int serverHeartbeatInterval;
	private int clientHeartbeatInterval;
	/**
	 * True until Open's first pass ends; tryOpen uses it to tell the first connection from
	 * reconnects.
	 */
	private boolean isFirstAttempt = true;
	/**
	 * True from socket setup in tryOpen until the next sessionEnded.
	 */
	private boolean canSendRequests = false;
	private boolean isInService = false;
	/**
	 * Replaced in each tryOpen and set by handleEvent when the open-completed event arrives.
	 */
	private Condition providerOpenCondition;
	private ProviderOpenCompletedEvent providerOpenCompletedEvent = null;
	/**
	 * Guards providerOpenCompletedEvent between tryOpen and handleEvent.
	 */
	private Object providerOpenCompletedLock = new Object();
	private ProviderCapabilitiesInfo providerCapabilitiesInfo;
	private boolean canControlAnyDevice;
	/**
	 * Page size for the device and park DN enumerations.
	 */
	private static final int FETCH_COUNT = 100;
	private static final int CTI_S_OK = 0;
	/**
	 * Name of the device that carries all park DN lines.
	 */
	private static final String CallParkDevice = "CtiParkDevice";
	private final String providerIDPrefix;
	private String thisProviderID;
	private String thisProviderIPID;
	private int ctiProviderID;
	/**
	 * Static, so all providers in the JVM draw their "P<n>-" numbers from one sequence.
	 */
	private static SequenceFactory providerIDSequenceFactory = new SequenceFactory(1);
	private boolean canMonitorParkDns;
	private int applicationPriority;
	private final String LINK_DOWN_ALARM_MNEMONIC;
	private final String LINK_UP_ALARM_MNEMONIC;
	private final String QUEUE_SIZE_ALARM_MNEMONIC;
	private final String ALARM_PARAM_NAME;

	private String CAPFServer;
	private String TFTPServer;
	private String CertificatePath;
	private boolean securityOption;
	private String InstanceID ;
	private Object sharedlineLock = new Object();
	/**
	 * Types used when no login is set; createDevices makes one enumeration pass per entry.
	 */
	private static final int [] acceptableDeviceTypes =
	{ 
		20, 2, 1, 5, 6, 7, 8, 12, 10, 72, 73, 20000, 20001, 20002, 20003
	};
	/**
	 * Trace and alarm sink, also used by the inner threads through their provider field.
	 */
	CTITraceModule out;
	private boolean canModifyCallingParty;
	/**
	 * Last result of handleProviderCapabilityChange, built from bits 16, 32 and 64.
	 */
	private int flagsChanged = 0;

	public static final int WELL_KNOWN_SERVER_PORT = 2748;

	public static final int WELL_KNONW_TLS_SERVER_PORT = 2749; 

	/**
	 * Heartbeat-thread wake-ups since the last successful write; reset by sendMessage and raised
	 * by HeartbeatSendThread.
	 */
	int waitForIncrement;
	/**
	 * Next slot getNextServerName will use; kept across attempts so retries keep rotating.
	 */
	private int currentServerIndex = 0;
	/**
	 * Set after a duplicate-certificate error so the next getNextServerName returns the server
	 * just tried.
	 */
	private boolean useCurrentServerIndex = false;

	/**
	 * Response classes cached on first use, each loaded by name through loadClass.
	 */
	static Class providerOpenResponseClass;
	static Class providerGetCapabilitiesResponseClass;
	static Class providerGetMonitorDNInfoResponseClass;
	static Class getMonitorDNFetchResponseClass;
	static Class getMonitorDNCloseResponseClass;
	static Class providerGetDeviceInfoResponseClass;
	static Class getDeviceInfoFetchResponseClass;
	static Class getDeviceInfoCloseResponseClass;
	static Class providerCloseResponseClass;
	static Class providerAllocateGlobalCallHandleResponseClass;
	static Class deviceGetConfigInfoResponseClass;
	static Class providerDeviceDeAcquireResponseClass;
	static Class providerDeviceAcquireResponseClass;
	static Class getSingleDeviceInfoResponseClass;
	static Class providerRegisterFeatureActivationResponseClass;
}
