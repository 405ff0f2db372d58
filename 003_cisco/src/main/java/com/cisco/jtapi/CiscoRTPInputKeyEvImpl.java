/*
 * Terminal event that holds the key material for an RTP input stream: the call ID, the RTP handle,
 * a media security indicator and the encryption key info. Everything is set in the constructor,
 * and each getter returns the stored value unchanged. The base class receives the event name and a
 * fixed cause of 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoMediaEncryptionKeyInfo;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputKeyEv;

final class CiscoRTPInputKeyEvImpl extends TermEvImpl
    implements CiscoRTPInputKeyEv
{
	CiscoRTPInputKeyEvImpl(TerminalImpl terminal, CiscoCallID callID, RTPHandleImpl handle, int securityIndicator, MediaEncryptionKeyInfo mediaEncryptionKeyInfo)
    {
        super("CiscoRTPInputKeyEv", terminal, 100);
        ciscoCallID = callID;
        this.securityIndicator = securityIndicator;
        // Kept as the package type MediaEncryptionKeyInfo, but returned as
        // CiscoMediaEncryptionKeyInfo, so the stored type must be assignable to that interface.
        encryptionKeyInfo = mediaEncryptionKeyInfo;
        rtpHandle = handle;
    }

    public int getID()
    {
        return CiscoRTPInputKeyEv.ID;
    }

    public CiscoCallID getCallID()
    {
        return ciscoCallID;
    }
    
    public CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }
    
    public int getCiscoMediaSecurityIndicator()
    {
        return securityIndicator;
    }
    
    public CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo()
    {
        return encryptionKeyInfo;
    }

    
    /**
     * These fields are package-private, so other classes in com.cisco.jtapi can change them after
     * the event has been built.
     */
    CiscoCallID ciscoCallID;
    MediaEncryptionKeyInfo encryptionKeyInfo;
    int securityIndicator;
    RTPHandleImpl rtpHandle;
    
}
