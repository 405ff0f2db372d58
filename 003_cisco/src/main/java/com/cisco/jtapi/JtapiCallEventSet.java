/*
 * Holds a batch of call events in arrival order and serves them as arrays grouped by event
 * package. The constructor puts each event into exactly one of four counters, testing media first,
 * then call center, then call control, and counting the rest as core. Every getter except
 * getAllEvents combines core events with one or more other groups, sizes a fresh array from the
 * matching counters and copies the events in their original order. Nothing is cached, so each call
 * allocates a new array. setMetaCode stamps one value onto every stored event.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.callcenter.events.CallCentCallEv;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.events.CallEv;
import javax.telephony.media.events.MediaTermConnEv;

final class JtapiCallEventSet implements JtapiEventSet
{
	final VectorLight eventVector;
	
	int numCore;
	int numCallCtl;
	int numCallCenter;
	int numMedia;

	/**
	 * Copies the given vector's elements through the Iterator constructor, so this set keeps its
	 * own new vector.
	 */
	JtapiCallEventSet(VectorLight events)
	{
		this(events.elements());
	}	 	 
	 
	 JtapiCallEventSet(Iterator events)
	 {
	 	if (events == null)
	 	{
	 		eventVector = null;
	 	} else
	 	{
	 		eventVector = new VectorLight();
	 		CallEv evcur;
	 		while (events.isValid())
	 		{
	 			evcur = (CallEv)events.get();
	 			eventVector.addElement(evcur);
	 			// The order of these tests decides the counter for an event that implements more
	 			// than one interface. For example, an event that is both media and call-control
	 			// counts only as media.
	 			if (evcur instanceof MediaTermConnEv)
	 				numMedia++;
	 			else if (evcur instanceof CallCentCallEv)
	 				numCallCenter++;
	 			else if (evcur instanceof CallCtlCallEv)
	 				numCallCtl++;
	 			else
	 				numCore++;	 				
 				// Runs once per event, after the classification chain, so the loop ends when the
 				// iterator stops being valid.
 				events.advance();
	 		}
	 	}
	 }
	 
	public Object [] getCoreEvents(boolean getPrivateEvents)
	{
		CallEv [] coreArray = null;
		// Returns null, not an empty array, when no core events were counted.
		if (numCore > 0)
		{
			coreArray = new CallEv[numCore];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCtlCallEv) ||
					(evcur instanceof CallCentCallEv) ||
					(evcur instanceof MediaTermConnEv))
					continue;
				coreArray[i++] = evcur;
			}
		}
		return coreArray;
	}
	
		
	public Object [] getCallControlEvents(boolean getPrivateEvents)
	{
		CallEv [] callControlArray = null;
		// For example, two core events, one call-control event and one media event give an array
		// of three; the media event is skipped during the copy.
		int numEvents = numCore + numCallCtl;
		if (numEvents > 0)
		{
			callControlArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCentCallEv) || (evcur instanceof MediaTermConnEv))
					continue;
				callControlArray[i++] = evcur;
			}
		}
		return callControlArray;
	}
	
	public Object [] getCallCenterEvents(boolean getPrivateEvents)
	{
		CallEv [] callCenterArray = null;
		int numEvents = numCore + numCallCenter;
		if (numEvents > 0)
		{
			callCenterArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCtlCallEv) || (evcur instanceof MediaTermConnEv))
					continue;
				callCenterArray[i++] = evcur;
			}
		}
		return callCenterArray;
	}
	
	/**
	 * Only media events are left out of this array.
	 */
	public Object [] getCallCtlCallCenterEvents(boolean getPrivateEvents)
	{
		CallEv [] callCtlCallCenterArray = null;
		int numEvents = numCore + numCallCtl + numCallCenter;
		if (numEvents > 0)
		{
			callCtlCallCenterArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if (evcur instanceof MediaTermConnEv)
					continue;
				callCtlCallCenterArray[i++] = evcur;
			}
		}
		return callCtlCallCenterArray;
	}
	
	
	public Object [] getMediaEvents(boolean getPrivateEvents)
	{
		CallEv [] mediaArray = null;
		int numEvents = numCore + numMedia;
		if (numEvents > 0)
		{
			mediaArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCtlCallEv) ||
					(evcur instanceof CallCentCallEv))
					continue;
				mediaArray[i++] = evcur;
			}
		}
		return mediaArray;
	}
	
	/**
	 * Only call-center events are left out here.
	 */
	public Object [] getCallCtlMediaEvents(boolean getPrivateEvents)
	{
		CallEv [] callCtlMediaArray = null;
		int numEvents = numCore + numCallCtl + numMedia;
		if (numEvents > 0)
		{
			callCtlMediaArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCentCallEv))
					continue;
				callCtlMediaArray[i++] = evcur;
			}
		}
		return callCtlMediaArray;
	}
	
	
	/**
	 * Only call-control events are left out here.
	 */
	public Object [] getCallCenterMediaEvents(boolean getPrivateEvents)
	{
		CallEv [] callCenterMediaArray = null;
		int numEvents = numCore + numCallCenter + numMedia;
		if (numEvents > 0)
		{
			callCenterMediaArray = new CallEv[numEvents];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				if ((evcur instanceof CallCtlCallEv))
					continue;
				callCenterMediaArray[i++] = evcur;
			}
		}
		return callCenterMediaArray;
	}
	
	public Object [] getAllEvents(boolean getPrivateEvents)
	{
		CallEv [] allEventsArray = null;
		// The size comes from the vector itself, not from the counters.
		if (!eventVector.isEmpty())
		{
			allEventsArray = new CallEv[eventVector.size()];
			CallEv evcur;
			Enumeration evEnum = eventVector.elements();
			for (int i=0; evEnum.hasMoreElements(); )
			{
				evcur = (CallEv)evEnum.nextElement();
				allEventsArray[i++] = evcur;
			}
		}
		return allEventsArray;
	}
	
	/**
	 * Every stored event must be an EvImpl, or the cast throws ClassCastException. The empty check
	 * only skips creating the enumeration.
	 */
	public final void setMetaCode(int metaCode)
	{
		if (!eventVector.isEmpty())
		{
			EvImpl evc;
			Enumeration enumerator = eventVector.elements();
			while (enumerator.hasMoreElements()) 
			{
			    evc = (EvImpl)enumerator.nextElement();
		    	evc.setMetaCode(metaCode);
			}
		}
	}
	
	/**
	 * Reports the stored event count; for example, four events give JCES[4].
	 */
	public final String toString()
	{ return "JCES[" + eventVector.size() + "]"; }

} /* end of class JtapiCallEventSet */
