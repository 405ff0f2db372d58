package com.cisco.jtapi.extensions;

import java.net.InetAddress;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

/** This interface extends Terminal and adds CallManager-specific methods for getting information about the Media Terminal.
 *
 *<P>
 *Note that the standard methods for Terminal return the following.
 *<UL>
 *<LI>Name: terminal name
 *<LI>Description: device information
 *</UL>
 */ 
      
public interface CiscoMediaTerminal extends CiscoTerminal {
  
    /** Register this MediaTerminal with CallManager.
     * @param mediaCapabilities a set of media capabilities for the MediaTerminal
     * @exception CiscoRegistrationException
     */
    public void register(CiscoMediaCapability[] mediaCapabilities) throws CiscoRegistrationException;


    /** Register this MediaTerminal with CallManager.

     * @param mediaCapabilities a set of capabilities for the MediaTerminal
     * @param mediaRegistrationMode an array of Integers corresponds to the index of the CiscoMediaResourceListener delegate array
                                    set via CiscoJtapiPeer.createProvider()
     * @exception CiscoRegistrationException
     * @exception javax.telephony.PrivilegeViolationException
     */
    public void register(CiscoMediaCapability[] mediaCapabilities, int[] mediaRegistrationMode) throws CiscoRegistrationException,
									      PrivilegeViolationException;

    /**
     * Set the RTPParams
     * @param rtpHandle RTPHandle
     * @param rtpParams RTPParams
     * @throws javax.telephony.InvalidStateException Thrown if the new RTP parameters do not match the RTP parameter settings that were
     * set when the mediastream was set up.
     * @throws javax.telephony.InvalidArgumentException Thrown if a new sampling rate is set that is not a multiple of the original sampling
     * rate set up for the mediastream or if either parameter is null.
     * @throws javax.telephony.PrivilegeViolationException Thrown if the the client was not the originator of the stream.
     */ 
    public void setRTPParams(CiscoRTPHandle rtpHandle, CiscoRTPParams rtpParams) throws InvalidStateException,
											InvalidArgumentException,
											PrivilegeViolationException;

    /** Register this terminal with CallManager.
     * @param clientHostName The Terminal's Media address hostname to be use for O/B RTP connections.
     * @param portNum The Media Port for either TCP or UDP as passed into the CiscoMediaResourceListener
     * @param mediaCapabilities Array of CiscoMediaCapability.
     * @exception CiscoRegistrationException
     */
    public void register( InetAddress clientHostName,
                          int portNum,
                          CiscoMediaCapability[] mediaCapabilities ) throws CiscoRegistrationException;


    /** Register this terminal with CallManager.
     * @param clientHostName The Terminal's Media address hostname to be use for O/B RTP connections.
     * @param portNum The Media Port for either TCP or UDP as passed into the CiscoMediaResourceListener
     * @exception CiscoRegistrationException
     */

    public void register( InetAddress clientHostName, int portNum ) throws CiscoRegistrationException;

    /** Register this terminal with CallManager.
     * @param clientHostName The Terminal's Media address hostname to be use for O/B RTP connections.
     * @param portNum The Media Port for either TCP or UDP as passed into the CiscoMediaResourceListener
     * @param mediaCapabilities Array of CiscoMediaCapability.
     * @param options Length 1 Array of Integer index matching element of CiscoJtapiPeer.createProvider()
     * @exception CiscoRegistrationException
     */
    public void register( InetAddress clientHostName,
                          int portNum,
                          CiscoMediaCapability[] mediaCapabilities,
                          int[] options) throws CiscoRegistrationException, PrivilegeViolationException;


    /** Unregister this Terminal.
     * @exception CiscoUnregistrationException
     */
    public void unregister() throws CiscoUnregistrationException;

    /** This method determines whether the Terminal has been registered with CallManager.
     * @return True if the Terminal is registered with CallManager.
     */
    public boolean isRegistered();

    /** This method determines whether the Terminal has been registered with CallManager by this application.
     * @return True if the Terminal is registered with CallManager by this application.
     */
    public boolean isRegisteredByThisApp();

    public void register(CiscoMediaCapability[] mediaCapabilities, int[] mediaRegistrationMode, int ipAddressingMode)
        throws CiscoRegistrationException, PrivilegeViolationException;

    public int getIPAddressingMode();

}
