/*
 * Assigns each information element a one-byte id from 0x01 to 0x0f and maps every id to the class
 * that encodes it. The mapping is built once during static initialization. Each table entry loads
 * its class by name and stores it both in the matching static field and in the array slot whose
 * index equals the id. IE_ID_MIN and IE_ID_MAX bound that range, and every id between them indexes
 * a non-null slot.
 */
package com.cisco.services.CAPFClient.protocol;

public abstract class CAPFIEID {
    public static byte REASON_IE_ID = (byte) 0x01;
    /**
     * Copies REASON_IE_ID's value during initialization, so it must stay declared after it; placed
     * above, it would read the default 0.
     */
    public static byte IE_ID_MIN = REASON_IE_ID;
    public static byte REASON_INFO_IE_ID = (byte) 0x02;
    public static byte CERT_TYPE_IE_ID = (byte) 0x03;
    public static byte CERT_IE_ID = (byte) 0x04;
    public static byte CERT_ID_IE_ID = (byte) 0x05;
    public static byte DATA_BLOCK_IE_ID = (byte) 0x06;
    public static byte VERSION_IE_ID = (byte) 0x07;
    public static byte AUTH_TYPE_IE_ID = (byte) 0x08;
    public static byte PUBLIC_KEY_IE_ID = (byte) 0x09;
    public static byte KEY_SIZE_IE_ID = (byte) 0x0a;
    public static byte AUTH_STRING_IE_ID = (byte) 0x0b;
    /**
     * Example: DELAY_IE_ID is 12, and slot 12 of classTable, counted from the null in slot 0,
     * holds CAPFDelayIE.
     */
    public static byte DELAY_IE_ID = (byte) 0x0c;
    public static byte DEVICE_ID_IE_ID = (byte) 0x0d;
    public static byte RANDOM_IE_ID = (byte) 0x0e;
    public static byte AUTH_SECRET_IE_ID = (byte) 0x0f;

    /**
     * Declared after AUTH_SECRET_IE_ID for the same reason as IE_ID_MIN; the table has IE_ID_MAX +
     * 1 = 16 slots.
     */
    public static byte IE_ID_MAX = AUTH_SECRET_IE_ID;

    /**
     * These fields are still null when classTable is built, so every ternary in the table takes
     * the load branch. The table's entry order must match the numeric ids, because the index alone
     * links an id to its class.
     */
    static Class reasonIEClass;
    static Class reasonInfoIEClass;
    static Class certificateTypeIEClass;
    static Class certificateIEClass;
    static Class certificateIDIEClass;
    static Class dataBlockIEClass;
    static Class versionIEClass;
    static Class authenticationTypeIEClass;
    static Class publicKeyIEClass;
    static Class keySizeIEClass;
    static Class autherizationStringIEClass;
    static Class delayIEClass;
    static Class deviceIDIEClass;
    static Class randomIEClass;
    static Class authenticationSecretIEClass;


    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so the JVM rethrows it
     * unwrapped from static initialization; CAPFIEID then stays unusable, and every later use
     * fails with NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Indexed by IE id; slot 0 is unused
    static final Class[] classTable = {
        null,
        reasonIEClass              = (reasonIEClass == null)              ?(reasonIEClass              = classForName("com.cisco.services.CAPFClient.protocol.CAPFReasonIE"))             :reasonIEClass,
        reasonInfoIEClass          = (reasonInfoIEClass == null)          ?(reasonInfoIEClass          = classForName("com.cisco.services.CAPFClient.protocol.CAPFReasonInfoIE"))         :reasonInfoIEClass,
        certificateTypeIEClass     = (certificateTypeIEClass == null)     ?(certificateTypeIEClass     = classForName("com.cisco.services.CAPFClient.protocol.CAPFCertificateTypeIE"))    :certificateTypeIEClass,
        certificateIEClass         = (certificateIEClass == null)         ?(certificateIEClass         = classForName("com.cisco.services.CAPFClient.protocol.CAPFCertificateIE"))        :certificateIEClass,
        certificateIDIEClass       = (certificateIDIEClass == null)       ?(certificateIDIEClass       = classForName("com.cisco.services.CAPFClient.protocol.CAPFCertificateIDIE"))      :certificateIDIEClass,
        dataBlockIEClass           = (dataBlockIEClass == null)           ?(dataBlockIEClass           = classForName("com.cisco.services.CAPFClient.protocol.CAPFDataBlockIE"))          :dataBlockIEClass,
        versionIEClass             = (versionIEClass == null)             ?(versionIEClass             = classForName("com.cisco.services.CAPFClient.protocol.CAPFVersionIE"))            :versionIEClass,
        authenticationTypeIEClass  = (authenticationTypeIEClass == null)  ?(authenticationTypeIEClass  = classForName("com.cisco.services.CAPFClient.protocol.CAPFAuthenticationTypeIE")) :authenticationTypeIEClass,
        publicKeyIEClass           = (publicKeyIEClass == null)           ?(publicKeyIEClass           = classForName("com.cisco.services.CAPFClient.protocol.CAPFPublicKeyIE"))          :publicKeyIEClass,
        keySizeIEClass             = (keySizeIEClass == null)             ?(keySizeIEClass             = classForName("com.cisco.services.CAPFClient.protocol.CAPFKeySizeIE"))            :keySizeIEClass,
        autherizationStringIEClass = (autherizationStringIEClass == null) ?(autherizationStringIEClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFAutherizationStringIE")):autherizationStringIEClass,
        delayIEClass               = (delayIEClass == null)               ?(delayIEClass               = classForName("com.cisco.services.CAPFClient.protocol.CAPFDelayIE"))              :delayIEClass,
        deviceIDIEClass            = (deviceIDIEClass == null)            ?(deviceIDIEClass            = classForName("com.cisco.services.CAPFClient.protocol.CAPFDeviceIDIE"))           :deviceIDIEClass,
        randomIEClass              = (randomIEClass == null)              ?(randomIEClass              = classForName("com.cisco.services.CAPFClient.protocol.CAPFRandomIE"))             :randomIEClass,
        authenticationSecretIEClass= (authenticationSecretIEClass == null)?(authenticationSecretIEClass= classForName("com.cisco.services.CAPFClient.protocol.CAPFAuthenticationSecretIE")):authenticationSecretIEClass
    };
}
