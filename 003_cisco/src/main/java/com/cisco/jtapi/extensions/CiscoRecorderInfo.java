/*
 * Recorder's address and terminal name, without the call leg handle the monitor infos have.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRecorderInfo {
    public CiscoAddress getAddress();
    public String getTerminalName();
}
