package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;

import java.util.Enumeration;

/**
 * a map of call management call objects in both direction
 */
final class CallMap
{
	/** 
     * Map of call objects to call handles, and vice versa.
	 */
    Map 	map = new Map();

	/**
	 * isEmpty and calls are not synchronized, unlike the mutating methods.
	 */
	boolean isEmpty()
    {
		return map.isEmpty();
    }

    Enumeration calls()
    {
		return map.keys();
    }

    synchronized void addCall(Call call, CallHandle handle)
    {
		map.put(call, handle);
    }

    synchronized Call getCall(CallHandle handle)
    {
		return (Call)map.getByValue(handle);
    }

    synchronized CallHandle getHandle(Call call)
    {
		CallHandle handle = (CallHandle)map.getByKey(call);
		// This never returns null. An unmapped call gets a new default handle, so a non-null
		// result does not prove the call is known.
		return ((handle == null) ? new CallHandle() : handle);
    }

    synchronized void removeCall(Call call)
    {
		map.removeByKey(call);
    }

    synchronized void removeCall(CallHandle handle)
    {
		// The handle is first turned back into its call, and the entry is then removed by key.
		removeCall(getCall(handle));
    }
}
