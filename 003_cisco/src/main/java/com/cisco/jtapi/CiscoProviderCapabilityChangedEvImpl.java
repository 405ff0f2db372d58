/*
 * Carries one provider event that reports a new provider capability set, together with three flags
 * saying which of those capabilities changed. The constructor stores the capability object and the
 * flags once, and the getters only read them back. The two rollover and transfer-conference
 * queries return false no matter what was passed in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;
import com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv;

public class CiscoProviderCapabilityChangedEvImpl
    extends ProvEvImpl
    implements CiscoProviderCapabilityChangedEv
{
    /**
     * Stored by reference, so getCapability returns the very object the caller supplied. Because
     * the field is public, code elsewhere can also read it or replace it directly.
     */
    public ProviderCapabilitiesImpl provCap;
    private boolean hasControlAnyDeviceChanged;
    private boolean hasCanMonitorParkDNChanged;
    private boolean hasCanModifyCGPNChanged;

    public CiscoProviderCapabilityChangedEvImpl(ProviderImpl provider, ProviderCapabilitiesImpl providerCap, boolean hasControlAnyDeviceChanged_, boolean hasCanMonitorParkDNChanged_, boolean hasCanModifyCGPNChanged_)
    {
        super("CiscoProviderCapabilityChangedEv", provider);
        // These resets are overwritten a few lines below, so each flag ends up equal to its
        // constructor argument.
        hasControlAnyDeviceChanged = false;
        hasCanMonitorParkDNChanged = false;
        hasCanModifyCGPNChanged = false;
        provCap = providerCap;
        hasControlAnyDeviceChanged = hasControlAnyDeviceChanged_;
        hasCanMonitorParkDNChanged = hasCanMonitorParkDNChanged_;
        hasCanModifyCGPNChanged = hasCanModifyCGPNChanged_;
    }

    public CiscoProviderCapabilities getCapability()
    {
        return provCap;
    }

    public int getID()
    {
        return CiscoProviderCapabilityChangedEv.ID;
    }

    /**
     * Returns the flag that was passed in as hasControlAnyDeviceChanged_; no terminal-specific
     * state is consulted.
     */
    public boolean hasObserveAnyTerminalChanged()
    {
        return hasControlAnyDeviceChanged;
    }

    public boolean hasMonitorParkDNChanged()
    {
        return hasCanMonitorParkDNChanged;
    }

    public boolean hasModifyCallingPartyChanged()
    {
        return hasCanModifyCGPNChanged;
    }

    /**
     * Neither capability below is reported by this CTI version, so neither changes.
     */
    public boolean hasObserveTerminalsWithRollOverModeChanged()
    {
        return false;
    }

    public boolean hasConnectedTransferConferenceCapabilityChanged()
    {
        return false;
    }
}
