/*
 * Carries an authentication secret as raw bytes in a CAPF information element: getBytes writes
 * them after the element header, and setBytes copies them back out of a received message.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFAuthenticationSecretIE extends CAPFIE {

    public byte[] authSecret;

    public CAPFAuthenticationSecretIE() {
        super(CAPFIEID.AUTH_SECRET_IE_ID);
    }

    public CAPFAuthenticationSecretIE(byte[] _authSecret, short _length) {
        super(CAPFIEID.AUTH_SECRET_IE_ID, _length);
        this.authSecret = _authSecret;
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // Copies exactly length bytes after the header, so authSecret must hold at least length
        // bytes or the copy throws.
        System.arraycopy(authSecret, 0, buff, CAPFIE.LENGTH_OF_IE, length);
        return buff;
    }

    public void setBytes(byte[] msg, int offset) {
       super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;

        // A zero length leaves authSecret as it was rather than replacing it with an empty array.
        if(length > 0){
            this.authSecret = new byte[length];
            System.arraycopy(msg, off, this.authSecret, 0,length);
        }
    }

}
