/*
 * Terminal event announcing that an RTP output stream has stopped. It carries only the call ID,
 * the RTP handle and the connection mode, with a fixed cause of 100 passed to the base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv;

final class CiscoRTPOutputStoppedEvImpl extends TermEvImpl
    implements CiscoRTPOutputStoppedEv
{

    CiscoRTPOutputStoppedEvImpl(TerminalImpl terminal, CiscoCallID callID, RTPHandleImpl handle, int connectionMode)
    {
        super("CiscoRTPOutputStoppedEv", terminal, 100);
        ciscoCallID = callID;
        rtpHandle = handle;
        // The mode is not validated here, and getMediaConnectionMode returns it exactly as given.
        mediaConnectionMode = connectionMode;
    }

    public final int getID()
    {
        return CiscoRTPOutputStoppedEv.ID;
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

    CiscoCallID ciscoCallID;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;
}
