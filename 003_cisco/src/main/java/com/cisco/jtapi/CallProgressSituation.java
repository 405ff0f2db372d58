package com.cisco.jtapi;

// A Situation associated with a Call's progress 
// (alerting, conferencing, etc.,) , except for those associated with Call termination.
abstract class CallProgressSituation extends Situation {
}
