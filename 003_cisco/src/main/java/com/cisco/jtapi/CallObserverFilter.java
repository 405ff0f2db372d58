/*
 * Filters a batch of call events down to the kinds one observer can accept and hands the survivors
 * to it in a single callback. The constructor records the observer's interfaces as bits, and
 * deliverEvents checks each event against them.
 */
package com.cisco.jtapi;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.telephony.CallObserver;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcenter.events.CallCentCallEv;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.events.CallEv;

public final class CallObserverFilter {
  CallObserver observer;
  BitSet       observerType;

  CallObserverFilter (CallObserver observer) {
    this.observer = observer;
    // Bit 0 is always set, bit 1 marks call-control support and bit 2 call-center support;
    // deliverEvents reads only bits 1 and 2.
    observerType = new BitSet (5);
    observerType.set (0);
    if (observer instanceof CallControlCallObserver)
      observerType.set (1);
    if (observer instanceof CallCenterCallObserver)
      observerType.set (2);
  } // ctor

  /**
   * Removes unsupported events from the caller's own vector. For example, three events containing
   * one CallCtlCallEv, sent to a plain CallObserver, leave two events in that vector afterwards.
   */
  final void deliverEvents (Vector eventVector) {
    if (eventVector != null && eventVector.size() > 0)
    {
      // enumerate a copy so that removing from eventVector does not skip elements
      Enumeration evenum = ((Vector) eventVector.clone()).elements();
      if (evenum != null)
      {
        while (evenum.hasMoreElements())
        {
          try
          {
            CallEv e = (CallEv) evenum.nextElement ();
            // drop call control and call center events the observer cannot handle
            if (e instanceof CallCtlCallEv && !observerType.get(1))
              eventVector.removeElement(e);
            if (e instanceof CallCentCallEv && !observerType.get(2))
              eventVector.removeElement(e);
          }
          catch (NoSuchElementException e)
          {
            ProviderImpl.out.jtapiDebugTrace(
            "caught exception "+ e.toString());
          }
        }
      }
    }
    // If filtering removed every event, the observer is not called at all.
    if (eventVector != null && eventVector.size() > 0)
    {
      CallEv[] eventList = new CallEv[eventVector.size()];
      eventVector.copyInto(eventList);
      observer.callChangedEvent (eventList);
    }
  }
}
