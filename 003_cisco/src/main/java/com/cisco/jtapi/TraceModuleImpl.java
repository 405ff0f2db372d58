package com.cisco.jtapi;

import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.alarm.AlarmWriter;
import com.cisco.services.alarm.DefaultAlarmWriter;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.ConsoleTraceWriter;
import com.cisco.services.tracing.LogFileTraceWriter;
import com.cisco.services.tracing.SyslogTraceWriter;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Implements the <code>TraceModule</code> interface for the JTAPI
 * implementation.
 * 
 */
final class TraceModuleImpl implements TraceModule
{
    /** Our JTAPI facility defined given our key. */
    private static final String CTI_SUBFACILITY = "CTI";

    /** Our JTAPI facility defined given our key. */
    private static final String JTAPI_SUBFACILITY = "JTAPI";

    /** Our JTAPI facility defined given our key. */
    private static final String JTAPIIMPL_SUBFACILITY = "JTAPIIMPL";

    /** Our JTAPI facility defined given our key. */
    private static final String MISC_SUBFACILITY = "MISC";

    /** Subfacility used for the alarm traces. */
    private static final String ALARM_SUBFACILITY = "ALARM";

    /**
     * Passed as the last argument to DefaultAlarmWriter, so every alarm writer this module creates
     * uses the same value.
     */
    private static final int ALARM_WRITER_QUEUE_SIZE = 10;

    /**
     * Mapping of traced message strings to mnemonic string.
     */
    private final Properties mnemonicMap;

    /**
     * The <code>TraceManager</code> instance abstracts tracing methods
     * and handles multiple output streams.
     */
    private final TraceManager traceManager;

    /** The name of our JTAPI trace module. */
    private final String moduleName;

    /**
     * The <code>TraceWriterManager</code> instance used by the
     * <code>TraceManager</code> instance to write both strings and
     * Throwable objects (i.e., exceptions with stack trace messages)
     */
    private final TraceWriterManager traceWriterManager;

    /**
     * The <code>LogFileTraceWriter</code> instance used by the
     * <code>TraceModule</code> class to write messages to a log file
     */
    private LogFileTraceWriter logFileTraceWriter = null;

    /** The ConsoleTraceWriter traces messages to the console. */
    private ConsoleTraceWriter consoleTraceWriter = null;

    /** The SyslogTraceWriter traces messages to the syslog collector. */
    private SyslogTraceWriter syslogTraceWriter = null;

    /** The default alarm writer. */
    private AlarmWriter alarmWriter = null;

    /** An unconditional error trace object. */
    final Trace error;

    /** A conditional warning trace object. */
    final ConditionalTrace warning;

    /** A conditional CTI debugging trace object. */
    final ConditionalTrace ctiDebug;

    /** A conditional JTAPI debugging trace object. */
    final ConditionalTrace jtapiDebug;

    /** A conditional JTAPIIMPL debugging trace object. */
    final ConditionalTrace jtapiImplDebug;

    /** A conditional MISC debugging trace object. */
    final ConditionalTrace miscDebug;

    /** The alarm manager, which handles sending alarm messages to configured
     *  alarm services, if a supported service is configured.
     */
    private AlarmManager alarmManager;

    /** The jtapi properties used to configure tracing.
	 */
    JTAPIProperties jtapiProperties;

    /**
     * Initializes this instance of the <code>TraceModuleImpl</code> class
     * 
     * @param moduleName The name of this trace module.
     * @param properties The JTAPI properties providing the trace configuration.
     */
    TraceModuleImpl(String moduleName, JTAPIProperties properties)
    {
        // Order matters here. traceManager must exist before the subfacilities are set and the
        // trace objects are fetched from it. jtapiProperties must be assigned before mnemonicMap
        // is read from it.
        this.moduleName = moduleName;
        // Create a TraceWriterManagerImpl instance
        traceWriterManager = new TraceWriterManagerImpl();
        // Register this module with it
        traceManager = TraceManagerFactory.registerModule(
                this,
                traceWriterManager);

        jtapiProperties = properties;

        // Get the mnemonicMap from the JTAPIProperties class
        mnemonicMap = jtapiProperties.getMnemonicMap();

        // While also registering all the subfacilities
        String[] subFacilities = new String[]{
            CTI_SUBFACILITY,
            JTAPI_SUBFACILITY,
            JTAPIIMPL_SUBFACILITY,
            MISC_SUBFACILITY};

        // Set before the debug traces below are requested under these same names.
        traceManager.setSubFacilities(subFacilities);

        // Get error, warning, and debug traces
        error = traceManager.getUnconditionalTrace(3);
        // Every trace object created in this constructor gets the same default mnemonic, UNK.
        error.setDefaultMnemonic("UNK");

        // Warning and the four debug traces are conditional, so setTraceSettings and the set*Trace
        // methods can switch them on and off. Error is unconditional and has no switch in this
        // class.
        warning = traceManager.getConditionalTrace(4);
        warning.setDefaultMnemonic("UNK");

        ctiDebug =
            traceManager.getConditionalTrace(CTI_SUBFACILITY, 7);
        ctiDebug.setDefaultMnemonic("UNK");
        jtapiDebug =
            traceManager.getConditionalTrace(
                JTAPI_SUBFACILITY,
                7);
        jtapiDebug.setDefaultMnemonic("UNK");

        jtapiImplDebug =
            traceManager.getConditionalTrace(
                JTAPIIMPL_SUBFACILITY,
                7);
        jtapiImplDebug.setDefaultMnemonic("UNK");

        miscDebug =
            traceManager.getConditionalTrace(
                MISC_SUBFACILITY,
                7);
        miscDebug.setDefaultMnemonic("UNK");

    }

    /**
     * Applies trace levels and output writers. Only the five on/off flags come from the properties
     * argument; every writer setting comes from the jtapiProperties given to the constructor.
     * Passing a different object therefore changes the levels but not where traces go. Levels are
     * applied first, so the debug messages logged by the later steps already follow the new
     * settings.
     */
    final void setTraceSettings(JTAPIProperties properties)
    {
        // Check the config file settings for the warning facility
        setWarningTrace(properties.getTraceValue("WARNING"));

        setCtiDebugTrace(properties.getTraceValue("CTI_DEBUGGING"));
        setJtapiDebugTrace(properties.getTraceValue("JTAPI_DEBUGGING"));
        setJtapiImplDebugTrace(properties.getTraceValue("JTAPIIMPL_DEBUGGING"));
        setMiscDebugTrace(properties.getTraceValue("MISC_DEBUGGING"));

        // Set up the console tracing if requested
        if (jtapiProperties.getUseJavaConsoleTrace())
        {
            // Created once, like the file and syslog writers.
            if (consoleTraceWriter == null)
            {
                consoleTraceWriter = new ConsoleTraceWriter();
                traceWriterManager.addTraceWriter(consoleTraceWriter);
            }
        }

        // Set up the file trace writer
        if (jtapiProperties.getUseFileTrace())
        {
            // The file writer is built at most once. Later calls keep the first path, size and
            // file count even if the properties changed.
            if (logFileTraceWriter == null)
            {
                try
                {
                    logFileTraceWriter =
                        new LogFileTraceWriter(
                            jtapiProperties.getTracePath(),
                            jtapiProperties.getTraceDirectory(),
                            jtapiProperties.getFileNameBase(),
                            jtapiProperties.getFileNameExtension(),
                            jtapiProperties.getNumTraceFiles(),
                            jtapiProperties.getTraceFileSize(),
                            jtapiProperties.getUseSameDir());

                    traceWriterManager.addTraceWriter(logFileTraceWriter);
                }
                catch (IOException e)
                {
                    // Reported on stderr rather than through a trace. The field stays null, so a
                    // later call tries again.
                    System.err.println(
                        "TraceModule: couldn't create LogFileOutputStream: "
                            + e);
                }
            }
        }
        // Initialize syslog
        if (jtapiProperties.getUseSyslog())
        {
            String collector = jtapiProperties.getSyslogCollector();
            // A null or empty collector skips syslog. The notice goes only to the JTAPIIMPL debug
            // trace, so it shows only when that trace is enabled.
            if ((collector == null) || (collector.length() == 0))
            {
                jtapiImplDebugTrace(
                    "Invalid Syslog Collector name. Syslog will not be "
                        + "initialized");
                jtapiImplDebugTrace(
                    "Please configure a valid Syslog Collector " + "in the "
                        + "configuration file.");
            }
            else
            {

                // Created once; a collector or port change on a later call is ignored.
                if (syslogTraceWriter == null)
                {
                    syslogTraceWriter =
                        new SyslogTraceWriter(
                            jtapiProperties.getSyslogCollectorUDPPort(),
                            collector);
                    traceWriterManager.addTraceWriter(syslogTraceWriter);
                }
            }
        }

        if (jtapiProperties.getUseAlarmService())
        {
            // Requested on every call with alarms enabled, even when the hostname turns out to be
            // missing and they go unused.
            UnconditionalTrace alarmErrorTrace =
                traceManager.getUnconditionalTrace(ALARM_SUBFACILITY,
                    3);
            ConditionalTrace alarmDebugTrace =
                traceManager.getConditionalTrace(ALARM_SUBFACILITY,
                    7);
            String alarmServiceHostName =
                jtapiProperties.getAlarmServiceHostname();
            // With a null or empty hostname, no writer or manager is built, and alarmManager keeps
            // whatever it already held.
            if ((alarmServiceHostName == null)
                || (alarmServiceHostName.length() == 0))
            {
                jtapiImplDebugTrace("Alarm Service hostname not specified");
            }
            else
            {
                // Guarded by alarmWriter, not alarmManager. Once a writer exists, later calls
                // build neither a new writer nor a new manager.
                if (alarmWriter == null)
                {
                    try
                    {
                        alarmWriter =
                            new DefaultAlarmWriter(
                                jtapiProperties.getAlarmServicePort(),
                                alarmServiceHostName,
                                ALARM_WRITER_QUEUE_SIZE);

                        alarmManager =
                            new AlarmManager(
                                jtapiProperties.getFacility(),
                                alarmWriter,
                                alarmDebugTrace,
                                alarmErrorTrace);
                    }
                    catch (UnknownHostException uhex)
                    {
                        // If DefaultAlarmWriter throws, alarmWriter stays null and a later call
                        // retries. This message reaches only the JTAPIIMPL debug trace.
                        jtapiImplDebugTrace(
                            "Alarm Service UnknownHost "
                                + alarmServiceHostName
                                + " no alarms will be sent");
                    }
                }
            }
        }

    }

    /**
     * Accessor method for the <tt>TraceWriterManager</tt> used by this
     * <tt>TraceModule</tt> object.
     * 
     * @return TraceWriterManager The <tt>TraceWriterManager</tt> of this
     *         <tt>TraceModule</tt> object
     */
    public TraceWriterManager getTraceWriterManager()
    {
        return this.traceWriterManager;
    }

    /**
     * Returns null until setTraceSettings has run with the alarm service enabled, a non-empty
     * hostname and no UnknownHostException.
     */
    public AlarmManager getAlarmManager()
    {
        return this.alarmManager;
    }

    /**
     * See <code>com.cisco.services.tracing.TraceModule.errorTrace(String)</code>.
     *
     * @param message Error trace message
     */
    public final void errorTrace(String message)
    {
        error.println(message);
    }

    /**
     * See <code>com.cisco.services.tracing.TraceModule.errorTrace(String, String)</code>.
     *
     * @param mnemonic Mnemonic of trace message
     * @param message Error trace message
     */
    public final void errorTrace(String mnemonic, String message)
    {
        error.println(mnemonic, message);
    }

    /**
     * Return whether warning tracing is enabled.
     *
     * @return Warning level enabled
     */
    boolean warningTraceEnabled()
    {
        // Lets callers skip building a message when warning tracing is switched off.
        return warning.isEnabled();
    }

    /**
     * Print a warning message.
     *
     * @param message Trace message
     */
    void warningTrace(String message)
    {
        warning.println(message);
    }

    /**
     * Print a warning message.
     *
     * @param mnemonic Message mnemonic
     * @param message Trace message
     */
    void warningTrace(String mnemonic, String message)
    {
        warning.println(mnemonic, message);
    }

    /**
     * Return whether CTI debugging trace is enabled.
     *
     * @return CTI Debugging level enabled
     */
    boolean ctiDebugTraceEnabled()
    {
        return ctiDebug.isEnabled();
    }

    /**
     * Print a debugging message.
     *
     * @param message Trace message
     */
    void ctiDebugTrace(String message)
    {
        ctiDebug.println(message);
    }

    /**
     * Print a debugging message.
     *
     * @param mnemonic Message mnemonic
     * @param message Trace message
     */
    void ctiDebugTrace(String mnemonic, String message)
    {
        ctiDebug.println(mnemonic, message);
    }

    /**
     * Return whether JTAPI debugging trace is enabled.
     *
     * @return JTAPI Debugging level enabled
     */
    boolean jtapiDebugTraceEnabled()
    {
        return jtapiDebug.isEnabled();
    }

    /**
     * Print a JTAPI debugging message.
     *
     * @param message Trace message
     */
    void jtapiDebugTrace(String message)
    {
        jtapiDebug.println(message);
    }

    /**
     * Print a JTAPI debugging message.
     *
     * @param mnemonic Message mnemonic
     * @param message Trace message
     */
    void jtapiDebugTrace(String mnemonic, String message)
    {
        jtapiDebug.println(mnemonic, message);
    }

    /**
     * Return whether JTAPIIMPL debugging trace is enabled.
     *
     * @return JTAPIIMPL Debugging level enabled
     */
    boolean jtapiImplDebugTraceEnabled()
    {
        return jtapiImplDebug.isEnabled();
    }

    /**
     * Print a JTAPIIMPL debugging message.
     *
     * @param message Trace message
     */
    void jtapiImplDebugTrace(String message)
    {
        jtapiImplDebug.println(message);
    }

    /**
     * Print a JTAPIIMPL debugging message.
     *
     * @param mnemonic Message mnemonic
     * @param message Trace message
     */
    void jtapiImplDebugTrace(String mnemonic, String message)
    {
        jtapiImplDebug.println(mnemonic, message);
    }

    /**
     * Return whether MISC debugging trace is enabled.
     *
     * @return MISC Debugging level enabled
     */
    boolean miscDebugTraceEnabled()
    {
        return miscDebug.isEnabled();
    }

    /**
     * Print a MISC debugging message.
     *
     * @param message Trace message
     */
    void miscDebugTrace(String message)
    {
        miscDebug.println(message);
    }

    /**
     * Print a MISC debugging message.
     *
     * @param mnemonic Message mnemonic
     * @param message Trace message
     */
    void miscDebugTrace(String mnemonic, String message)
    {
        miscDebug.println(mnemonic, message);
    }

    /**
     * Enables/disables warning tracing.
     *
     * @param enable
     *            if <code>true</code>, warning tracing is
     *            enabled
     */
    void setWarningTrace(boolean enable)
    {
        if (enable)
        {
            warning.enable();
        }
        else
        {
            warning.disable();
        }
    }

    /**
     * Enables/disables CTI debugging tracing.
     *
     * @param enable
     *            if <code>true</code>, CTI debugging tracing is
     *            enabled
     */
    void setCtiDebugTrace(boolean enable)
    {
        if (enable)
        {
            ctiDebug.enable();
        }
        else
        {
            ctiDebug.disable();
        }
    }

    /**
     * Enables/disables JTAPI debugging tracing.
     *
     * @param enable
     *            if <code>true</code>, JTAPI debugging tracing is
     *            enabled
     */
    void setJtapiDebugTrace(boolean enable)
    {
        if (enable)
        {
            jtapiDebug.enable();
        }
        else
        {
            jtapiDebug.disable();
        }
    }

    /**
     * Enables/disables JTAPIIMPL debugging tracing.
     *
     * @param enable
     *            if <code>true</code>, JTAPIIMPL debugging tracing is
     *            enabled
     */
    void setJtapiImplDebugTrace(boolean enable)
    {
        if (enable)
        {
            jtapiImplDebug.enable();
        }
        else
        {
            jtapiImplDebug.disable();
        }
    }

    /**
     * Enables/disables MISC debugging tracing.
     *
     * @param enable
     *            if <code>true</code>, MISC debugging tracing is
     *            enabled
     */
    void setMiscDebugTrace(boolean enable)
    {
        if (enable)
        {
            miscDebug.enable();
        }
        else
        {
            miscDebug.disable();
        }
    }

    // TraceModule interface methods

    /**
     * Gets the <code>TraceManager</code> instance for this module.
     *
     * @return TraceManager
     */
    public final TraceManager getTraceManager()
    {
        return traceManager;
    }

    /**
     * Gets the trace module name.
     *
     * @return Trace module name
     */
    public final String getTraceModuleName()
    {
        return moduleName;
    }

    /**
     * Get the formatted trace message. Messages can be formatted by
     * using the replacement operator ({...}) in a trace statement.
     * params will contain values to plug into the actual message
     * using ordered position insertion.
     *
     * @see java.text.MessageFormat#format
     *
     * @param   messageToken     The key of the message in the mnemonic map
     * @param   params           Values to plug into the message, or null.
     *
     * @return  The formatted message.
     */
    public String getMessage(String messageToken, String[] params)
    {
        String msg;
        // With null params the mapped text is returned untouched. Otherwise MessageFormat rules
        // apply to the whole text. For example, "Call {0} on {1}" with {"12", "A"} gives "Call 12
        // on A". Single quotes act as escapes, so in "can't {0}" the apostrophe vanishes and {0}
        // is left unreplaced.
        if (params != null)
        {
            msg =
                MessageFormat.format(getMessage(messageToken), (Object[])params);
        }
        else
        {
            msg = getMessage(messageToken);
        }
        return msg;
    }

    /**
     * This method will return the trace message from the mnemonic map
     */
    public String getMessage(String messageToken)
    {
        // Never returns null. A missing or empty mapping yields the token followed by " not
        // defined", so "FOO" gives "FOO not defined".
        String msg = mnemonicMap.getProperty(messageToken);

        if ((msg == null) || (msg.length() == 0))
        {
            return (messageToken + " not defined");
        }

        return msg;
    }

}
