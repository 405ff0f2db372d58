/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFSubsystemContainer;

/** A subsystem the engine starts with init(config); it reports its progress through setState. */
public abstract class WFGenericSubsystem
{
    private WFSubsystemConfig config;
    private int state;

    public void init(WFSubsystemConfig config) throws WFSubsystemException
    {
        this.config = config;
        init();
    }

    public void init() throws WFSubsystemException
    {
    }

    public WFSubsystemContainer getContainer()
    {
        return config.getContainer();
    }

    protected void setState(int state)
    {
        this.state = state;
    }

    public int getState()
    {
        return state;
    }
}
