/*
 * Terminal event object tied to one TerminalImpl and built through TermEvImpl.
 */
package com.cisco.jtapi;

final class CiscoTermActiveStatusEvImpl extends TermEvImpl
{
  /**
   * Returns the same constant for every instance.
   */
  public int getID() 
  {
    return 1073745926;
  }

  CiscoTermActiveStatusEvImpl( TerminalImpl term)
  {
    super( "CiscoTermActiveStatusEv", term, 100);
  } // CiscoTermActiveStatusEvImpl
  
} // CiscoTermActiveStatusEvImpl
