/*
 * Event that reports an opened media logical channel on a terminal. It carries the packet size,
 * payload type, RTP handle and media connection mode, each fixed at construction and exposed
 * through read-only getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

public class CiscoMediaOpenLogicalChannelEvImpl extends TermEvImpl implements CiscoMediaOpenLogicalChannelEv
{
   private int packetSize;
   private RTPHandleImpl rtpHandle;
   private int payLoadType;
   private int mediaConnectionMode;

   /**
    * Package-private, so only classes in com.cisco.jtapi create this event. The event name string
    * and the value 100 pass to TermEvImpl unchanged.
    */
   CiscoMediaOpenLogicalChannelEvImpl(TerminalImpl terminalImpl, RTPHandleImpl ciscoRTPHandle, int packetSize, int payLoadType, int mediaConnectionMode)
   {
         super("CiscoMediaOpenLogicalChannelEv", terminalImpl, 100);
         this.packetSize = packetSize;
         this.payLoadType = payLoadType;
         this.rtpHandle=ciscoRTPHandle;
         this.mediaConnectionMode=mediaConnectionMode;
   }


   public int getID()
   {
      return CiscoMediaOpenLogicalChannelEv.ID;
   }

   public int getPacketSize()
   {
      return packetSize;
   }

   public int getPayLoadType()
   {
   return payLoadType;
   }

   /**
    * Returns the stored RTPHandleImpl under its CiscoRTPHandle interface type.
    */
   public CiscoRTPHandle getCiscoRTPHandle()
   {
      return rtpHandle;
   }

    public int getMediaConnectionMode(){
        return mediaConnectionMode;
    }

    /** 0 (IPv4): the logical channel of this CTI version carries IPv4 media only. */
    public int getAddressingModeForMedia() {
        return 0;
    }

}
