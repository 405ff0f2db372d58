/*
 * Base for line events that adds a call manager id and a line id to Event; the one-argument
 * constructor leaves both at zero.
 */
package com.cisco.cti.protocol;

public abstract class LineEvent extends Event
{
    public LineEvent( int eventId )
    {
        super( eventId );
    }

    public LineEvent( int eventId, int callmgrID, int lineID )
    {
        super( eventId );
    	this.lineCallManagerID = callmgrID;
        this.lineID = lineID;
    }

    public int lineCallManagerID;
    public int lineID;
}
