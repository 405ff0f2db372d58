/*
 * An int RTP handle, used by the media security and key events here.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPHandle {
    public int getHandle();
}
