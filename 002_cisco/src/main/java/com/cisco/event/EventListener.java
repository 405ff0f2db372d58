package com.cisco.event;

/**
 * Interface for a listener to an event.  Every class that wants
 * to respond to a specific event object <b>must</b> implement this
 * interface.
 * 
 */
public interface EventListener extends java.util.EventListener {}
