package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/** This interface represents information about a party.
 *
 */
public interface CiscoPartyInfo {

    /** Returns a CiscoUrlInfo object for settting or retrieving URL information.
     *
     * @return a CiscoUrlInfo object
     *
     * @see CiscoUrlInfo
     */
    public CiscoUrlInfo getUrlInfo();

    /** Returns an Address object.
     *
     * @return an Address object
     * @see javax.telephony.Address
     */
    public Address getAddress();

    /** Returns a string object containing the party's display name.
     *
     * @return a string object containing display name
     */
    public String getDisplayName();

    /** Returns a unicode string formatted object containing the party's display name.
     *
     * @return a unicode string formatted object containing display name
     */
    public String getUnicodeDisplayName();

    /** Returns true if the address presentation indicator value is private.
     *
     * Value true means private, false means presentation allowed.
     * @return address presentation indicator value
     */
    public boolean getAddressPI();

    /** Returns true if the display name presentation indicator value is private.
     *
     * Value true means private, false means presentation allowed.
     * @return display name presentation indicator value
     */
    public boolean getDisplayNamePI();

    /** Returns locale of the party.
     *
     * @return locale of the party
     * @see CiscoLocales
     */
    public int getlocale();

    public String getVoiceMailbox();

}
