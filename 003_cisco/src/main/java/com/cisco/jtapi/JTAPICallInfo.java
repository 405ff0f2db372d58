/*
 * Wraps one CTI call-info record and exposes its party numbers, names, PI flags, partitions and
 * other fields by forwarding each getter to the record. The CCN call is read once in the
 * constructor and kept; every other getter reads the record each time. Plain party getters return
 * the record's unmodified numbers, while the getModified forms return its plainly named getters.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

// ----------------------------------------------
// Wrapper for a CCNCallInfo record received from the CTI service.
// This wrapper class is used through out the JTAPIImpl classes.
// ----------------------------------------------
public class JTAPICallInfo
{
    /**
     * Captured at construction and returned by getCall without reading the record again.
     */
    private ICCNCall call;
    private ICCNCallInfo ccnCallInfo;
    private ProviderImpl provider;

    public JTAPICallInfo(ICCNCallInfo ccnCallInfo, ProviderImpl provider)

    {
        this.provider = provider;
        this.ccnCallInfo = ccnCallInfo;
        // The record must be non-null, since getCall is invoked on it here.
        this.call = ccnCallInfo.getCall();
    }

    public ICCNCall getCall(){
      return this.call;
    }

    public ICCNCallInfo getCCNCallInfo(){
      return this.ccnCallInfo;
    }

    public String getDeviceName(){
      return ccnCallInfo.getDeviceName();
    }

    public String getOriginalParty(){
      // Returns the unmodified original called party; getModifiedOriginalCalledParty returns the
      // modified one.
      return ccnCallInfo.getUnModifiedOriginalCalledParty();
    }

    public String getOriginalPartyName(){
      return ccnCallInfo.getOriginalPartyName();
    }

    public String getCallingParty(){
      // Unmodified number, which GlobalCallChangeManager compares with an address name to find the
      // conferenced party.
      return ccnCallInfo.getUnModifiedCallingParty();
    }

    public String getCallingPartyName(){
      return ccnCallInfo.getCallingPartyName();
    }

    public String getCalledParty(){
      return ccnCallInfo.getUnModifiedCalledParty();
    }

    public String getCalledPartyName(){
      return ccnCallInfo.getCalledPartyName();
    }

    public int getReason(){
      return ccnCallInfo.getReason();
    }

    public int getOrigin(){
      return ccnCallInfo.getOrigin();
    }

    public int getActiveTone(){
      return ccnCallInfo.getActiveTone();
    }

    public String getLastRedirectedParty(){
      return ccnCallInfo.getUnModifiedLastRedirectedParty();
    }

    public String getLastRedirectedPartyName(){
      return ccnCallInfo.getLastRedirectedPartyName();  
    }

    public String getCallingPartyDeviceName(){
      return ccnCallInfo.getCallingPartyDeviceName();
    }

    public boolean isRemoteInUse(){
      return ccnCallInfo.isRemoteInUse();
    }

    public boolean isPrivacyOn(){
      return ccnCallInfo.isPrivacyOn();
    }

    public int getCallSelectStatus(){
      return ccnCallInfo.getCallSelectStatus();
    }

    public String getModifiedCallingParty(){
      // The record's getCallingParty supplies the modified value, while the unprefixed
      // getCallingParty above returns the unmodified one.
      return ccnCallInfo.getCallingParty();
    }

    public String getModifiedCalledParty(){
      return ccnCallInfo.getCalledParty();
    }

    public String getModifiedOriginalCalledParty(){
      return ccnCallInfo.getOriginalParty();
    }

    public String getModifiedLastRedirectedParty(){
      return ccnCallInfo.getLastRedirectedParty();
    }

    public boolean getCallingPartyPi(){
      return ccnCallInfo.getCallingPartyPi();
    }
    
    public boolean getCallingPartyNamePi(){
      return ccnCallInfo.getCallingPartyNamePi();
    }

    public boolean getCalledPartyPi(){
      return ccnCallInfo.getCalledPartyPi();
    } 

    public boolean getCalledPartyNamePi(){
      return ccnCallInfo.getCalledPartyNamePi();
    }

    public boolean getOriginalCalledPartyPi(){
      return ccnCallInfo.getOriginalCalledPartyPi();
    }

    public boolean getOriginalCalledPartyNamePi(){
      return ccnCallInfo.getOriginalCalledPartyNamePi();
    }

    public boolean getLastRedirectingPartyPi(){
      return ccnCallInfo.getLastRedirectingPartyPi();
    }

    public boolean getLastRedirectingPartyNamePi(){
      return ccnCallInfo.getLastRedirectingPartyNamePi();
    }

    public String getCurrentCalledPartyUnicodeDisplayName(){
       // Read from the record's unmodified called party Unicode name; its locale comes from
       // getCurrentCalledPartyUnicodeDisplayNamelocale.
       return ccnCallInfo.getUnicodeUnModifiedCalledPartyDisplayName();
    }

    public String getCurrentCallingPartyUnicodeDisplayName(){
       return ccnCallInfo.getUnicodeUnModifiedCallingPartyDisplayName();
    }

    public int getCurrentCalledPartyUnicodeDisplayNamelocale(){
       return ccnCallInfo.getCalledPartyLocale();
    }

    public int getCurrentCallingPartyUnicodeDisplayNamelocale(){
       return ccnCallInfo.getCallingPartyLocale();
    }
   
    public CCNPartyDnInfo getLrpDnInfo(){
        // Returns the whole last-redirecting party info, of which getLastRedirectedPartyPartition
        // reads only the partition.
        return ccnCallInfo.getlastRedirectingPartyDnInfo(); 
    }
    
    public String getOriginalCalledPartyPartition(){
       // Each partition getter calls getPartition on the record's party info object, so that
       // object must be present; a null partition is matched only by another null in
       // checkSamePartition.
       return ccnCallInfo.getOriginalCalledPartyDnInfo().getPartition(); 
    }

    public String getCallingPartyPartition(){
       return ccnCallInfo.getCallingPartyDnInfo().getPartition(); 
    }

    public String getCalledPartyPartition(){
       return ccnCallInfo.getCalledPartyDnInfo().getPartition(); 
    }

    public String getLastRedirectedPartyPartition(){
       // The redirected-party partition comes from the last redirecting party's info.
       return ccnCallInfo.getlastRedirectingPartyDnInfo().getPartition(); 
    }

    public String getfwdDestinationPartyPartition(){
       return ccnCallInfo.getfwdDestinationPartyDnInfo().getPartition(); 
    } 
}
