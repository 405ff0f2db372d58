/*
 * Request with message ID 76 that redirects a call leg to redirectAddress. It carries an
 * unconditional flag, a search space, a called-address option and a reason. It also carries a
 * preferred original called party, a modified calling party with its own reason, and facCode and
 * cmcCode strings. The field array is computed once per class, and toString reports only the class
 * name and sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectRequest extends CallRequest {
    public String redirectAddress;
    public boolean unconditional;
    /**
     * Filled from the constructor parameter named searchSpace, not callingSearchSpace.
     */
    public int callingSearchSpace;
    public int calledAddressOption;
    public int redirectReason;
    public String preferredOriginalCalledParty;
    public String modifiedCallingParty;
    public int modifiedCallingPartyReason;
    public String facCode;
    public String cmcCode;
  


    private static final Field[] serializableFields = calculateSerializableFields(CallRedirectRequest.cachedClass==null?CallRedirectRequest.cachedClass = classForName("com.cisco.cti.protocol.CallRedirectRequest"):CallRedirectRequest.cachedClass);

    /**
     * Sequence number 0, with every redirect field null, false or 0 until it is set.
     */
    public CallRedirectRequest() {
        super(0, 76);
    }

    public CallRedirectRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, String redirectAddress, boolean unconditional, int searchSpace, int calledAddressOption, int redirectReason, 
            String preferredOriginalCalledParty, String modifiedCallingParty, int modifiedCallingPartyReason, String facCode, String cmcCode) {
        super(sequenceNumber, 76, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        this.redirectAddress = redirectAddress;
        this.unconditional = unconditional;
        this.callingSearchSpace = searchSpace;
        this.calledAddressOption = calledAddressOption;
        this.redirectReason = redirectReason;
        this.preferredOriginalCalledParty = preferredOriginalCalledParty;
        this.modifiedCallingParty = modifiedCallingParty;
        this.modifiedCallingPartyReason = modifiedCallingPartyReason;
        this.facCode = facCode;
        this.cmcCode = cmcCode;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * Shows only the runtime class name and the inherited sequenceNumber, so for sequence number
     * 12 it gives com.cisco.cti.protocol.CallRedirectRequest seq# 12 with no redirect target.
     */
    public String toString() {

        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();

        buf.append(thisClass.getName());
        buf.append(" seq# " + sequenceNumber);

        return buf.toString();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class cachedClass;
}
