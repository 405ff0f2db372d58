/*
 * Supplies Dutch display names: "Languages" maps "nl", and "Countries" maps the Netherlands and
 * Belgium, each as code and native-name pairs returned by getContents.
 */
package com.cisco.text.resources;

import com.cisco.util.ListResourceBundle;

public final class LocaleElements_nl extends ListResourceBundle {

  @Override
  protected final Object[][] getContents() {
      return contents;
  }

  private static final Object[][] contents = {

  // Languages
  { "Languages", new String [][] {
	{ "nl", "Nederlands" },
	}
  },

  // Countries
  { "Countries", new String [][] {
	{ "NL", "Nederland" },
	{ "BE", "België" },
	}
  },

  };
}
