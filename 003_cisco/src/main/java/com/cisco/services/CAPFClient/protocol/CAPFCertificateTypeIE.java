/*
 * Holds a single certificate type byte as a CAPF information element, stored in the first byte
 * after the element header when reading and when writing.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFCertificateTypeIE extends CAPFIE {

    public byte certificateType;

    public CAPFCertificateTypeIE() {
        super(CAPFIEID.CERT_TYPE_IE_ID);
    }

    public CAPFCertificateTypeIE(byte _certificateType, short _length) {
        super(CAPFIEID.CERT_TYPE_IE_ID, _length);
        this.certificateType = _certificateType;
    }

    /**
     * The superclass reads the header first; the type is then the one byte just past it at offset.
     */
    public void setBytes(byte[] msg, int offset) {

        super.setBytes(msg, offset);

        int off = offset + CAPFIE.LENGTH_OF_IE;

        this.certificateType = msg[off];
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        buff[CAPFIE.LENGTH_OF_IE] = this.certificateType;
        return buff;
    }
}
