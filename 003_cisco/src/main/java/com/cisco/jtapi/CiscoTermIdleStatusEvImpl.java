/*
 * Terminal event tied to one TerminalImpl, built by passing its name to TermEvImpl.
 */
package com.cisco.jtapi;

final class CiscoTermIdleStatusEvImpl extends TermEvImpl
{
  public int getID() 
  {
    return 1073745929;
  }

  CiscoTermIdleStatusEvImpl( TerminalImpl term)
  {
    super( "CiscoTermIdleStatusEv", term, 100);
  } // CiscoTermIdleStatusEvImpl
  
} // CiscoTermIdleStatusEvImpl
