/*
 * Serves a bundle's stream from bytes that a subclass supplies.
 */
package com.cisco.util;

import java.io.ByteArrayInputStream;

public abstract class ByteArrayStreamBundle extends FilterStreamBundle
{
  public ByteArrayStreamBundle()
  { 
    super(null);
    // getContents runs during construction, before subclass fields are set.
    this.in = new ByteArrayInputStream(getContents());
  }

  protected abstract byte[] getContents();
}
