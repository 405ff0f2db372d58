package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoG711MediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoRegistrationException;

import java.net.InetAddress;

import javax.telephony.PrivilegeViolationException;

/**
 * Common Implementation of cisco Media Terminal
 */
final class MediaTerminalImpl extends BaseMediaTerminalImpl implements
        CiscoMediaTerminal {

    MediaTerminalImpl(ProviderImpl prov, String name) {
        super(prov, name);
    }

    MediaTerminalImpl(ProviderImpl prov, String name, boolean bSendTermIn,
            boolean bSendTermOut) {
        super(prov, name, bSendTermIn, bSendTermOut);
    }

    /**
     * Register media terminal with CallManager using specified IP Address and
     * port, with G.711 as the only media capability.
     * 
     * @param RTPaddress
     *            Address where resource will be registered
     * @param port
     *            UDP Port for voice traffic.
     * @exception CiscoRegistrationException
     *                indicates failure of registration
     */
    public void register(InetAddress RTPaddress, int port)
            throws CiscoRegistrationException {
        // A one-element capability array, so G.711 is the only capability registered.
        CiscoMediaCapability[] mediaCapabilities = new CiscoMediaCapability[1];
        mediaCapabilities[0] = new CiscoG711MediaCapability();
        // Every overload that takes an RTP address and port passes 1 as the fourth argument, while
        // the address-less overloads pass 2.
        register(RTPaddress, port, mediaCapabilities,
                1, null);
    }

    /**
     * Register media terminal with CallManager using specified IP Address and
     * port.
     * 
     * @param RTPaddress
     *            Address where resource will be registered
     * @param port
     *            UDP Port for voice traffic.
     * @param capabilities
     * 	        voice coder capabilities
     * @exception CiscoRegistrationException
     *                indicates failure of registration
     */
    public void register(InetAddress RTPaddress, int port,
            CiscoMediaCapability[] capabilities) throws CiscoRegistrationException {
        // Algorithm IDs are passed as null, the same as in the G.711-only overload.
        register(RTPaddress, port, capabilities,
                1, null);
    }

    /**
     * Register media terminal with CallManager using specified IP Address and
     * port.
     * 
     * @param RTPaddress
     *            Address where resource will be registered
     * @param port
     *            UDP Port for voice traffic.
     * @param capabilities
     * 	        voice coder capabilities
     * @param algorithmIDs algorithms to register
     * @exception CiscoRegistrationException
     *                indicates failure of registration
     * @exception PrivilegeViolationException
     *                caller lacks the required privilege
     */
    public void register(InetAddress RTPaddress, int port,
            CiscoMediaCapability[] capabilities, int[] algorithmIDs)
            throws CiscoRegistrationException, PrivilegeViolationException {
        // This is the only address overload that forwards algorithmIDs, and the only one of them
        // that also declares PrivilegeViolationException.
        register(RTPaddress, port, capabilities,
                1, algorithmIDs);
    }

    /**
     * Register media terminal with CallManager without an RTP address and
     * port.
     * 
     * @param capabilities
     *            indicates media port capabilities
     * @exception CiscoRegistrationException
     *                indicates failure of registration
     */
    public void register(CiscoMediaCapability[] capabilities)
            throws CiscoRegistrationException {
        // No RTP address or port is given here, so null and port 0 are sent with 2 as the fourth
        // argument instead of 1.
        register(null, 0, capabilities, 2, null);
    }

    /**
     * Register media terminal with CallManager without an RTP address and
     * port.
     * 
     * @param capabilities
     *            voice coder capabilities
     * @param algorithmIDs algorithms to register
     * @exception CiscoRegistrationException
     *                indicates failure of registration
     * @exception PrivilegeViolationException
     *                caller lacks the required privilege
     */
    public void register(CiscoMediaCapability[] capabilities, int[] algorithmIDs)
            throws CiscoRegistrationException, PrivilegeViolationException {

        // Same as register(capabilities) above, but algorithmIDs are forwarded instead of null.
        register(null, 0, capabilities, 2, algorithmIDs);
    }

    public void register(CiscoMediaCapability[] capabilities, int[] algorithmIDs,
            int ipAddressingMode)
            throws CiscoRegistrationException, PrivilegeViolationException {
        register(capabilities, algorithmIDs);
        this.ipAddressingMode = ipAddressingMode;
    }
}
