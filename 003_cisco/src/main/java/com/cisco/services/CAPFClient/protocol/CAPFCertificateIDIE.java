/*
 * Encodes a certificate identity, an issuer name and a serial number, as a CAPF information
 * element. After the header the body is a 2-byte issuer length, the issuer bytes, a 1-byte serial
 * length and the serial bytes; for example a 5-byte issuer and a 3-byte serial give 2 + 5 + 1 + 3
 * = 11 body bytes.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.util.Endian;

public class CAPFCertificateIDIE extends CAPFIE {

    public byte[] issuerName;
    public byte[] serialNumber;

    public CAPFCertificateIDIE() {
        super(CAPFIEID.CERT_ID_IE_ID);
    }

    public CAPFCertificateIDIE(byte[] _issuerName, byte[] _serialNumber, short _length) {
        super(CAPFIEID.CERT_ID_IE_ID, _length);
        this.issuerName = _issuerName;
        this.serialNumber = _serialNumber;
    }

    public void setBytes(byte[] msg, int offset) {

        super.setBytes(msg, offset);

        int off = offset + CAPFIE.LENGTH_OF_IE;
        short issuerNameLength = Endian.shortfromUnswappedArray(msg, off);
        // the issuer length field is always present
        off += 2;
        // A length of zero, or one that reads as negative in a signed short, leaves issuerName
        // unset and skips no bytes, so the serial length is read straight after the length field.
        if(issuerNameLength > 0){
            this.issuerName = new byte[issuerNameLength];
            System.arraycopy(msg, off, this.issuerName, 0, issuerNameLength);
            off += issuerNameLength;
        }
        byte serialNumberLength = msg[off];
        // The offset moves past the serial length byte only here, which is harmless because
        // nothing is read after the serial number.
        if(serialNumberLength > 0) {
            this.serialNumber = new byte[serialNumberLength];
            off += 1;
            System.arraycopy(msg, off, this.serialNumber, 0, serialNumberLength);
        }

    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        int offset = CAPFIE.LENGTH_OF_IE;
        short issuerNameLength = 0;
        // A null issuer is written as length 0, so the serial length byte follows the length field
        // directly.
        if(this.issuerName != null) issuerNameLength = (short)this.issuerName.length;
        Endian.shortToUnswappedArray(issuerNameLength, buff, offset);

        offset += 2;

        if(issuerNameLength > 0) {
            System.arraycopy(this.issuerName, 0, buff, offset, this.issuerName.length);
        }
        offset += issuerNameLength;

        byte serialNumberLength = 0;
        // A null serial number is written as a single zero length byte with nothing after it.
        if(this.serialNumber != null) serialNumberLength = (byte)this.serialNumber.length;
        buff[offset] = serialNumberLength;

        offset += 1;

        if(serialNumberLength > 0) {
            System.arraycopy(this.serialNumber, 0, buff, offset, this.serialNumber.length);
        }
        return buff;
    }
}
