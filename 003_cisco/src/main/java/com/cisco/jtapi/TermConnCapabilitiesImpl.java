/*
 * Capabilities of a terminal connection. Hold, unhold and answer ask the wrapped connection when
 * one is given and report true when none is. Join, leave, playing and recording report false,
 * while DTMF detection and generation report true.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.capabilities.CallControlTerminalConnectionCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.media.capabilities.MediaTerminalConnectionCapabilities;

final class TermConnCapabilitiesImpl
    implements TerminalConnectionCapabilities, CallControlTerminalConnectionCapabilities, MediaTerminalConnectionCapabilities
{

    /**
     * termConn is null after the no-argument constructor or when the constructor is given null.
     */
    public boolean canHold()
    {
        if(termConn != null)
            return termConn.canHold();
        else
            return true;
    }

    public boolean canUnhold()
    {
        if(termConn != null)
            return termConn.canUnhold();
        else
            return true;
    }

    public boolean canJoin()
    {
        return false;
    }

    public boolean canLeave()
    {
        return false;
    }

    public boolean canUseDefaultSpeaker()
    {
        return false;
    }

    public boolean canUseDefaultMicrophone()
    {
        return false;
    }

    public boolean canUseRecordURL()
    {
        return false;
    }

    public boolean canUsePlayURL()
    {
        return false;
    }

    public boolean canStartPlaying()
    {
        return false;
    }

    public boolean canStopPlaying()
    {
        return false;
    }

    public boolean canStartRecording()
    {
        return false;
    }

    public boolean canStopRecording()
    {
        return false;
    }

    public boolean canDetectDtmf()
    {
        return true;
    }

    public boolean canGenerateDtmf()
    {
        return true;
    }

    public boolean canAnswer()
    {
        if(termConn != null)
            return termConn.canAnswer();
        else
            return true;
    }

    /**
     * This form leaves termConn null, so the delegating checks fall back to true.
     */
    TermConnCapabilitiesImpl()
    {
    }

    TermConnCapabilitiesImpl(TerminalConnectionImpl tc)
    {
        this();
        termConn = tc;
    }

    TerminalConnectionImpl termConn;
}
