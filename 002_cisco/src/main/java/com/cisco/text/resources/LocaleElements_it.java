/*
 * Supplies Italian display names: "Languages" maps "it", and "Countries" maps Italy and
 * Switzerland, each as code and native-name pairs returned by getContents.
 */
package com.cisco.text.resources;

import com.cisco.util.ListResourceBundle;

public final class LocaleElements_it extends ListResourceBundle {

  @Override
  protected final Object[][] getContents() {
      return contents;
  }

  private static final Object[][] contents = {

  // Languages
  { "Languages", new String [][] {
	{ "it", "italiano" },
	}
  },

  // Countries
  { "Countries", new String [][] {
	{ "IT", "Italia" },
	{ "CH", "Svizzera" },
	}
  },

  };
}
