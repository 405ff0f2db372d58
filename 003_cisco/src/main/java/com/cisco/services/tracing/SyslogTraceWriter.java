package com.cisco.services.tracing;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.StringTokenizer;

/*
 *  This class provides an implementation of the TraceWriter interface. It writes debug
 *  output to the Syslog host whose ip address is specified at creation time.
 *
 *  @see TraceManager
 *  @see TraceWriter
 */

public final class SyslogTraceWriter extends BaseTraceWriter {
    private DatagramSocket socket;
    private int        port;
    private InetAddress  address;
    private static String localHostName = "localhost";
    private static String localHostAddress = "127.0.0.1";

    /*
     *  This method closes the connection with the socket.
     */

    public void doClose() {
        // Nulling the field makes a repeated call do nothing.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /*
     *  Constructor: Create a SyslogTraceWriter that will trace to the given
     *  Syslog host address.
     *
     * @param port the port to which the messages are to be sent.
     * @param host the IP address of the Syslog host
     */

    public SyslogTraceWriter(int port, String host) {
        // Level 6 enables severities 0 through 6, which is mask 0x7F. Level 7 is not traced.
        this(port, host, 6); // allow for tracing up to level 6 only
    }

    /*
     *  Constructor: Create a SyslogTraceWriter that will trace to the given Syslog
     *  host address, only tracing up to a certain trace severity.
     *
     * @param port the port to which the messages are to be sent.
     * @param host the IP address of the Syslog host
     * @param maxLevel the maximum trace severity level.
     */

    public SyslogTraceWriter(int port, String host, int maxLevel) {
        super(
            maxLevel, "com.cisco.services.tracing.SyslogTraceWriter",
            "TraceWriter to trace to Syslog");

        // Any failure here is discarded, which can leave socket or address null. doPrintln's catch
        // then absorbs the resulting send failure.
        try {
            socket = new DatagramSocket();
            this.port = port;

            // The name "localhost" or the loopback literal is replaced by the machine's own
            // address from getLocalHost.
            if (host.equalsIgnoreCase(localHostName) || host.equalsIgnoreCase(localHostAddress)) {
                address = InetAddress.getLocalHost();
            }
            else {
                address = InetAddress.getByName(host);
            }
        } catch (Exception e) {
        }
    }

    /*
     *  Constructor: Create a SyslogTraceWriter that will trace to the given Syslog
     *  host address, using the various trace category levels defined in TraceWriter.
     *
     * @param port the port to which the messages are to be sent.
     * @param host the IP address of the Syslog host
     * @param traceLevels the trace severity levels that will be allowed
     */

    public SyslogTraceWriter(int port, String host, int[] traceLevels) {
        // The mask starts with only level 0 set, and the given levels are added to it, so level 0
        // stays enabled.
        this(port, host, 0);
        setTraceLevels(traceLevels);
    }

    /*
     *  main method used for basic testing
     */

    public static void main(String[] args) {
        int traceGen = 5; // maximum trace level of the test writer
        // 514 is the standard syslog UDP port.
        int syslogPort = 514; // unless the port is passed in as the first param
        String testMessage = "May 26 14:41:46.537 PDT %TEST-TESTIMPL-";
        String testMessage2 = "-UNK:SyslogTraceWriter: Hello World";

        if (args.length > 0) {
            syslogPort = Integer.parseInt(args[0]);
        }

        BaseTraceWriter traceWriter = new SyslogTraceWriter(syslogPort, args[1], traceGen);

        for (int i=0; i<=7; i++) {
            String builtTestMessage = testMessage + i + testMessage2;
            System.out.println(builtTestMessage);
            traceWriter.println(builtTestMessage, i);
        }

    }

    /*
     *  This method converts a raw message into the format that Syslog expects, by
     *  keeping only the first line of the message
     *  and prepending the trace level.
     *
     * @param message to convert
     */
    private static byte[] formatMessage(String message, int level) {
        // build up a StringBuffer containing only the first string part of the message
        StringBuffer formattedMessage = new StringBuffer();
        // CR and LF are delimiters, so only the text before the first line break is sent.
        StringTokenizer st = new StringTokenizer(message, "\r\n");
        formattedMessage.append(level + ": ");
        if (st.hasMoreTokens()) {
            formattedMessage.append(st.nextToken());
        }
        
        // also append the "\0" character
        formattedMessage.append('\0');
        // The trailing NUL counts in the packet length. Characters are encoded with the platform
        // default charset.
        return formattedMessage.toString().getBytes();
    }

    /*
     *  This method sends the formatted String to the Syslog host.
     * @param message output to flush.
     */

    protected void doPrintln(String message, int level) {
        byte[] formattedMessage = formatMessage(message, level);

        // Each message goes out as one UDP datagram.
        DatagramPacket dp = new DatagramPacket(formattedMessage, formattedMessage.length, address, port);

        try {
            // Send failures are discarded, and the line is lost.
            socket.send(dp);
        } catch (Exception e) {
        }
    }
}
