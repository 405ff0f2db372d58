package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This class represents a LineCallPickupRes message.
 */
public final class LineCallPickupResponse extends LineResponse {
	/**
	 * Constructor.
	 */
	public LineCallPickupResponse() {
    	super(258);
  	}

	/**
	 * Overloaded constructor.
	 */
	public LineCallPickupResponse(int 	sequenceNumber, 
								  int 	globalCallHandleCallManager,
								  int 	globalCallHandleCallID,
								  int 	lineCallManagerID,
								  int 	lineID)
	{
    	// LineResponse takes 258 first, then sequenceNumber; the global call handle is not passed
    	// up and is kept only in the two fields below.
    	super(258, 
    		  sequenceNumber,
    	 	  lineCallManagerID,
     		  lineID);
    	this.globalCallHandleCallManager = globalCallHandleCallManager;
    	this.globalCallHandleCallID = globalCallHandleCallID;
	}
  
	/**
	 * Global call handle call manager
	 */
	public int globalCallHandleCallManager;  
	
	/**
	 * Global call handle call id
	 */
	public int globalCallHandleCallID;
	
	/**
	 * Cached serializable fields of this class.
	 */
  	private static final Field[] serializableFields =
  		calculateSerializableFields(LineCallPickupResponse.class);

	/**
	 * Get serializable fields.
	 */
	Field[] getSerializableFields() { 
		// Returns the shared array itself, not a copy.
		return serializableFields; 
	}
}
