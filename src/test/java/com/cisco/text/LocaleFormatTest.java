/*
 * Checks LocaleFormat's display strings and the lookups of com.cisco.util.ResourceBundle over the
 * LocaleElements bundles. The lookups cover which bundle a locale falls back to, keyed reads from
 * tables, formatting from a pattern table, and MissingResourceException for unknown keys and
 * bundle names.
 */
package com.cisco.text;

import static org.junit.Assert.*;

import com.cisco.util.ResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class LocaleFormatTest {

    static final String ELEMENTS = "com.cisco.text.resources.LocaleElements";

    @Test
    public void displayString() {
        assertEquals("italiano (Italia) [it_IT]", LocaleFormat.getDisplayString(new Locale("it", "IT"), Locale.ITALIAN));
        // The empty locale shows as "Default [default]" here, even with Italian as the display
        // locale.
        assertEquals("Default [default]", LocaleFormat.getDisplayString(new Locale("", ""), Locale.ITALIAN));
    }

    /** The most specific bundle found answers first; a table is read from that bundle alone. */
    @Test
    public void bundleLookups() {
        ResourceBundle it = ResourceBundle.getBundle(ELEMENTS, new Locale("it", "CH", "EURO"));
        // No bundle matches the country or variant of it_CH_EURO, so the plain Italian bundle
        // answers.
        assertEquals(new Locale("it"), it.getLocale());
        assertEquals("Svizzera", it.getString("Countries", "CH"));
        assertEquals("Default [default]", it.getString("DefaultLocaleString"));
        try {
            it.getString("Countries", "DE");
            fail();
        } catch (MissingResourceException e) {
            // The exception names the table, not the entry, and the lookup stops at the Italian
            // table even though the root table has DE.
            assertEquals("Countries", e.getKey());
        }
        ResourceBundle root = ResourceBundle.getBundle(ELEMENTS, Locale.JAPANESE);
        // Japanese has no bundle of its own, so the root bundle with the empty locale is used.
        assertEquals("", root.getLocale().toString());
        assertEquals("Germany", root.getString("Countries", "DE"));
        assertEquals("fr (FR)", root.format("LocalePatterns", 0, new Object[] { new Integer(2), "fr", "FR" }));
        try {
            ResourceBundle.getBundle("com.cisco.text.resources.Nothing", Locale.ITALIAN);
            fail();
        } catch (MissingResourceException e) {
        }
    }
}
