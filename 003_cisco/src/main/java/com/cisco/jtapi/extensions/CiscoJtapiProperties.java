package com.cisco.jtapi.extensions;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;

/** This interface provides methods for retrieving or modifying Cisco JTAPI properties.
 *
 */
public interface CiscoJtapiProperties
{
    /** Return the Cisco JTAPI services to be used when connecting to a server.
     *
     * @return the configured services
     */
    public String[] getServices();

    /** Set the Cisco JTAPI services to be used when connecting to a server.
     *
     * @param services the services
     */
    public void setServices(String[] services);

    /** Return the Cisco JTAPI trace components.
     *
     * @return jtapi tracing components
     */
    public String[] getTraceNames();

    /** Return the trace value for the specified name.
     *
     * @param name trace component name for which the value is desired
     * @return true if the specified component is traced
     */
    public boolean getTraceValue(String name);

    /** Set the trace value for the specified name to <I>value</I>.
     *
     * @param name trace component name for which to change the trace
     * @param value new trace value
     */
    public void setTraceValue(String name, boolean value);

    /** Return the Cisco JTAPI debugging components.
     * 
     * @return jtapi debugging components
     */ 
    public String[] getDebuggingNames();

    /** Return the debugging value for the specified name.
     * 
     * @param name debugging component name for which the value is desired
     * @return true if the specified component is being debugged
     */ 
    public boolean getDebuggingValue(String name);

    /** Set the debugging value for the specified name to <I>value</I>.
     * 
     * @param name debugging component name for which to change the value
     * @param value new debugging value
     */ 
    public void setDebuggingValue(String name, boolean value);

    /** Return the path to Cisco JTAPI tracing files.
     *
     * @return path to tracing files
     */
    public String getTracePath();

    /** Set the path to Cisco JTAPI tracing files.
     *
     * @param tracePath the path for tracing files to be saved
     */
    public void setTracePath(String tracePath);

    /** Returns the Cisco JTAPI trace directory, a relative path from the
     * trace path where trace files will be stored.
     * 
     * @return configured Cisco JTAPI trace directory
     */
    public String getTraceDirectory();

    /** The Cisco JTAPI trace directory is a relative path from the trace path
     * where trace files should be stored.
     * 
     * @param traceDirectory relative path from the trace path for trace files
     * to be saved
     */
    public void setTraceDirectory(String traceDirectory);

    /** Return the Cisco JTAPI file name base.
     *
     * @return file name base
     */
    public String getFileNameBase();

    /** Set the Cisco JTAPI file name base.
     *
     * @param fileNameBase the file name base to be used for trace files
     */
    public void setFileNameBase(String fileNameBase);

    /** Return the Cisco JTAPI file name extension.
     *
     * @return file name extension
     */
    public String getFileNameExtension();

    /** Set the Cisco JTAPI file name extension.
     *
     * @param fileNameExtension file name extension to be used for trace files
     */
    public void setFileNameExtension(String fileNameExtension);

    /** Return the configured use-same-directory setting for trace files.
     *
     * @return use-same-directory setting
     */
    public boolean getUseSameDir();

    /** Set the use-same-directory setting for trace files.
     *
     * @param useSameDir new use-same-directory setting
     */
    public void setUseSameDir(boolean useSameDir);

    /** Return the Cisco JTAPI trace file size.
     *
     * @return trace file size
     */
    public int getTraceFileSize();

    /** Set the Cisco JTAPI trace file size.
     *
     * @param traceFileSize new trace file size
     */
    public void setTraceFileSize(int traceFileSize);

    /** Return the number of Cisco JTAPI trace files.
     *
     * @return number of trace files
     */
    public int getNumTraceFiles();

    /** Set the number of Cisco JTAPI trace files.
     *
     * @param numTraceFiles number of trace files
     */
    public void setNumTraceFiles(int numTraceFiles);

    /** Return true if file tracing is enabled.
     *
     * @return file tracing value
     */
    public boolean getUseFileTrace();

    /** Enable or disable file tracing.
     *
     * @param useFileTrace true or false to enable/disable file tracing
     */
    public void setUseFileTrace(boolean useFileTrace);

    /** Return true if java console tracing is enabled.
     *
     * @return java console tracing value
     */
    public boolean getUseJavaConsoleTrace();

    /** Enable or disable java console tracing.
     *
     * @param useJavaConsoleTrace true or false to enable/disable java console
     *  tracing
     */
    public void setUseJavaConsoleTrace(boolean useJavaConsoleTrace);

    /** Return true if tracing using syslog is enabled.
     *
     * @return syslog tracing value
     */
    public boolean getUseSyslog();

    /** Enable or disable tracing using syslog.
     *
     * @param useSyslog true or false to enable/disable syslog tracing 
     */
    public void setUseSyslog(boolean useSyslog);

    /** Return the host name or IP address of the syslog collector server.
     *
     * @return syslog collector
     */
    public String getSyslogCollector();

    /** Set the host name or IP address of the syslog collector server.
     *
     * @param syslogCollector host name or IP address
     */
    public void setSyslogCollector(String syslogCollector);

    /** Return the port of the syslog server.
     *
     * @return syslog's port
     */
    public int getSyslogCollectorUDPPort();

    /** Set the port of the syslog server.
     *
     * @param port port to set
     */
    public void setSyslogCollectorUDPPort(int port);

    /** Return true if the alarm service is enabled.
     *
     * @return state of alarm service
     */
    public boolean getUseAlarmService();

    /** Enable or disable the alarm service.
     *
     * @param useAlarmService true or false to enable/disable alarm service
     */
    public void setUseAlarmService(boolean useAlarmService);

    /** Return the host name or IP address of the alarm service server.
     *
     * @return alarm service's host name/IP address
     */
    public String getAlarmServiceHostname();

    /** Set the host name or IP address of the alarm service server.
     *
     * @param hostname alarm service host name or IP address
     */
    public void setAlarmServiceHostname(String hostname);

    /** Retrieve the port used by the alarm service.
     *
     * @return port used by alarm service
     */
    public int getAlarmServicePort();

    /** Configure the port used by the alarm service.
     *
     * @param port port to use
     */
    public void setAlarmServicePort(int port);

    /** The periodic wakeup feature will periodically interrupt threads that are
     * waiting for CTI to respond.
     *
     * @return state of the periodic wakeup
     */
    public boolean getPeriodicWakeupEnabled();

    /** The periodic wakeup feature will periodically interrupt threads that are
     * waiting for CTI to respond.
     *
     * @param enabled true to enable the feature
     */
    public void setPeriodicWakeupEnabled(boolean enabled);

    /** The periodic wakeup feature will periodically interrupt threads that are
     * waiting for CTI to respond.  The return value is the configuration value.
     *
     * @return the interval between wakeups
     */
    public int getPeriodicWakeupInterval();

    /** The periodic wakeup feature will periodically interrupt threads that are
     * waiting for CTI to respond.  Pass in the interval for which you want the thread
     * to be woken up.
     *
     * @param interval the interval between wakeups
     */
    public void setPeriodicWakeupInterval(int interval);

    /** Retrieves the state of the JTAPI queue statistics feature.
     *
     * @return true if collecting queue statistics
     */
    public boolean getQueueStatsEnabled();

    /** Enables or disables the JTAPI queue statistics feature.
     *
     * @param enabled true to collect queue statistics
     */
    public void setQueueStatsEnabled(boolean enabled);

    /** Retrieves the queue size threshold for queue statistics.
     *
     * @return queue size threshold
     */
    public int getQueueSizeThreshold();

    /** Configures the queue size threshold for queue statistics.
     *
     * @param threshold queue size threshold
     */
    public void setQueueSizeThreshold(int threshold);

    /** Returns how long Cisco JTAPI will wait for CTI to respond to
     * a request.
     *
     * @return the request timeout
     */
    public int getCtiRequestTimeout();

    /** Configures how long Cisco JTAPI will wait for CTI to respond
     * to a request.
     *
     * @param timeout the request timeout
     */
    public void setCtiRequestTimeout(int timeout);

    /** Returns how long Cisco JTAPI will wait for CTI when opening a provider
     * before returning an error to the application.
     *
     * @return the provider open timeout
     */
    public int getProviderOpenRequestTimeout();

    /** Configures how long Cisco JTAPI will wait for CTI when opening a provider.
     *
     * @param timeout the provider open timeout
     */
    public void setProviderOpenRequestTimeout(int timeout);

    /** Returns the time between attempts to connect to CTI after a failure
     * to connect.
     * 
     * @return the interval between connect attempts
     */
    public int getProviderRetryInterval();

    /** Configures the time between attempts to connect to CTI.
     * 
     * @param interval the interval between connect attempts
     */
    public void setProviderRetryInterval(int interval);

    /** Provides the desired server heartbeat interval.  Used to detect
     * failures within Provider objects.
     *
     * @return the heartbeat interval
     */
    public int getDesiredServerHeartbeatInterval();

    /** Sets the desired server heartbeat interval.  Used to detect
     * failures within Provider objects.
     *
     * @param interval the heartbeat interval
     */
    public void setDesiredServerHeartbeatInterval(int interval);

    /** Return the timeout for a route_select request.
     *
     * @return timeout
     */
    public int getRouteSelectTimeout();

    /** Set the timeout for a route_select request.
     * @param timeout new timeout
     */
    public void setRouteSelectTimeout(int timeout);

    /**
     * Get the keystore and trust store property
     *
     * @return a group of the keystore and trust store property
     */
    public Hashtable getSecurityPropertyForInstance();

    /**
      * Get the keystore and trust store property for a certain clientMachine
      *
     * @return a group of the keystore and trust store property
      */
    public Hashtable getSecurityPropertyForInstance(String instanCtrlName,
                                                    String clientType);
    
    /**
     * The instanCtrlName and clientType pair is the same key taken by
     * getSecurityPropertyForInstance(String, String) and IsCertificateUpdated. Pass the same pair
     * to read back what was set. Every flag except useAllowRedirect is passed as a String, so
     * callers supply the textual form of useSSL, strongCiphers, useCryptoCapCheck and useSRTP.
     * Only useAllowRedirect is a real boolean.
     */
    public void setSecurityPropertyForInstance(String instanCtrlName,
    		String clientType, String protocol, String keyAlgorithm, String useSSL,
    		String strongCiphers, String useCryptoCapCheck, String useSRTP, boolean useAllowRedirect);
/**
 * Update the certificate from the certificate authority.
 */

   public void updateCertificate(String instanCtrlName, String clientType,
                         String protocol, String keyAlgorithm, String useSSL,
                         String strongCiphers, String newTypeKeyStore, String domain) throws Exception,
                                        IOException, UnknownHostException;


       /**
        * Check whether the certificate has been updated.
        *
        * @return true if updated
        */

    public boolean IsCertificateUpdated(String instanCtrlName, String clientType);    
    
    /**
     * Get a new CA signed certificate for the server and update the server's keystore.
     */
     public void updateServerCertificate(String instanCtrlName, String clientType,
     				 String protocol, String keyAlgorithm, String useSSL) throws Exception, IOException, UnknownHostException;
    
}
