/*
 * Converts between X.509 certificates and the body of a CAPF certificate information element.
 * setBytes reads a 1-byte count and then, for each certificate, a 2-byte length, two bytes it
 * skips and the DER data, parsing each through the standard X.509 CertificateFactory. getBytes
 * writes the count byte, then for each certificate a 2-byte length followed by its encoded bytes.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.Endian;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CAPFCertificateIE extends CAPFIE {

    public X509Certificate[] certs;

    public CAPFCertificateIE() {
        super(CAPFIEID.CERT_IE_ID);
    }

    public CAPFCertificateIE(X509Certificate[] _certs, short _length) {
        super(CAPFIEID.CERT_IE_ID, _length);
        this.certs = _certs;

    }

    public void setBytes(byte[] msg, int offset) {

        super.setBytes(msg, offset);

        int off = offset + CAPFIE.LENGTH_OF_IE;
        // The count is read unsigned, so it ranges from 0 to 255; with 0 the result is an empty
        // array and the loop never runs.
        int numOfCerts = msg[off] & 0xFF;
        off += 1;
        certs = new X509Certificate[numOfCerts];
        int i = 0;
        try {
            while(i < numOfCerts) {
                // Each entry needs four header bytes (length plus the two skipped bytes) before
                // any data, so running short stops parsing through the exception path.
                if (off + 4 > msg.length) {
                    throw new CertificateException("certificate entry " + i + " exceeds message length");
                }
                // Masking makes the length unsigned; for example the bytes 0x01 0xF4 give 500, and
                // the offset then moves 4 + 500 bytes for that entry.
                int certLength = Endian.shortfromUnswappedArray(msg, off) & 0xFFFF;
                off += 2;
                // skip two further bytes before the certificate data
                off += 2;
                if (certLength > msg.length - off) {
                    throw new CertificateException("certificate length " + certLength + " exceeds message length");
                }
                System.out.println("numberof certs="+numOfCerts+"certLength="+certLength);
                ByteArrayInputStream instream = new ByteArrayInputStream(msg, off, certLength);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(instream);
                off += certLength;
                certs[i++] = cert;
            }
        } catch (CertificateException e) {
            CAPFClientMgr.out.errorTrace(this + ".setBytes() : caught exception " + e);
			CAPFClientMgr.out.logException(e);
            // Any failure discards the whole array, including certificates already parsed, so
            // callers see null rather than a partial list.
            certs = null;
        }
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        int offset = CAPFIE.LENGTH_OF_IE;

        if(this.certs != null) {
            buff[offset] = (byte)this.certs.length;
            offset += 1;
            int i = 0;
            try {
                while (i < this.certs.length) {
                    byte[] certByte = this.certs[i++].getEncoded();
                    if(certByte != null) {
                        Endian.shortToUnswappedArray((short)certByte.length, buff, offset);
                        offset += 2;
                        System.arraycopy(certByte, 0, buff, offset, certByte.length);
                        offset += certByte.length;
                    }
                }
            } catch (CertificateEncodingException e) {
                // On an encoding failure buff is returned with only the entries written before the
                // failing certificate.
                CAPFClientMgr.out.errorTrace(this + ".getBytes() : caught exception " + e);
				CAPFClientMgr.out.logException(e);
            }
        }
        return buff;
    }

}
