/*
 * Event object carrying one DTMF digit for a media terminal connection; the digit is stored in its
 * own field and also appended to the event name given to the superclass.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.media.events.MediaTermConnDtmfEv;

final class MediaTermConnDtmfEvImpl
	extends MediaTermConnEvImpl
	implements MediaTermConnDtmfEv {

	char	digit;

	MediaTermConnDtmfEvImpl( TerminalConnection tc, int mediaCause, char digit, int reason )
	{
		super("MediaTermConnDtmfEv " + digit, tc, mediaCause, reason);
		this.digit = digit;
	}

	public final int getID()
	{
		return MediaTermConnDtmfEv.ID;
	}

	public final char getDtmfDigit()
	{
		return digit;
	}

}
