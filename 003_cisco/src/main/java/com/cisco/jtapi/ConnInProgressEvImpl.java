/*
 * Connection-in-progress event built the same way as the other connection events. The name
 * "ConnInProgressEv" and the cause codes go to ConnEvImpl, optionally with a meta code, and getID
 * returns the JTAPI ConnInProgressEv identifier.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnInProgressEv;

final class ConnInProgressEvImpl extends ConnEvImpl
    implements ConnInProgressEv
{
    ConnInProgressEvImpl(Connection conn, int cause, int callCtlCause, int ccnCause)
    {
        super("ConnInProgressEv", conn, cause, callCtlCause, ccnCause);
    }

    ConnInProgressEvImpl(Connection conn, int cause, int callCtlCause, int metaCode, int ccnCause)
    {
        super("ConnInProgressEv", conn, cause, callCtlCause, metaCode, ccnCause);
    }

    public final int getID()
    {
        return ConnInProgressEv.ID;
    }
}
