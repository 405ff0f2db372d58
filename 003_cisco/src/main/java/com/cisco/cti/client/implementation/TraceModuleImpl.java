/*
 * Wraps one registered TraceManager and an optional AlarmManager for the CTI client. The
 * constructor registers itself through TraceManagerFactory, declares four subfacilities, creates
 * an unconditional error trace plus six conditional traces, and switches each conditional trace on
 * or off from CtiClientProperties; the remaining methods forward messages to those traces or
 * alarms. getMessage turns a message token into text from the properties' mnemonic map, formatting
 * it with MessageFormat when parameters are given.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CtiClientProperties;
import com.cisco.services.alarm.Alarm;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * This class implements the trace module interface and adds several
 * simple wrappers around trace, alarm and property information.
 *
 */
public class TraceModuleImpl implements TraceModule {

    /**
     * Subfacility names declared to the trace manager; each of the four debug traces is tied to
     * one of them, and alarms are created under CTIIMPL.
     */
    private static final String CTI_SUBFACILITY       = "CTI";
    private static final String CTIIMPL_SUBFACILITY   = "CTIIMPL";
    private static final String PROTOCOL_SUBFACILITY  = "PROTOCOL";
    private static final String MISC_SUBFACILITY      = "MISC";

    /**
     * error is a plain Trace obtained unconditionally, so unlike the six ConditionalTrace fields
     * it has no enabled check or setter here.
     */
    final protected Trace error;
    final protected ConditionalTrace warning;
    final protected ConditionalTrace info;
    final protected ConditionalTrace ctiDebug;
    final protected ConditionalTrace ctiImplDebug;
    final protected ConditionalTrace protocolDebug;
    final protected ConditionalTrace miscDebug;

    private final Properties mnemonicMap;
    private final TraceWriterManager traceWriterManager;
    private final AlarmManager alarmManager;
    /**
     * The three alarms stay null when no AlarmManager is supplied; the send methods test for that
     * and then do nothing.
     */
    private Alarm errorAlarm;
    private Alarm infoAlarm;
    private Alarm warningAlarm;
    private final TraceManager traceManager;
    private final String traceModuleName;
    private final CtiClientProperties ctiClientProperties;

    public TraceModuleImpl(String facility, TraceWriterManager traceWriterManager, AlarmManager alarmManager, CtiClientProperties ctiClientProperties) {
        this.traceModuleName = facility;
        this.mnemonicMap = ctiClientProperties.getMnemonicMap();
        this.ctiClientProperties = ctiClientProperties;
        // A null writer manager is replaced by a new TraceWriterManagerImpl, so
        // getTraceWriterManager() never returns null.
        if (traceWriterManager == null) {
            this.traceWriterManager = new TraceWriterManagerImpl();
        } else {
            this.traceWriterManager = traceWriterManager;
        }
        this.alarmManager = alarmManager;
        // Every trace below comes from this manager, so registration has to happen first.
        this.traceManager = TraceManagerFactory.registerModule(this, this.traceWriterManager);

        // Declared before the debug traces that name these subfacilities are requested.
        this.traceManager.setSubFacilities(new String[]{CTI_SUBFACILITY, CTIIMPL_SUBFACILITY, PROTOCOL_SUBFACILITY, MISC_SUBFACILITY});

        this.error = traceManager.getUnconditionalTrace(3);
        this.error.setDefaultMnemonic("UNK");

        warning = this.traceManager.getConditionalTrace(4);
        warning.setDefaultMnemonic("UNK");
        // Each conditional trace takes its starting state from the property key given here; the
        // error trace has none.
        setWarningTrace(ctiClientProperties.getTraceValue("WARNING"));

        info = this.traceManager.getConditionalTrace(6);
        info.setDefaultMnemonic("UNK");
        setInfoTrace(ctiClientProperties.getTraceValue("INFORMATIONAL"));

        ctiDebug = this.traceManager.getConditionalTrace(CTI_SUBFACILITY, 7);
        ctiDebug.setDefaultMnemonic("UNK");
        setCtiDebugTrace(ctiClientProperties.getTraceValue("CTI_DEBUGGING"));

        ctiImplDebug = this.traceManager.getConditionalTrace(CTIIMPL_SUBFACILITY, 7);
        ctiImplDebug.setDefaultMnemonic("UNK");
        setCtiImplDebugTrace(ctiClientProperties.getTraceValue("CTIIMPL_DEBUGGING"));

        protocolDebug = this.traceManager.getConditionalTrace(PROTOCOL_SUBFACILITY, 7);
        protocolDebug.setDefaultMnemonic("UNK");
        setProtocolDebugTrace(ctiClientProperties.getTraceValue("PROTOCOL_DEBUGGING"));

        miscDebug = this.traceManager.getConditionalTrace(MISC_SUBFACILITY, 7);
        miscDebug.setDefaultMnemonic("UNK");
        setMiscDebugTrace(ctiClientProperties.getTraceValue("MISC_DEBUGGING"));

        if (alarmManager != null) {
            errorAlarm = alarmManager.createAlarm(CTIIMPL_SUBFACILITY, 3);
            infoAlarm = alarmManager.createAlarm(CTIIMPL_SUBFACILITY, 6);
            warningAlarm = alarmManager.createAlarm(CTIIMPL_SUBFACILITY, 4);
        }
        // Written through ctiImplDebug as the constructor's last step, after that trace's state
        // was set from CTIIMPL_DEBUGGING.
        ctiImplDebugTrace(new StringBuffer().append("TraceModule: Java vendor: ").append(System.getProperty("java.vendor")).append(" version: ").append(System.getProperty("java.version")).toString());
    }

    /**
     * Returns the properties the constructor read; setTraceSettings may apply a different object
     * without replacing this one.
     */
    public CtiClientProperties getCtiClientProperties() {
        return ctiClientProperties;
    }

    public TraceWriterManager getTraceWriterManager() {
        return traceWriterManager;
    }

    /**
     * Re-reads five of the six keys the constructor used; INFORMATIONAL is not among them, so the
     * info trace keeps its state, which only setInfoTrace changes.
     */
    public void setTraceSettings(CtiClientProperties properties) {
        setWarningTrace(properties.getTraceValue("WARNING"));
        setCtiDebugTrace(properties.getTraceValue("CTI_DEBUGGING"));
        setCtiImplDebugTrace(properties.getTraceValue("CTIIMPL_DEBUGGING"));
        setProtocolDebugTrace(properties.getTraceValue("PROTOCOL_DEBUGGING"));
        setMiscDebugTrace(properties.getTraceValue("MISC_DEBUGGING"));
    }

    /**
     * Forwards to the info alarm if one was created, passing the mnemonic and the single name and
     * value pair unchanged.
     */
    public void sendInfoAlarm(String mnemonic, String parameterName, String parameterValue) {
        if (infoAlarm!=null) {
            infoAlarm.send(mnemonic, parameterName, parameterValue);
        }
    }

    public void sendWarningAlarm(String mnemonic, String parameterName, String parameterValue) {
        if (warningAlarm!=null) {
            warningAlarm.send(mnemonic, parameterName, parameterValue);
        }
    }

    public void sendErrorAlarm(String mnemonic, String parameterName, String parameterValue) {
        if (errorAlarm!=null) {
            errorAlarm.send(mnemonic, parameterName, parameterValue);
        }
    }

    public TraceManager getTraceManager(){
        return traceManager;
   }

    public String getTraceModuleName(){
        return traceModuleName;
    }

    /**
     * Goes to the unconditional error trace, for which no switch exists in this class.
     */
    public void errorTrace(String message) {
        error.println(message);
    }

    public void errorTrace(String mnemonic, String message) {
        error.println(mnemonic, message);
    }

    /**
     * Reports whether warning tracing is on, as last set by the constructor, setTraceSettings or
     * setWarningTrace; the other enabled checks do the same for their traces.
     */
    public boolean warningTraceEnabled() {
        return warning.isEnabled();
    }

    public void warningTrace(String message) {
        warning.println(message);
    }

    public void warningTrace(String mnemonic, String message) {
        warning.println(mnemonic, message);
    }

    public boolean infoTraceEnabled() {
        return info.isEnabled();
    }

    public void infoTrace(String message) {
        info.println(message);
    }

    public void infoTrace(String mnemonic, String message) {
        info.println(mnemonic, message);
    }

    public boolean ctiDebugTraceEnabled() {
        return ctiDebug.isEnabled();
    }

    public void ctiDebugTrace(String message) {
        ctiDebug.println(message);
    }

    public void ctiDebugTrace(String mnemonic, String message) {
        ctiDebug.println(mnemonic, message);
    }

    public boolean ctiImplDebugTraceEnabled() {
        return ctiImplDebug.isEnabled();
    }

    public void ctiImplDebugTrace(String message) {
        ctiImplDebug.println(message);
    }

    public void ctiImplDebugTrace(String mnemonic, String message) {
        ctiImplDebug.println(mnemonic, message);
    }

    public boolean protocolDebugTraceEnabled() {
        return protocolDebug.isEnabled();
    }

    public void protocolDebugTrace(String message) {
        protocolDebug.println(message);
    }

    public void protocolDebugTrace(String mnemonic, String message) {
        protocolDebug.println(mnemonic, message);
    }

    public boolean miscDebugTraceEnabled() {
        return miscDebug.isEnabled();
    }

    public void miscDebugTrace(String message) {
        miscDebug.println(message);
    }

    public void miscDebugTrace(String mnemonic, String message) {
        miscDebug.println(mnemonic, message);
    }

    /**
     * Maps the flag onto enable() or disable(); the five setters after it follow the same pattern
     * for their own trace.
     */
    public void setInfoTrace(boolean enable) {
    	if ( enable ) {
    		info.enable();
    	}
    	else {
    		info.disable();
    	}
    }

    public void setWarningTrace(boolean enable) {
    	if ( enable ) {
    		warning.enable();
    	}
    	else {
    		warning.disable();
    	}
    }

    public void setCtiDebugTrace(boolean enable) {
    	if ( enable ) {
    		ctiDebug.enable();
    	}
    	else {
    		ctiDebug.disable();
    	}
    }

    public void setCtiImplDebugTrace(boolean enable) {
    	if ( enable ) {
    		ctiImplDebug.enable();
    	}
    	else {
    		ctiImplDebug.disable();
    	}
    }

    public void setProtocolDebugTrace(boolean enable) {
    	if ( enable ) {
    		protocolDebug.enable();
    	}
    	else {
    		protocolDebug.disable();
    	}
    }

    public void setMiscDebugTrace(boolean enable) {
    	if ( enable ) {
    		miscDebug.enable();
    	}
    	else {
    		miscDebug.disable();
    	}
    }

    public String getMessage(String messageToken, String[] params) {
        String msg;
        if ( params != null ) {
            msg = MessageFormat.format(getMessage(messageToken), (Object[])params);
        }
        else {
            msg = getMessage(messageToken);
        }
       	return msg;
    }

    public String getMessage(String messageToken) {
        // A missing and an empty entry both fall back to the token plus " not defined", so token
        // "ABC" with no entry yields "ABC not defined" and never null.
        String msg = mnemonicMap.getProperty(messageToken);
        if (msg == null || msg.equals("")) {
            msg = new StringBuffer().append(messageToken).append(" not defined").toString();
        }
        return msg;
    }
}
