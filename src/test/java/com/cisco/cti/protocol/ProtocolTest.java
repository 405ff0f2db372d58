/*
 * Encodes CTI protocol messages to bytes with MessageOutputStream and decodes them back with
 * MessageInputStream, checking that requests, responses and events keep their fields. roundTrip
 * also re-encodes the decoded message and compares the frames byte for byte, so a field lost or
 * altered in either direction shows up even where no field is asserted. The last tests overwrite
 * the message id byte of an encoded frame to check how ids without a class are refused.
 */
package com.cisco.cti.protocol;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class ProtocolTest {

    /**
     * Writes one message through a MessageOutputStream into memory and returns the frame's bytes.
     */
    static byte[] encode(Message m) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MessageOutputStream(out).write(m);
        return out.toByteArray();
    }

    static Message decode(byte[] b) throws Exception {
        return new MessageInputStream(new ByteArrayInputStream(b)).readMessage();
    }

    /** Decodes m's frame and checks that the result is of m's class and encodes to the same bytes. */
    static Message roundTrip(Message m) throws Exception {
        byte[] b = encode(m);
        Message back = decode(b);
        assertEquals(m.getClass(), back.getClass());
        assertArrayEquals(b, encode(back));
        return back;
    }

    @Test
    public void requestAndResponseComeBackUnchanged() throws Exception {
        ProviderEventFilter filter = new ProviderEventFilter();
        filter.deviceRegistered = true;
        // The byte -4 has its high bit set and must come back with the same value.
        ProviderOpenRequest request = (ProviderOpenRequest) roundTrip(new ProviderOpenRequest(7, "127.0.0.1",
                "1.0", "user", new byte[] {1, 2, 3, -4}, filter, "app", 30, 5, 0, "plugin", 2));
        assertEquals(7, request.sequenceNumber);
        assertEquals("user", request.login.unicodedisplayName);
        assertTrue(Arrays.equals(new byte[] {1, 2, 3, -4}, request.password));
        assertTrue(request.filter.deviceRegistered);
        assertEquals("plugin", request.pluginName);

        ProviderOpenResponse response = (ProviderOpenResponse) roundTrip(
                new ProviderOpenResponse(7, "server 1", 30, 60, 5, "2.0", "here", 99));
        assertEquals(7, response.sequenceNumber);
        assertEquals("server 1", response.providerInfoString);
        assertEquals(99, response.providerId);
    }

    @Test
    public void eventWithUnicodeStringsAndArraysComesBackUnchanged() throws Exception {
        ExistingCallEvent e = new ExistingCallEvent();
        e.lineID = 3;
        e.userData = new byte[] {9, 8, 7};
        ParticipantInfo p = new ParticipantInfo();
        p.participantNumber = "1001";
        p.unModifiedPaticipantUnicodeDisplayName = new UnicodeString("Zo\u00eb \u4e2d");
        // The second participant has no fields set, yet it still round-trips and the array length
        // stays 2.
        e.participantsInfo = new ParticipantInfo[] {p, new ParticipantInfo()};
        e.unicodeCallingPartyName = new UnicodeString("Caller");
        e.callingPartyName = "caller";
        ExistingCallEvent back = (ExistingCallEvent) roundTrip(e);
        assertEquals("Caller", back.unicodeCallingPartyName.unicodedisplayName);
        assertEquals("Zo\u00eb \u4e2d", back.participantsInfo[0].unModifiedPaticipantUnicodeDisplayName.unicodedisplayName);
        assertEquals(2, back.participantsInfo.length);
        assertEquals("caller", back.callingPartyName);
    }

    @Test
    public void unknownOrUndefinedMessageIdIsRefused() throws Exception {
        byte[] b = encode(new Heartbeat());
        b[16] = (byte) 255; // message id past the class table
        try {
            decode(b);
            fail();
        } catch (UnknownMessageException x) {
            assertEquals(255, x.getMessageID());
        }
        // Id 1 lies within the table, so the error is a plain DeserializationException rather than
        // UnknownMessageException.
        b[16] = 1; // a slot the table leaves null
        try {
            decode(b);
            fail();
        } catch (DeserializationException x) {
            assertFalse(x instanceof UnknownMessageException);
        }
    }

    @Test
    public void singleByteStringKeepsCharactersAbove127() throws Exception {
        ExistingCallEvent e = new ExistingCallEvent();
        // ë and ü lie above 127, so the single-byte string encoding must carry them without loss.
        e.callingPartyName = "Zo\u00eb M\u00fcller";
        assertEquals("Zo\u00eb M\u00fcller", ((ExistingCallEvent) roundTrip(e)).callingPartyName);
    }
}
