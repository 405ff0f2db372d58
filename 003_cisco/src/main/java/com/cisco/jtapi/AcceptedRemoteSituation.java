/*
 * Defines the AcceptedRemote situation, whose $xn resolves to AcceptedMetaState, the same
 * meta-state that lists it, with a single $tn event, $cl.
 */
package com.cisco.jtapi;

final class AcceptedRemoteSituation
  extends CallProgressSituation
{
  private static Class acceptedMetaStateClass;
  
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
    name = "AcceptedRemote";
    $xn = (acceptedMetaStateClass == null ? (acceptedMetaStateClass = loadClass("com.cisco.jtapi.AcceptedMetaState")) : acceptedMetaStateClass);
    $tn = new Event[] { EventList.$cl };
    // $wn is left null here rather than given rows.
    $wn = null;
  }
}
