package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;

/**
 * This class is used to handle resetting the Active remote destination.
 */
final class ResetActiveRDThread extends Thread {
    Device device = null;
    String rdName = null;
    String threadName = "ResetActiveRDThread";
    private final Provider provider;

    /**
     * Sets the device and the remote destination name to reset.
     *
     * @param provider the owning provider
     * @param device the device whose active remote destination is reset
     * @param rdName the remote destination name
     */
    ResetActiveRDThread(Provider provider, Device device, String rdName) {
        this.provider = provider;
        this.device = device;
        this.rdName = rdName;
        this.setName(this.threadName);
    }

    public final String toString() {
        // Shows the provider description rather than the thread name.
        return this.provider + " " + Provider.describe(this.provider);
    }

    /**
     * Resetting is set only when a device is present, but the finally clears it on every path,
     * including a null device.
     */
    public final void run() {
        try {
            if (this.device != null) {
                if (this.provider.log.miscDebugTraceEnabled()) {
                    this.provider.log.miscDebugTrace(this + " " + this.device.getName() + ": ResetActiveRDThread starting up");
                }

                Provider.setResetting(this.provider, true);

                try {
                    this.device.setActiveRemoteDestination(this.rdName, true);
                } catch (CCNException e) {
                    int hResult = e.getHResult();
                    if (this.provider.log.protocolDebugTraceEnabled()) {
                        this.provider.log.protocolDebugTrace(this + " " + this.device.getName() + ": ResetActiveRDThread: Error in resetting active RD (" + this.rdName + "):" + hResult);
                    }
                }
            } else if (this.provider.log.protocolDebugTraceEnabled()) {
                this.provider.log.protocolDebugTrace(this + ": ResetActiveRDThread: ERROR!! dev is NULL?!");
            }
        } finally {
            if (this.device != null && this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " " + this.device.getName() + ": ResetActiveRDThread exiting");
            }

            Provider.setResetting(this.provider, false);
        }

    }
}
