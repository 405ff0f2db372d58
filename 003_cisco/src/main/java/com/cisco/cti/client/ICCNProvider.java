package com.cisco.cti.client;

import java.util.Enumeration;

public interface ICCNProvider {
	/**
	 * Same value, 257, as LINECLOSEREASON.CTI_MANAGER_FAILURE.
	 */
	public static final int CTI_MANAGER_FAILURE = 257;
	/**
	 * Returns the name of the CTI server.
	 * @return a String with the server name
	 */

	public String getServerName();
	public void  setServerName(String serverName);
	public String getLogin();
	public void   setLogin(String login);
	public String getPassword();
	public void   setPassword(String password);
	public String getAppInfo();
  	public String getProviderID();
  	/**
  	 * getProviderID returns a String and getCTIProviderID returns an int. They are separate
  	 * getters.
  	 */
  	public int    getCTIProviderID();  
	public void   setAppInfo(String str);
	public void Open(ICCNProviderEvents pEventSink) throws com.cisco.cti.client.CCNException;
	public void Close() throws com.cisco.cti.client.CCNException;
	/**
	 * Raw Enumeration, so elements must be cast by the caller.
	 */
	public Enumeration EnumerateDevices() throws com.cisco.cti.client.CCNException;
	/** Retrieve a device object instance for the device (device Name) */
	public ICCNDevice GetDevice(String deviceName) throws
		com.cisco.cti.client.CCNException;
	public ICCNDevice CreateDevice(String deviceName) throws
		com.cisco.cti.client.CCNException;

	// Remove a device from the provider.
	public void RemoveDevice(String deviceName) throws
		com.cisco.cti.client.CCNException;		
	
	public boolean isOnlyCreatedDynamically(String deviceName);
	public CCNGlobalCallID CreateGlobalCallID() throws
		com.cisco.cti.client.CCNException;
	/**
	 * Setter and getter for a single flag.
	 */
	public void setCallbackGuardEnabled(boolean flag);
	public boolean getCallbackGuardEnabled();

	/** Does this provider have the ability to control any device in the network or is
	 * the ability to control restricted?
	 */
	public boolean canControlAnyDevice();

	/** Can the provider monitor park dns? */
	public boolean canMonitorParkDNs();

	/** Get an enumerator for the park dns
	 */
	public Enumeration EnumerateParkDns() throws com.cisco.cti.client.CCNException;

	public void RegisterFeature(int featureID) throws
	com.cisco.cti.client.CCNException;

	/** open the park DN part of a provider
	 * The park DN events will be sent to the specified event sink
	 */
	public void OpenParkDns(ICCNLineEvents eventSink) throws com.cisco.cti.client.CCNException;
	/** close the park DN part of a provider
	 */
	public void CloseParkDns() throws com.cisco.cti.client.CCNException;
	
	public String getCallManagerVersion();
	
	public MediaDeviceConfigInfo GetDeviceConfigInfo(String deviceName) throws com.cisco.cti.client.CCNException;
	
	public int getAppDSCPValue(); // Returns the application DSCP value
	
	public void setInstanceID(String instanceID);//Sets the provider instance id
	public String getInstanceID();//Gets the provider instance id
	
	//CAPF settings
	public void setTFTPServer(String tftpServer);
	
	public String getTFTPServer();
	
	public void setCAPFServer(String capfServer);
	
	public String getCAPFServer();
	
	public void setCertificatePath(String certificatePath);
	
	public String getCertificatePath();

	public void setSecurityOptions(boolean securityOptions);
	
	public boolean getSecurityOptions();
	public boolean canModifyCallingParty();
	/**
	 * Typed as Object, so callers can only use it as a monitor or pass it on.
	 */
	public Object getSharedlineLock();
}
