/*
 * Gathers terminal events from an iterator into a vector and serves them as arrays by kind.
 * CallCtlTermEv instances count as call-control events and the rest as core. Each getter builds
 * its array lazily and keeps it in a field, so later calls return the same array. The call-control
 * view is the full event list, and the call-center views always give null.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.callcontrol.events.CallCtlTermEv;
import javax.telephony.events.TermEv;

final class JtapiTerminalEventSet implements JtapiEventSet
{
	VectorLight eventVector;
	TermEv [] coreArray;
	int numCore;
	TermEv [] callControlArray;
	int numCallCtl;
	TermEv [] allEventsArray;
 
	/**
	 * Reads the iterator to its end; the core tally it produces sizes the core array later.
	 */
	JtapiTerminalEventSet(Iterator events)
	{
 		if (events == null)
		{
			eventVector = null;
		} else
		{
			eventVector = new VectorLight();
			TermEv evcur;
			while (events.isValid())
			{
				evcur = (TermEv)events.get();
				eventVector.addElement(evcur);
				if (evcur instanceof CallCtlTermEv)
					numCallCtl++;
				else
					numCore++;
 				events.advance();
			}

 		}
	}
	
 	public Object [] getCoreEvents(boolean getPrivateEvents)
	{
		if (coreArray == null)
		{
			// No core events means nothing is cached and null is returned each time.
			if (numCore > 0)
			{
				coreArray = new TermEv[numCore];
				TermEv evcur;
				Enumeration evEnum = eventVector.elements();
				for (int i=0; evEnum.hasMoreElements(); )
				{
					evcur = (TermEv)evEnum.nextElement();
					if (!(evcur instanceof CallCtlTermEv))
						coreArray[i++] = evcur;
				}
			}
		}
		return coreArray;
	}

	public Object [] getCallControlEvents(boolean getPrivateEvents)
	{
		if (callControlArray == null)
			callControlArray = (TermEv[])getAllEvents(getPrivateEvents);
		return callControlArray;
	}
 	
 	public final Object [] getCallCenterEvents(boolean getPrivateEvents)
	{ return null; }
 	
 	public final Object [] getCallCtlCallCenterEvents(boolean getPrivateEvents)
	{ return null; }
	
	public final Object [] getAllEvents(boolean getPrivateEvents)
	{
		// An empty vector gives null here instead of a zero-length array.
		if (allEventsArray == null && !eventVector.isEmpty())
		{
			allEventsArray = new TermEv[eventVector.size()];
			TermEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (TermEv)evEnum.nextElement();
				allEventsArray[i++] = evcur;
			}
		}
		return allEventsArray;
	}
	
 	public final String toString()
	{ return "JTES[" + eventVector.size() + "]"; }
	
} /* end of class JtapiTerminalEventSet */
