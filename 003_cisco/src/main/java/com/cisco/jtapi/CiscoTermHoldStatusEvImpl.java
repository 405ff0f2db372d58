/*
 * Terminal event class with no state of its own beyond what TermEvImpl keeps.
 */
package com.cisco.jtapi;

final class CiscoTermHoldStatusEvImpl extends TermEvImpl
{
  public int getID() 
  {
    // The ID is identical for every instance.
    return 1073745928;
  }

  CiscoTermHoldStatusEvImpl( TerminalImpl term)
  {
    super( "CiscoTermHoldStatusEv", term, 100);
  } // CiscoTermHoldStatusEvImpl
  
} // CiscoTermHoldStatusEvImpl
