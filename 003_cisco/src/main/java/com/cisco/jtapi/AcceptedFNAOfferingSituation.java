/*
 * Defines the FNAOfferingSituation, which resolves TransferOfferedMetaState into $xn and sets one
 * $tn event, $bl.
 */
package com.cisco.jtapi;

final class AcceptedFNAOfferingSituation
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
    name = "FNAOfferingSituation";
    $xn = (transferOfferedMetaStateClass == null ? (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState")) : transferOfferedMetaStateClass);
    $tn = new Event[] { EventList.$bl };
    // The only $wn row here holds two events, $al then $3k, rather than one event per $tn entry.
    $wn = new Event[][] {{ EventList.$al, EventList.$3k }};
  }
}
