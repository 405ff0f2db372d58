/*
 * Base for requests about one line. It passes the tag and the constant to Request in that order
 * and stores a call manager id and a line id, which the two-argument constructor leaves at zero.
 */
package com.cisco.cti.protocol;

public abstract class LineRequest extends Request
{
    public LineRequest( int requestTag ,int requestId)
    {
        super( requestTag, requestId );
    }

    public LineRequest( int requestTag, int requestId, int callManagerID, int lineID )
    {
        super( requestTag, requestId );

        this.lineCallManagerID = callManagerID;
        this.lineID=lineID;
    }

    public int lineCallManagerID;
    public int lineID;
}
