/*
 * Provider-level event describing one call park action: the parking party, the parked party and
 * the park DN, each with a partition, plus state, reason and an integer call ID. Every value is
 * set once in the constructor and read back unchanged through getters. The feature ID is passed up
 * to CiscoProvFeatureEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvCallParkEv;

public class CiscoProvCallParkEvImpl extends CiscoProvFeatureEvImpl implements CiscoProvCallParkEv
{
    String ParkingParty;
    String ParkedParty;
    String ParkDN;
    String parkingPartyPartition; 
    String parkedPartyPartition;
    String parkDNPartition;
    int state;
    int reason;
    int intCallIDValue;

    /**
     * The parameter order differs from the field order: the three partitions come last, after
     * intCallIDValue, and must be passed in parking, parked, park DN order.
     */
    CiscoProvCallParkEvImpl(ProviderImpl providerImpl, int featureID, String ParkingParty, String ParkedParty, String ParkDN, int state, int reason, int intCallIDValue,String parkingPartyPartition,String parkedPartyPartition, String ParkDNPartition )
    {
        // The superclass stores the feature ID and receives the event name string used for this
        // event.
        super("CiscoProvCallParkEv", providerImpl, featureID);
        this.ParkingParty = ParkingParty;
        this.ParkedParty = ParkedParty;
        this.ParkDN = ParkDN;
        this.state = state;
        this.reason = reason;
        this.intCallIDValue = intCallIDValue;
        this.parkingPartyPartition=parkingPartyPartition;
        this.parkedPartyPartition=parkedPartyPartition;
        this.parkDNPartition=ParkDNPartition;
    }

    public String getParkingParty()
    {
        return ParkingParty;
    }

    public String getParkedParty()
    {
        return ParkedParty;
    }

    public String getParkDN()
    {
        return ParkDN;
    }

    public int getState()
    {
        return state;
    }

    public int getReason()
    {
        return reason;
    }

    public int getintCallIDValue()
    {
       return intCallIDValue;
    }

    public int getID()
    {
        return CiscoProvCallParkEv.ID;
    }
    
    public String getParkingPartyPartition()
    {
    	return parkingPartyPartition;
    }
    
    public String getParkedPartyPartition()
    {
    	return parkedPartyPartition;
    }
    
    /**
     * Returns the partition of the park DN, which is the value passed as ParkDNPartition, even
     * though the method name says PartyPartition.
     */
    public String getParkPartyPartition()
    {
    	return parkDNPartition;
    }
}
