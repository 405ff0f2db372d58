package com.cisco.services.tracing;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.junit.Test;

public class TraceWriterTest {

    /** Only severities up to the maximum go out, one datagram per line: "<seq>: <first line>\0". */
    @Test(timeout = 10000)
    public void syslogWriterSendsDatagramToCollector() throws Exception {
        DatagramSocket collector = new DatagramSocket(0);
        try {
            SyslogTraceWriter writer = new SyslogTraceWriter(collector.getLocalPort(), "localhost", 5);
            writer.println("too detailed", 6);
            writer.println("disk full\r\nsecond line", 3);
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            collector.receive(packet);
            assertEquals("0: disk full\0", new String(packet.getData(), 0, packet.getLength()));
            writer.close();
        } finally {
            collector.close();
        }
    }

    /** Levels given as an array come back sorted, once each, without those outside 0..7. */
    @Test
    public void traceLevelsFromArray() {
        int[] levels = new ConsoleTraceWriter(new int[] {6, 1, 9, 6, -1}).getTraceLevels();
        assertArrayEquals(new int[] {1, 6}, levels);
    }

    /** An empty line goes out as a datagram with no text. */
    @Test(timeout = 10000)
    public void syslogWriterSendsEmptyLine() throws Exception {
        DatagramSocket collector = new DatagramSocket(0);
        try {
            SyslogTraceWriter writer = new SyslogTraceWriter(collector.getLocalPort(), "localhost", 5);
            writer.println("", 3);
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            collector.receive(packet);
            assertEquals("0: \0", new String(packet.getData(), 0, packet.getLength()));
            writer.close();
        } finally {
            collector.close();
        }
    }
}
