package com.cisco.services.CAPFClient;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * A client of the CAPF server: installs a certificate for a user and instance.
 *
 * @see CAPFClientFactory#getCAPFClientInstance
 */
public interface CAPFClient
{
    /**
     * Connects to the CAPF server and serves its requests until the session ends.
     */
    void installCertificate(String userName, String instanceID, String authcode, String capfServer,
                            String port, String certificatePath)
        throws Exception, IOException, UnknownHostException;

    CAPFCertInstallStatus getCertInstallStatus();

    void abortInstallCertificate();

    /**
     * Ends the session, waits delay milliseconds and connects again.
     */
    void delayInstallCertificate(long delay);

    String getUserName();

    String getInstanceID();

    String getAutherizationString();

    String getCertificatePath();
}
