package com.cisco.services.tracing;

/**
 * A trace that writes whenever its manager's tracing is on.
 */
public interface UnconditionalTrace extends Trace {
}
