/*
 * Builds the provider's terminal set from the devices the outer provider's client enumerates, then
 * marks the provider in service. Each device name not already known gets a MediaTerminalImpl if
 * the device allows registration, otherwise a TerminalImpl. If enumeration throws, the thread logs
 * and returns without setting the state.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNDevice;

import java.util.Enumeration;

import javax.telephony.Provider;

/**
 * ProviderImpl utility thread: build device data structure
 */
class ProviderImpl$InitializationThread extends Thread
{
  /**
   * Passed unchanged to every addTerminal call made by this thread.
   */
  boolean quiet = false;
  final ProviderImpl outer;

  ProviderImpl$InitializationThread(ProviderImpl p)
  {
    this.outer = p;
  }

  public void run()
  {
    Enumeration E = null;

    try
    {
      E = this.outer.provider.EnumerateDevices();
    }
    catch(CCNException e)
    {
      ProviderImpl.logger.debug("Caught exception enumerating devices"+e);
      return;
    }

    while(E.hasMoreElements())
    {
      ICCNDevice device = (ICCNDevice)E.nextElement();
      Assert.check(this, device != null, "device != null");
      String name = device.getName();
      // Names already present are skipped, so a rerun adds no duplicates.
      if(this.outer.getTerminal(name) == null)
      {   
        // if the device doesn't already exist, add it
        if(device.getAllowsRegistration())
          this.outer.addTerminal( name, new MediaTerminalImpl(this.outer, name), quiet);
        else
          this.outer.addTerminal( name, new TerminalImpl(this.outer, name), quiet);
      }
    }
    // Reached only after every enumerated device has been processed.
    this.outer.setState(Provider.IN_SERVICE);
    if(ProviderImpl.logger.isDebugEnabled())
      ProviderImpl.logger.debug(
          "Provider "+this.outer.providerName+" initialized "+
          (this.outer.mediaTerminals.size()+this.outer.terminals.size())+" devices");
  }

}
