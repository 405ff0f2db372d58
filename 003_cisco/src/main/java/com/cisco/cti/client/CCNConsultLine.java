package com.cisco.cti.client;

/**
 * Represents a consult line
 */
public final class CCNConsultLine {

    String consultLineDN;
    String consultLinePartition;

    /**
     * CCNConsultLine
     * 
     * @param DN
     *            String
     * @param partition
     *            String
     */
    public CCNConsultLine(String DN, String partition) {
        // Values are stored as given, possibly null. Outside this package they are reachable only
        // through the getters.
        consultLineDN = DN;
        consultLinePartition = partition;
    }

    public String getConsultLineDN() {
        return consultLineDN;
    }

    public String getConsultLinePartition() {
        return consultLinePartition;
    }
}
