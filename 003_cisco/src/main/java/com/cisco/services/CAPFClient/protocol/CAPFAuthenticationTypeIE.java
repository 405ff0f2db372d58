/*
 * Holds a single authentication type byte as a CAPF information element, kept in the first byte
 * after the element header when reading and when writing.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFAuthenticationTypeIE extends CAPFIE {

    public byte authType;

    public CAPFAuthenticationTypeIE() {
        super(CAPFIEID.AUTH_TYPE_IE_ID);
    }

    public CAPFAuthenticationTypeIE(byte _authType, short _length) {
        super(CAPFIEID.AUTH_TYPE_IE_ID, _length);
        this.authType = _authType;
    }

    /**
     * The superclass parses the header first; then the one byte right after it at offset is taken
     * as the type.
     */
    public void setBytes(byte[] msg, int offset) {

        super.setBytes(msg, offset);

        int off = offset + CAPFIE.LENGTH_OF_IE;

        this.authType = msg[off];
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        buff[CAPFIE.LENGTH_OF_IE] = this.authType;
        return buff;
    }

}
