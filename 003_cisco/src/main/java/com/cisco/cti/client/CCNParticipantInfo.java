/*
 * Describes one party on a call: numbers, display names, privacy flags, endpoint type, state,
 * locale and partition. Equality compares only unModifiedNumber, name, partition, endpointType and
 * the two PI flags. Number, state, locale and the Unicode name are ignored, so the same party seen
 * in two different states compares equal.
 */
package com.cisco.cti.client;

public final class CCNParticipantInfo {
	/*
	 * Party Info Fields
	 */
	public String number;
	public String unModifiedNumber;
	public String name;
	public boolean numberPI;
	public boolean namePI;
	public int endpointType;
	public int state;

	public String unicodeUnModifiedNumberDisplayName;
	public int locale;
	public String partition;
	
	public CCNParticipantInfo(String numberIn, String unmodifiedNumberIn,
			String nameIn, int endpointTypeIn, int stateIn, boolean numberPIIn,
			boolean namePIIn, String unicodeUnModifiedNumberDisplayNameIn,
			int localeIn, String partitionIn) {

		number = numberIn;
        unModifiedNumber = unmodifiedNumberIn;
		name = nameIn;
		endpointType = endpointTypeIn;
		state = stateIn;
		numberPI = numberPIIn;
		namePI = namePIIn;

		unicodeUnModifiedNumberDisplayName = unicodeUnModifiedNumberDisplayNameIn;
		locale = localeIn;
		partition = partitionIn;
	}

	public boolean equals(Object rhs) {
        
		if ( (rhs == null) || !(rhs instanceof CCNParticipantInfo) ) {
            return false;
        }
        CCNParticipantInfo other = (CCNParticipantInfo)rhs;

		boolean numberIsEqual;

        // Null-safe comparison: two null unmodified numbers count as equal.
        if ( unModifiedNumber == null ) {
            numberIsEqual = other.unModifiedNumber == null;
        }
        else {
            numberIsEqual = unModifiedNumber.equals(other.unModifiedNumber);
        }
        if ( !numberIsEqual ) {
            return false;
        }


        boolean nameIsEqual;

        if ( name == null ) {
            nameIsEqual = other.name == null;
        }
        else {
            nameIsEqual = name.equals(other.name);
        }

		// The partition result is folded into nameIsEqual, so a differing partition fails the same
		// check as a differing name.
		if ( partition == null )
		{
			nameIsEqual = nameIsEqual & (other.partition == null);
		}
		else
		{
			nameIsEqual = nameIsEqual & partition.equals(other.partition);
		}
        if ( !nameIsEqual ) {
            return false;
        }

        return (this.endpointType == other.endpointType)
                && (this.numberPI == other.numberPI)
                && (this.namePI == other.namePI);
    }

    /**
     * Hashes only unModifiedNumber, or 1 when it is null, which matches equals because equal
     * objects share that field.
     */
    public int hashCode() {
        return unModifiedNumber != null ? unModifiedNumber.hashCode() : 1;
    }
}
