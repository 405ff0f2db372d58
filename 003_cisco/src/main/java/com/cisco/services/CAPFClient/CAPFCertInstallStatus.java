package com.cisco.services.CAPFClient;

/**
 * Outcome of a certificate install.
 */
public interface CAPFCertInstallStatus
{
    boolean isSuccess();

    /**
     * @return the CAPF reason code when the install failed.
     */
    int getReason();
}
