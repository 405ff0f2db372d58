/*
 * Declares the event type identifier and the cause codes an out-of-service event can report; the
 * seven causes are numbered consecutively from 1001 to 1007.
 */
package com.cisco.jtapi.extensions;

public interface CiscoOutOfServiceEv extends CiscoEv
{
    public static final int ID = 1073741832;
    public static final int CAUSE_CALLMANAGER_FAILURE = 1001;
    public static final int CAUSE_REHOME_TO_HIGHER_PRIORITY_CM = 1002;
    public static final int CAUSE_NOCALLMANAGER_AVAILABLE = 1003;
    public static final int CAUSE_DEVICE_FAILURE = 1004;
    public static final int CAUSE_DEVICE_UNREGISTERED = 1005;
    public static final int CAUSE_REHOMING_FAILURE = 1006;
    public static final int CAUSE_CTIMANAGER_FAILURE = 1007;      
}
