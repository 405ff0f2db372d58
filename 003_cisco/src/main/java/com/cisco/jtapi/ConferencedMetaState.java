/*
 * Groups the two conferenced situations, idle then connected, and passes them with the name
 * "Conferenced" to MetaState's setupGraph on construction.
 */
package com.cisco.jtapi;

final class ConferencedMetaState
  extends MetaState
{
  static String name = "Conferenced";
  static Situation[] situations = {
    new ConferencedIdleSituation(),
    new ConferencedConnectedSituation()
  };
  
  ConferencedMetaState()
  {
    setupGraph(situations, name);
  }
}
