package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.CAPFCertInstallStatus;

public class CAPFCertInstallStatusImpl implements CAPFCertInstallStatus
{
    private boolean success;
    private int reason;

    public CAPFCertInstallStatusImpl()
    {

    }
    public CAPFCertInstallStatusImpl(boolean _success, int _reason)
    {
        success = _success;
        reason = _reason;
    }

    /**
     * This method indicates Certificate Install was successful
     */
    public boolean isSuccess()
    {
        return success;
    }

    /**
     * This method returns CAPF Reason Codes, when certificate install fails
     */
    public int getReason()
    {
        return reason;
    }

    public void setReason(int _reason)
    {
        reason = _reason;
    }

    public void setSuccess(boolean _success)
    {
        success = _success;
    }
}
