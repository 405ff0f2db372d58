package com.cisco.jtapi;

// A Situation associated with the termination or end of a Call.
abstract class CallEndingSituation extends Situation {
}
