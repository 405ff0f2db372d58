/*
 * A request built with the constant 37 that names a line by device name, line name and partition
 * strings rather than by call manager and line ids. It also carries the LineEventFilter and an
 * autoAcceptStatus int. It extends Request directly, so it has no lineCallManagerID or lineID;
 * those ids appear in LineOpenResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOpenRequest extends Request
{
    public LineOpenRequest()
    {
        super( 0, 37 );
    }

    public LineOpenRequest( 
                            int requestTag
                           ,String deviceName
                           ,String lineName
                           ,LineEventFilter filter
                           ,int autoAcceptStatus
                           ,String linePartition )
    {
        // The tag comes first and the constant second, the order Request takes.
        super( requestTag, 37 );

        this.deviceName=deviceName;
        this.lineName=lineName;
        this.filter=filter;
        this.autoAcceptStatus=autoAcceptStatus;
        this.partition = linePartition;
    }

    public String deviceName;
    public String lineName;
    public LineEventFilter filter;
    public int autoAcceptStatus;
    public String partition;
    
    private static final Field [] serializableFields =
        calculateSerializableFields( LineOpenRequest.lineOpenRequestClass == null ? ( lineOpenRequestClass = classForName( "com.cisco.cti.protocol.LineOpenRequest" ) ) : LineOpenRequest.lineOpenRequestClass );

    static Class lineOpenRequestClass;


    Field [] getSerializableFields() {
        return serializableFields;
    }


    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException exception )     {
            throw new NoClassDefFoundError( exception.getMessage() );
        }
    }
}
