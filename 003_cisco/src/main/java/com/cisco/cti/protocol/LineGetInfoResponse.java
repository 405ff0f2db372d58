/*
 * A response built with the constant 46 that describes one line. It holds the device name, lineDir
 * and linePartition, the active, held and hold-pending call counts with their maxima, and the call
 * handles. It also holds seven capability flags, the message-waiting lamp mode and the forwarding
 * info. The long constructor hands requestTag, callManagerID and lineID to LineResponse and copies
 * each other argument as given into the public field of the same name. The no-argument form leaves
 * every field null, zero or false.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineGetInfoResponse extends LineResponse
	{
	    public LineGetInfoResponse()
	    {
	        super( 46 );
	    }

	    /**
	     * There are twenty-two parameters, many of them adjacent ints or booleans, so arguments
	     * passed in the wrong order still compile; callers have to follow the declared order
	     * exactly.
	     */
	    public LineGetInfoResponse(
	                                int requestTag
	                                , String deviceName
	                                , String lineDir
			 					    , int numActiveCalls
		                            , int maxActiveCalls
			                        , int numCallsOnHold
			                        , int maxCallsOnHold
			                        , int numHoldPending
			                        , int maxHoldPending
			                        , CtiCallHandle[] calls
			                        , boolean canTransfer
	                                , boolean canBlindTransfer
			                        , boolean canHold
			                        , boolean canPark
			                        , boolean canConference
	                                , boolean canCompleteCall
			                        , boolean canForward
			                        , int messageWaitingLampMode
	                                , CtiForwardInfo[] fwdInfo
                                    , int callManagerID
                                    , String linePartition 
                                    , int lineID
	                                )
	    {
	        // callManagerID and lineID come near the end of the parameter list but go to
	        // LineResponse here, after requestTag, so they are not assigned below like the other
	        // arguments.
	        super( 46 ,requestTag,callManagerID ,lineID);

	        this.deviceName=deviceName;
	        this.lineDir=lineDir;
	        this.numActiveCalls=numActiveCalls;
	        this.maxActiveCalls=maxActiveCalls;
	        this.numCallsOnHold=numCallsOnHold;
	        this.maxCallsOnHold=maxCallsOnHold;
	        this.numHoldPending=numHoldPending;
	        this.maxHoldPending=maxHoldPending;
	        // calls and fwdInfo keep the caller's array references rather than copies.
	        this.calls=calls;
         	this.canTransfer=canTransfer;
         	this.canBlindTransfer=canBlindTransfer;
         	this.canHold=canHold;
         	this.canPark=canPark; 
         	this.canConference=canConference;
         	this.canCompleteCall=canCompleteCall;
         	this.canForward=canForward;
         	this.messageWaitingLampMode=messageWaitingLampMode;
         	this.fwdInfo=fwdInfo;
         	this.linePartition = linePartition;

	    }

	    public String deviceName;
	    public String lineDir;
	    public int numActiveCalls;
	    public int maxActiveCalls;
	    public int numCallsOnHold;
	    public int maxCallsOnHold;
	    public int numHoldPending;
	    public int maxHoldPending;
	    public CtiCallHandle[] calls;
	    public boolean canTransfer;
	    public boolean canBlindTransfer;
	    public boolean canHold;
	    public boolean canPark;
	    public boolean canConference;
	    public boolean canCompleteCall;
	    public boolean canForward;
	    public int messageWaitingLampMode;
	    public CtiForwardInfo[] fwdInfo;
	    public String linePartition;


	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineGetInfoResponse.lineGetInfoResponseClass == null ? ( lineGetInfoResponseClass = classForName( "com.cisco.cti.protocol.LineGetInfoResponse" ) ) : LineGetInfoResponse.lineGetInfoResponseClass );

	    static Class lineGetInfoResponseClass;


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
