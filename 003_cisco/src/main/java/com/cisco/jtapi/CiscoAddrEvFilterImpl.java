/*
 * Stores six boolean switches, each with a getter and setter, and copies or compares them as a
 * set. copy pulls all six from any CiscoAddrEvFilter, and cloneFilter uses it to build a separate
 * instance. equals compares all six, leaving the first three (park status and the two intercom
 * switches) to isCTIFilterChanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrEvFilter;

/**
 * Holds the settings of the CTI specific Address events and
 * Address Monitoring specific events an application wants to receive.
 */
public class CiscoAddrEvFilterImpl implements CiscoAddrEvFilter
{
    //
    // Filter configuration elements for
    // CTI Monitoring filters.
    //
    private boolean parkStatusEnabled_CTIfilter = false;
    /**
     * Together with park status defaulting to false, a new filter starts with the two intercom
     * switches and the recording switch on, and the other three off.
     */
    private boolean intercomInfoChangedEnabled_CTIfilter = true;
    private boolean intercomInfoRestorationFailedEnabled_CTIfilter = true;

    private boolean recordingConfigChangedEnabled = true;

    /**
     * These two have no initializer, so both start false.
     */
    private boolean pickupGroupChangedEnabled;
    private boolean monitoringTerminatedEnabled;

    /**
     * Overwrites every switch from the argument. A null argument throws NullPointerException at
     * the first getter call.
     */
    void copy (CiscoAddrEvFilter addrFilter) {
	parkStatusEnabled_CTIfilter= addrFilter.getCiscoAddrParkStatusEvFilter();

	intercomInfoChangedEnabled_CTIfilter = addrFilter.getCiscoAddrIntercomInfoChangedEvFilter();

        intercomInfoRestorationFailedEnabled_CTIfilter = addrFilter.getCiscoAddrIntercomInfoRestorationFailedEvFilter();

        recordingConfigChangedEnabled = addrFilter.getCiscoAddrRecordingConfigChangedEvFilter();

        pickupGroupChangedEnabled = addrFilter.getCiscoAddrPickupGroupChangedEvFilter();

        monitoringTerminatedEnabled = addrFilter.getCiscoAddrMonitoringTerminatedEvFilter();
    }

    /**
     * The result shares no state with this filter, because copy transfers only primitive booleans.
     */
    public CiscoAddrEvFilterImpl cloneFilter () {
	CiscoAddrEvFilterImpl cloneFilter = new CiscoAddrEvFilterImpl();
	cloneFilter.copy(this);

	return cloneFilter;
    }

    /**
     * The parameter type is CiscoAddrEvFilter, so this overloads Object.equals rather than
     * overriding it. A call made through an Object-typed reference uses identity comparison
     * instead.
     */
    public boolean equals (CiscoAddrEvFilter addrFilter) {
	if(addrFilter == null)
	    return false;

	// A difference in any of the three CTI switches is enough to make the filters unequal.
	if(isCTIFilterChanged(addrFilter))
	    return false;

	if(recordingConfigChangedEnabled != addrFilter.getCiscoAddrRecordingConfigChangedEvFilter())
	    return false;

	if(pickupGroupChangedEnabled != addrFilter.getCiscoAddrPickupGroupChangedEvFilter())
	    return false;

	if(monitoringTerminatedEnabled != addrFilter.getCiscoAddrMonitoringTerminatedEvFilter())
	    return false;

	return true;
    }

    /**
     * Returns true as soon as park status, intercom info changed or intercom restoration failed
     * differs, and ignores the other three switches. There is no null check here, so a null
     * argument throws NullPointerException.
     */
    public boolean isCTIFilterChanged(CiscoAddrEvFilter addrFilter){
	if(parkStatusEnabled_CTIfilter != addrFilter.getCiscoAddrParkStatusEvFilter())
	    return true;

	if(intercomInfoChangedEnabled_CTIfilter != addrFilter.getCiscoAddrIntercomInfoChangedEvFilter())
	    return true;

        if(intercomInfoRestorationFailedEnabled_CTIfilter != addrFilter.getCiscoAddrIntercomInfoRestorationFailedEvFilter())
            return true;


	return false;
    }

    public boolean getCiscoAddrParkStatusEvFilter (){
	return parkStatusEnabled_CTIfilter;
    }

    public void setCiscoAddrParkStatusEvFilter (boolean parkStatusEnabled){
	parkStatusEnabled_CTIfilter = parkStatusEnabled;
    }

    public boolean getCiscoAddrIntercomInfoChangedEvFilter(){
	return intercomInfoChangedEnabled_CTIfilter;
    }

    public void setCiscoAddrIntercomInfoChangedEvFilter(boolean intercomInfoChanged){
	intercomInfoChangedEnabled_CTIfilter = intercomInfoChanged;
    }

    public boolean getCiscoAddrIntercomInfoRestorationFailedEvFilter() {
        return intercomInfoRestorationFailedEnabled_CTIfilter;
    }

    public void setCiscoAddrIntercomInfoRestorationFailedEvFilter(boolean intercomInfoRestorationFailedEnabled) {
        intercomInfoRestorationFailedEnabled_CTIfilter = intercomInfoRestorationFailedEnabled;
    }

    public boolean getCiscoAddrRecordingConfigChangedEvFilter(){
	return recordingConfigChangedEnabled;
    }

    public void setCiscoAddrRecordingConfigChangedEvFilter(boolean recordingConfigChanged){
	recordingConfigChangedEnabled = recordingConfigChanged;
    }

    public boolean getCiscoAddrPickupGroupChangedEvFilter(){
	return pickupGroupChangedEnabled;
    }

    public void setCiscoAddrPickupGroupChangedEvFilter(boolean pickupGroupChanged){
	pickupGroupChangedEnabled = pickupGroupChanged;
    }

    public boolean getCiscoAddrMonitoringTerminatedEvFilter(){
	return monitoringTerminatedEnabled;
    }

    public void setCiscoAddrMonitoringTerminatedEvFilter(boolean monitoringTerminated){
	monitoringTerminatedEnabled = monitoringTerminated;
    }
}
