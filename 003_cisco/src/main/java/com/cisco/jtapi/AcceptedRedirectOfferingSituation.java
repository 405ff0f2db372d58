/*
 * Defines the RedirectOfferingSituation, targeting TransferOfferedMetaState with $tn holding $3k
 * and $bl.
 */
package com.cisco.jtapi;

final class AcceptedRedirectOfferingSituation
  extends CallProgressSituation
{
  private static Class transferOfferedMetaStateClass;
  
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
    name = "RedirectOfferingSituation";
    $xn = (transferOfferedMetaStateClass == null ? (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState")) : transferOfferedMetaStateClass);
    $tn = new Event[] { EventList.$3k, EventList.$bl };
    // The rows reverse $tn: the first holds $bl and the second $3k; the local variant differs only
    // in that second row.
    $wn = new Event[][] {{ EventList.$bl }, { EventList.$3k }};
  }
}
