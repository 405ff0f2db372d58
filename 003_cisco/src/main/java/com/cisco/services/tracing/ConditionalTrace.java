package com.cisco.services.tracing;

/**
 * A trace with its own on/off switch.
 */
public interface ConditionalTrace extends Trace {

    void enable();

    void disable();
}
