package com.cisco.text.resources;

import com.cisco.util.ListResourceBundle;

public class LocaleElements extends ListResourceBundle {

  protected Object[][] getContents() {
      return contents;
  }

  /**
   * The root bundle: English names for the locales in LocaleData, and the patterns LocaleFormat
   * formats with. LocalePatterns[0] gets {count, main, qualifiers}, [1] gets {name, locale}.
   */
  private static final Object[][] contents = {

  { "LocalePatterns", new String [] {
	"{0,choice,0#|1#{1}|2#{1} ({2})}",
	"{0} [{1}]",
	}
  },

	{ "DefaultLocaleString", "Default [default]" },

  // Languages
  { "Languages", new String [][] {
	{ "ca", "Catalan" },
	{ "da", "Danish" },
	{ "de", "German" },
	{ "en", "English" },
	{ "es", "Spanish" },
	{ "fr", "French" },
	{ "it", "Italian" },
	{ "nl", "Dutch" },
	}
  },

  // Countries
  { "Countries", new String [][] {
	{ "AR", "Argentina" },
	{ "AT", "Austria" },
	{ "AU", "Australia" },
	{ "BE", "Belgium" },
	{ "CA", "Canada" },
	{ "CH", "Switzerland" },
	{ "CO", "Colombia" },
	{ "DE", "Germany" },
	{ "DK", "Denmark" },
	{ "ES", "Spain" },
	{ "FR", "France" },
	{ "GB", "United Kingdom" },
	{ "IT", "Italy" },
	{ "MX", "Mexico" },
	{ "NL", "Netherlands" },
	{ "NZ", "New Zealand" },
	{ "US", "United States" },
	}
  },

  // Variants
  { "Variants", new String [][] {
	{ "EURO", "Euro" },
	}
  },

  };
}
