/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

/** The runtime container that executes workflows. */
public class WFWorkflowRTContainer implements WFWorkflowContainer
{
    public WFTracingLog addTracingService(String subFacility)
    {
        return new WFTracingLog(subFacility);
    }
}
