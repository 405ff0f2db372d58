/*
 * Keeps the client's settings as string key/value pairs in a java.util.Properties. They are read
 * from jtapi.ini in an install directory, or else from the classpath, and exposed through typed
 * getters and setters. Booleans are stored as 1/0, ints as decimal text and lists as ";"-joined
 * strings, and several setters clamp values to a minimum. The constructor fixes the directory and
 * calls load, which fills defaults when reading fails and then re-applies the clamps; save writes
 * the map back out. The security part keeps per-user records inside the one SecurityProperty
 * value, and setSecurityPropertyForInstance calls updateCertificate, which first fetches and
 * verifies a signed CTL file into a JKS key store and then asks a CAPFClient to install the user's
 * certificate.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CtiClientProperties;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.services.CAPFClient.CAPFCertInstallStatus;
import com.cisco.services.CAPFClient.CAPFClient;
import com.cisco.services.CAPFClient.CAPFClientFactory;
import com.cisco.services.CAPFClient.CAPFEventHandler;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.BytePrinter;
import com.cisco.services.CTLParser.CTLRecord;
import com.cisco.services.CTLParser.SignedFile;
import com.cisco.services.TFTPClient.TFTPClient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Implementation of the CiscoJtapiProperties interface.
 */
public final class JTAPIProperties implements CiscoJtapiProperties, CtiClientProperties {
    
    
    /**
     * The file name is appended to the directory with no separator in between, so any directory
     * passed in must already end in a separator or be empty.
     */
    private static final String PREFS_FILENAME = "jtapi.ini";
    
    
    
    /**
     * Separates list items in array-valued keys and also whole records inside SecurityProperty;
     * setStringArrayValue writes only its first character.
     */
    private static final String DELIMITER = ";";
    
    
    private static final String KEY_CALLMANAGERS = "CtiManagers";
    /**
     * Empty, so a fresh configuration stores CtiManagers as the empty string and getServices
     * returns a zero-length array.
     */
    private static final String[] DEFAULT_CALLMANAGERS = new String[0];
    
    /**
     * These three names are items of the Traces list and also keys of their own, each holding a
     * 1/0 value.
     */
    public final static String KEY_WARNING = "WARNING";
    public final static String KEY_INFORMATIONAL = "INFORMATIONAL";
    public final static String KEY_DEBUG = "DEBUG";
    
    
    
    /**
     * The debugging category names are keys of their own 1/0 values; getTraceValue ANDs any of
     * them with the DEBUG value.
     */
    public final static String KEY_CTI_DEBUGGING = "CTI_DEBUGGING";
    public final static String KEY_CTIIMPL_DEBUGGING = "CTIIMPL_DEBUGGING";
    public final static String KEY_JTAPI_DEBUGGING = "JTAPI_DEBUGGING";
    public final static String KEY_JTAPIIMPL_DEBUGGING = "JTAPIIMPL_DEBUGGING";
    public final static String KEY_PROTOCOL_DEBUGGING = "PROTOCOL_DEBUGGING";
    public final static String KEY_MISC_DEBUGGING = "MISC_DEBUGGING";
    
    
    private static final String KEY_TRACES = "Traces";
    /**
     * load rewrites Traces to exactly this list every time, so a different list in the file never
     * survives loading.
     */
    private static final String[] DEFAULT_TRACES = {KEY_WARNING, KEY_INFORMATIONAL, KEY_DEBUG};
    
    private static final boolean DEFAULT_TRACE_VALUE = false;
    private static final boolean DEFAULT_DEBUG_VALUE = false;
    
    private static final String KEY_DEBUGGING = "Debugging";
    
    /**
     * Like DEFAULT_TRACES, load writes this list under Debugging every time, whatever the file
     * held.
     */
    private static final String[] DEFAULT_DEBUGGING = {KEY_JTAPI_DEBUGGING, KEY_JTAPIIMPL_DEBUGGING,
    KEY_CTI_DEBUGGING, KEY_CTIIMPL_DEBUGGING, KEY_PROTOCOL_DEBUGGING, KEY_MISC_DEBUGGING};
    
    
    
    private static final String KEY_TRACE_FILE_SIZE = "TraceFileSize";
    private static final int DEFAULT_TRACE_FILE_SIZE = 1048576;
    /**
     * setTraceFileSize raises anything smaller to this value, e.g. 500000 becomes 1048576 while
     * 2000000 is stored unchanged.
     */
    private static final int MINIMUM_TRACE_FILE_SIZE = 1048576;
    
    private static final String KEY_NUM_TRACE_FILES = "NumTraceFiles";
    private static final int DEFAULT_NUM_TRACE_FILES = 10;
    /**
     * setNumTraceFiles raises 0 or 1 to 2, so a loaded file can never leave fewer than two.
     */
    private static final int MINIMUM_TRACE_FILES = 2;
    
    
    
    private static final String KEY_USE_SYSTEM_DOT_OUT = "UseSystemDotOut";
    private static final boolean DEFAULT_USE_SYSTEM_DOT_OUT = false;
    
    
    
    private static final String KEY_USE_TRACE_FILE = "UseTraceFile";
    private static final boolean DEFAULT_USE_TRACE_FILE = true;
    
    
    
    private static final String KEY_USE_SAME_DIRECTORY = "UseSameDirectory";
    private static final boolean DEFAULT_USE_SAME_DIRECTORY = true;
    
    
    private static final String KEY_ROUTESELECT_TIMEOUT = "RouteSelectTimeout";
    private static final int DEFAULT_ROUTESELECT_TIMEOUT = 5000;
    /**
     * setRouteSelectTimeout replaces a value below this minimum with the default 5000, not with
     * the minimum, e.g. -1 becomes 5000 while 0 stays 0.
     */
    private static final int MINIMUM_ROUTESELECT_TIMEOUT = 0;
    
    
    
    private static final String KEY_SYSLOG_COLLECTOR = "SyslogCollector";
    private static final String DEFAULT_SYSLOG_COLLECTOR = "";
    
    
    private static final String KEY_SYSLOG_COLLECTOR_UDP_PORT = "SyslogCollectorUDPPort";
    /**
     * Also used by the int setter when it is given a port of zero or below.
     */
    private static final int DEFAULT_SYSLOG_COLLECTOR_UDP_PORT = 514;
    
    
    
    private static final String KEY_USE_SYSLOG = "UseSyslog";
    private static final boolean DEFAULT_USE_SYSLOG = false;
    
    
    
    private static final String KEY_PERIODIC_WAKEUP_ENABLED = "PeriodicWakeupEnabled";
    private static final boolean DEFAULT_PERIODIC_WAKEUP_ENABLED = false;
    
    private static final String KEY_PERIODIC_WAKEUP_INTERVAL = "PeriodicWakeupInterval";
    private static final int DEFAULT_PERIODIC_WAKEUP_INTERVAL = 50;
    
    
    
    private static final String KEY_QUEUE_STATS_ENABLED = "QueueStatsEnabled";
    private static final boolean DEFAULT_QUEUE_STATS_ENABLED = false;
    
    private static final String KEY_QUEUE_SIZE_THRESHOLD = "QueueSizeThreshold";
    private static final int DEFAULT_QUEUE_SIZE_THRESHOLD = 25;
    
    
    
    private static final String KEY_PROVIDER_RETRY_INTERVAL = "ProviderRetryInterval";
    private static final int DEFAULT_PROVIDER_RETRY_INTERVAL = 30;
    /**
     * setProviderRetryInterval raises 3 to 5, but load does not re-apply this minimum to a value
     * read from the file.
     */
    private static final int MINIMUM_PROVIDER_RETRY_INTERVAL = 5;
    
    
    
    private static final String KEY_DESIRED_SERVER_HEARTBEAT_INTERVAL = "DesiredServerHeartbeatInterval";
    private static final int DEFAULT_DESIRED_SERVER_HEARTBEAT_INTERVAL = 30;
    
    

    private static final String KEY_TRACE_PATH = "TracePath";
    private static final String DEFAULT_TRACE_PATH = ".";
    
    
    private static final String KEY_TRACE_DIRECTORY = "Directory";
    private static final String DEFAULT_TRACE_DIRECTORY = "";
    
    
    private static final String KEY_FILE_NAME_BASE = "FileNameBase";
    private static final String DEFAULT_FILE_NAME_BASE = "CiscoJtapi";

    
    private static final String KEY_FILE_NAME_EXTENSION = "FileNameExtension";
    private static final String DEFAULT_FILE_NAME_EXTENSION = "log";


    private static final String KEY_CTI_REQUEST_TIMEOUT = "CtiRequestTimeout";
    private static final int DEFAULT_CTI_REQUEST_TIMEOUT = 30;
    /**
     * Applied by setCtiRequestTimeout and re-applied by load, so a file value of 5 is rewritten as
     * 10.
     */
    private static final int MINIMUM_CTI_REQUEST_TIMEOUT = 10;

    
    private static final String KEY_PROVIDER_OPEN_REQUEST_TIMEOUT = "ProviderOpenRequestTimeout";
    private static final int DEFAULT_PROVIDER_OPEN_REQUEST_TIMEOUT = 200;
    /**
     * Same rule as the CTI minimum: load rewrites a file value of 3 as 10.
     */
    private static final int MINIMUM_PROVIDER_OPEN_REQUEST_TIMEOUT = 10;

    
    private static final String KEY_JTAPI_POSTCONDITION_TIMEOUT = "JtapiPostConditionTimeout";
    private static final int DEFAULT_JTAPI_POSTCONDITION_TIMEOUT = 15;
    private static final int MINIMUM_JTAPI_POSTCONDITION_TIMEOUT = 10;
    /**
     * setJtapiPostConditionTimeout keeps the value in 10..20, e.g. 5 becomes 10 and 30 becomes 20.
     */
    private static final int MAXIMUM_JTAPI_POSTCONDITION_TIMEOUT = 20;


    // Variables to support CIS Alarm Service
    private static final String KEY_ALARM_SERVICE_HOSTNAME = "AlarmServiceHostname";
    private static final String DEFAULT_ALARM_SERVICE_HOSTNAME = "";


    private static final String KEY_ALARM_SERVICE_PORT = "AlarmServicePort";
    /**
     * The alarm port is stored as given, with no range check.
     */
    private static final int DEFAULT_ALARM_SERVICE_PORT = 1444;


    private static final String KEY_USE_ALARM_SERVICE = "UseAlarmService";
    private static final boolean DEFAULT_USE_ALARM_SERVICE = false;


    /**
     * getDisableDeviceAutoRecovery returns this constant; no key is ever read for it.
     */
    private static final boolean DEFAULT_JTAPI_DISABLE_DEVICE_AUTO_RECOVERY = false;
    
    private static final String KEY_CM_ASSIGNED_APP_ID = "CMAssignedAppID";
    /**
     * Written by load's default path and returned by the getter when the key is absent or not a
     * number.
     */
    private static final int DEFAULT_CM_ASSIGNED_APP_ID=0;

    /**
     * The alarm mnemonics and the two names below are fixed strings handed out by their getters;
     * no key in the file changes them.
     */
    private static final String LINK_DOWN_ALARM_MNEMONIC = "JtapiLinkDown";
    private static final String LINK_UP_ALARM_MNEMONIC = "JtapiLinkUp";
    private static final String QUEUE_SIZE_ALARM_MNEMONIC = "EventQueueSize";

    private static final String ALARM_PARAM_NAME = "Description";
    private static final String FACILITY = "JTAPI";

    /**
     * Captured once from the JVM system properties in the constructor and never refreshed.
     */
    private final String javaVendor;
    private final String javaVersion;
    
    
    
    /**
     * Directory prefix used by load for jtapi.ini and by setSecurityPropertyForInstance as the
     * certificate directory when none is given; final, so every reload reads the same place.
     */
    private final String path;
    
    
    
    /**
     * Built once in the constructor; getMnemonicMap hands out this same object, so changes a
     * caller makes to it are seen by every later caller.
     */
    private Properties mnemonicMap;
    
    
    
    /**
     * load replaces this with a new Properties each call, so setter changes that were not saved
     * are lost on reload.
     */
    private Properties properties;
    
    
	/**
	 * Kept as raw text rather than 1/0; load writes "0" when the key is missing.
	 */
	private static final String KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED =
			"UseProgressAsDisconnectedDuringErrorEnabled";
	private static final String DEFAULT_USE_PROGRESS_AS_DISCONNECTED_ENABLED = "0";
    

	private static final String KEY_JTAPI_APPLICATION_PRIORITY = "ApplicationPriority";
    private static final int DEFAULT_JTAPI_APPLICATION_PRIORITY=2;
    
    
    private static final String KEY_JTAPI_NOTIFICATION_PORT = "JTAPINotificationPort";
    /**
     * setJTAPINotificationPort uses this default for a port of zero or below.
     */
    private static final int DEFAULT_JTAPI_NOTIFICATION_PORT=2789;
    
    public static final String JTAPI_NOTIFICATION_MSG="jtpref";
    
    private static final String KEY_PROCESS_OFFERING_AFTER_NEWCALLEVENT= "ProcessOfferringAfterNewcallEvent";
    private static final boolean DEFAULT_PROCESS_OFFERING_AFTER_NEWCALLEVENT = false;
    
    private static final String KEY_DISCONNECT_CONNECTION_BEFORE_CREATING_IN_CPIC ="DiscConnBeforeCreatingInCPIC";
    private static final boolean DEFAULT_DISCONNECT_CONNECTION_BEFORE_CREATING_IN_CPIC = false;
    // Security settings
    private static final String CTL_FILENAME = "CTLFile.tlv.sgn";
    /**
     * File-name prefix of the client key store; setSecurityPropertyForInstance looks for certPath
     * + this + "-" + user + "-" + instanceID to decide whether a certificate is present.
     */
    private static final String JTAPI_CLIENT_KEYSTORE = "JtapiClientKeyStore";
    /**
     * File-name prefix of the server key store; updateServerCertificate writes certificatePath +
     * this + "-" + the CAPF host's IP text.
     */
    private static final String JTAPI_SERVER_KEYSTORE = "JtapiServerKeyStore";
    private static final String KEY_SECURITY_PROPERTY = "SecurityProperty";
    private static final String KEY_SECURITY_TRACE_ENABLED = "SecurityTraceEnabled";
    private static final boolean DEFAULT_SECURITY_TRACE_ENABLED = false;
    private static final String KEY_SECURITY_TRACE_LEVEL = "SecurityTraceLevel";
    private static final int DEFAULT_SECURITY_TRACE_LEVEL = 0;
    /**
     * Password used both to load an existing server key store and to store the new one, so
     * changing it makes stores written before the change unreadable.
     */
    private static final char[] SERVER_PASS = ("keyserverjtapistorephrasepass" +
                                            "cisco").toCharArray();

    
    /**
     * Finds DefaultJtapiPeer.class through the system class loader and turns its location into a
     * directory; when it is not found the result is "", and load then opens jtapi.ini relative to
     * the working directory.
     */
    public static String getDefaultPath() {
        final String UNIQUE_JTAPI_FILE = "DefaultJtapiPeer.class";
        URL jtapiInstallURL = ClassLoader.getSystemResource(UNIQUE_JTAPI_FILE);
        
        if (jtapiInstallURL != null) {
            return getActualPath(jtapiInstallURL);
        }

        // else return empty string as default installation path
        return "";
    }

    /**
     * Maps a resource URL's file part to its directory by trying the prefix table in order and
     * using the first match. For "file:/opt/app/lib/jtapi.jar!/DefaultJtapiPeer.class" the "file:"
     * entry strips both ends to "/opt/app/lib/jtapi.jar", and cutting after the last "/" gives
     * "/opt/app/lib/". For "/C:/app/classes/DefaultJtapiPeer.class" only the "/" entry matches,
     * giving "C:/app/classes/".
     */
    static String getActualPath(URL jtapiInstallURL) {
        String shorterPath = "";

        // The prefix, suffix and lastSlash arrays are parallel; entry i of each belongs together,
        // so an entry added to one must be added to all three at the same index.
        String[] prefix = new String[] {
                "/ZIP",
                "/FILE",
                "file:",
                "/"
        };
            
        // Each suffix is cut off the end by length only, not checked for a match, so only its
        // length matters once its prefix has matched.
        String[] suffix = new String[] {
                /* must fit with "ZIP" in prefix[] of same location */
                "/+/DefaultJtapiPeer.class",
                /* must fit with "FILE" in prefix[] of same location */
                "/+/DefaultJtapiPeer.class",
                /* must fit with "file:" in prefix[] of same location */
                "!/DefaultJtapiPeer.class",
                "DefaultJtapiPeer.class",
        };

        // The separator searched for after stripping; the first two forms use backslashes and the
        // others forward slashes.
        String[] lastSlash = new String[] {
            "\\",
            "\\",
            "/",
            "/"
        };

        try {
            // URL.getFile keeps any query part and still holds percent escapes, which is why "%20"
            // is replaced later.
            String canonicalPath = jtapiInstallURL.getFile();

            int canonicalPathLength = canonicalPath.length();

            // Order matters: "/" matches any path that begins with a slash, so it must stay last
            // or it would take paths meant for "/ZIP" and "/FILE".
            for(int i=0; i<prefix.length; i++) {
                if(canonicalPath.startsWith(prefix[i])) {
                    // strip off unnecessary prefix and suffix in path
                    shorterPath = canonicalPath.substring(prefix[i].length(),
                                                            canonicalPathLength -
                                                            suffix[i].length());
    
                    // strip off the remaining part of the filename (e.g.
                    // "jtapi.jar" or "jtapiFTAPI.jar" etc.)
                    int lastSlashOffset = shorterPath.lastIndexOf(lastSlash[i]);
                    // Keeps the trailing separator so that callers can append a file name
                    // directly; when no separator is found lastIndexOf gives -1 and the result
                    // becomes "".
                    shorterPath = shorterPath.substring(0, lastSlashOffset + 1);
                
                    // On Win32 spaces in file path get turned into %20 in jar
                    // URLs.  Convert them back to spaces.
                    shorterPath = shorterPath.replaceAll("%20", " ");
    
                    // Returns on the first matching prefix, so later entries are never tried.
                    return shorterPath;
                }
            }
        }
        catch(Exception e) {
            // Any exception, for instance a path shorter than its prefix plus suffix, is printed,
            // and the method falls through to return whatever shorterPath holds, "" if nothing was
            // set yet.
            System.out.println("Caught exception " + e);
        }
        
        // replace %20 with " " whenever returning any value
        shorterPath = shorterPath.replaceAll("%20", " ");
        return shorterPath;
    }
    

    /**
     * path and mnemonicMap must be set before load runs, because load reads path and the final
     * fields cannot be assigned afterwards.
     */
    public JTAPIProperties(String path) {
        this.javaVendor = System.getProperty("java.vendor");
        this.javaVersion = System.getProperty("java.version");
        
        this.path = path;
        
        mnemonicMap = new JTAPIMnemonicMap();
        
        load();
    }

    /**
     * Uses the directory that holds DefaultJtapiPeer.class, or "" when the class cannot be found.
     */
    public JTAPIProperties() {
        this(getDefaultPath());
    }
    
    
    /**
     * Builds a fresh map and reads jtapi.ini from path, falling back to the classpath. On any
     * failure it writes defaults through the setters, and in every case it then resets the list
     * keys and re-applies the clamps to the stored values.
     */
    public void load() {
        properties = new Properties();

        InputStream theStreamIn =  null;
        try {
            // First attempt to open the file in the normal, non-JAR
            // location.
            //
            try {
                // A FileNotFoundException is an IOException, so a missing file sends control to
                // the classpath lookup below.
                theStreamIn = new DataInputStream(new FileInputStream(path + PREFS_FILENAME));
            }
            catch(IOException e) {
                // if the file can't be opened in path, try to open it as a
                // system resource from the class path.
                //
                theStreamIn = ClassLoader.getSystemResourceAsStream(PREFS_FILENAME);
            }

            // When the classpath lookup also fails, the stream is null and Properties.load throws
            // NullPointerException, which the catch below treats like a missing file.
            properties.load(theStreamIn);
        } catch (Exception e) {
            // Ok, so there isn't an existing preferences file.  That's
            // fine; just create one with default values.
            
            setServices(DEFAULT_CALLMANAGERS);
            
            // Defaults go through the setters so that they get the same encoding and clamping as
            // user values; entries already read before a failed load stay unless a default
            // overwrites them.
            setTraceNames(DEFAULT_TRACES);
            setTraceValue(KEY_WARNING, DEFAULT_TRACE_VALUE);
            setTraceValue(KEY_INFORMATIONAL, DEFAULT_TRACE_VALUE);
            setTraceValue(KEY_DEBUG, DEFAULT_TRACE_VALUE);
            
            setDebuggingNames(DEFAULT_DEBUGGING);
            setDebuggingValue(KEY_JTAPI_DEBUGGING, DEFAULT_DEBUG_VALUE);
            setDebuggingValue(KEY_JTAPIIMPL_DEBUGGING, DEFAULT_DEBUG_VALUE);
            setDebuggingValue(KEY_CTI_DEBUGGING, DEFAULT_DEBUG_VALUE);
            setDebuggingValue(KEY_CTIIMPL_DEBUGGING, DEFAULT_DEBUG_VALUE);
            setDebuggingValue(KEY_PROTOCOL_DEBUGGING, DEFAULT_DEBUG_VALUE);
            setDebuggingValue(KEY_MISC_DEBUGGING, DEFAULT_DEBUG_VALUE);

            setUseFileTrace(DEFAULT_USE_TRACE_FILE);
            setTraceFileSize(DEFAULT_TRACE_FILE_SIZE);
            setNumTraceFiles(DEFAULT_NUM_TRACE_FILES);
            setTracePath(DEFAULT_TRACE_PATH);
            setTraceDirectory(DEFAULT_TRACE_DIRECTORY);
            setFileNameBase(DEFAULT_FILE_NAME_BASE);
            setFileNameExtension(DEFAULT_FILE_NAME_EXTENSION);
            setUseSameDir(DEFAULT_USE_SAME_DIRECTORY);
            
            setUseSyslog(DEFAULT_USE_SYSLOG);
            setSyslogCollector(DEFAULT_SYSLOG_COLLECTOR);
            setSyslogCollectorUDPPort(DEFAULT_SYSLOG_COLLECTOR_UDP_PORT);
            
            setUseJavaConsoleTrace(DEFAULT_USE_SYSTEM_DOT_OUT);
	
            setUseAlarmService(DEFAULT_USE_ALARM_SERVICE);
            setAlarmServicePort(DEFAULT_ALARM_SERVICE_PORT);
            setAlarmServiceHostname(DEFAULT_ALARM_SERVICE_HOSTNAME);
	
            setPeriodicWakeupEnabled(DEFAULT_PERIODIC_WAKEUP_ENABLED);
            setPeriodicWakeupInterval(DEFAULT_PERIODIC_WAKEUP_INTERVAL);
            
            setQueueStatsEnabled(DEFAULT_QUEUE_STATS_ENABLED);
            setQueueSizeThreshold(DEFAULT_QUEUE_SIZE_THRESHOLD);

            setCtiRequestTimeout(DEFAULT_CTI_REQUEST_TIMEOUT);
            setProviderOpenRequestTimeout(DEFAULT_PROVIDER_OPEN_REQUEST_TIMEOUT);

            setProviderRetryInterval(DEFAULT_PROVIDER_RETRY_INTERVAL);
            
            setDesiredServerHeartbeatInterval(DEFAULT_DESIRED_SERVER_HEARTBEAT_INTERVAL);
            
            setRouteSelectTimeout(DEFAULT_ROUTESELECT_TIMEOUT);

            setCMAssignedApplicationID(DEFAULT_CM_ASSIGNED_APP_ID);
            setApplicationPriority(DEFAULT_JTAPI_APPLICATION_PRIORITY);
            setUseProgressAsDisconnectedCauses(DEFAULT_USE_PROGRESS_AS_DISCONNECTED_ENABLED);
        } finally {
            // The stream is closed whichever source it came from; a failure to close is ignored.
            if (theStreamIn != null) {
                try {
                    theStreamIn.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }

        // set items guaranteed to be sane
        setTraceNames(DEFAULT_TRACES);
        // The trace and debugging name lists are fixed by code on every load, whatever the file or
        // the defaults wrote.
        setDebuggingNames(DEFAULT_DEBUGGING);
        
        // Reading each clamped value and writing it back puts file values through the setters'
        // limits, e.g. NumTraceFiles=1 becomes 2 and an unparsable TraceFileSize becomes 1048576;
        // it also creates the key when it was absent.
        setTraceFileSize(getTraceFileSize());
        setNumTraceFiles(getNumTraceFiles());
        setCtiRequestTimeout(getCtiRequestTimeout());
        setProviderOpenRequestTimeout(getProviderOpenRequestTimeout());
        // The default path does not write this key, so this line is where it first appears,
        // holding 15 when the file lacks it.
        setJtapiPostConditionTimeout(getJtapiPostConditionTimeout());

		// Adds the key only when missing, so a value read from the file, even an odd one, is kept.
		if(!properties.containsKey(KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED))
			setUseProgressAsDisconnectedCauses(DEFAULT_USE_PROGRESS_AS_DISCONNECTED_ENABLED);
        
    }
    
    
    //
    // Writes jtapi.ini into the given folder (the preferences window passes the
    // install folder, with a leading "/" on UNIX).
    //
    public void save(String _path) {
        // _path is concatenated straight onto the file name, so it must end with a separator or be
        // empty.
        try {
            // An existing jtapi.ini is overwritten, not merged.
            FileOutputStream out = new FileOutputStream(_path + PREFS_FILENAME);
            try {
                save(out);
            } finally {
                out.close();
            }
        }
        catch(java.io.IOException e) {
            // Failures to open or write are printed, not passed to the caller, who cannot tell
            // that the save failed.
            System.out.println("JTAPIProperties.save: caught " + e);
        }
    }

    // don't allow save to throw an IOException
    //
    public void save(OutputStream out) {
        // The header line is the version object's text followed by " ini parameters".
        String title = new CiscoJtapiVersion() + " ini parameters";
        
        // Properties.save reports no IOException, unlike store, which is why this overload can
        // keep a plain signature.
        properties.save(out, title);
    }
    
    
    public String getJavaVendor() {
        return javaVendor;
    }
    
    
    public String getJavaVersion() {
        return javaVersion;
    }
    
    
    /**
     * Reads the key as an int, with -1 marking a missing or unparsable value; "0" gives false, any
     * other number gives true, and "-1", "true" or "yes" all give the default.
     */
    boolean getBooleanValue(String key, final boolean defaultValue) {
        // -1 marks a missing or unparsable value
        int val = getIntValue(key, -1);

        if(val == -1)
            return defaultValue;
        else
            return (val != 0);
    }
    
    /**
     * Stores true as "1" and false as "0", the only forms getBooleanValue reads as values.
     */
    void setBooleanValue(String key, boolean value) {
        setIntValue(key, value ? 1 : 0);
    }
    
    
    /**
     * Parses with Integer.parseInt, so text such as "5s", "3.0" or a number outside int range
     * gives the default instead of an error.
     */
    int getIntValue(String key, final int defaultValue) {
        String val = properties.getProperty(key);
        
        if (val != null) {
            try {
                return Integer.parseInt(val);
            } catch (NumberFormatException e) {
                // Return the default value below.
            }
        }
        
        return defaultValue;
    }
    
    
    void setIntValue(String key, int value) {
        setStringValue(key, Integer.toString(value));
    }
    
    
    /**
     * Returns null when the key is absent, e.g. TracePath after loading a file that lacks it.
     */
    String getStringValue(String key) {
        return properties.getProperty(key);
    }
    
    
    /**
     * Properties is a Hashtable, which rejects null, so passing a null value here throws
     * NullPointerException.
     */
    void setStringValue(String key, String value) {
        properties.put(key, value);
    }
    
    
    /**
     * StringTokenizer drops empty items, so "a;;b;" reads as two items and an empty or missing
     * value reads as a zero-length array.
     */
    String[] getStringArrayValue(String key) {
        String val = getStringValue(key);
        
        if (val == null)
            return new String[0];
        
        StringTokenizer st = new StringTokenizer(val, DELIMITER);
        String result[] = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            result[i] = st.nextToken();
            i++;
        }
        
        return result;
    }
    
    
    /**
     * Joins the items with ";" and no trailing separator, e.g. {"a","b"} becomes "a;b"; an item
     * that itself holds ";" is split into pieces when read back.
     */
    void setStringArrayValue(String key, String[] value) {
        StringBuffer buf = new StringBuffer();
        
        if (value.length > 0) {
            buf.append(value[0]);
            
            for (int i = 1; i < value.length; i++) {
                buf.append(DELIMITER.charAt(0));
                buf.append(value[i]);
            }
        }
        
        setStringValue(key, buf.toString());
    }
    
    
    public String[] getServices() {
        return getStringArrayValue(KEY_CALLMANAGERS);
    }
    
    
    public void setServices(String[] services) {
        setStringArrayValue(KEY_CALLMANAGERS, services);
    }
    
    
    public String[] getTraceNames() {
        return getStringArrayValue(KEY_TRACES);
    }
    
    
    public void setTraceNames(String[] traceNames) {
        setStringArrayValue(KEY_TRACES, traceNames);
    }
    
    
    /**
     * DEBUG is also one of the trace names, so this value is the same one setTraceValue(KEY_DEBUG,
     * ...) writes.
     */
    public boolean getDebug() {
        return getBooleanValue(KEY_DEBUG, DEFAULT_DEBUG_VALUE);
    }
    
    public void setDebug(boolean val) {
        setBooleanValue(KEY_DEBUG, val);
    }
    
    
    public String[] getDebuggingNames() {
        return getStringArrayValue(KEY_DEBUGGING);
    }
    
    
    public void setDebuggingNames(String[] debuggingNames) {
        setStringArrayValue(KEY_DEBUGGING, debuggingNames);
    }
    
    
    /**
     * Any key may be passed; the name does not have to appear in the Debugging list.
     */
    public boolean getDebuggingValue(String debuggingName) {
        return getBooleanValue(debuggingName, DEFAULT_DEBUG_VALUE);
    }
    
    public void setDebuggingValue(String debuggingName, boolean value) {
        setBooleanValue(debuggingName, value);
    }
    
    /**
     * A name found in the Debugging list is also gated by DEBUG: with JTAPI_DEBUGGING=1 and
     * DEBUG=0 the result is false. A name outside that list, such as WARNING, returns its own
     * value unchanged.
     */
    public boolean getTraceValue(String traceName) {
        String[] DebugTraces = getDebuggingNames();
        boolean toReturn;
        
        toReturn = getBooleanValue(traceName, DEFAULT_TRACE_VALUE);
        for(int i=0; i < DebugTraces.length; i++) {
            if(DebugTraces[i].equals(traceName)) {
                toReturn = toReturn && getDebug();
                break;
            }
        }
        
        return toReturn;
    }
    
    
    public void setTraceValue(String traceName, boolean value) {
        setBooleanValue(traceName, value);
    }
    
    
    public int getTraceFileSize() {
        return getIntValue(KEY_TRACE_FILE_SIZE, DEFAULT_TRACE_FILE_SIZE);
    }
    
    /**
     * The minimum is enforced on write only; getTraceFileSize returns the stored text as parsed.
     */
    public void setTraceFileSize(int val) {
        setIntValue(
                KEY_TRACE_FILE_SIZE, val < MINIMUM_TRACE_FILE_SIZE ? MINIMUM_TRACE_FILE_SIZE : val
                );
    }
    
    
    public int getNumTraceFiles() {
        return getIntValue(KEY_NUM_TRACE_FILES, DEFAULT_NUM_TRACE_FILES);
    }
    
    public void setNumTraceFiles(int val) {
        setIntValue(KEY_NUM_TRACE_FILES, val < MINIMUM_TRACE_FILES ? MINIMUM_TRACE_FILES : val);
    }
    
    
    /**
     * Returns the shared instance, not a copy.
     */
    public Properties getMnemonicMap() {
        return mnemonicMap;
    }
    
    
    public boolean getUseJavaConsoleTrace() {
        return getBooleanValue(KEY_USE_SYSTEM_DOT_OUT, DEFAULT_USE_SYSTEM_DOT_OUT);
    }
    
    public void setUseJavaConsoleTrace(boolean value) {
        setBooleanValue(KEY_USE_SYSTEM_DOT_OUT, value);
    }
    
    
    public boolean getUseFileTrace() {
        return getBooleanValue(KEY_USE_TRACE_FILE, DEFAULT_USE_TRACE_FILE);
    }
    
    public void setUseFileTrace(boolean value) {
        setBooleanValue(KEY_USE_TRACE_FILE, value);
    }
    
    
    public boolean getUseSyslog() {
        return getBooleanValue(KEY_USE_SYSLOG, DEFAULT_USE_SYSLOG);
    }
    
    public void setUseSyslog(boolean value) {
        setBooleanValue(KEY_USE_SYSLOG, value);
    }
    
    
    public String getSyslogCollector() {
        return getStringValue(KEY_SYSLOG_COLLECTOR);
    }
    
    public void setSyslogCollector(String value) {
        setStringValue(KEY_SYSLOG_COLLECTOR, value);
    }
    
    
    public int getSyslogCollectorUDPPort() {
        return getIntValue(KEY_SYSLOG_COLLECTOR_UDP_PORT, DEFAULT_SYSLOG_COLLECTOR_UDP_PORT);
    }
    
    /**
     * A port of zero or less becomes 514; no upper bound is checked.
     */
    public void setSyslogCollectorUDPPort(int port) {
        setIntValue(KEY_SYSLOG_COLLECTOR_UDP_PORT, port > 0 ? port : DEFAULT_SYSLOG_COLLECTOR_UDP_PORT);
    }

    /**
     * Stores the text unchecked; if it is not a number, getSyslogCollectorUDPPort later falls back
     * to 514.
     */
    public void setSyslogCollectorUDPPort(String port) {
        setStringValue(KEY_SYSLOG_COLLECTOR_UDP_PORT, port);
    }

    
    public boolean getPeriodicWakeupEnabled() {
        return getBooleanValue(KEY_PERIODIC_WAKEUP_ENABLED, DEFAULT_PERIODIC_WAKEUP_ENABLED);
    }
    
    public void setPeriodicWakeupEnabled(boolean enabled) {
        setBooleanValue(KEY_PERIODIC_WAKEUP_ENABLED, enabled);
    }
    
    
    public int getPeriodicWakeupInterval() {
        return getIntValue(KEY_PERIODIC_WAKEUP_INTERVAL, DEFAULT_PERIODIC_WAKEUP_INTERVAL);
    }
    
    /**
     * Stored as given, with no minimum.
     */
    public void setPeriodicWakeupInterval(int interval) {
        setIntValue(KEY_PERIODIC_WAKEUP_INTERVAL, interval);
    }
    

    public boolean getQueueStatsEnabled() {
        return getBooleanValue(KEY_QUEUE_STATS_ENABLED, DEFAULT_QUEUE_STATS_ENABLED);
    }
    
    public void setQueueStatsEnabled(boolean enabled) {
        setBooleanValue(KEY_QUEUE_STATS_ENABLED, enabled);
    }
    
    
    public int getQueueSizeThreshold() {
        return getIntValue(KEY_QUEUE_SIZE_THRESHOLD, DEFAULT_QUEUE_SIZE_THRESHOLD);
    }
    
    /**
     * Stored as given; a value of zero or below is not rejected.
     */
    public void setQueueSizeThreshold(final int size) {
        setIntValue(KEY_QUEUE_SIZE_THRESHOLD, size);
    }
    
    
    /**
     * May return null when the loaded file has no TracePath key.
     */
    public String getTracePath() {
        return getStringValue(KEY_TRACE_PATH);
    }
    
    public void setTracePath(String path) {
        setStringValue(KEY_TRACE_PATH, path);
    }
    
    
    public String getTraceDirectory() {
        return getStringValue(KEY_TRACE_DIRECTORY);
    }
    
    public void setTraceDirectory(String dir) {
        setStringValue(KEY_TRACE_DIRECTORY, dir);
    }
    
    
    public String getFileNameBase() {
        return getStringValue(KEY_FILE_NAME_BASE);
    }
    
    public void setFileNameBase(final String base) {
        setStringValue(KEY_FILE_NAME_BASE, base);
    }
 
    
    public String getFileNameExtension() {
        return getStringValue(KEY_FILE_NAME_EXTENSION);
    }
    
    public void setFileNameExtension(final String extn) {
        setStringValue(KEY_FILE_NAME_EXTENSION, extn);
    }


   public boolean getUseSameDir() {
        return getBooleanValue(KEY_USE_SAME_DIRECTORY, DEFAULT_USE_SAME_DIRECTORY);
    }
    
    public void setUseSameDir(boolean value) {
        setBooleanValue(KEY_USE_SAME_DIRECTORY, value);
    }


    public int getCtiRequestTimeout() {
        return getIntValue(KEY_CTI_REQUEST_TIMEOUT, DEFAULT_CTI_REQUEST_TIMEOUT);
    }
    /**
     * Raises values below 10 to 10; there is no upper bound.
     */
    public void setCtiRequestTimeout(int seconds) {
        setIntValue(KEY_CTI_REQUEST_TIMEOUT, seconds < MINIMUM_CTI_REQUEST_TIMEOUT ? MINIMUM_CTI_REQUEST_TIMEOUT : seconds);
    }

    
    public int getProviderOpenRequestTimeout() {
        return getIntValue(KEY_PROVIDER_OPEN_REQUEST_TIMEOUT, DEFAULT_PROVIDER_OPEN_REQUEST_TIMEOUT);
    }
    

    /**
     * Raises values below 10 to 10; the default of 200 applies only when the key is missing.
     */
    public void setProviderOpenRequestTimeout(int seconds) {
        setIntValue(KEY_PROVIDER_OPEN_REQUEST_TIMEOUT, seconds < MINIMUM_PROVIDER_OPEN_REQUEST_TIMEOUT ? MINIMUM_PROVIDER_OPEN_REQUEST_TIMEOUT : seconds);
    }

    
    public boolean getUseAlarmService() {
        return getBooleanValue(KEY_USE_ALARM_SERVICE, DEFAULT_USE_ALARM_SERVICE);
    }
  
    public void setUseAlarmService(boolean value) {
        setBooleanValue(KEY_USE_ALARM_SERVICE, value);
    }  
  
    public String getAlarmServiceHostname() {
        return getStringValue(KEY_ALARM_SERVICE_HOSTNAME);
    }
  
    public void setAlarmServiceHostname(String hostname) {
        setStringValue(KEY_ALARM_SERVICE_HOSTNAME, hostname);
    }
  
    public int getAlarmServicePort() {
        return getIntValue(KEY_ALARM_SERVICE_PORT, DEFAULT_ALARM_SERVICE_PORT);
    }
  
    public void setAlarmServicePort(int portNumber) {
        setIntValue(KEY_ALARM_SERVICE_PORT, portNumber);
    }
  
        

    public int getProviderRetryInterval() {
        return getIntValue(KEY_PROVIDER_RETRY_INTERVAL, DEFAULT_PROVIDER_RETRY_INTERVAL);
    }
    public void setProviderRetryInterval(int seconds) {
        setIntValue(KEY_PROVIDER_RETRY_INTERVAL, seconds < MINIMUM_PROVIDER_RETRY_INTERVAL ? MINIMUM_PROVIDER_RETRY_INTERVAL : seconds);
    }
    
    
    public int getDesiredServerHeartbeatInterval() {
        return getIntValue(KEY_DESIRED_SERVER_HEARTBEAT_INTERVAL, DEFAULT_DESIRED_SERVER_HEARTBEAT_INTERVAL);
    }
    /**
     * Stored unchecked, unlike the provider retry interval.
     */
    public void setDesiredServerHeartbeatInterval(int seconds) {
        setIntValue(KEY_DESIRED_SERVER_HEARTBEAT_INTERVAL, seconds);
    }
    
    
    public int getRouteSelectTimeout() {
        return getIntValue(KEY_ROUTESELECT_TIMEOUT, DEFAULT_ROUTESELECT_TIMEOUT);
    }
    
    /**
     * Only negative values are replaced, and with 5000 rather than with the minimum.
     */
    public void setRouteSelectTimeout(int val) {
        setIntValue(KEY_ROUTESELECT_TIMEOUT, (val < MINIMUM_ROUTESELECT_TIMEOUT ? DEFAULT_ROUTESELECT_TIMEOUT : val));
    }
    
    
    public int getJtapiPostConditionTimeout() {
        return getIntValue(KEY_JTAPI_POSTCONDITION_TIMEOUT, DEFAULT_JTAPI_POSTCONDITION_TIMEOUT);
    }
    /**
     * Clamps to the minimum first and then to the maximum, so every stored value ends up between
     * 10 and 20.
     */
    public void setJtapiPostConditionTimeout(int seconds) {
        int val = seconds < MINIMUM_JTAPI_POSTCONDITION_TIMEOUT ? MINIMUM_JTAPI_POSTCONDITION_TIMEOUT : seconds;
        val = val > MAXIMUM_JTAPI_POSTCONDITION_TIMEOUT ? MAXIMUM_JTAPI_POSTCONDITION_TIMEOUT : val;

        setIntValue(
                KEY_JTAPI_POSTCONDITION_TIMEOUT, 
                val
                );
    }
    
    public void setJTAPINotificationPort(int port) {
        // A port of zero or less becomes 2789.
        setIntValue(KEY_JTAPI_NOTIFICATION_PORT, port > 0 ? port : DEFAULT_JTAPI_NOTIFICATION_PORT);
    }
    
    public int getJTAPINotificationPort() {
        return getIntValue(KEY_JTAPI_NOTIFICATION_PORT, DEFAULT_JTAPI_NOTIFICATION_PORT);
    }

    public void setCMAssignedApplicationID(int cmAssignedAppID) {
        setIntValue(KEY_CM_ASSIGNED_APP_ID, cmAssignedAppID);
    }
    
    public int getCMAssignedApplicationID() {
        return getIntValue(KEY_CM_ASSIGNED_APP_ID, DEFAULT_CM_ASSIGNED_APP_ID);
    }

    public String getUseProgressAsDisconnectedCauses() {
        return getStringValue(KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED);
    }

    /**
     * Raw text is stored; no check is made that it is "0" or "1".
     */
    public void setUseProgressAsDisconnectedCauses(String value) {
        setStringValue(KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED, value);
    }

    
    public int getApplicationPriority() {
        return getIntValue(KEY_JTAPI_APPLICATION_PRIORITY, DEFAULT_JTAPI_APPLICATION_PRIORITY);
    }
    public void setApplicationPriority(int priority) {
        setIntValue(KEY_JTAPI_APPLICATION_PRIORITY, priority);
    }


    /**
     * Fixed at false; no setter or key exists.
     */
    public boolean getDisableDeviceAutoRecovery() {
        return DEFAULT_JTAPI_DISABLE_DEVICE_AUTO_RECOVERY;
    }
    
    
    public String getLinkUpAlarmMnemonic() {
        return LINK_UP_ALARM_MNEMONIC;
    }
    
    
    public String getLinkDownAlarmMnemonic() {
        return LINK_DOWN_ALARM_MNEMONIC;
    }
    
    
    public String getQueueSizeAlarmMnemonic() {
        return QUEUE_SIZE_ALARM_MNEMONIC;
    }


    public String getAlarmParamName() {
        return ALARM_PARAM_NAME;
    }
    
    
    public String getFacility() {
        return FACILITY;
    }
	// Security
	
	public String getClientCertStore() {
		// Returns the file-name prefix only, not a full path; callers must add the directory and
		// the "-user-instanceID" suffix.
		return JTAPI_CLIENT_KEYSTORE;
	}
    
	public void setSecurityTraceEnable(boolean value) {
		// Stored as 1/0; enableCapfTrace and setSecurityPropertyForInstance read it before
		// applying the security trace settings.
		setBooleanValue(KEY_SECURITY_TRACE_ENABLED, value);
		
	}
	
	public boolean getSecurityTraceEnable() {
		return getBooleanValue(KEY_SECURITY_TRACE_ENABLED, DEFAULT_SECURITY_TRACE_ENABLED);
	}
	
	public void setSecurityTracelevel(int value) {
		setIntValue(KEY_SECURITY_TRACE_LEVEL, value);
	}
	
	public int  getSecurityTracelevel() {
		return getIntValue(KEY_SECURITY_TRACE_LEVEL, DEFAULT_SECURITY_TRACE_LEVEL);
	}
	
	public void setSecurityProperty(String value) {
		setStringValue(KEY_SECURITY_PROPERTY, value);
	}
	
	/**
	 * The whole record string, records ending in ";" with ten comma-separated fields each; null
	 * when nothing was ever stored.
	 */
	public String getSecurityProperty() {
		return getStringValue(KEY_SECURITY_PROPERTY);
	}
	
	/**
	 * Returns the first stored record whoever its user is, or an empty table.
	 */
	public Hashtable getSecurityPropertyForInstance() {
		return parseAndGetFirstSecurityParameters(getSecurityProperty());
	}
	
	/**
	 * Returns the record for this user and instance, or an empty table; an empty instanceID
	 * matches the user's first record.
	 */
	public Hashtable getSecurityPropertyForInstance(String user, String instanceID) {
		return parseAndGetSecurityParameters(getSecurityProperty(), user, instanceID);
	}
	
	/**
	 * Decides whether a certificate must be fetched for this user and instance, fetches it when
	 * needed, and then writes the record with its new status. The key store directory is the
	 * install path when certPath is empty.
	 */
	public void setSecurityPropertyForInstance(String user, String instanceID, String authCode,
								 String tftp, String tftpPort,
								 String capf, String capfPort, String certPath, boolean securityOption) {
		// Security tracing reuses the general trace settings, with "Security" added to the
		// file-name base.
		if(getSecurityTraceEnable()) {
			CAPFClientMgr.out.setTraceSettings(getSecurityTracelevel(), getTracePath(), getTraceDirectory(), getFileNameBase() + "Security", getFileNameExtension(), 
											  getNumTraceFiles(),getTraceFileSize());
		}
		// A null or empty user returns at once, so no record is stored and no certificate is
		// fetched.
		if((user == null) || user.equals("")) {
			if(CAPFClientMgr.out.capfDetailedTraceEnabled()) {
				CAPFClientMgr.out.capfDetailedTrace("JTAPIProperties.setSecurityPropertuForInstance: user name =" +
				 user + "TraceLevel= " + 
				 getSecurityTracelevel());
			}
			return;
		}
		boolean certUpdated = true;
		// An empty table means no record exists yet, which forces a certificate update.
		Hashtable oldsecurityProperty = getSecurityPropertyForInstance(user, instanceID);
		if(oldsecurityProperty.isEmpty()) {
			certUpdated = false;
		}
		else {
			 //check if the old AuthCode is same as new AuthCode
			 String oldAuthCode = (String) oldsecurityProperty.get("AuthCode");
			 // The parser always puts a Boolean under certificateStatus in a non-empty table, so
			 // this value is present here.
			 Boolean certStatus = (Boolean) oldsecurityProperty.get("certificateStatus");
			 // A stored record counts as current only when it says the certificate was installed
			 // and its AuthCode equals the new one. Because a successful update stores AuthCode as
			 // "", a later call with a non-empty code runs the update again.
			 if(certStatus && oldAuthCode.equals(authCode))
			  certUpdated = true;
			 else
			  certUpdated = false;
		}
		if(CAPFClientMgr.out.capfDebugTraceEnabled()) {
			CAPFClientMgr.out.capfDebugTrace("JTAPIProperties.setSecurityPropertuForInstance: user name =" +
			 user + " certificate update status=" + certUpdated);
		}
		try {
			// With no certPath the install path is used, which already ends in a separator or is
			// "".
			if(certPath == null || certPath.equals("")) {
				certPath = path;
			}
			else {
				File certPathFile = new File(certPath);
				// File.toURL makes the path absolute and adds a trailing "/" when it names an
				// existing directory, e.g. "certs" becomes "/home/app/certs/"; the file names
				// built later are concatenated onto this without a separator.
				URL certPathUrl = certPathFile.toURL();	
				certPath = certPathUrl.getFile();
			}
		}
		catch(Exception e) {
			// On failure certPath keeps whatever value it had when the exception was thrown, and
			// the method carries on.
			CAPFClientMgr.out.errorTrace("JTAPIProperties.setSecurityPropertyForInstance: caught " 
											+ "exception updating certpath" + e);
			e.printStackTrace();
		} 
		// Even a record marked current is updated again when its client key store file has gone
		// from disk.
		if(certUpdated){
			//check if certificate is present 
			String certFile = certPath + JTAPI_CLIENT_KEYSTORE + "-" + user + "-" + instanceID;
			File checkFile = new File(certFile);
			if(!checkFile.exists()) {
				//file does not exist
				certUpdated = false; 
			}
		}
		// The old record is not overwritten at this point; the record is written once, at the end,
		// whatever the outcome.
		if(!certUpdated) {
			try {
				//do not overwrite Security property here 
				updateCertificate(user, instanceID, authCode, tftp, tftpPort,
											   capf, capfPort, certPath);
				// Only a completed update marks the status true and blanks the AuthCode, so the
				// stored record no longer holds the code once a certificate is installed.
				certUpdated = true;	
				authCode = new String("");
			}
			catch(Exception e) {
				// On failure certUpdated stays false and the record below is still written,
				// keeping the AuthCode passed in.
				CAPFClientMgr.out.errorTrace("JTAPIProperties.setSecurityPropertyForInstance: caught " 
											+ "exception" + e);
				e.printStackTrace();
				//do nothing, since the old
				//record should be replaced 
			} 
		}
		// The keys must match the ones parseAndSetSecurityParameters reads, and the two flags must
		// be Boolean objects because that method casts them.
		Hashtable input = new Hashtable();
		Boolean so = new Boolean(securityOption);
		Boolean cs = new Boolean(certUpdated);
		input.put(new String("user"), user);
		input.put(new String("instanceID"), instanceID);
		input.put(new String("AuthCode"), authCode);
		input.put(new String("CAPF"), capf);
		input.put(new String("CAPFPort"), capfPort);
		input.put(new String("TFTP"), tftp);
		input.put(new String("TFTPPort"), tftpPort);
		input.put(new String("CertPath"), certPath);
		input.put(new String("securityOption"), so);
		input.put(new String("certificateStatus"), cs);
		parseAndSetSecurityParameters(input);
		
	}
	
	/**
	 * Rebuilds the whole SecurityProperty string. Each record whose first two fields match the
	 * input's user and instanceID is replaced, the others are copied as they are, and a new record
	 * is appended when none matched. With "a,1,...;b,2,...;" and input user b, instance 2, the
	 * result is "a,1,...;b,2,<new fields>;".
	 */
	public void parseAndSetSecurityParameters(Hashtable input) {
		StringBuffer buf = new StringBuffer();
		String paramString = getSecurityProperty();
		// The user and instanceID must not be null, because they are compared with equals against
		// every record.
		String currUser = (String) input.get("user");
		String currInstanceID = (String) input.get("instanceID");
		boolean userFound = false;
		if(paramString != null && !paramString.equals("")) {
			StringTokenizer st = new StringTokenizer(paramString, DELIMITER);
			while(st.hasMoreTokens()) {
				String secRecord = st.nextToken();
				// This tokenizer drops empty fields, unlike the readers, so only the first two
				// non-empty fields are compared.
				StringTokenizer token = new StringTokenizer(secRecord, ",");
				//read the user name and instance id
				String usr = null;
				String iid = null;
				if(token.hasMoreElements()) {
					usr = (String) token.nextElement();
				}
				if(token.hasMoreElements()) {
					iid = (String) token.nextElement();
				}
				// Every matching record is replaced with the same new content, so duplicates stay
				// duplicated.
				if(currUser.equals(usr) && currInstanceID.equals(iid)) {
					//append new record
					buf.append(currUser);
					buf.append(",");
					buf.append(currInstanceID);
					buf.append(",");
					// Fields are written in the fixed order user, instanceID, AuthCode, CAPF,
					// CAPFPort, TFTP, TFTPPort, CertPath, securityOption, certificateStatus, which
					// both readers rely on; a value holding "," or ";" shifts the fields when read
					// back.
					buf.append(input.get(new String("AuthCode")));
					buf.append(",");
					buf.append(input.get(new String("CAPF")));
					buf.append(",");
					buf.append(input.get(new String("CAPFPort")));
					buf.append(",");
					buf.append(input.get(new String("TFTP")));
					buf.append(",");
					buf.append(input.get(new String("TFTPPort")));
					buf.append(",");
					buf.append(input.get(new String("CertPath")));
					buf.append(",");
					Boolean tmp = (Boolean) input.get(new String("securityOption"));
					buf.append(tmp.toString());
					buf.append(",");
					tmp = (Boolean) input.get(new String("certificateStatus"));
					buf.append(tmp.toString());
					// Every record is terminated by ";", so the stored string always ends with the
					// delimiter.
					buf.append(DELIMITER);
					userFound = true;
				}
				else {
					//append the old record
					buf.append(secRecord);
					buf.append(DELIMITER);
				} 
			}
		}
		// Appends at the end, after all copied records, so a new user's record follows the
		// existing ones.
		if(!userFound) {
			//add new record
			buf.append(currUser);
			buf.append(",");
			buf.append(currInstanceID);
			buf.append(",");
			buf.append(input.get(new String("AuthCode")));
			buf.append(",");
			buf.append(input.get(new String("CAPF")));
			buf.append(",");
			buf.append(input.get(new String("CAPFPort")));
			buf.append(",");
			buf.append(input.get(new String("TFTP")));
			buf.append(",");
			buf.append(input.get(new String("TFTPPort")));
			buf.append(",");
			buf.append(input.get(new String("CertPath")));
			buf.append(",");
			Boolean tmp = (Boolean) input.get(new String("securityOption"));
			buf.append(tmp.toString());
			buf.append(",");
			tmp = (Boolean) input.get(new String("certificateStatus"));
			buf.append(tmp.toString());
			buf.append(DELIMITER);
		}
		String value   = buf.toString();
		setSecurityProperty(value);
	}
	
	/**
	 * Parses only the first record of the string into ten entries, or returns an empty table for
	 * null or "". Commas come back as tokens, so an empty field shows up as a lone ",". In
	 * "u,,code,..." the user takes "u" and its comma, the next token "," leaves the instance ID as
	 * "", and "code" becomes the AuthCode.
	 */
	public Hashtable parseAndGetFirstSecurityParameters(String  paramString) {

		Hashtable parameters = new Hashtable();
		if(paramString == null || paramString.equals("")) {
			return parameters;
		}
		StringTokenizer st = new StringTokenizer(paramString, DELIMITER);
		if(st.hasMoreTokens()) {
			// The true argument returns each "," as a token; this is what lets an empty field keep
			// its position.
			StringTokenizer token = new StringTokenizer(st.nextToken(), ",", true);
			String usr = new String("");
			String iid = new String("");
			String authCode = new String("");
			String capf = new String("");
			String capfPort = new String("");
			String tftp = new String("");
			String tftpPort = new String("");
			String certPath = new String("");
			Boolean securityOption = new Boolean(false);
			Boolean certificateStatus = new Boolean(false);
			String tempString = null;
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				// A field value is followed by its comma, which the inner nextElement consumes so
				// that the next block starts at the next field.
				if(!tempString.equals(",")) {
					usr = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					iid = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}	
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					authCode = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					capf = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			/*
				capfPort
			*/
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					capfPort = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
				   	tftp = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					tftpPort = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
				   	certPath = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
					
				}
			}
			if(token.hasMoreElements()) {
				// The last two fields are read without the comma check; new Boolean(String) gives
				// true only for "true", ignoring case, so an empty field reads as false.
				securityOption = new Boolean((String) token.nextElement());
				if(token.hasMoreElements())
					tempString = (String) token.nextElement();
				
			}
			if(token.hasMoreElements()) {
				certificateStatus = new Boolean((String) token.nextElement());
			}
			// All ten keys are always present once a record exists, each holding "" or false where
			// the field was missing.
			parameters.put(new String("user"), usr);
			parameters.put(new String("instanceID"), iid);
			parameters.put(new String("AuthCode"), authCode);
			parameters.put(new String("CAPF"), capf);
			parameters.put(new String("CAPFPort"), capfPort);
			parameters.put(new String("TFTP"), tftp);
			parameters.put(new String("TFTPPort"),  tftpPort);
			parameters.put(new String("CertPath"), certPath);
			parameters.put(new String("securityOption"), securityOption);
			parameters.put(new String("certificateStatus"), certificateStatus);
		}
		return parameters;
	}

	/**
	 * Scans the records in order and returns the first that belongs to the user, or an empty table
	 * when none matches. The user and instanceID must not be null, and "" for the instance matches
	 * any instance of that user.
	 */
	public Hashtable parseAndGetSecurityParameters(String  paramString, String user, String instanceID) {
		Hashtable parameters = new Hashtable();
		// Only null is checked here; an empty string yields no records and so also an empty table.
		if(paramString == null) {
			return parameters;
		}
		StringTokenizer st = new StringTokenizer(paramString, DELIMITER);
		while(st.hasMoreTokens()) {
			// The field layout and parsing are the same as in parseAndGetFirstSecurityParameters,
			// applied to each record in turn.
			StringTokenizer token = new StringTokenizer(st.nextToken(), ",", true);
			String usr = new String("");
			String iid = new String("");
			String authCode = new String("");
			String capf = new String("");
			String capfPort = new String("");
			String tftp = new String("");
			String tftpPort = new String("");
			String certPath = new String("");
			Boolean securityOption = new Boolean(false);
			Boolean certificateStatus = new Boolean(false);
			String tempString = null;
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					usr = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					iid = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}	
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					authCode = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					capf = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			/*
				capfPort
			*/
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					capfPort = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
				   	tftp = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
					tftpPort = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
				}
			}
			if(token.hasMoreElements()) {
				tempString = (String) token.nextElement();
				if(!tempString.equals(",")) {
				   	certPath = tempString;
					if(token.hasMoreElements())
						tempString = (String) token.nextElement();
					
				}
			}
			if(token.hasMoreElements()) {
				securityOption = new Boolean((String) token.nextElement());
				if(token.hasMoreElements())
					tempString = (String) token.nextElement();
				
			}
			if(token.hasMoreElements()) {
				certificateStatus = new Boolean((String) token.nextElement());
			}
			// An exact match on both fields, or the user alone when instanceID is "", e.g. user
			// "u" with "" matches "u,7,..." but user "u" with "8" does not.
			if((user.equals(usr) && instanceID.equals(iid)) || (user.equals(usr) && instanceID.equals(""))) {
				//matching record found
				parameters.put(new String("user"), usr);
				parameters.put(new String("instanceID"), iid);
				parameters.put(new String("AuthCode"), authCode);
				parameters.put(new String("CAPF"), capf);
				parameters.put(new String("CAPFPort"), capfPort);
				parameters.put(new String("TFTP"), tftp);
				parameters.put(new String("TFTPPort"),  tftpPort);
				parameters.put(new String("CertPath"), certPath);
				parameters.put(new String("securityOption"), securityOption);
				parameters.put(new String("certificateStatus"), certificateStatus);
				// Stops at the first match, so a later duplicate for the same user and instance is
				// never returned.
				break;
			}
		}
		return parameters;
		
	}

	/**
	 * Applies the same security trace settings as the first step of
	 * setSecurityPropertyForInstance, for callers that do not go through that method.
	 */
	public void enableCapfTrace() {
		/* enable trace if set */
		if(getSecurityTraceEnable()) {
			CAPFClientMgr.out.setTraceSettings(getSecurityTracelevel(), getTracePath(), getTraceDirectory(), getFileNameBase() + "Security", getFileNameExtension(), 
											  getNumTraceFiles(),getTraceFileSize());
		}
	}

	/**
	 * Downloads the CTL file over TFTP, parses its records and puts every certificate into a new
	 * JKS store. It then checks the file's signature with a certificate from the stored server key
	 * store for this CAPF host, or from the new store when none exists yet, and writes the new
	 * store only after that check passes.
	 */
	public void updateServerCertificate(String ccmTFTPAddress,String ccmTFTPPort,
									    String ccmCAPFAddress,String ccmCAPFPort,
										String certificatePath)
										throws Exception, IOException, UnknownHostException {
		
		// An empty or null TFTP address skips everything and throws the exception at the end.
		if(ccmTFTPAddress != null && !ccmTFTPAddress.equals(new String(""))) {
			try {
				int numOfRetry = 0;
				int numOfByte  = 0;
				InetAddress capfip = null;
			
				// At most three attempts; a success sets the counter to 3 to leave the loop, and a
				// failure rethrows once the counter reaches 3.
				while(numOfRetry < 3) {
					TFTPClient tftpClient = null;
					FileOutputStream ctlFileOut = null;
					try {
						// The CAPF host is resolved on each attempt, and its address bytes form
						// part of the remote file name.
						capfip = InetAddress.getByName(ccmCAPFAddress);
						byte [] capfipbytes = capfip.getAddress();
						String capfipbyteString = BytePrinter.getStringFromBytes(capfipbytes);
						String  ctlFile = "CTLCAPF"+ capfipbyteString + ".tlv";
						// Whatever its remote name, the download is always written to the same
						// local file in certificatePath, replacing any earlier copy.
						ctlFileOut = new FileOutputStream(certificatePath + CTL_FILENAME);
						if(CAPFClientMgr.out.capfDebugTraceEnabled()) {
							CAPFClientMgr.out.capfDebugTrace(" CTL File Name for download ="+ ctlFile);
						}
						// A non-numeric port throws NumberFormatException here, which counts as
						// one failed attempt like a network error does.
						Integer tftpPort = new Integer(ccmTFTPPort);
						tftpClient = new TFTPClient();
						tftpClient.open();
						numOfByte = tftpClient.receiveFile(ctlFile, 1, ctlFileOut,
														  ccmTFTPAddress, tftpPort.intValue());
						ctlFileOut.flush();
						ctlFileOut.close();
						tftpClient.close();
						numOfRetry  = 3;
				  
					}catch (Exception e) {
						if(ctlFileOut != null) {
							ctlFileOut.close();
						}
						if(tftpClient != null) {
							tftpClient.close();
						}
						// The post-increment logs the attempt number before counting it, so the
						// three failures are logged as 0, 1 and 2.
						CAPFClientMgr.out.errorTrace("Caught exception" + e +" Trying again Attempt #" + 
													  numOfRetry++);
						CAPFClientMgr.out.logException(e);
						if(numOfRetry == 3) {
							//after the third failed attempt rethrow the caught exception
							throw e;
						}
					}
				}
				// numOfByte holds the byte count of the successful attempt; zero is turned into an
				// exception.
				if(numOfByte == 0) {
				   CAPFClientMgr.out.errorTrace("CTL file received from TFTP Server has zero size");
				   throw new Exception("CTL File size is zero");
				}
				// The file just written is read back in full before it is parsed.
				FileInputStream ctlFileIn = new FileInputStream(certificatePath + CTL_FILENAME);
				SignedFile signedCtlFile = new SignedFile(CAPFClientMgr.out); 
				try {
					signedCtlFile.readAll(ctlFileIn);
				} finally {
					ctlFileIn.close();
				}
				ByteArrayInputStream ctlBin = new ByteArrayInputStream(signedCtlFile.getAll());
				// The returned value is ignored; what is used afterwards is the payload kept by
				// signedCtlFile.
				signedCtlFile.ReadRecord(ctlBin); // ignore the returned value ..
				// Get the real payload ...	
				byte[] ctlPayLoad = signedCtlFile.getLoad();
				ByteArrayInputStream ctlPayLoadBin = new ByteArrayInputStream(ctlPayLoad,
															0,ctlPayLoad.length);
				if(CAPFClientMgr.out.capfDetailedTraceEnabled()) {
					CAPFClientMgr.out.capfDetailedTrace("Size of pay load: " + ctlPayLoad.length);
				}
				boolean retValue = true; 
				CTLRecord[] ctlRecords = null;
				int  numberOfRecords = 0;
				// Reads records until ReadRecord returns false, growing the array by one each time
				// and copying the earlier entries, e.g. three records give arrays of size 1, 2 and
				// 3.
				while(retValue) {
					CTLRecord ctlRecord = new CTLRecord(CAPFClientMgr.out);
					retValue = ctlRecord.ReadRecord(ctlPayLoadBin);
					if(retValue) {
						numberOfRecords = numberOfRecords +1;
						CTLRecord [] oldRecords = ctlRecords;
						ctlRecords = new CTLRecord[numberOfRecords];
						int i = 0;
						for(i =0; i < numberOfRecords - 1; i++) {
							ctlRecords[i] = oldRecords[i];
						}
						ctlRecords[i] = ctlRecord;
					}
				}
				
				// With no records, no key store is written and the method returns normally.
				if(ctlRecords != null) {
						
					KeyStore ks = null;
				
					/* Extract the Certificate */
					String serverKeyStoreFile = certificatePath + JTAPI_SERVER_KEYSTORE + "-" + capfip.getHostAddress();;
					/* add the certificate to the server key store */
					ks = KeyStore.getInstance("JKS");
					// Loading with a null stream gives an empty store, so the new file holds only
					// this CTL file's certificates and none from an older store.
					ks.load(null, SERVER_PASS);
					for(int j = 0; j < ctlRecords.length; j++) {
						 X509Certificate cert = ctlRecords[j].getCert();
						 if(cert != null) {
							String certAlias = ctlRecords[j].getExtractedFileName();
							// Each alias is the record's extracted file name; a second certificate
							// with the same alias replaces the first.
							ks.setCertificateEntry(certAlias, cert);
							if(CAPFClientMgr.out.capfDetailedTraceEnabled()) {
								CAPFClientMgr.out.capfDetailedTrace(" CertFileName:" + certAlias);
								CAPFClientMgr.out.capfDetailedTrace(cert.toString());
							}
						 }
						 else {
							if(CAPFClientMgr.out.capfDebugTraceEnabled()) {
								CAPFClientMgr.out.capfDebugTrace(" Record does not contain any certificate");
							}
						 }
					}
					File keyStoreFile = new File(serverKeyStoreFile);
					KeyStore oldKeyStore = null;
					// An existing store for this host is opened only to find the signing
					// certificate; its other entries are not merged into the new store.
					if(keyStoreFile.exists()) {
						FileInputStream oldKeyStoreIn = new FileInputStream(keyStoreFile);
						oldKeyStore = KeyStore.getInstance("JKS");
						try {
							oldKeyStore.load(oldKeyStoreIn, SERVER_PASS);
						} finally {
							oldKeyStoreIn.close();
						}
					}
					else {
						// With no earlier store, the signer is looked up among the certificates of
						// the same CTL file that is being checked.
						oldKeyStore  = ks;
					}
					/* find  the Certificate which was used to sign the CTL record */
					String signedCertAlias = signedCtlFile.getCertAlias();
					// KeyStore.getCertificate returns null for an unknown alias, which is handled
					// just below.
					X509Certificate signedCert = (X509Certificate) oldKeyStore.getCertificate(signedCertAlias);
					if(signedCert == null) {
						CAPFClientMgr.out.errorTrace("updateServerCert: couldn't get certificate in CTL file");	
						throw new Exception(" Couldn't get certificate which signed CTL file in KeyStore");
					}
					/* verify the signature */
					if( !signedCtlFile.verifySignature(signedCert) ) {
						// A failed check throws before the store is written, so the earlier server
						// key store file stays as it was.
						CAPFClientMgr.out.errorTrace("updateServerCert: couldn't verify Signature ");
						throw new Exception(" Couldn't verify Signature");
					}
					
					if(CAPFClientMgr.out.capfDebugTraceEnabled()) {
						CAPFClientMgr.out.capfDebugTrace("updateServerCert: SUCCESSFULLY verified Singature !!");
					}
					/* save the updated server certificate */
					FileOutputStream fout = new FileOutputStream(serverKeyStoreFile);
					// The new store replaces the old file only after the signature check has
					// passed.
					ks.store(fout, SERVER_PASS);	
					fout.close();		
				}
			}
			catch (Exception e) {
			
				// An UnknownHostException is itself an IOException, so the first branch already
				// rethrows it unchanged. Any other exception, including the ones thrown above,
				// becomes a plain Exception whose message is its text plus " UpdateCertificate
				// failed", e.g. "java.lang.Exception: CTL File size is zero UpdateCertificate
				// failed".
				CAPFClientMgr.out.errorTrace("updateServerCert: caught exception " + e);
				CAPFClientMgr.out.logException(e);
				if(e instanceof IOException) {
					throw e;
				}
				else if(e instanceof UnknownHostException) {
					throw e;
				}
				else {
					throw new Exception(e.toString() + " " + 
										 "UpdateCertificate failed");	
				}
			
			}
		}
		else {
			// An empty or null TFTP address leads only here, with no download attempted.
			CAPFClientMgr.out.errorTrace("updateServerCert: throwing exception : TFTP Server address String is invalid ");
			throw new Exception("TFTP server address String is invalid");
		}
	}

	
	/**
	 * Runs in a fixed order: the server certificate step must succeed first, since an exception
	 * from it leaves before the CAPF address is checked or any CAPF client is made. Then the CAPF
	 * client installs the user certificate into certPath, and a status without success becomes an
	 * exception.
	 */
	public void updateCertificate(String user,
								  String intanceID,
								  String authcode,
								 String ccmTFTPAddress,
  								 String ccmTFTPPort,
								 String ccmCAPFAddress,
								 String ccmCAPFPort,
						 		 String certPath         ) throws Exception, IOException, UnknownHostException{
		//get the server certificate
		updateServerCertificate(ccmTFTPAddress,ccmTFTPPort,
								ccmCAPFAddress,ccmCAPFPort,
								certPath);
		//execute the CAPF client 
		if(ccmCAPFAddress != null && !ccmCAPFAddress.equals(new String(""))) {
			try {
				CAPFClient capfClient = null;
				// A new handler and client are made on every call; nothing is kept between calls.
				CAPFEventHandler handler = new CAPFEventHandler();
				capfClient =  CAPFClientFactory.getCAPFClientInstance(handler);	
				capfClient.installCertificate(user, intanceID, authcode, ccmCAPFAddress, ccmCAPFPort, certPath);			
				// The outcome is read from the client's status after installCertificate returns,
				// not from an exception.
				CAPFCertInstallStatus st = capfClient.getCertInstallStatus();
				if(CAPFClientMgr.out.capfDebugTraceEnabled()) {
					CAPFClientMgr.out.capfDebugTrace(" JTAPIProperties.updateCertificate "
											 +" certStatus =" + st.isSuccess()
											 +" reason="  + st.getReason());
				}
				
				if(st.isSuccess()) {
						//do nothing
				}
				else {
					// The failure reason is both traced and put into the exception text; the catch
					// below then adds " UpdateCertificate failed" to it.
					CAPFClientMgr.out.errorTrace("JTAPIProperties.updateServerCert: throwing exception : " 
											+ "Certificate update failed, reason= " + 
											 st.getReason());
					throw new Exception(" JTAPIProperties.updateCertificate : "
										  + "Certificate update failed, reason= " +
										  st.getReason());
				}
			
			}
			catch (Exception e){
			
				// Same wrapping rule as updateServerCertificate: IOExceptions pass through
				// unchanged and everything else becomes a plain Exception with added text.
				CAPFClientMgr.out.errorTrace("updateCertificate: caught exception " + e);
				CAPFClientMgr.out.logException(e);
				if(e instanceof IOException) {
					throw e;
				}
				else if(e instanceof UnknownHostException) {
					throw e;
				}
				else {
					throw new Exception(e.toString() + " " + 
										 "UpdateCertificate failed");	
				}
				
			}
		}
		else {
			// This check runs only after the server certificate has already been fetched and
			// stored.
			CAPFClientMgr.out.errorTrace("JTAPIProperties.updateServerCert: throwing exception : " +
			 "CAPF Server Address String is invalid");
			throw new Exception("CAPF server Address String is invalid");
		}
	}

	public boolean IsCertificateUpdated(String user, String instanceID) {
		// An empty instanceID matches the user's first record, as in
		// parseAndGetSecurityParameters.
		Hashtable secProp = getSecurityPropertyForInstance(user,instanceID);
		Boolean certStat =  (Boolean) secProp.get("certificateStatus");
		// no stored record for this user means no certificate
		return(certStat != null && certStat);
	} 


    public boolean getProcessOfferingAfterNewcallevent() {
        // Stored as 1/0 and false when absent; load never writes this key.
        return getBooleanValue(KEY_PROCESS_OFFERING_AFTER_NEWCALLEVENT, DEFAULT_PROCESS_OFFERING_AFTER_NEWCALLEVENT);
    }
    
    
    public void setProcessOfferingAfterNewcallevent(boolean val) {
        // Writes 1 or 0 under the same key the getter reads.
        setBooleanValue(KEY_PROCESS_OFFERING_AFTER_NEWCALLEVENT, val);
    }
    
    public boolean getDiscConnBeforeCreatingInCPIC() {
        // Stored as 1/0 and false when absent; like the previous flag, it has no default entry in
        // load.
        return getBooleanValue(KEY_DISCONNECT_CONNECTION_BEFORE_CREATING_IN_CPIC, DEFAULT_DISCONNECT_CONNECTION_BEFORE_CREATING_IN_CPIC);
    }
    
    
    public void setDiscConnBeforeCreatingInCPIC(boolean val) {
        // Writes 1 or 0 under the same key the getter reads.
        setBooleanValue(KEY_DISCONNECT_CONNECTION_BEFORE_CREATING_IN_CPIC, val);
    }
}
