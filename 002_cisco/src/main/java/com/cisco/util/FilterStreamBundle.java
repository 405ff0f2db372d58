/*
 * Forwards every read, available and close call unchanged to the stream given at construction; in
 * is protected and not final, so a subclass can replace it.
 */
package com.cisco.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * A StreamBundle that reads its bytes from another stream, as FilterInputStream does.
 */
public abstract class FilterStreamBundle extends StreamBundle
{
  protected InputStream in;

  protected FilterStreamBundle(InputStream in)
  {
    this.in = in;
  }

  public int read() throws IOException
  {
    return in.read();
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    return in.read(b, off, len);
  }

  public int available() throws IOException
  {
    return in.available();
  }

  /**
   * Closing the bundle closes the wrapped stream as well.
   */
  public void close() throws IOException
  {
    in.close();
  }
}
