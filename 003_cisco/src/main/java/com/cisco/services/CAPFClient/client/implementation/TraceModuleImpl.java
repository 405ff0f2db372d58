package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.util.ThrowableHandler;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.ConsoleTraceWriter;
import com.cisco.services.tracing.LogFileTraceWriter;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

/**
 * SDK developers wishing to allow their own tracing features to be configured
 * and managed by the SDK may extend this class to implement their own
 * incarnation of <tt>TraceModule</tt>.
 * @see com.cisco.services.tracing.TraceModule
 */
public class TraceModuleImpl implements TraceModule
{
	private static final String CAPF_DEBUG_SUBFACILITY = "DBG";
	private static final String CAPF_DETAILED_SUBFACILITY = "DTL";

	private final TraceManager traceManager;
	private final String moduleName;
	private final TraceWriterManager traceWriterManager;
	private LogFileTraceWriter logFileTraceWriter = null;
	private ConsoleTraceWriter consoleTraceWriter = null;

	private boolean capfDebugEnabled = false;
	private boolean capfDetailedEnable = false;

   /*
    * Trace channels for this trace facility
    */
    public final Trace error;
    public final ConditionalTrace capfDebug;
    public final ConditionalTrace capfDetailed;


	public TraceModuleImpl(String moduleName) {	
		this.moduleName = moduleName;

		traceWriterManager = new TraceWriterManagerImpl();
		traceManager = TraceManagerFactory.registerModule(this, traceWriterManager);
		traceManager.addSubFacilities(new String[] {CAPF_DEBUG_SUBFACILITY, CAPF_DETAILED_SUBFACILITY});

		error = traceManager.getUnconditionalTrace(3);
		error.setDefaultMnemonic("ERR");

		/*
		 * Create the debug and detailed channels; they stay disabled
		 * until enabled through setTraceSettings.
		 */
		capfDebug = traceManager.getConditionalTrace(CAPF_DEBUG_SUBFACILITY, 7);
		capfDebug.setDefaultMnemonic("DBG");
		capfDetailed = traceManager.getConditionalTrace(CAPF_DETAILED_SUBFACILITY, 7);
		capfDetailed.setDefaultMnemonic("DTL");
	}
	
	
    /*
     * Trace level 1 enables debug tracing, level 2 debug and detailed tracing.
     */
    public final void setTraceSettings(
            int traceLevel,
            String traceModuleBasePath,
            String traceFilePath,
            String traceFileBaseName,
            String traceFileExtension,
            int traceMaxFiles,
            int traceMaxFileSize) {
        switch (traceLevel) {
        case 0:
            setCAPFDebugTrace(false);
            setCAPFDetailedTrace(false);
            break;

        case 1:
            setCAPFDebugTrace(true);
            setCAPFDetailedTrace(false);
            break;

        case 2:
            setCAPFDebugTrace(true);
            setCAPFDetailedTrace(true);
            break;
        }
		if (consoleTraceWriter == null) {
			consoleTraceWriter = new ConsoleTraceWriter();
			traceWriterManager.addTraceWriter(consoleTraceWriter);
		}
		if (logFileTraceWriter == null) {
			try {
				logFileTraceWriter = new LogFileTraceWriter(
						traceModuleBasePath,
						traceFilePath,
						traceFileBaseName,
						traceFileExtension,
						traceMaxFiles,
						traceMaxFileSize,
						true);
				traceWriterManager.addTraceWriter(logFileTraceWriter);
			} catch (IOException e) {
				System.err.println("TraceModule: couldn't create LogFileOutputStream: " + e);
			}
		}
	}


    public TraceWriterManager getTraceWriterManager() {
        return traceWriterManager;
    }

   /**
    * Traces an exception level error with a mnemonic of 'ERR'.
    * <p>
    * @param  message   The message to be traced.
    */
    public final void errorTrace(String message)
    {
      error.println(message);
    }

   /**
    * Traces an exception level error with a SDK defined mnemonic.
    * <p>
    * @param  mnemonic  A unique case sensitive token that will prefix the message.
    * @param  message   The message to be traced.
    */
    public final void errorTrace(String mnemonic, String message)
    {
      error.println(mnemonic, message);
    }




   /**
    * Tells whether trace level CAPF_DEBUG is enabled.
    * <p>
    * @return true if CAPF_DEBUG tracing is enabled
    */
    public boolean capfDebugTraceEnabled() {
      return capfDebugEnabled;
    }


    public void capfDebugTrace(String message) {
        capfDebug.println(message);
    }

    public void capfDebugTrace(String mnemonic, String message) {
        capfDebug.println(mnemonic, message);
    }


   /**
    * Tells whether trace level CAPF_DETAILED is enabled.
    * <p>
    * @return true if CAPF_DETAILED tracing is enabled
    */
    public boolean capfDetailedTraceEnabled() {
      return capfDetailedEnable;
    }

    public void capfDetailedTrace(String message) {
        capfDetailed.println(message);
    }

    public void capfDetailedTrace(String mnemonic, String message) {
        capfDetailed.println(mnemonic, message);
    }



   /**
    * Enable or diable  CAPF tracing.
    * <p>
    * @param enable if true will enable and if false will disable the tracing.
    */
    void setCAPFDebugTrace(boolean enable) {
      if(enable)
        capfDebug.enable();
      else
        capfDebug.disable();

      capfDebugEnabled = enable;
    }

   /**
    * Enable or diable CAPF_DETAILED tracing.
    * <p>
    * @param enable if true will enable and if false will disable the tracing.
    */
    void setCAPFDetailedTrace(boolean enable) {
      if(enable)
        capfDetailed.enable();
      else
        capfDetailed.disable();

      capfDetailedEnable = enable;
    }




   /**
    * Returns the instance of TraceManager used to control
    * the tracing for this facility.
    * <p>
    * @return  The TraceManager for this facility.
    */
	public final TraceManager getTraceManager() {
		return traceManager;
	}

   /**
    * The name of the tracing facility as registered with the TraceManager.
    * <p>
    * @return  The tracing facility name. 
    */
	public final String getTraceModuleName() {
		return moduleName;
	}

	public String getMessage(String messageToken, String[] params) {
		String msg;
		if(params != null) {
			msg = MessageFormat.format(getMessage(messageToken), (Object[])params);
		} else {
			msg = getMessage(messageToken);
		}
		return msg;
	}
	
	public String getMessage(String messageToken) {
		return "";
	}

    public void logException (Throwable t) {
    	ThrowableHandler.check(this.toString(), t, error);
    	ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	PrintWriter writer = new PrintWriter(bout);
    	t.printStackTrace(writer);
		writer.close();
		errorTrace(this + " caught " + t + "\n" + new String(bout.toByteArray()));
    }
}
