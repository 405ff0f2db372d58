package com.cisco.cti.client;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * These methods mostly read client configuration. The security and certificate methods at the end
 * also write settings.
 */
public interface CtiClientProperties {
    /**
     * Get the various trace values
     */
    public boolean getTraceValue(String traceValue);

    /**
     * Returns true if periodic wakeup is enabled
     */
    public boolean getPeriodicWakeupEnabled();

    /**
     * Returns the periodic wakeup interval
     */
    public int getPeriodicWakeupInterval();

    /**
     * returns true if queue stats are enabled
     */
    public boolean getQueueStatsEnabled();

    /**
     * returns the max queue size threshold
     */
    public int getQueueSizeThreshold();

    /**
     * returns the CTI request timeout value
     */
    public int getCtiRequestTimeout();

    /**
     * returns the provider open request timeout value
     */
    public int getProviderOpenRequestTimeout();

    /**
     * returns the provider retry interval
     */
    public int getProviderRetryInterval();

    /**
     * returns the desired server heartbeat interval
     */
    public int getDesiredServerHeartbeatInterval();

    /**
     * returns the cm assigned application id
     */
    public int getCMAssignedApplicationID();

    /**
     * returns the application priority
     */
    public int getApplicationPriority();

    /**
     * returns the disable device auto recovery flag
     */
    public boolean getDisableDeviceAutoRecovery();

    /**
     * returns the link up alarm mnemonic name
     */
    public String getLinkUpAlarmMnemonic();

    /**
     * returns the link down alarm mnemonic name
     */
    public String getLinkDownAlarmMnemonic();

    /**
     * returns the queue size alarm mnemonic
     */
    public String getQueueSizeAlarmMnemonic();

    /**
     * returns the alarm param name
     */
    public String getAlarmParamName();

    /**
     * returns the mnemonic map
     */
    public Properties getMnemonicMap();
    /**
     * Raw Hashtable types carry no element types, so callers cast what they read out. The
     * no-argument overload and the host-and-port overload are separate lookups.
     */
    public Hashtable getSecurityPropertyForInstance();
	public Hashtable getSecurityPropertyForInstance(String host, String port);
	public void setSecurityPropertyForInstance(String host, String truststore,
			                                String truststorepwd, String keystore, 
											String keystorepwd, String type, 
											String provider, String keypwd, 
							                boolean forServerValidation);
	/**
	 * UnknownHostException is a subclass of IOException, and both are subclasses of Exception.
	 * Callers of this method and of updateServerCertificate must therefore catch or declare
	 * Exception itself.
	 */
	public void updateCertificate(String host, String port, String CtiAdData, String CtiAdDataPwd, String CtiCertKey, String CtiCertKeyPwd,String CtiCertData,String ClmAddData) throws Exception, IOException,UnknownHostException;
	public boolean IsCertificateUpdated(String key,String val);
	public void updateServerCertificate(String host,  String port, String CtiAdData, String CtiAdDataPwd, String CtiCertData)	
	
	throws Exception, IOException,UnknownHostException;
	
}
