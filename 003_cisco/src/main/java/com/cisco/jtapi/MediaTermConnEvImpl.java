/*
 * Abstract base for media terminal connection events: it adds a media cause to the connection,
 * cause and reason data that TermConnEvImpl holds.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;
import javax.telephony.media.events.MediaTermConnEv;

abstract class MediaTermConnEvImpl
	extends TermConnEvImpl 
	implements MediaTermConnEv, TermConnEv {

	int	mediaCause;
	
	MediaTermConnEvImpl( String name, TerminalConnection termConn, int mediaCause, int reason )
	{
		// The short form passes 100 as both cause and ccnCause to the full constructor.
		this ( name, termConn, 100, 100, mediaCause, reason );
	}

	MediaTermConnEvImpl( String name, TerminalConnection termConn, int cause, int ccnCause, int mediaCause, int reason )
	{
		super( name, termConn, cause, ccnCause, reason );
		this.mediaCause = mediaCause;
	}

    /**
     * Gets the media cause.
     *
     * @return media cause
     */
    public final int getMediaCause() {
    	return mediaCause;
    }
    

}
