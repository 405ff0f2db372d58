/*
 * Terminal event announcing that an RTP output stream has started on a call. It stores the output
 * properties, call ID, RTP handle and connection mode for listeners, and passes a fixed cause of
 * 100 to its base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv;

final class CiscoRTPOutputStartedEvImpl extends TermEvImpl
    implements CiscoRTPOutputStartedEv
{

    CiscoRTPOutputStartedEvImpl(TerminalImpl terminal, RTPOutputProperties properties, CiscoCallID callID, RTPHandleImpl handle, int connectionMode)
    {
        super("CiscoRTPOutputStartedEv", terminal, 100);
        // getRTPOutputProperties returns this object as CiscoRTPOutputProperties, so
        // RTPOutputProperties must be assignable to that interface.
        outputProperties = properties;
        ciscoCallID = callID;
        rtpHandle = handle;
        // Stored as a raw int with no range check, so any value the caller passes reaches
        // listeners.
        mediaConnectionMode = connectionMode;
    }

    public int getID()
    {
        return CiscoRTPOutputStartedEv.ID;
    }

    public CiscoRTPOutputProperties getRTPOutputProperties()
    {
        return outputProperties;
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

    RTPOutputProperties outputProperties;
    CiscoCallID ciscoCallID;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;
}
