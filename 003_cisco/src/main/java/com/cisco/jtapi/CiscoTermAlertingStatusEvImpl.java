/*
 * Event bound to a single TerminalImpl, with its state held by TermEvImpl.
 */
package com.cisco.jtapi;

final class CiscoTermAlertingStatusEvImpl extends TermEvImpl
{
  public int getID() 
  {
    return 1073745927;
  }

  CiscoTermAlertingStatusEvImpl( TerminalImpl term)
  {
    // Passes the event name, the terminal and 100 unchanged to the superclass.
    super( "CiscoTermAlertingStatusEv", term, 100);
  } // CiscoTermAlertingStatusEvImpl
  
} // CiscoTermAlertingStatusEvImpl
