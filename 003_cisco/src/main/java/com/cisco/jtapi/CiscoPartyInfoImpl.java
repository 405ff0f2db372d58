package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import javax.telephony.Address;

/**
 * Holds calling or called party details. The fields are package-private, so code in this package
 * can change them after construction.
 */
public class CiscoPartyInfoImpl implements CiscoPartyInfo
{
    CiscoUrlInfo urlInfo;
    Address address;
    String displayName;
    String unicodeDisplayName;
    int locale;
    boolean addressPI;
    boolean displayNamePI;
    String voiceMailbox;

    public CiscoPartyInfoImpl(CiscoUrlInfo urlInfo, Address address, String displayName, String unicodeDisplayName, int locale, boolean addressPI, boolean displayNamePI)
    {
        super();
        this.urlInfo = urlInfo;
        this.address = address;
        this.displayName = displayName;
        this.unicodeDisplayName = unicodeDisplayName;

        this.locale = locale;
        this.addressPI = addressPI;
        this.displayNamePI = displayNamePI;
    }

    /**
     * Copy constructor. A null source leaves every field at its Java default: null references,
     * locale 0, and both indicators false. It stores whatever the source's getters return and does
     * no further copying of urlInfo or address.
     */
    public CiscoPartyInfoImpl(CiscoPartyInfo ciscoPartyInfo) {
        super();

        if (ciscoPartyInfo != null){

            this.urlInfo = ciscoPartyInfo.getUrlInfo();
            this.address = ciscoPartyInfo.getAddress();
            this.displayName = ciscoPartyInfo.getDisplayName();
            this.unicodeDisplayName = ciscoPartyInfo.getUnicodeDisplayName();
            // The lowercase getlocale comes from CiscoPartyInfo. Renaming it here would stop this
            // class from implementing the interface.
            this.locale = ciscoPartyInfo.getlocale();
            this.addressPI = ciscoPartyInfo.getAddressPI();
            this.displayNamePI = ciscoPartyInfo.getDisplayNamePI();
            this.voiceMailbox = ciscoPartyInfo.getVoiceMailbox();
        }
    }


    /**
     * Gets CiscoUrlInfo information in the CiscoPartyInfo
     *
     * @return the CiscoUrlInfo information.
     */
    public CiscoUrlInfo getUrlInfo() {

        return this.urlInfo;
    }

    /**
     * Gets Address in the CiscoPartyInfo
     *
     * @return the Address from the CiscoPartyInfo.
     */
    public Address getAddress() {

        return this.address;
    }

    /**
     * Gets locale value in the CiscoPartyInfo
     *
     * @return the locale value from the CiscoPartyInfo.
     */
    public int getlocale() {
        return this.locale;
    }

    /**
     * Gets displayName information in the CiscoPartyInfo
     *
     * @return the displayName from the CiscoPartyInfo.
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Gets unicode display information in the CiscoPartyInfo
     *
     * @return the unicode display name from the CiscoPartyInfo.
     */
    public String getUnicodeDisplayName() {
        return this.unicodeDisplayName;
    }

    /**
     * Gets Address Presentation indicator value in the CiscoPartyInfo
     *
     * @return the Address Presentation indicator from the CiscoPartyInfo.
     */
    public boolean getAddressPI() {
        return this.addressPI;
    }

    /**
     * Gets displayName Presentation indicator information in the CiscoPartyInfo
     *
     * @return the displayName Presentation indicator from the CiscoPartyInfo.
     */
    public boolean getDisplayNamePI() {
        return this.displayNamePI;
    }

    public String getVoiceMailbox() {
        return this.voiceMailbox;
    }
}
