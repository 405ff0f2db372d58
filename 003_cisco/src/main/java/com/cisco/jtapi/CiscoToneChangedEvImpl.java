/*
 * Call event for a tone change; the constructor forwards the identifying string, call, causes and
 * cause of transmission to the call event base, and keeps the tone and which-code-required values
 * for the getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoToneChangedEv;

import javax.telephony.Call;

final class CiscoToneChangedEvImpl extends CallEvImpl
	implements CiscoToneChangedEv {
	private int tone;
	private int whichCodeRequired;

	CiscoToneChangedEvImpl(String stringID, Call call, int cause, int ccnCause,
			       int tone,
			       int whichCodeRequired,
			       int causeOfTransmission) {
		super(stringID, call, cause, ccnCause, causeOfTransmission);
		this.tone = tone;
		this.whichCodeRequired = whichCodeRequired;
	}

	public int getTone() {
		return tone;
	}

	public int getWhichCodeRequired() {
		return whichCodeRequired;
	}

	public int getID() {
		return CiscoToneChangedEv.ID;
	}
}
