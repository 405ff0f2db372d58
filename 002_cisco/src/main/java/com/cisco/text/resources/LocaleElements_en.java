package com.cisco.text.resources;

import com.cisco.util.ListResourceBundle;

public final class LocaleElements_en extends ListResourceBundle {

  @Override
  protected final Object[][] getContents() {
      return contents;
  }

  /**
   * Holds only the default-locale label, with no Languages or Countries tables.
   */
  private static final Object[][] contents = {

  // What string should be used in a language drop-down menu to
  // represent the default locale?
	{ "DefaultLocaleString", "Default [default]" }, 

  };
}
