/*
 * A data element describing one line: two names, a permanent line id, a call limit, an instance
 * number, a busy trigger, a Unicode display name, a partition and a restriction flag. Unlike the
 * request, response and event classes, it extends ProtocolElement directly and passes no constant
 * to a superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineInfo extends ProtocolElement
{
    /**
     * Creates an empty {@code LineInfo}.
     */
    public LineInfo()
    {
    }

    /**
     * Creates a {@code LineInfo} with the specified properties.
     */
    public LineInfo( String name
    				, String displayName
    				, int permanentLineID
                    , int maxCalls
                    , int instance
                    , int busyTrigger
                    , UnicodeString unicodeDisplayName
                    , String linePartition 
                    , boolean isRestricted)
    {
        // Three parameters land in fields with other names: maxCalls goes to maxNumberOfCalls,
        // instance to lineInstance and linePartition to partition. Code reading the fields must
        // use those names.
        this.name = name;
        this.displayName = displayName;
        this.permanentLineID=permanentLineID;
        this.maxNumberOfCalls= maxCalls;
        this.lineInstance= instance;
        this.busyTrigger= busyTrigger;
        this.unicodeDisplayName=unicodeDisplayName;
        this.partition = linePartition;
        this.isRestricted = isRestricted;
        
    }

    public String name;
    public String displayName;
    public int permanentLineID;
    public int maxNumberOfCalls;
    public int lineInstance;
    public int busyTrigger;
    public UnicodeString unicodeDisplayName;
	public String partition;
	public boolean isRestricted;
	
    /**
     * The field list is derived from this class once, at initialization.
     */
    private static final Field [] serializableFields =
        calculateSerializableFields( LineInfo.lineInfoClass == null ? ( lineInfoClass = classForName( "com.cisco.cti.protocol.LineInfo" ) ) : LineInfo.lineInfoClass );

    static Class lineInfoClass;


    Field [] getSerializableFields() {
        return serializableFields;
    }


    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException exception ) {
            throw new NoClassDefFoundError( exception.getMessage() );
        }
    }
}
