/*
 * Carries an authorization string as raw bytes in a CAPF information element, written after the
 * element header by getBytes and copied out of a received message by setBytes.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFAutherizationStringIE extends CAPFIE {

    public byte[] authString;

    public CAPFAutherizationStringIE() {
        super(CAPFIEID.AUTH_STRING_IE_ID);
    }

    public CAPFAutherizationStringIE(byte[] _authString, short _length) {
        super(CAPFIEID.AUTH_STRING_IE_ID, _length);
        this.authString = _authString;
    }


    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // Copies exactly length bytes after the header, so authString must hold at least length
        // bytes or the copy throws.
        System.arraycopy(authString, 0, buff, CAPFIE.LENGTH_OF_IE, length);
        return buff;
    }

    public void setBytes(byte[] msg, int offset) {
        super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;

        // A zero length leaves authString unchanged instead of setting it to an empty array.
        if(length > 0){
            this.authString = new byte[length];
            System.arraycopy(msg, off, this.authString, 0,length);
        }
    }

}
