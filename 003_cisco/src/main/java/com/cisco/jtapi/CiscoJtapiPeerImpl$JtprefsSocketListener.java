/*
 * Runs a daemon thread that listens on the loopback address at the configured JTAPI notification
 * port. Each accepted connection is read until it closes or a read begins with "jtpref". On that
 * message the JTAPI properties are reloaded, and each conditional trace in the two trace modules
 * is enabled or disabled from them. kill clears the running flag and closes the server socket, so
 * a blocked accept fails and the loop ends.
 */
package com.cisco.jtapi;

import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceModule;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

// This class provides the implementation of the socket listener required by the property and tracing
// editor (JTPREFS)
class CiscoJtapiPeerImpl$JtprefsSocketListener extends Thread
{

	private volatile ServerSocket serverSocket;
	private int notificationPort;
	private volatile boolean running;
	private JTAPIProperties jtapiProperties;
	private final CiscoJtapiPeerImpl peer;

	CiscoJtapiPeerImpl$JtprefsSocketListener(CiscoJtapiPeerImpl peer, JTAPIProperties j)
	{
		super();
		this.peer = peer;
		running = true;
		jtapiProperties = j;
		notificationPort = jtapiProperties.getJTAPINotificationPort();
		setDaemon(true); // make sure this thread is a daemon
	}

	protected void finalize()
	{
		closeServerSocket();
	}

	private void closeServerSocket()
	{
		if (serverSocket != null)
		{
			try
			{
				serverSocket.close();
			} catch (Exception exception)
			{
			}
		}
	}

	public void kill()
	{
		running = false;
		closeServerSocket();
	}

	public void run()
	{
		try
		{
			// If the port cannot be bound, the thread returns at once and no reload request is
			// ever served.
			serverSocket = new ServerSocket(notificationPort, 50, InetAddress.getByName(null));
		} catch (Exception e)
		{
			return;
		}

		InputStream inputstream = null;
		Socket socket = null;
		int i;
		String s;

		while (running)
		{
			try
			{
				socket = serverSocket.accept();
				inputstream = socket.getInputStream();
				byte abyte0[] = new byte[256];
				//
				// Loop until connection closes or we read jtpref
				//
				do
				{
					if ((i = inputstream.read(abyte0)) == -1)
						break;
					// Only the first six bytes of a single read are compared, so the marker must
					// start a read's data.
					s = new String(abyte0, 0, "jtpref".length());
					if (s.equals("jtpref"))
					{
						loadTraces();
						break;
					}
				} while (true);
			} catch (Exception _ex)
			{
			} finally
			{
				try
				{
					if (socket != null)
						socket.close();
					if (inputstream != null)
						inputstream.close();
					// This five-second pause follows every connection, failed ones included, and
					// spaces out reloads.
					Thread.sleep(5000L);
				} catch (Exception exception)
				{
				}
			}
		}
	}

	private void loadTraces()
	{
		applyTraceSettings(CiscoJtapiPeerImpl.getTraceModuleImpl());
		applyTraceSettings(CiscoJtapiPeerImpl.getCtiTraceModule());
	}

	private void applyTraceSettings(TraceModule traceModule)
	{

		// Runs once per trace module, so each jtpref request loads the properties twice.
		jtapiProperties.load();

		Enumeration enumeration = traceModule.getTraceManager().getTraces();
		Trace trace;
		String name;
		while (enumeration.hasMoreElements())
		{
			trace = (Trace) enumeration.nextElement();
			if (trace instanceof ConditionalTrace)
			{
				switch (trace.getType())
				{
				// Traces of other types keep their current state.
				default:
					break;

				case 4: // '\004'
					setTraceEnabled((ConditionalTrace) trace, jtapiProperties.getTraceValue("WARNING"));
					break;

				case 6: // '\006'
					setTraceEnabled((ConditionalTrace) trace, jtapiProperties.getTraceValue("INFORMATIONAL"));
					break;

				case 7: // '\007'
					name = trace.getSubFacility();
					// Debug traces are keyed per subfacility: subfacility "X" reads property
					// "X_DEBUGGING".
					setTraceEnabled((ConditionalTrace) trace, jtapiProperties.getTraceValue(name + "_" + "DEBUGGING"));
					break;
				}
			}
		}
	}

	private void setTraceEnabled(ConditionalTrace conditionaltrace, boolean flag)
	{
		if (conditionaltrace == null)
			return;
		if (flag)
			conditionaltrace.enable();
		else
			conditionaltrace.disable();
	}
}
