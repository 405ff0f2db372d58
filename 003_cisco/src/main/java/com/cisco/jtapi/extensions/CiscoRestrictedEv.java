package com.cisco.jtapi.extensions;

/** Indicates that the application is not allowed to see an object.
 */
public interface CiscoRestrictedEv extends CiscoProvEv
{
   /** Provider restricted event ID.  
    */
  public static final int ID = 0x40000009;

   /** The application has been restricted by Administrator. */
  public static final int CAUSE_USER_RESTRICTED = 1;

   /** The protocol used when opening the provider is either invalid or unsupported. */
  public static final int CAUSE_UNSUPPORTED_PROTOCOL = 2;
}
