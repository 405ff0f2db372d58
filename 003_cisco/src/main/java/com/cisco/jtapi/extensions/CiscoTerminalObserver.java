/*
 * JTAPI TerminalObserver under a separate type name; it declares no members.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalObserver;

public interface CiscoTerminalObserver extends TerminalObserver {
}
