/*
 * Builds an exception that keeps the CAPFMessage it was created from and exposes that message's
 * messageID and sessionId. The exception text names both values, and toString adds a hex dump of
 * the bytes that serialize() returns.
 */
package com.cisco.services.CAPFClient.protocol;

public class UnknownMessageException extends Exception {

    private CAPFMessage message;

    /**
     * _message must be non-null, because its messageID and sessionId are read while the exception
     * text is built.
     */
    public UnknownMessageException(CAPFMessage _message) {
        super("CAPF Unknown message" + " messageID= " +
            _message.messageID + " SessionId=" +
            _message.sessionId);
        message = _message;
    }

    public int getMessageID() {
        return message.messageID;
    }


    public int getSessionId() {
        return message.sessionId;
    }

    public String toString() {
        byte[] bytes = null;
        try {
            bytes = message.serialize();
        } catch (Exception e) {
            // If serialize() throws, the text of that exception is dumped in its place, so
            // toString still returns a result.
            bytes = e.toString().getBytes();
        }

        if (bytes == null)
        {
          return super.toString();
        }

        StringBuffer buf =  new StringBuffer();
        buf.append(super.toString());

        buf.append("\n Bytes:");
        // The dump starts a new line every 16 bytes and adds an extra space before every group of
        // 4 bytes.
        for (int i = 0; i < bytes.length; i++) {
            if (i % 16 == 0) {
                buf.append('\n');
            }
            if (i % 4 == 0) {
                buf.append(' ');
            }
            final char[] hex =  {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // For example, byte 0xA0 (-96) promotes to 0xFFFFFFA0; shifting by 4 and masking gives
            // 0xA, and the low mask gives 0x0, so it prints "A0".
            int hiByte = (bytes[i] >>> 4) & 0x0F;
            int loByte = bytes[i] & 0x0F;

            buf.append(hex[hiByte]);
            buf.append(hex[loByte]);
            buf.append(' ');
        }
        buf.append('\n');

        return buf.toString();
    }

}
