package com.cisco.text;

import com.cisco.util.ResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/**
 * This class provides static methods for converting between locales
 * and their string representations and formatting locale for display.
 */
public abstract class LocaleFormat {
	private LocaleFormat() {
	}

	/**
	 * Returns "" when the locale has no language. Otherwise it looks the code up in the
	 * "Languages" table and falls back to the raw code when there is no bundle or no entry.
	 */
	private static final String getDisplayLanguage(Locale locale, ResourceBundle bundle) {
		String language = locale.getLanguage();
		if (language.length() == 0)
			return "";
		try {
			if (bundle != null)
				return bundle.getString("Languages", language);
		} catch (MissingResourceException e) {
			// Ignore
		}
		return language;
	}

	private static final String getDisplayCountry(Locale locale, ResourceBundle bundle) {
		String country = locale.getCountry();
		if (country.length() == 0)
			return "";
		try {
			if (bundle != null)
				return bundle.getString("Countries", country);
		} catch (MissingResourceException e) {
			// Ignore exception.
		}
		return country;
	}

	/**
	 * Each '_'-separated variant token is translated on its own and the results are joined with
	 * ','. With no bundle, "A_B" becomes "A,B".
	 */
	private static final String getDisplayVariant(Locale locale, ResourceBundle bundle) {
		String variant = locale.getVariant();
		if (variant.length() == 0)
			return "";
		String[] variants;
		StringTokenizer parser = new StringTokenizer(variant, "_");
		variants = new String[parser.countTokens()];
		for (int i = 0; i < variants.length; i++)
			variants[i] = parser.nextToken();
		if (bundle != null) {
			for (int i = 0; i < variants.length; i++) {
				try {
					variants[i] = bundle.getString("Variants", variants[i]);
				} catch (MissingResourceException e) {
					// Ignore exception.
				}
			}
		}
		// Tokens with no "Variants" entry keep their raw text, so translated and untranslated
		// parts can be mixed.
		StringBuffer v = new StringBuffer();
		for (int i = 0; i < variants.length; i++) {
			if (i > 0)
				v.append(',');
			v.append(variants[i]);
		}
		return v.toString();
	}

	private static final String getDisplayName(Locale locale, ResourceBundle bundle) {
		String main, qualifiers, language, country, variants;

		language = getDisplayLanguage(locale, bundle);
		country = getDisplayCountry(locale, bundle);
		variants = getDisplayVariant(locale, bundle);

		// The first non-empty part becomes the main name and the rest become qualifiers. With no
		// language, the country is promoted; with neither, the variants are. For fr_FR_X the
		// result is main "fr" with qualifiers "FR,X".
		if (language.length() != 0) {
			if (country.length() != 0) {
				if (variants.length() != 0) {
					qualifiers = new StringBuffer()
						.append(country)
						.append(",")
						.append(variants)
						.toString();
				} else
					qualifiers = country;
			} else
				qualifiers = variants;
			main = language;
		} else {
			if (country.length() != 0) {
				main = country;
				qualifiers = variants;
			} else {
				main = variants;
				qualifiers = "";
			}
		}

		// count is 2 only when there are qualifiers. The pattern receives count, main and
		// qualifiers as arguments 0, 1 and 2.
		int count = qualifiers.length() != 0 ? 2 : 1;
		if (bundle != null) {
			try {
				return bundle.format("LocalePatterns", 0, new Object[]{new Integer(count), main, qualifiers});
			} catch (MissingResourceException e) {
				// Fall through
			}
		}
		// Used when there is no bundle or no "LocalePatterns" entry, for example "fr (FR)" or just
		// "fr".
		StringBuffer buf = new StringBuffer(main);
		if (count == 2)
			buf.append(" (").append(qualifiers).append(")");
		return buf.toString();
	}

	/**
	 * Converts from an Java locale to a RFC1766 locale string.
	 */
	public static String parseRFC1766Locale(Locale locale) {
		if (locale == null)
			return null;
		// "en_US" becomes "en-US". Underscores inside the variant are turned into hyphens as well.
		return locale.toString().replace('_', '-');
	}

	/**
	 * Converts from an Java locale array to a RFC1766 locale strings.
	 */
	public static String[] parseRFC1766Locales(Locale[] locales) {
		// A null array gives null, and null elements map to null entries.
		if (locales == null)
			return null;
		String[] s = new String[locales.length];
		for (int i = 0; i < locales.length; i++)
			s[i] = parseRFC1766Locale(locales[i]);
		return s;
	}

	/**
	 * Converts from an HTTP Accept-Language field to an array of locales.
	 * The value returned has any quality attributes removed.
	 */
	public static Locale[] parseHttpLocales(String languages) {
		// A null header gives null rather than an empty array. An empty header gives a zero-length
		// array, one slot per comma-separated entry.
		Locale[] locales = null;
		if (languages != null) {
			int i = 0;
			StringTokenizer parser = new StringTokenizer(languages, ",");
			locales = new Locale[parser.countTokens()];
			while (parser.hasMoreTokens())
				locales[i++] = parseHttpLocale(parser.nextToken());
		}
		return locales;
	}

	/**
	 * Converts from an HTTP Accept-Language field to a locale.
	 */
	public static Locale parseHttpLocale(String lang) {
		// Drops parameters such as ";q=0.8", so the quality ordering is lost. "en-US;q=0.8"
		// becomes Locale("en","US").
		int i = lang.indexOf(';');
		if (i != -1)
			lang = lang.substring(0, i);

		lang = lang.trim();
		i = lang.indexOf('-');
		if (i == -1)
			return new Locale(lang, "");
		// Everything after the second hyphen, including any further hyphens, becomes the variant.
		int j = lang.indexOf('-', i + 1);
		if (j == -1)
			return new Locale(lang.substring(0, i), lang.substring(i + 1));
		else
			return new Locale(lang.substring(0, i), lang.substring(i + 1, j), lang.substring(j + 1));
	}

	/**
	 * Converts from an locale string to a Java locale.
	 */
	public static Locale parseLocale(String locale) {
		// This is the reverse of Locale.toString. "fr_FR_EURO" gives ("fr","FR","EURO"), and any
		// text after the second '_' stays in the variant.
		int pos = locale.indexOf('_');
		if (pos == -1)
			return new Locale(locale, "", "");
		String lang = locale.substring(0, pos);
		locale = locale.substring(pos + 1);
		pos = locale.indexOf('_');
		if (pos == -1)
			return new Locale(lang, locale, "");
		String country = locale.substring(0, pos);
		locale = locale.substring(pos + 1);
		return new Locale(lang, country, locale);
	}

	/**
	 * Returns a name for the locale's language for the 
	 * language of the default locale. For example, if this 
	 * is "fr", then the name is "French".
	 */
	public static final String getDisplayLanguage(Locale locale) {
		return getDisplayLanguage(locale, Locale.getDefault());
	}

	/**
	 * Returns a name for the locale's language for the language 
	 * of the indicated locale. For example, if this is "fr", 
	 * then the name is "French".
	 */
	public static final String getDisplayLanguage(Locale locale, Locale inLocale) {
		// Only JVMs whose java.vendor starts with "Microsoft" use the LocaleElements bundle. All
		// others use the JDK's own Locale display methods.
		if (System.getProperty("java.vendor").startsWith("Microsoft")) {
			try {
				ResourceBundle bundle;
				// The bundle class is resolved on first use and cached in localeElementsClass.
				bundle =
					ResourceBundle.getBundle(
						(localeElementsClass == null ? (localeElementsClass = classForName("com.cisco.text.resources.LocaleElements")) : localeElementsClass).getName(),
						inLocale);
				return getDisplayLanguage(locale, bundle);
			} catch (MissingResourceException e) {
				// Without a bundle, the raw language code is returned.
				return locale.getLanguage();
			}
		} else
			return locale.getDisplayLanguage(inLocale);
	}

	/**
	 * Returns a name for the locale's country for the default 
	 * locale. For example, if this is "US", then the name is "USA".
	 */
	public static final String getDisplayCountry(Locale locale) {
		return getDisplayCountry(locale, Locale.getDefault());
	}

	/**
	 * Returns a name for the locale's country for the indicated locale. 
	 * For example, if this is "US", then the name is "USA".
	 */
	public static final String getDisplayCountry(Locale locale, Locale inLocale) {
		if (System.getProperty("java.vendor").startsWith("Microsoft")) {
			try {
				ResourceBundle bundle;
				bundle =
					ResourceBundle.getBundle(
						(localeElementsClass == null ? (localeElementsClass = classForName("com.cisco.text.resources.LocaleElements")) : localeElementsClass).getName(),
						inLocale);
				return getDisplayCountry(locale, bundle);
			} catch (MissingResourceException e) {
				// Without a bundle, the raw country code is returned.
				return locale.getCountry();
			}
		} else
			return locale.getDisplayCountry(inLocale);
	}

	/**
	 * Returns a name for the locale's variant code for the default locale. 
	 */
	public static final String getDisplayVariant(Locale locale) {
		return getDisplayVariant(locale, Locale.getDefault());
	}

	/**
	 * Returns a name for the locale's variant code for the indicated locale. 
	 */
	public static final String getDisplayVariant(Locale locale, Locale inLocale) {
		if (System.getProperty("java.vendor").startsWith("Microsoft")) {
			try {
				ResourceBundle bundle;
				bundle =
					ResourceBundle.getBundle(
						(localeElementsClass == null ? (localeElementsClass = classForName("com.cisco.text.resources.LocaleElements")) : localeElementsClass).getName(),
						inLocale);
				return getDisplayVariant(locale, bundle);
			} catch (MissingResourceException e) {
				// Without a bundle, the variant is still split and rejoined with commas.
				return getDisplayVariant(locale, (ResourceBundle) null);
			}
		} else
			return locale.getDisplayVariant(inLocale);
	}

	/**
	 * Returns a name for the locale that is appropriate for display to 
	 * the user in the default locale. For example, if the locale is fr_FR 
	 * and the default locale is en_US, getDisplayName() will return "French (France)";
	 * if the locale is fr_FR and the default locale is fr_FR, getDisplayName() 
	 * will return "français (France)"; if the locale is fr_FR and the default 
	 * locale is de_DE, getDisplayName() will return "Französisch (Frankreich)".
	 */
	public static final String getDisplayName(Locale locale) {
		return getDisplayName(locale, Locale.getDefault());
	}

	/**
	 * Returns a name for the locale that is appropriate for display to the 
	 * user in the indicated locale. For example, if the locale is fr_FR and
	 * the default locale is en_US, getDisplayName() will return "French 
	 * (France)"; if the locale is fr_FR and the default locale is fr_FR, 
	 * getDisplayName() will return "français (France)"; if the locale is 
	 * fr_FR and the default locale is de_DE, getDisplayName() will return 
	 * "Französisch (Frankreich)".
	 */
	public static final String getDisplayName(Locale locale, Locale inLocale) {
		if (System.getProperty("java.vendor").startsWith("Microsoft")) {
			try {
				ResourceBundle bundle;
				bundle =
					ResourceBundle.getBundle(
						(localeElementsClass == null ? (localeElementsClass = classForName("com.cisco.text.resources.LocaleElements")) : localeElementsClass).getName(),
						inLocale);
				return getDisplayName(locale, bundle);
			} catch (MissingResourceException e) {
				// Without a bundle, falls back to the plain "main (qualifiers)" form built from
				// raw codes.
				return getDisplayName(locale, (ResourceBundle) null);
			}
		} else
			return locale.getDisplayName(inLocale);
	}

	/**
	 * Returns a string that is appropriate for display to the 
	 * user in the default locale. The result is:
	 * 
	 *    locale_display_name [locale_string]
	 * 
	 * For example, if the locale is "fr_FR", the result is "French (France) [fr_FR]".
	 */
	public static final String getDisplayString(Locale locale) {
		return getDisplayString(locale, Locale.getDefault());
	}

	/**
	 * Returns a string that is appropriate for display to the 
	 * user in the indicated locale. For example, if the locale is "fr_FR", 
	 * the result is "French (France) [fr_FR]".
	 */
	public static final String getDisplayString(Locale locale, Locale inLocale) {
		// The bundle is loaded on every JVM because the result patterns come from it. It stays
		// null when it is missing.
		ResourceBundle bundle;
		try {
			bundle =
				ResourceBundle.getBundle(
					(localeElementsClass == null ? (localeElementsClass = classForName("com.cisco.text.resources.LocaleElements")) : localeElementsClass).getName(),
					inLocale);
		} catch (MissingResourceException e) {
			bundle = null;
		}
		String l = locale.toString();
		// A locale whose language, country and variant are all empty gets a fixed default label.
		if (l.length() == 0) {
			try {
				return bundle != null ? bundle.getString("DefaultLocaleString") : "Default [default]";
			} catch (MissingResourceException e) {
				return "Default [default]";
			}
		}

		String name;
		if (System.getProperty("java.vendor").startsWith("Microsoft"))
			name = getDisplayName(locale, bundle);
		else
			name = locale.getDisplayName(inLocale);

		try {
			// Pattern 1 receives the display name and the locale string. Without the pattern the
			// result is "name [fr_FR]".
			if (bundle != null)
				return bundle.format("LocalePatterns", 1, new Object[]{name, l});
		} catch (MissingResourceException e) {
			// Fall through
		}
		return new StringBuffer().append(name).append(" [").append(l).append("]").toString();
	}
	static Class localeElementsClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
	 * inside an expression.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
