/*
 * Wraps one Version object created at construction and forwards each getter to it, so all values
 * come from that instance; toString puts a fixed label before the version's own text.
 */
package com.cisco.jtapi.extensions;

import com.cisco.cti.util.Version;

/**
  * Reports the version of the Cisco JTAPI library.
 **/

public class CiscoJtapiVersion {
  /**
   * Package-private, so other classes in this package can read or replace it.
   */
  Version version;

  public CiscoJtapiVersion() {
    version = new Version();
  }

  public int getMajorVersion() {
    return  version.getMajorVersion();
  }

  public int getMinorVersion() {
    return  version.getMinorVersion();
  }

  public int getRevisionNumber() {
    return version.getRevisionNumber();
  }

  public int getBuildNumber() {
    return version.getBuildNumber();
  }

  public int getExtendedBuildNumber() {
    return version.getExtendedBuildNumber(); }

  public String getBuildDescription() {
    return version.getBuildDescription();
  }

  public String toString() {
    return "Cisco Jtapi version " + version.toString();
  }

  public String getVersion() {
    return version.getVersion();

  }
}
