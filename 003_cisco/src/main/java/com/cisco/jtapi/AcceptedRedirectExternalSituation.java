/*
 * Defines the RedirectExternalSituation, resolving ConnectedMetaState into $xn with one $tn event,
 * $3k, and one $wn row holding $4k.
 */
package com.cisco.jtapi;

final class AcceptedRedirectExternalSituation
  extends CallProgressSituation
{
  /**
   * Stays null until the first setupGraph call stores the loaded class.
   */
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
    name = "RedirectExternalSituation";
    $xn = (connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass);
    $tn = new Event[] { EventList.$3k };
    $wn = new Event[][] {{ EventList.$4k }};
  }
}
