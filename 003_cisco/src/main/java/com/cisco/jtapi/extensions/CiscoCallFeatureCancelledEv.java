/*
 * Call event, ID 1073754130, carrying one CiscoCall returned as the consult call.
 */
package com.cisco.jtapi.extensions;

public interface CiscoCallFeatureCancelledEv extends CiscoCallEv {
    public static final int ID = 1073754130;
    public CiscoCall getConsultCall();
}
