/*
 * Decides which throwables a catch-all handler must not swallow. check logs and rethrows
 * ThreadDeath, OutOfMemoryError and StackOverflowError, and returns normally for anything else.
 * The three classes are loaded once, when this class initializes.
 */
package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

public final class ThrowableHandler
{
  static Class threadDeathClass, outOfMemoryErrorClass, stackOverflowErrorClass;
  private static Class[] errorList =
          {threadDeathClass      == null?(threadDeathClass      =classForName("java.lang.ThreadDeath"))      :threadDeathClass,
           outOfMemoryErrorClass == null?(outOfMemoryErrorClass =classForName("java.lang.OutOfMemoryError")) :outOfMemoryErrorClass,
           stackOverflowErrorClass==null?(stackOverflowErrorClass=classForName("java.lang.StackOverflowError")):stackOverflowErrorClass
          };

  public static final void check(String threadName,Throwable t,Trace out)
        throws java.lang.Error // this may throw
  {
    for(int i=0;i<errorList.length;i++)
    {
      if( errorList[i].isInstance(t) )
      {
        out.println(threadName+": unrecoverable error ("+errorList[i].getName()+") occurred: "+t);
        throw (Error)t;
      }
    }
  }

  /**
   * A missing class becomes a NoClassDefFoundError, so the failure surfaces while this class is
   * being initialized.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
