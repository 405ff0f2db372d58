/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

/** The container that runs subsystems. */
public class WFSubsystemContainer
{
    public WFTracingLog addTracingService(String facility)
    {
        return new WFTracingLog(facility);
    }
}
