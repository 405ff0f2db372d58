/*
 * Declares the contract for a provider session: connection settings (server names, login,
 * password, SSO token and ticket, TFTP and CAPF servers, certificates, security and FIPS flags),
 * opening and closing the session, finding, creating and removing devices, allocating global call
 * IDs, capability queries, park-DN monitoring, pickup-alert registration, and moving between
 * servers and networks. Open is the only method that accepts the ICCNProviderEvents callback
 * object, and OpenParkDns takes a separate ICCNLineEvents object. Session, device, call, park-DN,
 * pickup-alert and fallback operations declare CCNException, while the accessors, capability
 * checks and isServerReachable declare no checked exception.
 */
package com.cisco.cti.client;

import java.util.Enumeration;

public interface ICCNProvider 
{
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * copied into callers; 0x101 is 257 in decimal.
     */
    public static final int CTI_MANAGER_FAILURE = 0x101;
    /**
     * These two values, 0 and 1, are plain ints; nothing declared here restricts an int argument
     * to them.
     */
    public static final int ALLOCATE_GCID_CALL_TYPE_NORMAL = 0;
    public static final int ALLOCATE_GCID_CALL_TYPE_PERSISTENT_CALL = 1;
    
    public String getServerName();

    public String getCurrentServerName();

    public void setServerName(String serverName);

    public String getLogin();

    public void setLogin(String login);

    public String getPassword();

    public void setPassword(String password);

    public String getSSOOauthToken();

    /**
     * The length is passed as a separate int beside the String, as in setSSOTicket; the signature
     * does not tie the two together.
     */
    public void setSSOOauthToken(String ssoOauthToken, int ssoOauthTokenLen);

    public String getAppInfo();

    public String getProviderID();

    public int getCTIProviderID();

    public void setAppInfo(String sAppInfo);

    public void Open(ICCNProviderEvents providerEvents)
            throws CCNException;

    public void Close()
            throws CCNException;

    /**
     * Raw Enumeration: the element type is not declared, so callers must cast each element they
     * take from it.
     */
    public Enumeration EnumerateDevices()
            throws CCNException;

    public ICCNDevice GetDevice(String sDeviceName)
            throws CCNException;

    public ICCNDevice CreateDevice(String bstrDeviceName)
            throws CCNException;

    public void RemoveDevice(String bstrDeviceName)
            throws CCNException;

    public boolean isOnlyCreatedDynamically(String sDeviceName);

    public CCNGlobalCallID CreateGlobalCallID()
            throws CCNException;

    public CCNGlobalCallID CreateGlobalCallID(int i)
            throws CCNException;

    public void setCallbackGuardEnabled(boolean flag);

    public boolean getCallbackGuardEnabled();

    public boolean canControlAnyDevice();

    public boolean canMonitorParkDNs();

    public Enumeration EnumerateParkDns()
            throws CCNException;

    public void RegisterFeature(int wFeature)
            throws CCNException;

    /**
     * Park-DN notifications go to the ICCNLineEvents object given here, separate from the
     * provider-level object given to Open; CloseParkDns takes no argument.
     */
    public void OpenParkDns(ICCNLineEvents lepLines)
            throws CCNException;

    public void CloseParkDns()
            throws CCNException;

    public String getCallManagerVersion();

    public MediaDeviceConfigInfo GetDeviceConfigInfo(String bstrDeviceName)
             throws CCNException;

    /**
     * The abstract modifier is implicit on interface methods, so these declarations behave exactly
     * like the ones without it.
     */
    public abstract int getAppDSCPValue();

    public abstract void setInstanceID(String strInstanceID);

    public abstract String getInstanceID();

    public abstract void setTFTPServer(String tftpServerName);

    public abstract String getTFTPServer();

    public abstract void setCAPFServer(String capfServerName);

    public abstract String getCAPFServer();

    public abstract void setCertificatePath(String strCertPath);

    public abstract String getCertificatePath();

    public void setSecurityOptions(boolean bSecure);

    public boolean getSecurityOptions();

    public void setFIPSCompliant(boolean bFIPSCompliant);

    public boolean isFIPSCompliant();

    public void setCertStorePassphrase(String strCertStorePassphrase);

    public abstract boolean canModifyCallingParty();

    public abstract boolean canMonitor();

    public abstract boolean canRecord();

    public abstract boolean canSupportIPv6();

    public abstract boolean canSupportConnectedTransferConference();

    public abstract boolean canObserveTerminalsWithRollOverMode();

    public boolean canAutoPickup();

    /**
     * Typed as Object, so without a cast a caller can only use Object's methods or synchronize on
     * it.
     */
    public Object getSharedlineLock();

    public Enumeration EnumerateCalls()
            throws CCNException;

    public void registerPickupAlert(String alertDn, String alertPartition)
            throws CCNException;

    public void unregisterPickupAlert(String alertDn, String alertPartition)
            throws CCNException;

    public CCNPickupGroup[] getRegisteredPickupGroups();

    public void setSSOTicket(String ssoTicket, int ssoTicketLen);

    public void setClientCertificate(String strClientTCP);

    public String getClientCertificate();

    public void setServerCertificate(String strServerTCP);

    public String getServerCertificate();

    public String getClusterID();

    public String getLeastPriorityCTIServer();

    public void setLeastPriorityCTIServer(String leastPrioCTIManager);

    /**
     * Overload of the setter above that also carries a retry count.
     */
    public void setLeastPriorityCTIServer(String leastPrioCTIManager, int nRetryCount);

    public void initiateFallbackToPrimNw()
            throws CCNException;

    /**
     * Overload that names a preferred primary network instead of leaving the choice to the
     * implementation.
     */
    public void initiateFallbackToPrimNw(String prefPrimNW)
            throws CCNException;

    public boolean isServerReachable(String ipAddress);

}
