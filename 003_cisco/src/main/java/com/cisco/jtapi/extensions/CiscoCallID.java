package com.cisco.jtapi.extensions;

/**
 * <p>
 * A <em>CiscoCallID</em> identifies an instance of a <em>call</em>.
 * <p>
 * The methods described within this interface provide information
 * on an instance of a <em>CiscoCallID</em>.
 **/
public interface CiscoCallID  extends CiscoObjectContainer 
{
    /**
     * The call identifier as an int. getGlobalCallID() is a separate accessor, so don't assume the
     * two return the same number.
     */
    int intValue(); //returns the call identifier as an int.

   /**
    *  Returns the Call Manager server ID that this call is
    *  registered with.
    * @return The server ID that the call is currently registered with.
    */
    int getCallManagerID();

    /**
     *  Returns the Global Call ID associated with this call.
     * @return The Global Call ID of this specific call.
     */
     int getGlobalCallID();

  /**
    * Returns the call associated with this call ID.
    * @return The 'call' object associated with this CiscoCallID
    */
    CiscoCall getCall();

}
