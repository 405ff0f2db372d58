/*
 * Mutable set of eleven boolean switches that say which kinds of terminal event are wanted. Each
 * switch has a plain getter and setter. copy, cloneFilter and equals all work through the
 * CiscoTermEvFilter getters, so they accept any implementation of that interface. cloneFilter
 * builds a fresh instance and then copies every switch from the source. equals compares all eleven
 * switches. Nothing here is synchronized, so sharing an instance between threads relies on the
 * caller.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEvFilter;

public class CiscoTermEvFilterImpl implements CiscoTermEvFilter
{
	/**
	 * Every other switch keeps the Java default of false, so a new filter wants only RTP events
	 * until a setter or copy changes that.
	 */
	public CiscoTermEvFilterImpl()
	{
        // RTP events are the only ones enabled by default
        rtpEventsEnabled = true;
    }

    public boolean getDeviceDataEnabled()
    {
        return deviceDataEnabled;
    }

    public boolean getButtonPressedEnabled()
    {
        return buttonPressedEnabled;
    }

    public boolean getRTPEventsEnabled()
    {
        return rtpEventsEnabled;
    }

    public boolean getSnapshotEnabled()
    {
        return snapshotEnabled;
    }
    
    public boolean getRTPKeyEventsEnabled()
    {
        return rtpKeyEventsEnabled;
    }
    
    public void setDeviceDataEnabled(boolean enabled)
    {
    	deviceDataEnabled = enabled;
    }
    
    public void setButtonPressedEnabled(boolean enabled)
    {
    	buttonPressedEnabled = enabled;
    }

    public void setRTPEventsEnabled(boolean enabled)
    {
    	rtpEventsEnabled = enabled;
    }

    public void setSnapshotEnabled(boolean enabled)
    {
    	snapshotEnabled = enabled;
    }
    
    public void setRTPKeyEventsEnabled(boolean enabled)
    {
        rtpKeyEventsEnabled = enabled;
    }
    
    /**
     * Overwrites all eleven switches, including the constructor's RTP default, so afterwards this
     * filter matches the source exactly. It reads through the interface getters, so the source can
     * be any CiscoTermEvFilter. A null source throws NullPointerException at the first getter
     * call.
     */
    void copy(CiscoTermEvFilter terminalFilter)
    {
        deviceDataEnabled = terminalFilter.getDeviceDataEnabled();
        buttonPressedEnabled = terminalFilter.getButtonPressedEnabled();
        rtpEventsEnabled = terminalFilter.getRTPEventsEnabled();
        snapshotEnabled = terminalFilter.getSnapshotEnabled();
        rtpKeyEventsEnabled = terminalFilter.getRTPKeyEventsEnabled();
        // The five device-state switches and the DND switch are read through the interface's
        // ...EvFilter getters, not through ...Enabled getters.
        activeStatusEnabled = terminalFilter.getDeviceStateActiveEvFilter();
        holdStatusEnabled = terminalFilter.getDeviceStateHeldEvFilter();
        alertingStatusEnabled = terminalFilter.getDeviceStateAlertingEvFilter();
        idleStatusEnabled = terminalFilter.getDeviceStateIdleEvFilter();
        whisperStatusEnabled = terminalFilter.getDeviceStateWhisperEvFilter();
        dndChangedEnabled = terminalFilter.getDNDChangedEvFilter();
    }

    public CiscoTermEvFilterImpl cloneFilter()
    {
        // The new instance starts with rtpEventsEnabled true, but copy then replaces that with the
        // source's value, so for example a source with RTP events off yields a clone with RTP
        // events off.
        CiscoTermEvFilterImpl cloneFilter = new CiscoTermEvFilterImpl();
        cloneFilter.copy(this);
        return cloneFilter;
    }

    /**
     * Returns false for null and true for the same reference. Otherwise it checks each switch in
     * turn and returns false at the first mismatch, so two filters are equal only if all eleven
     * values agree.
     */
    public boolean equals(CiscoTermEvFilter terminalFilter)
    {
        if(terminalFilter == null)
            return false;
        if(this == terminalFilter)
            return true;
        if(deviceDataEnabled != terminalFilter.getDeviceDataEnabled())
            return false;
        if(buttonPressedEnabled != terminalFilter.getButtonPressedEnabled())
            return false;
        if(rtpEventsEnabled != terminalFilter.getRTPEventsEnabled())
            return false;
        if(rtpKeyEventsEnabled != terminalFilter.getRTPKeyEventsEnabled())
            return false;
        if(snapshotEnabled != terminalFilter.getSnapshotEnabled())
            return false;
        if(activeStatusEnabled != terminalFilter.getDeviceStateActiveEvFilter())
            return false;
        if(holdStatusEnabled != terminalFilter.getDeviceStateHeldEvFilter())
            return false;
        if(alertingStatusEnabled != terminalFilter.getDeviceStateAlertingEvFilter())
            return false;
        if(whisperStatusEnabled != terminalFilter.getDeviceStateWhisperEvFilter())
            return false;
        if(dndChangedEnabled != terminalFilter.getDNDChangedEvFilter())
            return false;
        // The idle switch is compared last, and its result decides the outcome once every earlier
        // switch has matched.
        return idleStatusEnabled == terminalFilter.getDeviceStateIdleEvFilter();
    }
    
    public boolean getDeviceStateActiveEvFilter()
    {
        return activeStatusEnabled;
    }

    public boolean getDeviceStateHeldEvFilter()
    {
        return holdStatusEnabled;
    }

    public boolean getDeviceStateAlertingEvFilter()
    {
        return alertingStatusEnabled;
    }

    public boolean getDeviceStateIdleEvFilter()
    {
        return idleStatusEnabled;
    }

    public void setDeviceStateActiveEvFilter(boolean activeStatusEnabled)
    {
        this.activeStatusEnabled = activeStatusEnabled;
    }

    public void setDeviceStateHeldEvFilter(boolean holdStatusEnabled)
    {
        this.holdStatusEnabled = holdStatusEnabled;
    }

    public void setDeviceStateAlertingEvFilter(boolean alertingStatusEnabled)
    {
        this.alertingStatusEnabled = alertingStatusEnabled;
    }

    public void setDeviceStateIdleEvFilter(boolean idleStatusEnabled)
    {
        this.idleStatusEnabled = idleStatusEnabled;
    }

    public boolean getDeviceStateWhisperEvFilter()
    {
        return whisperStatusEnabled;
    }

    public void setDeviceStateWhisperEvFilter(boolean whisperStatusEnabled)
    {
        this.whisperStatusEnabled = whisperStatusEnabled;
    }

    public boolean getDNDChangedEvFilter()
    {
        return dndChangedEnabled;
    }

    public void setDNDChangedEvFilter(boolean dndChangedEnabled)
    {
        this.dndChangedEnabled = dndChangedEnabled;
    }

    /**
     * Together these eleven fields are the whole state of the filter; a new switch must also be
     * added to copy and equals, or clones and comparisons will ignore it.
     */
    private boolean deviceDataEnabled;
    private boolean buttonPressedEnabled;
    private boolean rtpEventsEnabled;
    private boolean snapshotEnabled;
    private boolean rtpKeyEventsEnabled;
    private boolean activeStatusEnabled;
    private boolean holdStatusEnabled;
    private boolean alertingStatusEnabled;
    private boolean idleStatusEnabled;
    private boolean whisperStatusEnabled;
    private boolean dndChangedEnabled;
}
