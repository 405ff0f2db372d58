package com.cisco.services.CAPFClient.protocol;

/** A SerializationException is thrown if an error occurs during
  * serialize.
  */
public class SerializationException extends java.io.IOException
{
  /** constructor */
  public SerializationException(Object o, java.lang.reflect.Field f,
								String s)
  {
	// f may be null, which prints as "null".
	super("Couldn't serialize "+o+" because of an error with "+
			   "field "+f+": "+s);
  }

  /** constructor */
  public SerializationException(Object o, String s)
  {
	super("Couldn't serialize "+o+": "+s);
  }
}
