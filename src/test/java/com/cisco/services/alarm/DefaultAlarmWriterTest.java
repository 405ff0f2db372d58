/*
 * Plays the alarm service on a free local TCP port. It sends one alarm through AlarmManager and
 * DefaultAlarmWriter, then checks the first line read from the accepted connection for the Avvid
 * XML opening and its parameter list.
 */
package com.cisco.services.alarm;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class DefaultAlarmWriterTest {

    /** An alarm made by the AlarmManager reaches the alarm service over TCP as one XML line. */
    @Test(timeout = 20000)
    public void alarmReachesAlarmService() throws Exception {
        ServerSocket service = new ServerSocket(0);
        DefaultAlarmWriter writer = new DefaultAlarmWriter(service.getLocalPort(), "localhost");
        try {
            Alarm alarm = new AlarmManager("JTAPI", writer, null, null).createAlarm("TEST", 4);
            alarm.send("JtapiLinkDown", "Description", "link lost");
            // accept is called only after send; a connection the writer opened in the meantime
            // waits in the server socket's backlog.
            Socket s = service.accept();
            String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            assertTrue(line, line.startsWith("<Avvid:Alarm xmlns:Avvid=\"Avvid\" Name=\"JtapiLinkDown\" Fac=\"JTAPI\" Subfac=\"TEST\" Sev=\"4\""));
            assertTrue(line, line.endsWith("<ParamList><Param Name=\"Description\" Value=\"link lost\"></Param></ParamList></Avvid:Alarm>"));
            s.close();
        } finally {
            // The writer is closed before the listening socket, even when an assertion fails.
            writer.close();
            service.close();
        }
    }
}
