package com.cisco.services.CAPFClient.client;

import java.security.cert.X509Certificate;

/**
 * The requests and events of the CAPF server, as the client manager (the sender) hands them on.
 * A request is answered through the sender's CAPFServerInt (or CAPFServerIntFIPS) with the same
 * sessionId.
 */
public interface CAPFServerEv
{
    void autherizationEv(Object sender, int sessionId, byte version, byte authenticationType, byte[] random);

    void keyGenerationEv(Object sender, int sessionId, short keySize);

    void encryptionEv(Object sender, int sessionId, byte[] dataBlock);

    void decryptionEv(Object sender, int sessionId, byte[] encryptedBlock);

    void storeCertEv(Object sender, int sessionId, byte certType, X509Certificate[] certs);

    void fetchCertEv(Object sender, int sessionId, byte[] issuerName, byte[] serialNumber);

    void deleteCertEv(Object sender, int sessionId, byte[] issuerName, byte[] serialNumber, byte reason,
                      String reasonInfo);

    void abortProcessEv(Object sender, int sessionId);

    void endSessionEv(Object sender, int sessionId, byte reason, String reasonInfo);

    void retryLaterEv(Object sender, int sessionId, short delay);

    void statusEnquiryEv(Object sender, int sessionId);
}
