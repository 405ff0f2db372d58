/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

import com.cisco.services.alarm.ParameterList;

/** Traces and alarms of one facility, written to standard output. */
public class WFTracingLog
{
    private String facility;

    public WFTracingLog(String facility)
    {
        this.facility = facility;
    }

    public void trace(String message)
    {
        System.out.println(facility + ": " + message);
    }

    public void trace(String message, Throwable t)
    {
        trace(message + ": " + t);
    }

    public ParameterList createNewParameterList()
    {
        return new ParameterList();
    }

    public void sendAlarm(String name, ParameterList parameters)
    {
        trace("ALARM " + name + " " + parameters);
    }
}
