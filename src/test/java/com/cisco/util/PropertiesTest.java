/*
 * Checks the util package's property classes through their public calls: ConfigProperties over a
 * store and a defaults table, case-insensitive lookup in Environment, and RegistryProperties on a
 * platform with no Windows registry. The registry test works on the shared static root keys and
 * waits on a lock for an observer callback.
 */
package com.cisco.util;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class PropertiesTest {

    /** Typed getters read config, then the defaults, then the default value; setters keep the stored type. */
    @Test
    public void configReadsThroughToDefaults() {
        Properties defaults = new Properties();
        defaults.setProperty("port", "2748");
        defaults.setProperty("locale", "fr_CA");
        defaults.setProperty("currency", "EUR");
        Properties store = new Properties();
        ConfigProperties config = new ConfigProperties(store, defaults);
        // The value is text that is not a number, so the later getIntProperty with default 7 is
        // expected to give 7.
        config.setProperty("retries", "abc");
        assertEquals(2748, config.getIntProperty("port"));
        assertEquals(7, config.getIntProperty("retries", 7));
        assertEquals(Locale.CANADA_FRENCH, config.getLocaleProperty("locale"));
        assertEquals("EUR", config.getCurrencyProperty("currency").toString());

        // port exists only in the defaults, as a string, so no old int value is found and -1 comes
        // back. count, put as an Integer, gives its old value 1 and stays an Integer.
        assertEquals(-1, config.setIntProperty("port", 3000));
        store.put("count", new Integer(1));
        assertEquals(1, config.setIntProperty("count", 2));
        assertEquals(new Integer(2), store.get("count"));
        assertEquals("2", store.getProperty("count"));
        assertEquals(3000, config.getIntProperty("port"));

        // Five names: port, locale and currency from the defaults, and retries and count from the
        // store. port is counted once, though it is now in both.
        assertEquals(5, Collections.list(config.propertyNames()).size());
        StringWriter out = new StringWriter();
        config.list(new PrintWriter(out));
        assertTrue(out.toString().indexOf("locale=fr_CA") != -1);
        assertTrue(out.toString().indexOf("count=2") != -1);
    }

    @Test
    public void environmentIgnoresCase() {
        assertEquals(System.getenv("PATH"), Environment.getenv("Path"));
        assertEquals(System.getenv("PATH"), Environment.getProperties().getProperty("PATH"));
        Environment.putenv("EXAMPLE_VAR", "x");
        assertEquals("x", Environment.getenv("example_var"));
    }

    /** With no registry, keys cannot be opened, lookups fall back to defaults and observers hear of the failure. */
    @Test
    public void registryWithoutRegistry() throws Exception {
        try {
            new RegistryProperties("HKEY_CURRENT_USER\\Software\\Example");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("no Windows registry on this platform"));
        }
        assertNull(RegistryProperties.HKEY_LOCAL_MACHINE.getProperty("x"));
        assertNull(RegistryProperties.HKEY_LOCAL_MACHINE.getPropertyKey("Software"));
        // The array passes the notified object out of the anonymous observer and is also the lock
        // for wait and notify.
        final Object[] failed = { null };
        PropertiesObserver o = new PropertiesObserver() {
            public void update(ObservableProperties p) { }
            public void failure(ObservableProperties p) {
                synchronized (failed) { failed[0] = p; failed.notify(); }
            }
        };
        // Holding the lock while adding the observer stops a notify from another thread from
        // coming before wait starts. If failure runs on this thread, it finishes first and wait
        // then idles the full 5000 ms.
        synchronized (failed) {
            RegistryProperties.HKEY_USERS.addObserver(o);
            failed.wait(5000);
        }
        assertSame(RegistryProperties.HKEY_USERS, failed[0]);
        try {
            RegistryProperties.HKEY_USERS.addObserver(o);
            fail();
        } catch (MonitoringNotSupportedException e) {
        }
    }
}
