/*
 * Low-priority background thread that wakes every timeout and audits the outer provider's
 * stuckCalls list when it is not empty. For each call, connections whose client call reports state
 * 1 on a stuck address are reported to the call's observer as a state change, with a matching
 * audit line. Calls with no connections left are removed. running is rechecked after each wait and
 * under the list's lock, so clearing it ends the loop at the next wakeup.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.Connection;

/**
 * ProviderImpl utility thread: periodically audits stuck calls
 */
final class ProviderImpl$StuckCallsThread extends Thread
{
  final ProviderImpl outer;
  /**
   * Wait passed to condition.waitTrue on every loop pass.
   */
  int timeout;
  AutoResetCondition condition = new AutoResetCondition();
  boolean running = true;

  ProviderImpl$StuckCallsThread(ProviderImpl p, int t)
  {
    this.outer = p;
    timeout = t;
    this.setName("StuckCallsThread");
    this.setPriority(Thread.MIN_PRIORITY);
  }

  // clears stuck connections and drops calls that no longer have connections
  void auditCalls()
  {
    // Dead calls are gathered here and removed only after the enumeration finishes, so stuckCalls
    // is not modified while it is being walked.
    VectorLight deadCalls = new VectorLight();

    // Unlocked quick check; the list is read again under its own lock below.
    if(this.outer.stuckCalls.isEmpty())
      return;
    
    synchronized(this.outer.stuckCalls)
    {
      // Rechecked under the lock so a stop requested during the wait skips the audit.
      if(!running)
        return;
      Enumeration callsE = this.outer.stuckCalls.elements();
      while(callsE.hasMoreElements())
      {
        CallImpl call = (CallImpl)callsE.nextElement();
        Connection connections[] = call.getConnections();
        // A call that already has no connections is dropped without being audited.
        if(connections == null)
        {
          deadCalls.addElement(call);
          continue;
        }
        for(int i = 0; i < connections.length; i++ )
        {
          ConnectionImpl connection = (ConnectionImpl)connections[i];
          ICCNCall ccnCall = connection.getCCNCall();
          ProviderImpl.logger.debug("StuckCallsThread.auditCalls(): Auditing connection "+connection);
          if(ccnCall.getState() == 1)
          {
            AddressImpl addr = (AddressImpl)connection.getAddress();
            if(addr.isStuck())
            {
              // clear this connection and notify call observers that it is idle
              ProviderImpl.logger.debug("StuckCallsThread.auditCalls(): Clearing connection "+connection);
              if(ProviderImpl.logger.isAuditEnabled())
              {
                ProviderImpl.logger.audit( 
                    new StringBuffer("AUDITMADEUP **")
                    .append(addr)
                    .append(" Event** CallStateChanged")
                    .append(" [ state=")
                    .append("STATE_IDLE")
                    .append(" cause=")
                    .append("NORMALCALLCLEARING")
                    .append(" CallID=")
                    .append(call.getCallID())
                    .append(" ]")
                    .toString());
              }
              // The audit line above logs this callback as the idle state with normal clearing.
              call.observer.callStateChanged( ccnCall, 
                  1, 16,
                  addr,
                  null,  
                  12, // causeext 
                  null // ccninfo
                  );
            }
          }
        }
        // Connections are read again after the callbacks; if none remain, the call is removed in
        // this same pass.
        if(call.getConnections() == null)
        {
          deadCalls.addElement(call);
        }
      }
      Enumeration deadCallsE = deadCalls.elements();
      while(deadCallsE.hasMoreElements())
      {
        this.outer.stuckCalls.removeElement(deadCallsE.nextElement());
      }
    }
  }

  public void run()
  {
    try
    {
      while(running)
      {
        // Returns after timeout or earlier if the condition is signalled; running is tested next.
        condition.waitTrue(timeout);
        if(!running)
          break;
        if(!this.outer.stuckCalls.isEmpty())
        {
          ProviderImpl.logger.info("StuckCallsThread: audit STUCK calls");
          auditCalls();
        }
      }
    }
    finally
    {
      // Runs however the loop ends, including when an exception escapes the audit.
      ProviderImpl.logger.info("StuckCallsThread: exiting");
    }
  }

}
