/*
 * Reply with id 25 to a line info request. It extends Response rather than DeviceResponse, so it
 * carries only the sequence number and an int enumerationHandle. Its field list is computed once
 * when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response to device get line info.
 */
public final class DeviceGetLineInfoResponse
    extends Response
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetLineInfoResponse.cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.DeviceGetLineInfoResponse")) : DeviceGetLineInfoResponse.cachedClass);

  public DeviceGetLineInfoResponse()
  {
    super(25);
  }

  public DeviceGetLineInfoResponse(int seqNum, int enumerationHandle)
  {
    // Response base order puts the id first, then the sequence number.
    super(25, seqNum);
    this.enumerationHandle = enumerationHandle;
  }

  public int enumerationHandle;
  static Class cachedClass;

  static Class classForName(String s)
  {
      try
      {
          return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
