/*
 * Defines the RedirectOfferingLocalSituation, targeting TransferOfferedMetaState with $tn holding
 * $3k and $bl.
 */
package com.cisco.jtapi;

final class AcceptedRedirectOfferingLocalSituation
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
    name = "RedirectOfferingLocalSituation";
    $xn = (transferOfferedMetaStateClass == null ? (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState")) : transferOfferedMetaStateClass);
    $tn = new Event[] { EventList.$3k, EventList.$bl };
    // Unlike AcceptedRedirectOfferingSituation, the second row holds $2k instead of echoing $3k;
    // the first row still holds $bl.
    $wn = new Event[][] {{ EventList.$bl }, { EventList.$2k }};
  }
}
