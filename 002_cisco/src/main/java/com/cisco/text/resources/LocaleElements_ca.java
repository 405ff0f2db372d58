/*
 * Supplies Catalan display names as lookup tables: "Languages" and "Countries" each map to code
 * and native-name pairs, served through getContents.
 */
package com.cisco.text.resources;

import com.cisco.util.ListResourceBundle;

public final class LocaleElements_ca extends ListResourceBundle {

  @Override
  protected final Object[][] getContents() {
      return contents;
  }

  private static final Object[][] contents = {

  // Languages
  { "Languages", new String [][] {
	{ "ca", "català" },
	}
  },

  // Countries
  { "Countries", new String [][] {
	{ "ES", "Espanya" },
	}
  },

  };
}
