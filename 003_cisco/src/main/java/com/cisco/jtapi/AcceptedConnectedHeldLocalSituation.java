/*
 * Defines the AcceptedConnectedHeldLocal situation: setupGraph targets ConnectedMetaState through
 * $xn and pairs two $tn events with $wn rows that list them in reverse order.
 */
package com.cisco.jtapi;

final class AcceptedConnectedHeldLocalSituation
  extends CallProgressSituation
{
  private static Class connectedMetaStateClass;
  
  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  protected final void setupGraph()
  {
    name = "AcceptedConnectedHeldLocal";
    // The class is looked up by name only on the first call, then reused from the static field.
    $xn = (connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass);
    $tn = new Event[] { EventList.$6k, EventList.$5k };
    $wn = new Event[][] {{EventList.$5k}, { EventList.$6k }};
  }
}
