package com.cisco.services.tracing.implementation;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * This class defines the trace manager implementation. You can have multiple trace managers in your
 * system. Traces come in two flavors: Conditional and unconditional. Unconditional traces like
 * LogLevel 0, 1, or 3 traces should be used only for traces that really are exceptional. Conditional
 * traces can be turned on and off based upon configuration or an operations interface. For
 * conditional traces you typically need an expensive or time consuming task to be performed to create
 * the output for the trace.
 *
 * Typical usage of trace will be to keep a trace object as a member variable in the class you
 * wish to trace. Then construct the TraceManager object. Example usage is like this:
 *
 * <pre>
 * public class MyClass {
 * 	private static final String INSTANCE_ID = &quot;MyProgram&quot;;
 * 	private final ConditionalTrace myTrace;
 * 	
 * 	public MyClass(TraceWriterManager twm){
 * 	   TraceManager tm = new TraceManagerImpl(INSTANCE_ID, twm);
 * 	   myTrace = tm.getConditionalTrace(&quot;ModuleName&quot;, 7);
 * 	}
 * 
 * 	public void doSomething(){
 * 		myTrace.println(&quot;DEBUG, doSomething called in MyClass&quot;);
 * 	}
 * }
 * </pre>
 */

public class TraceManagerImpl implements TraceManager {

    private TraceWriterManager traceWriterManager;

    private boolean timeStamp;

    /**
     * Cache of the last calendar built, reused when printDateString is called again within the
     * same millisecond.
     */
    private GregorianCalendar lastCalendar = new GregorianCalendar();

    private final String moduleName;

    /**
     * Holds conditional and unconditional traces in one table, keyed on subFacility and
     * severity. Unconditional keys are wrapped so the two kinds never share a key.
     */
    private final Hashtable traceHashtable = new Hashtable();

    private final VectorLight subFacilityVector = new VectorLight();

    private final static DateFormatSymbols dateFormat = new DateFormatSymbols();

    private final static String[] monthNames = dateFormat.getShortMonths();

    private static String timeZoneString;

    // We use this static block to format the timezone string once.
    static {
        // Each row holds the ID, then long and short standard names, then long and short daylight
        // names. Only the short names, at indexes 2 and 4, are used.
        String[][] Zones = dateFormat.getZoneStrings();
        int millisPerHour = 1000 * 60 * 60;
        int millisPerMinute = 1000 * 60;
        String GMT_PLUS = "GMT+";
        String GMT_MINUS = "GMT-";
        String GMT = "GMT";

        // The zone string is computed once when the class loads. A later switch into or out of
        // daylight time does not change it.
        Calendar cal = new GregorianCalendar();
        StringBuffer buf = new StringBuffer();

        int zoneIndex = -1;
        String zoneID = cal.getTimeZone().getID();
        for ( int index = 0; index < Zones.length; index++ ) {
            if ( zoneID.equalsIgnoreCase(Zones[index][0]) ) {
                zoneIndex = index;
                break;
            }
        }
        // If the id wasn't found do a calculation based on the offsets
        if ( zoneIndex == -1 ) {
            // Example: a total offset of -5 hours gives -18000000 ms, which becomes "GMT-0500". An
            // offset of +5:30 becomes "GMT+0530".
            int value = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            // sign prefix, then work with the absolute value
            if ( value < 0 ) {
                buf.append(GMT_MINUS);
                value = -value;
            }
            else {
                buf.append(GMT_PLUS);
            }

            // First do the hours
            int curVal = value / millisPerHour;
            // need to append the leading 0 if the value is less than 10
            if ( curVal < 10 ) {
                buf.append('0');
            }
            buf.append(curVal);
            // calculate the minutes
            curVal = (value % millisPerHour) / millisPerMinute;
            // need to append the leading 0 if the value is less than 10
            if ( curVal < 10 ) {
                buf.append('0');
            }
            buf.append(curVal);
        }
        else {
            // If the current time is in DST then return the adjusted name
            if ( cal.get(Calendar.DST_OFFSET) != 0 ) {
                // Chosen by whether daylight time applies at class-load time only.
                buf.append(Zones[zoneIndex][4]); // dst
            }
            else {
                buf.append(Zones[zoneIndex][2]); // not dst.
            }
        }
        // save it off
        timeZoneString = buf.toString();

    }

    /**
     * Constructs a trace manager given a module name, a series of subFacilities and a
     * trace writer manager.
     *
     * @param moduleName The trace module.
     * @param subFacilities the initial set of subfacilities. Pass in a null for subFacilities in order
     *        to use a trace on only the trace facility.
     * @param traceWriterManager The TraceWriterManager object.
     */
    public TraceManagerImpl( String moduleName, String[] subFacilities, TraceWriterManager traceWriterManager ) {
        this.moduleName = moduleName;
        if ( subFacilities != null ) {
            for ( int i = 0; i < subFacilities.length; i++ ) {
                // Duplicates in this initial array are kept here, unlike addSubFacility, which
                // skips existing names.
                subFacilityVector.addElement(subFacilities[ i ]);
            }
        }

        this.traceWriterManager = traceWriterManager;
        // Time stamps are on by default.
        this.timeStamp = true;
    }

    /**
     * Constructs a trace manager given a module name and a trace writer manager, with no
     * subFacilities.
     *
     * @param moduleName The trace module.
     * @param traceWriterManager The TraceWriterManager object.
     */
    public TraceManagerImpl( String moduleName, TraceWriterManager traceWriterManager ) {
        this(moduleName, null, traceWriterManager);
    }


    /**
     * Get a conditional trace.
     *
     * @param severity the severity to use for the trace.
     *
     * @return The trace object.
     */
    public ConditionalTrace getConditionalTrace( int severity ) {
        return getConditionalTrace(null, severity);
    }

    /**
     * Get a conditional trace applying a subFacility.
     *
     * @param subFacility the subFacility for the trace.
     * @param severity the severity for the trace.
     *
     * @return The trace object.
     */
    public ConditionalTrace getConditionalTrace( String subFacility, int severity ) {
        ConditionalTrace t = null;
        Object key = getKey(subFacility, severity);

        // Returns the cached trace when present, so repeated calls with the same pair share one
        // object and its enabled state.
        if ( (t = (ConditionalTrace) traceHashtable.get(key)) == null ) {
            if ( subFacility != null ) {
                t = new ConditionalTraceImpl(this, subFacility, severity);
            }
            else {
                t = new ConditionalTraceImpl(this, severity);
            }

            traceHashtable.put(key, t);
        }

        return t;
    }

    /**
     * Get an unconditional trace.
     *
     * @param severity the severity for the trace.
     *
     * @return The trace object.
     */
    public UnconditionalTrace getUnconditionalTrace( int severity ) {
        return getUnconditionalTrace(null, severity);
    }

    /**
     * Get a unconditional trace.
     *
     * @param subFacility the subFacility for the trace.
     * @param severity the severity for the trace.
     *
     * @return The trace object.
     */
    public UnconditionalTrace getUnconditionalTrace( String subFacility, int severity ) {

        UnconditionalTrace t = null;
        Object key = Arrays.asList(new Object[] { "U", getKey(subFacility, severity) });

        if ( (t = (UnconditionalTrace) traceHashtable.get(key)) == null ) {
            if ( subFacility != null ) {
                t = new UnconditionalTraceImpl(this, subFacility, severity);
            }
            else {
                t = new UnconditionalTraceImpl(this, severity);
            }

            traceHashtable.put(key, t);
        }

        return t;
    }

    /**
     * Method getKey
     *
     *
     * @param subFacility
     * @param severity
     *
     * @return the hashing key to be used.  This method is used to un-clutter the code.
     * @see #getConditionalTrace(String, int)
     * @see #getUnconditionalTrace(String,int)
     *
     */
    private static Object getKey( String subFacility, int severity ) {
        // Example: ("Net", 7) gives the key "Net_7", and (null, 7) gives Integer 7. A String and
        // an Integer never compare equal, so traces with and without a subFacility never collide.
        return (subFacility != null) ? (Object) (subFacility + "_" + severity) : (Object) new Integer(
                severity);
    }

    /**
     * get the TraceWriterManager for this instance.
     *
     * @return the TraceWriterManager for this obect.
     */
    public TraceWriterManager getTraceWriterManager() {
        return traceWriterManager;
    }

    /**
     * set the TraceWriterManager for this instance.
     *
     * @param out a TraceWriterManager to be used by this instance
     */
    public void setTraceWriterManager( TraceWriterManager out ) {
        // Traces read the manager's enabled state through this object on every call, so the change
        // takes effect immediately.
        traceWriterManager = out;
    }

    /**
     * Does nothing; traces are not removed from this object.
     *
     * @param tc The trace object.
     */
    public void removeTrace( Trace tc ) {
    }

    /**
     * Retrieves all of the traces associated with this object.
     *
     * @return An Enumeration of all the traces associated with this object.
     */
    public Enumeration getTraces() {
        return traceHashtable.elements();
    }

    /**
     * Enables all the conditional traces created by this object.
     */
    public void enableAll() {
        // Only conditional traces are changed. Unconditional traces follow the manager's switch
        // alone.
        Enumeration Elems = traceHashtable.elements();

        while ( Elems.hasMoreElements() ) {
            Object obj = Elems.nextElement();
            if ( obj instanceof ConditionalTrace ) {
                ((ConditionalTrace) obj).enable();
            }
        }

    }

    /**
     * Disables all the conditional traces created by this object.
     */
    public void disableAll() {
        Enumeration Elems = traceHashtable.elements();

        while ( Elems.hasMoreElements() ) {
            Object obj = Elems.nextElement();
            if ( obj instanceof ConditionalTrace ) {
                ((ConditionalTrace) obj).disable();
            }
        }

    }


    /**
     * Get the name of this object.
     *
     * @return the name of this object.
     */
    public String getName() {
        return moduleName;
    }

    /**
     * enable time stamping on traces.
     */
    public void enableTimeStamp() {
        timeStamp = true;
    }

    /**
     * disable time stamping on traces.
     */
    public void disableTimeStamp() {
        timeStamp = false;
    }

    /**
     * Returns an array of subFacilities set for this object.
     *
     * @return String[] of the subFacility names.
     */
    public String[] getSubFacilities() {
        synchronized (subFacilityVector) {
            // The array is built under the same lock that addSubFacility uses, so it is a
            // consistent snapshot.
            String[] temp = new String[subFacilityVector.size()];

            subFacilityVector.copyInto(temp);
            return temp;
        }
    }

    /**
     * Sets the subFacilities for managing traces names with facility:subFacility.
     *
     * @param names the subFacilities.
     */
    public void setSubFacilities( String[] names ) {
        // Adds to the current set rather than replacing it, so earlier names are kept.
        addSubFacilities(names);
    }

    /**
     * Adds a set of subFacility names to the managed subfacilities set. Methods getConditionalTrace
     * can get traces based on the default facility and input subfacility names.
     *
     * @param names The subFacilities to add.
     */
    public void addSubFacilities( String[] names ) {
        if ( names != null ) {
            for ( int i = 0; i < names.length; i++ ) {
                addSubFacility(names[ i ]);
            }
        }
    }

    /**
     * Sets the subFacilities for managing traces names with default facility:subFacility:mnemonic. If
     * null is passed in then it is ignored.
     *
     * @param name the name of the subFacility.
     */
    public void setSubFacility( String name ) {
        addSubFacility(name);
    }

    /**
     * Adds a subFacility name for managed traces with default facility:subFacility:mnemonic. With this
     * method you can then get traces by name with getConditionalTrace or getUnconditionalTrace methods.
     * If null is passed in then it is ignored.
     *
     * @param name the name of the subFacility.
     */
    public void addSubFacility( String name ) {
        if ( name != null ) {
            synchronized (subFacilityVector) {
                // The check and the add share one lock, so concurrent adds of the same name store
                // it once.
                if ( !subFacilityVector.contains(name) ) {
                    subFacilityVector.addElement(name);
                }
            }
        }
    }

    /**
     * check if tracing is enabled
     *
     * @return true if tracing is enabled
     */
    boolean tracingEnabled() {
        // Shared switch checked by every trace from this manager before anything is formatted.
        return traceWriterManager.getEnabled();
    }

    void printDateString( StringBuffer buf ) {
        if ( timeStamp ) {
            long curTime = System.currentTimeMillis();
            GregorianCalendar cal;

            // The cached calendar is reused only when the current time matches its millisecond
            // exactly. Otherwise a fresh calendar is built and cached.
            if ( curTime == lastCalendar.getTime().getTime() ) {
                cal = lastCalendar;
            }
            else {
                cal = new GregorianCalendar();

                lastCalendar = cal;
            }

            // Uses the default locale's short month names, so the text depends on that locale.
            buf.append(monthNames[ cal.get(Calendar.MONTH) ]);
            buf.append(' ');

            int day = cal.get(Calendar.DAY_OF_MONTH);

            if ( day < 10 ) {
                buf.append('0');
            }

            buf.append(day);
            buf.append(' ');

            int hour = cal.get(Calendar.HOUR_OF_DAY);

            if ( hour < 10 ) {
                buf.append('0');
            }

            buf.append(hour);
            buf.append(':');

            int minute = cal.get(Calendar.MINUTE);

            if ( minute < 10 ) {
                buf.append('0');
            }

            buf.append(minute);
            buf.append(':');

            int second = cal.get(Calendar.SECOND);

            if ( second < 10 ) {
                buf.append('0');
            }

            buf.append(second);
            buf.append('.');

            // Example: 5 ms is written as "005" and 42 ms as "042", so the field is always three
            // digits.
            int millis = (int) (cal.getTime().getTime() % 1000);
            if ( millis < 10 ) {
                buf.append("00");
            }
            else if ( millis < 100 ) {
                buf.append('0');
            }
            buf.append(millis);

            buf.append(' ');
            // Appends the zone text that was fixed when the class loaded.
            buf.append(timeZoneString);
        }
    }

    /**
     * Method println
     *
     *
     * @param str
     * @param severity
     *
     */
    void println( String str, int severity ) {
        // Severity is passed along with the formatted line, so the writer manager can apply its
        // own level filtering.
        traceWriterManager.println(str, severity);
    }

}
