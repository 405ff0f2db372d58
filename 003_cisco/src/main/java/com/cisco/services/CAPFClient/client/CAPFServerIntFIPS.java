/*
 * Holds the same responses to the CAPF server as CAPFServerInt, matched to the sessionId of the
 * request each answers. The only difference is sendKeyGenRes, which takes a
 * java.security.PublicKey rather than a JSAFE key. The client uses whichever of the two interfaces
 * its sender offers.
 */
package com.cisco.services.CAPFClient.client;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * The responses the client sends to the CAPF server, with the keys of the JDK's security
 * providers.
 */
public interface CAPFServerIntFIPS
{
    void sendAuthRes(int sessionId, byte version, byte reason, String reasonInfo, String deviceId, String authCode);

    /**
     * Any JDK provider's PublicKey is accepted, so the key pair can come from a standard
     * KeyPairGenerator.
     */
    void sendKeyGenRes(int sessionId, byte reason, String reasonInfo, PublicKey publicKey);

    void sendEncryptRes(int sessionId, byte reason, String reasonInfo, byte[] data);

    void sendDecryptRes(int sessionId, byte reason, String reasonInfo, byte[] data);

    void sendStoreCertRes(int sessionId, byte reason, String reasonInfo);

    void sendFetchCertRes(int sessionId, byte reason, String reasonInfo, byte certType, X509Certificate[] certs);

    void sendDelCertRes(int sessionId, byte[] issuerName, byte[] serialNumber, byte reason, String reasonInfo);

    void sendAbortProcRes(int sessionId);

    void sendStatusRes(int sessionId, byte reason, String reasonInfo);
}
