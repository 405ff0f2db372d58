/*
 * Vector of events whose setMetaCode stamps one meta code on every element; each element must be
 * an EvImpl.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

final class EventVector extends VectorLight {
	public final void setMetaCode(int metaID) {
		Enumeration evEnum = elements();
		while (evEnum.hasMoreElements()) {
			((EvImpl) evEnum.nextElement()).setMetaCode(metaID);
		}
	}
}
