/*
 * Defines the AcceptedRingback situation, which like AcceptedRemote resolves AcceptedMetaState
 * into $xn, uses one $tn event, $el, and leaves $wn null.
 */
package com.cisco.jtapi;

final class AcceptedRingbackSituation
  extends CallProgressSituation
{
  private static Class acceptedMetaStateClass;
  
  /**
   * forName runs only while the cached field is null, so later calls skip the lookup.
   */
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
    name = "AcceptedRingback";
    $xn = (acceptedMetaStateClass == null ? (acceptedMetaStateClass = loadClass("com.cisco.jtapi.AcceptedMetaState")) : acceptedMetaStateClass);
    $tn = new Event[] { EventList.$el };
    $wn = null;
  }
}
