/*
 * Wraps provider events for delivery as arrays and treats every one of them as a core event. The
 * single-event constructor builds the core array at once. The iterator constructor only collects
 * and counts, leaving getCoreEvents to build and cache the array on first request. getAllEvents
 * returns that same cached core array, while the call-control and call-center getters always
 * return null.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.events.ProvEv;

final class JtapiProviderEventSet implements JtapiEventSet
{
	VectorLight eventVector;
	int numCore;
	ProvEv [] coreArray;
	 
	JtapiProviderEventSet(ProvEv event)
	{
		if (event != null)
		{
			eventVector = new VectorLight();
			eventVector.addElement(event);
			numCore++;
			// Built here so that getCoreEvents returns it directly without walking the vector.
			coreArray = new ProvEv[] {event};
		}
	}
	
	
	JtapiProviderEventSet(Iterator events)
	{
		if (events != null)
		{
			eventVector = new VectorLight();
			ProvEv evcur;
			while (events.isValid())
			{
				evcur = (ProvEv)events.get();
				eventVector.addElement(evcur);
				numCore++;
				events.advance();
			}
		}
	}
	
	
	public Object [] getCoreEvents(boolean getPrivateEvents)
	{
		if (coreArray == null)
		{
			// With no events the cache stays null, so the result is null.
			if (numCore > 0)
			{
				coreArray = new ProvEv[numCore];
				ProvEv evcur;
				Enumeration evEnum = eventVector.elements();
				for (int i=0; evEnum.hasMoreElements(); )
				{
					evcur = (ProvEv)evEnum.nextElement();
					coreArray[i++] = evcur;
				}
			}
		}
		return coreArray;
	}
		
	public Object [] getCallControlEvents(boolean getPrivateEvents)
	{return null;}
	
	
	public final Object [] getCallCenterEvents(boolean getPrivateEvents)
	{ return null; }
	
	
	public final Object [] getCallCtlCallCenterEvents(boolean getPrivateEvents)
	{ return null; }
	
	
	public final Object [] getAllEvents(boolean getPrivateEvents)
	{ return getCoreEvents(getPrivateEvents); }
	
	
	public final String toString()
	{ return "JPES[" + eventVector.size() + "]"; }
	
} /* end of class JtapiProviderEventSet */
