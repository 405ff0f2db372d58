/*
 * Holds a fixed table of locales: language-only entries, language and country entries, and
 * variants tagged "EURO". getAvailableLocales hands callers their own copy of the whole table.
 */
package com.cisco.text.resources;

import java.util.Locale;

public class LocaleData {

  /**
   * Entries are grouped by language, and each group runs from the bare language to its country
   * forms and their "EURO" variants. Callers receive the entries in this order.
   */
  private static Locale[] localeList = {
     new Locale("ca",""),        // Catalan
     new Locale("ca","ES"),      // Catalan,Spain
     new Locale("ca","ES","EURO"),// Catalan,Spain,EURO
     new Locale("da",""), 	  // Danish
     new Locale("da","DK"),      // Danish,Denmark
     Locale.GERMAN,
     new Locale("de","AT"),      // German,Austria
     new Locale("de","AT","EURO"),// German,Austria,EURO
     new Locale("de","CH"),      // German,Switzerland
     new Locale("de","CH","EURO"),// German,Switzerland,EURO
     Locale.GERMANY,
     new Locale("de","DE","EURO"),// German,Germany,EURO
     Locale.ENGLISH,
     new Locale("en","AU"),      // English,Australia
     Locale.US,
     Locale.UK,
     new Locale("en","GB","EURO"),// English,Great Britain,EURO
     Locale.CANADA,
     new Locale("en","NZ"),      // English,New Zealand
     Locale.FRENCH,
     Locale.CANADA_FRENCH,
     Locale.FRANCE, 
     new Locale("fr","CH"),      // French,Switzerland
     new Locale("fr","CH","EURO"), // French,Switzerland,EURO
     new Locale("fr","BE"),      // French,Belgium
     new Locale("fr","FR","EURO"), // French,France,EURO
     new Locale("es",""),        // Spanish
     new Locale("es","AR"),      // Spanish,Argentina
     new Locale("es","CO"),      // Spanish,Colombia
     new Locale("es","ES"),      // Spanish,Spain
     new Locale("es","ES", "EURO"),// Spanish,Spain,EURO
     new Locale("es","MX"),      // Spanish,Mexico
     Locale.ITALIAN,
     Locale.ITALY,
     new Locale("it","CH"),      // Italian,Switzerland
     new Locale("it","CH","EURO"),// Italian,Switzerland,EURO
     new Locale("nl",""),        // Dutch
     new Locale("nl","BE"),      // Dutch,Belgium
     new Locale("nl","BE","EURO"), // Dutch,Belgium,EURO
     new Locale("nl","NL"),      // Dutch,Netherlands
     new Locale("nl","NL","EURO")// Dutch,Netherlands,EURO
  };

  public static Locale[] getAvailableLocales(String modifier) {
    // Callers get a new array on each call, so reordering or overwriting it cannot change the
    // shared static table. A shallow copy is enough because Locale instances are immutable.
    Locale[] temp = new Locale[localeList.length];
    System.arraycopy(localeList, 0, temp, 0, localeList.length);
    return temp;
  }
}
