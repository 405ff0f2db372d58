/*
 * Integer codes naming user locales, one per language and country pair, shared as constants by
 * anything that implements or references this interface.
 */
package com.cisco.cti.client;

public interface CTIUserLocales {
    int ENGLISH_UNITED_STATES = 1;

    int FRENCH_FRANCE = 2;

    int GERMAN_GERMANY = 3;

    /**
     * Numbering skips 4 here, and 17 and 18 later, so these codes cannot serve as a dense array
     * index.
     */
    int RUSSIAN_RUSSIA = 5;
    
    int SPANISH_SPAIN = 6;
    
    int ITALIAN_ITALY = 7;
    
    int DUTCH_NETHERLAND = 8;

    int NORWEGIAN_NORWAY = 9;
    
    int PORTUGUESE_PORTUGAL = 10;
    
    int SWEDISH_SWEDEN = 11;
    
    int DANISH_DENMARK = 12;
    
    int JAPANESE_JAPAN = 13;
    
    int HUNGARIAN_HUNGARY = 14;
    
    int POLISH_POLAND = 15;
    
    int GREEK_GREECE = 16;
    
    int TRADITIONAL_CHINESE_CHINA = 19;
    
    int SIMPLIFIED_CHINESE_CHINA = 20;
    
    int KOREAN_KOREA = 21;
}
