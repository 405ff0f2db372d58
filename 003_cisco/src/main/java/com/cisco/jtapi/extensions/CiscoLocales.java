/*
 * Names the locale identifiers as int constants, so that an int locale value, such as the one
 * CiscoPartyInfo.getlocale() returns, can be compared against them.
 */
package com.cisco.jtapi.extensions;

/** This interface defines constants corresponding to the locales supported by Cisco CallManager.
 *
 */ 

public interface CiscoLocales { 

    /**
     * Values start at 1, so a locale value of 0 matches no constant here.
     */
    public static final int LOCALE_ENGLISH_UNITED_STATES			= 0x0001;
    public static final int LOCALE_FRENCH_FRANCE				= 0x0002;
    public static final int LOCALE_GERMAN_GERMANY				= 0x0003;
    public static final int LOCALE_RUSSIAN_RUSSIA				= 0x0005;
    public static final int LOCALE_SPANISH_SPAIN				= 0x0006;
    public static final int LOCALE_ITALIAN_ITALY				= 0x0007;
    public static final int LOCALE_DUTCH_NETHERLAND				= 0x0008;
    public static final int LOCALE_NORWEGIAN_NORWAY				= 0x0009;
    public static final int LOCALE_PORTUGUESE_PORTUGAL				= 0x000a;
    public static final int LOCALE_SWEDISH_SWEDEN				= 0x000b;
    public static final int LOCALE_DANISH_DENMARK				= 0x000c;
    public static final int LOCALE_JAPANESE_JAPAN				= 0x000d;
    public static final int LOCALE_HUNGARIAN_HUNGARY				= 0x000e;
    public static final int LOCALE_POLISH_POLAND				= 0x000f;
    public static final int LOCALE_GREEK_GREECE					= 0x0010;
    /**
     * The values skip 4, 0x11 and 0x12, so they are not contiguous. An array indexed by locale
     * value needs 0x16, or 22, slots to reach KOREAN at 0x15, and the skipped slots stay unused.
     */
    public static final int LOCALE_TRADITIONAL_CHINESE_CHINA			= 0x0013;
    public static final int LOCALE_SIMPLIFIED_CHINESE_CHINA			= 0x0014;
    public static final int LOCALE_KOREAN_KOREA					= 0x0015;

}
