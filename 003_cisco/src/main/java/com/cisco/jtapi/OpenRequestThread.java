/*
 * Runs the terminal's openDevice call on its own named thread, so a caller can start the open and
 * not wait for it; any exception from the open is caught here and goes no further.
 */
package com.cisco.jtapi;

class OpenRequestThread extends Thread
{
    String deviceName;
    private final TerminalImpl terminal;
    
    OpenRequestThread(final TerminalImpl terminal, final String deviceName) {
        // The thread name is "OpenRequestThread" followed directly by the device name with no
        // separator, e.g. device "Phone1" gives "OpenRequestThreadPhone1".
        super(new StringBuffer().append("OpenRequestThread").append(deviceName).toString());
        this.terminal = terminal;
        this.deviceName = deviceName;
    }
    
    @Override
    public final void run() {
        if (ProviderImpl.I.C()) {
            ProviderImpl.I.C(new StringBuffer().append("[").append(this).append("] Started ").toString());
        }
        try {
            this.terminal.openDevice();
        }
        catch (Exception ex) {
            if (ProviderImpl.I.C()) {
                ProviderImpl.I.C("OpenRequestThread:caught exception in opening the device ");
            }
        }
        if (ProviderImpl.I.C()) {
            ProviderImpl.I.C(new StringBuffer().append("[").append(this).append("] Ended ").toString());
        }
    }
    
    @Override
    public final String toString() {
        // This text is what the Started and Ended messages above show through append(this).
        final StringBuffer sb = new StringBuffer();
        sb.append(this.deviceName);
        sb.append(" : OpenRequestThread");
        return sb.toString();
    }
}
