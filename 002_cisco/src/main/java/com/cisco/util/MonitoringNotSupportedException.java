package com.cisco.util;

/**
 * Thrown when an observer is added to something that cannot be watched for changes, or whose
 * watching has failed.
 */
public class MonitoringNotSupportedException extends Exception
{
  public MonitoringNotSupportedException()
  {
    super("monitoring not supported");
  }
}
