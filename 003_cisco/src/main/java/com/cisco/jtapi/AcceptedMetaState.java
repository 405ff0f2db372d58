/*
 * Groups fourteen situations under the Accepted meta-state; the constructor hands them with the
 * name to MetaState's setupGraph. AcceptedRemote and AcceptedRingback point $xn back at this
 * class.
 */
package com.cisco.jtapi;

final class AcceptedMetaState
  extends MetaState
{
  static String name = "Accepted";
  /**
   * Built once when the class initializes, so every AcceptedMetaState instance passes the same
   * Situation objects.
   */
  static Situation[] situations = {
    new AcceptedIdleSituation(),
    new AcceptedDisconnectedLocalSituation(),
    new AcceptedConnectedSituation(),
    new AcceptedConnectedIdleSituation(),
    new AcceptedConnectedHeldLocalSituation(),
    new AcceptedConnectedHeldRemoteSituation(),
    new AcceptedFullyHeldSituation(),
    new AcceptedDisconnectedSituation(),
    new AcceptedRedirectOfferingSituation(),
    new AcceptedRedirectOfferingLocalSituation(),
    new AcceptedFNAOfferingSituation(),
    new AcceptedRingbackSituation(),
    new AcceptedRedirectExternalSituation(),
    new AcceptedRemoteSituation()
  };
  
  AcceptedMetaState()
  {
    setupGraph(situations, name);
  }
}
