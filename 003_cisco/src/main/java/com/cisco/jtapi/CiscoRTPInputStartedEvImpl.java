/*
 * Terminal event announcing that an RTP input stream has started on a call. It stores the input
 * properties, call ID, RTP handle and connection mode for listeners to read, and passes a fixed
 * cause of 100 to its base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPInputStartedEv;

final class CiscoRTPInputStartedEvImpl extends TermEvImpl
    implements CiscoRTPInputStartedEv
{

    CiscoRTPInputStartedEvImpl(TerminalImpl terminal, RTPInputProperties properties, CiscoCallID callID, RTPHandleImpl handle, int connectionMode)
    {
        super("CiscoRTPInputStartedEv", terminal, 100);
        // getRTPInputProperties returns this object as CiscoRTPInputProperties, so
        // RTPInputProperties must be assignable to that interface.
        inputProperties = properties;
        ciscoCallID = callID;
        rtpHandle = handle;
        // The mode is stored as a raw int with no range check here, so listeners receive whatever
        // value the caller passed.
        mediaConnectionMode = connectionMode;
    }

    public int getID()
    {
        return CiscoRTPInputStartedEv.ID;
    }

    public CiscoRTPInputProperties getRTPInputProperties()
    {
        return inputProperties;
    }

    public CiscoCallID getCallID()
    {
        return ciscoCallID;
    }

    public CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    public int getMediaConnectionMode()
    {
        return mediaConnectionMode;
    }

    RTPInputProperties inputProperties;
    CiscoCallID ciscoCallID;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;
}
