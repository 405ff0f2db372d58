package com.cisco.services.alarm;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The Default implementation of an <CODE>Alarm</CODE> object is used
 * to create and send out <CODE>AlarmMessage</CODE> objects
 * <P>
 * The <CODE>Alarm</CODE> object is bound to a specific facility and 
 * subfacility and severity.
 * <P>
 * Each <CODE>send</CODE> method creates the message generated from 
 * the mnemonic/<CODE>ParameterList</CODE> objects passed in. The <CODE>Alarm</CODE> 
 * sets its facility, subfacility, and severity on every message.
 * <P>
 * The <CODE>Alarm</CODE> will send its create message to the <CODE>AlarmWriter</CODE>
 * it was created with.
 *
 */
public class DefaultAlarm implements Alarm
{
    private String facility;    
    private String subFacility;
    private int alarmSeverity;
    private AlarmWriter alarmWriter;

    /**
     * Cache for generateTimeStamp. A new calendar is built only when the clock has moved on since
     * the last one.
     */
    private GregorianCalendar lastCalendar = new GregorianCalendar();  
    
    private static final DateFormatSymbols dateFormat = new DateFormatSymbols();

    /**
     * Indexed by Calendar.MONTH, which is zero-based (0 = January).
     */
    private static final String[] monthNames = dateFormat.getShortMonths();
    private static String timeZoneString;
    /**
     * Computed once at class load. The zone name or offset, and whether daylight time applies,
     * stay fixed for the life of the JVM even if daylight time starts or ends later.
     */
    static
    {
        String[][] Zones = dateFormat.getZoneStrings();
        final int millisPerHour = 60 * 60 * 1000;
        final int millisPerMinute = 60 * 1000;
        String GMT_PLUS = "GMT+";
        String GMT_MINUS = "GMT-";
        String GMT = "GMT";
        Calendar cal = new GregorianCalendar();
        StringBuffer buf = new StringBuffer();

        int zoneIndex = -1;
        String zoneID = cal.getTimeZone().getID();
        // Find the index of the server timezone in the DateFormatSymbols
        // array of timezones...
        for (int index = 0; index < Zones.length; index++)
        {
            // Each row of getZoneStrings is [ID, long standard name, short standard name, long
            // daylight name, short daylight name].
            if (zoneID.equalsIgnoreCase(Zones[index][0]))
            {
                zoneIndex = index;
                break;
            }
        }
        if (zoneIndex == -1)
        {
            // Not a known zone: build a GMT offset string from the current offset
            int value = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
            if (value < 0)
            {
                buf.append(GMT_MINUS);
                value = -value;
            }
            else
            {
                buf.append(GMT_PLUS);
            }
            int curVal;
            curVal = value / millisPerHour;
            switch (curVal)
            {
                case 0:
                    buf.append('0');
                    buf.append('0');
                    break;
                case 1:
                    buf.append('0');
                    buf.append(curVal);
                    break;
                default:
                    buf.append(curVal); break;
            }
            
            curVal = (value % millisPerHour) / millisPerMinute;
            switch(curVal)
            {
                case 0:
                    buf.append('0');
                    buf.append('0');
                    break;
                case 1:
                    buf.append('0');
                    buf.append(curVal);
                    break;
                default:
                    buf.append(curVal); break;
            }
        }
        else
        {
            // Uses the short daylight name (column 4) when daylight time is in effect at load, and
            // otherwise the short standard name (column 2).
            if (cal.get(Calendar.DST_OFFSET) != 0)
            {
                buf.append(Zones[zoneIndex][4]);
            }
            else
            {
                buf.append(Zones[zoneIndex][2]);
            }
        }
        timeZoneString = buf.toString();
    }

    /**
      * Creates a <CODE>Alarm</CODE> object with the specified facility and
     * subfacility. Passes in the <CODE>AlarmWriter</CODE> to use to send its
     * messages out.
     * 
      * @param facility The facility the alarm is set up for
      * @param subFacility The subfacility the alarm is set up for
      * @param severity The severity of the alarms. If this is not known, pass <CODE>-1</CODE> in
     * @param aW The <CODE>AlarmWriter</CODE> this object will send its messages to.
     */
    public DefaultAlarm(String facility, String subFacility, 
            int severity, AlarmWriter aW)
    {
        // Severity -1 means unknown and is written as an empty Sev attribute.
        this.facility = facility;
        this.subFacility = subFacility;
        this.alarmWriter = aW;
        this.alarmSeverity = severity;
    }

    /**
     * Constructs the alarm message based on the given mnemonic, facility, and 
     * sub facility. Sends the alarm to the <CODE>AlarmWriter</CODE> object 
     * associated with this <CODE>Alarm</CODE> object.
     * 
     * @see com.cisco.services.alarm.Alarm#send(java.lang.String)
     */
    public void send(String mnemonic)
    {
        //Send it out without a ParameterList
        sendToWriter(getMnemonic(mnemonic), toString(mnemonic, null, 
                generateTimeStamp()));
    }

    /**
     * Constructs the alarm message based on the given mnemonic, parameter, facility, and 
     * sub facility. Sends the alarm to the <CODE>AlarmWriter</CODE> object 
     * associated with this <CODE>Alarm</CODE> object.
     * 
     * @param paramName Name of parameter.
     * @param value Value of parameter.
     * 
     * @see com.cisco.services.alarm.Alarm#send(java.lang.String, 
     * java.lang.String, java.lang.String)
     */
    public void send(String mnemonic, String paramName, String value)
    {
        //Send it out with a ParameterList holding the single parameter
        sendToWriter(getMnemonic(mnemonic),
                toString(mnemonic, new ParameterList(paramName, value), generateTimeStamp()));
    }

    /**
     * Constructs the alarm message based on the given mnemonic, parameter list, facility, and 
     * sub facility. Sends the alarm to the <CODE>AlarmWriter</CODE> object 
     * associated with this <CODE>Alarm</CODE> object.
     * 
     * @param list The list of parameters to include in the message.
     * 
     * @see com.cisco.services.alarm.Alarm#send(java.lang.String, 
     * com.cisco.services.alarm.ParameterList)
     */
    public void send(String mnemonic, ParameterList list)
    {
        // The timestamp is taken when the message is built on the caller's thread, not when the
        // sender thread writes it.
        sendToWriter(getMnemonic(mnemonic),
                toString(mnemonic, list, generateTimeStamp()));
    }
    
    /**
     * Gets the mnemonic to use for this message.
     * 
     * @param mnemonic The mnemonic that was passed in.
     * 
     * @return The mnemonic we are using.
     */
    private String getMnemonic(String mnemonic)
    {
        if (mnemonic == null)
        {
            return "UNK";
        }
        else
        {
            return mnemonic;
        }
    }
    
    /**
     * Sends the given message to the AlarmWriter this object was
     * created with.
     * 
     * @param alarmMessage The alarm message to send out.
     */
    private void sendToWriter(String mnemonic, String alarmMessage)
    {
        if (alarmWriter != null)
        {
            alarmWriter.send(alarmMessage);
        }
    }

    /**
     * Get the facility associated with this <CODE>Alarm</CODE> object.
     * 
     * @return String the facility associated with this <CODE>Alarm</CODE> object.
     */
    public String getFacility()
    {
        return facility;
    }

    /**
     * Get the sub facility associated with this <CODE>Alarm</CODE> object.
     * 
     * @return String the sub facility associated with this <CODE>Alarm</CODE> object.
     */
    public String getSubFacility()
    {
        return subFacility;
    }
    
    public int getSeverity()
    {
        return alarmSeverity;
    }
    
    //Cached line separator
    private static final String EOL = System.getProperty("line.separator");

    /**
     * Creates the string representation of this AlarmMessage.
     */
    private String toString(String mnemonic, ParameterList list, String timeStamp)
    {
        StringBuffer sb = new StringBuffer();
        
        //Xml tag for the alarm format.
        sb.append("<Avvid:Alarm xmlns:Avvid=\"Avvid\" ");
        
        //Write the specifics for the alarm out.
        sb.append("Name=\"");
        sb.append(mnemonic);
        sb.append("\" Fac=\"");
        sb.append(facility);
        sb.append("\" Subfac=\"");
        sb.append(subFacility);
        sb.append("\" Sev=\"");
        // -1 leaves Sev="" rather than writing "-1".
        if (alarmSeverity != -1)
        {
            sb.append(alarmSeverity);
        }    
        sb.append("\" Time=\"");
        sb.append(timeStamp);
        sb.append("\">");
        
        //Write out the parameter list for this message.
        if (list != null) 
        {
            // Produces <ParamList>...</ParamList>. An empty list still writes the open and close
            // tags.
            sb.append(list.toString());
        }     

        //Close the tag and end the line
        sb.append("</Avvid:Alarm>");
        // Each alarm ends with the platform line separator, so every alarm is written as one line.
        sb.append(EOL);
        
        return sb.toString();
    } 
   
    /**
     * Returns current time stamp (and timezone)
     */
    private String generateTimeStamp()
    {
        //Reuse the last calendar if the time has not changed.
        StringBuffer buf = new StringBuffer();     
        GregorianCalendar cal;

        long curTime = System.currentTimeMillis();
        // The cached calendar is reused only when the clock reads the exact same millisecond.
        if (curTime == lastCalendar.getTime().getTime())
        {
            cal = lastCalendar;
        }
        else
        {
            cal = new GregorianCalendar();
            lastCalendar = cal;
        }
        //Short month name (month is zero based)
        buf.append(monthNames[cal.get(Calendar.MONTH)]);
        buf.append(' ');
        
        //2 digit representation of the day
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day < 10)
        {
            // Pads to two digits. Day 5 becomes "05", and day 12 is written as is.
            buf.append('0');
        }
        buf.append(day);
        
        buf.append(' ');
        
        //2 digit representation of the hour
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10)
        {
            buf.append('0');
        }
        buf.append(hour);
        
        buf.append(':');
        
        //2 digit representation of the minute
        int minute = cal.get(Calendar.MINUTE);
        if (minute < 10)
        {
            buf.append('0');
        }
        buf.append(minute);
        
        buf.append(':');
        
        //2 digit representation of the second
        int second = cal.get(Calendar.SECOND);
        if (second < 10)
        {
            buf.append('0');
        }
        buf.append(second);
        
        buf.append('.');
        
        //3 digit representation of the millisecond
        int millis = (int)(cal.getTime().getTime() % 1000);
        if (millis < 10)
        {
            buf.append("00");
        }
        else if (millis < 100)
        {
            buf.append('0');
        }   
        buf.append(millis);
        
        buf.append(' ');

        // Add in the time zone
        buf.append(timeZoneString);
        
        return buf.toString();
    }
}
