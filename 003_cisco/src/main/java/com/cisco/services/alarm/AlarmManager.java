package com.cisco.services.alarm;

import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.UnconditionalTrace;

/**
 * The <CODE>AlarmManager</CODE> is used to create the <CODE>Alarm</CODE> objects
 * needed for a given application/facility. The <CODE>AlarmManager</CODE> defines 
 * the facility the <CODE>Alarm</CODE>s will be associated with. The subfacility 
 * is defined by each Alarm as it is created. The AlarmWriter will be used to 
 * write out actual AlarmMessages through each Alarm object.
 *
 */
public class AlarmManager
{
    private String facility;    
    private AlarmWriter alarmWriter;
    private Trace debugTrace;
    private UnconditionalTrace errorTrace;
    
    /**
     * The AlarmManager provides the generation of standard alarm messages.
     * 
     * @param facility The name of the app/facility of the alarms.
     * @param aW The AlarmWriter used to sent out the alarms.
     * @param debugTrace The debug trace the writer should write trace messages to.
     *                   May be <CODE>null</CODE>.
     * @param errorTrace The error trace the writer should write errors to.
     *                   May be <CODE>null</CODE>.
     */
    public AlarmManager(String facility, AlarmWriter aW, Trace debugTrace,
    		UnconditionalTrace errorTrace)
    {
        this.facility = facility;
        this.alarmWriter = aW;
        this.debugTrace = debugTrace;       
        this.errorTrace = errorTrace;
        // Traces once when constructed. A usable writer is reported to debugTrace and a null one
        // to errorTrace. Either trace may be null, and then nothing is written.
        traceAlarmWriterMessage();
    }

    /**
     * Create the <CODE>Alarm</CODE> object for the given subfacility.
     * <P>
     * The <CODE>Alarm</CODE> object will use this <CODE>AlarmManager</CODE> object's <CODE>AlarmWriter</CODE> to 
     * send out the alarm.
     * 
     * @param subfacility The subfacility the <CODE>Alarm</CODE> object will be associated with
     * @param severity The severity of the alarm. If unknown, pass <CODE>-1</CODE> in.
     * @return Alarm The <CODE>Alarm</CODE> object for this subfacility
     */
    public Alarm createAlarm(String subfacility, int severity)
    {
        // The new alarm keeps the writer that is current now, and a later setAlarmWriter does not
        // reach it. If that writer is null, every send from this alarm is dropped without a trace.
        return new DefaultAlarm(facility, subfacility, severity, alarmWriter);
    }

    /**
     * Get the <CODE>AlarmWriter</CODE> currently being used by this 
     * <CODE>AlarmManager</CODE> object.
     * 
     * @return AlarmWriter The AlarmWriter currently being used by this AlarmManager object.
     */
    public AlarmWriter getAlarmWriter()
    {
        return alarmWriter; 
    }

    /**
     * Set the <CODE>AlarmWriter</CODE> to be used by all further 
     * <CODE>Alarm</CODE> objects created by this 
     * <CODE>AlarmManager</CODE> object. <CODE>Alarm</CODE> objects
     * already created by this <CODE>AlarmManager</CODE> object keep
     * the <CODE>AlarmWriter</CODE> they were created with.
     * <P>
     * The previous <CODE>AlarmWriter</CODE> has its <CODE>close</CODE>
     * method called.
     * 
     * @param aW The AlarmWriter this AlarmManager will use to send its alarms out.
     */
    public void setAlarmWriter(AlarmWriter aW)
    {
        // Passing in the writer already in use closes it and then keeps it as the current writer.
        if (alarmWriter != null)
        {
            //Close the previous AlarmWriter
            alarmWriter.close();
            alarmWriter = null; //Allow gc
        }
        
        //Now set to the new one.
        alarmWriter = aW; 
        traceAlarmWriterMessage();
    }

    private void traceAlarmWriterMessage()
    {
        if (alarmWriter != null)
        {
            traceMessage(debugTrace, this + ": using AlarmWriter " + alarmWriter);
        }
        else
        {
            // Only the null case counts as an error, because alarms created while it lasts will
            // drop every message.
            traceMessage(errorTrace, this + ": AlarmWriter is " + alarmWriter);
        }
    }

    private void traceMessage(Trace trace, String string)
    {
        if (trace != null)
        {
            trace.println(string);
        }
    }
}
