/*
 * Boolean switches, each a getter and setter pair, for eleven kinds of terminal events: device
 * data, button presses, RTP and RTP key events, snapshots, five device states and DND changes.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermEvFilter {
    public boolean getDeviceDataEnabled();
    public void setDeviceDataEnabled(boolean enabled);
    public boolean getButtonPressedEnabled();
    public void setButtonPressedEnabled(boolean enabled);
    /**
     * RTP events and RTP key events are switched by separate pairs, so enabling one leaves the
     * other as it was.
     */
    public boolean getRTPEventsEnabled();
    public void setRTPEventsEnabled(boolean enabled);
    public boolean getSnapshotEnabled();
    public void setSnapshotEnabled(boolean enabled);
    public boolean getRTPKeyEventsEnabled();
    public void setRTPKeyEventsEnabled(boolean enabled);
    /**
     * The device-state and DND pairs use an EvFilter suffix, unlike the Enabled names above.
     */
    public boolean getDeviceStateActiveEvFilter();
    public void setDeviceStateActiveEvFilter(boolean enabled);
    public boolean getDeviceStateHeldEvFilter();
    public void setDeviceStateHeldEvFilter(boolean enabled);
    public boolean getDeviceStateAlertingEvFilter();
    public void setDeviceStateAlertingEvFilter(boolean enabled);
    public boolean getDeviceStateIdleEvFilter();
    public void setDeviceStateIdleEvFilter(boolean enabled);
    public boolean getDeviceStateWhisperEvFilter();
    public void setDeviceStateWhisperEvFilter(boolean enabled);
    public boolean getDNDChangedEvFilter();
    public void setDNDChangedEvFilter(boolean enabled);
}
