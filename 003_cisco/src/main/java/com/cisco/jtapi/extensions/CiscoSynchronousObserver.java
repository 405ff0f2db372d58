/*
 * Empty marker interface; implementing it adds no methods to satisfy.
 */
package com.cisco.jtapi.extensions;

public interface CiscoSynchronousObserver {
}
