/*
 * Wraps a PrintWriter and writes the indent pattern once per level before the first character of
 * each line. A line counts as started when a non-separator character or a printed value arrives,
 * and as ended after any line-separator character or a println. hang adds one level and sets text
 * that takes the place of the innermost pattern on the next line only. All state changes happen
 * under the inherited lock.
 */
package com.cisco.io;

import java.io.PrintWriter;

/**
 * Indents the output using the indent pattern.  This writes
 * the pattern at the start of every new line.
 */
public class IndentingPrintWriter extends PrintWriter
{
  protected PrintWriter out;
  private boolean beginningOfLine = true;
  /**
   * Set by setError; checkError reports it together with the wrapped writer's own error state.
   */
  private boolean trouble = false;
  private int level;
  private String pattern;
  /**
   * One-shot prefix set by hang and cleared once it has been written.
   */
  private String hanging = null;
  private final String lineSeparator;
  
  public IndentingPrintWriter(PrintWriter out)
  { this(out,"\t",0); }
  
  public IndentingPrintWriter(PrintWriter out, String pattern)
  { this(out,pattern,0); }
  
  public IndentingPrintWriter(PrintWriter out, int level)
  { this(out,"\t",level); }
  
  public IndentingPrintWriter(PrintWriter out, String pattern, int level)
  {
    super(out);
    if(level < 0)
      throw new IllegalArgumentException("negative indentation level");
    if(pattern == null)
      throw new NullPointerException();
    this.out = out;
    this.pattern = pattern;
    this.level = level;
    // Each character of the separator counts on its own, so with "\r\n" both '\r' and '\n' end a
    // line.
    lineSeparator = System.getProperty("line.separator");
  }

  protected void checkIndent()
  {
    synchronized(lock)
      {
	// With level 3, pattern "\t" and hanging "- ", this writes two tabs then "- ". Later lines get
	// three tabs until decreaseIndent runs.
	if(beginningOfLine)
	  {
	    beginningOfLine = false;
	    if(hanging != null)
	      {
		for(int i=level;i>1;i--)
	          out.write(pattern);
	        out.write(hanging);
		hanging = null;
	      }
	    else
	      {
		for(int i=level;i>0;i--)
	          out.write(pattern);
	      }
	  }
      }
  }
  
  public void increaseIndent()
  {
    synchronized(lock)
      { level++; }
  }
  
  /**
   * The level stays raised after the hanging text is used, so continuation lines align one level
   * deeper.
   */
  public void hang(String text)
  {
    if(text == null)
      throw new NullPointerException();
    synchronized(lock)
      {
	level++;
	hanging = text;
      }
  }

  public void decreaseIndent()
  {
    synchronized(lock)
      {
	level--;
	// Extra decreases stop at zero instead of going negative.
	if(level < 0)
	  level = 0;
      }
  }
  
  /**
   * Read without the lock, so the value may lag a change made on another thread.
   */
  public int getIndent()
  { return level; }
  
  public void flush()
  { out.flush(); }
  
  public void close()
  { out.close(); }
  
  public boolean checkError()
  { return out.checkError() || trouble; }
  
  protected void setError()
  { trouble = true; }
  
  public void write(int c)
  {
    synchronized(lock)
      {
        Character ch = new Character((char)c);
	// A separator character is written without indentation, so blank lines get no trailing
	// pattern.
	if(lineSeparator.indexOf(c) == -1)
          checkIndent();
        out.write(c);
	if(lineSeparator.indexOf(c) != -1)
          beginningOfLine = true;
      }
  }

  public void write(char[] cbuf, int off, int len)
  {
    synchronized(lock)
      {
        if((cbuf == null))
	  throw new NullPointerException();
        else if((off < 0) || (off > cbuf.length) || (len < 0) ||
                ((off + len) > cbuf.length) || ((off + len) < 0))
	  throw new IndexOutOfBoundsException();
	else if(len == 0)
	  return;
        // Each character goes through write(int), so indentation and line tracking apply inside
        // the array too.
        for(int i=0;i<len;i++)
	  write(cbuf[off+i]);
      }
  }

  private final int writeBufferSize = 1024;
  private char[] writeBuffer;

  public void write(String s, int off, int len)
  {
    synchronized(lock)
      {
        char[] cbuf;
        // Strings of up to 1024 characters reuse one shared buffer, which the lock keeps from
        // concurrent use. Longer strings get a new array of their own.
        if(len <= 1024)
          {
	    if(writeBuffer == null)
              writeBuffer = new char[1024];
            cbuf = writeBuffer;
          }
        else
          cbuf = new char[len];
        s.getChars(off, off + len, cbuf, 0);
        write(cbuf, 0, len);
      }
  }

  public void print(boolean b)
  {
    synchronized(lock)
      {
        // Numbers and booleans hold no separator, so only the indent check is needed before
        // delegating.
        checkIndent();
        out.print(b);
      }
  }
  
  public void print(int i)
  {
    synchronized(lock)
      {
        checkIndent();
        out.print(i);
      }
  }
  
  public void print(long l)
  {
    synchronized(lock)
      {
        checkIndent();
        out.print(l);
      }
  }
  
  public void print(float f)
  {
    synchronized(lock)
      {
        checkIndent();
        out.print(f);
      }
  }
  
  public void print(double d)
  {
    synchronized(lock)
      {
        checkIndent();
        out.print(d);
      }
  }
  
  public void println()
  {
    synchronized(lock)
      {
        // A bare newline writes no indentation, which leaves an empty line empty.
        out.println();
        beginningOfLine = true;
      }
  }

  public void println(boolean b)
  {
    synchronized(lock)
      {
        checkIndent();
        out.println(b);
        beginningOfLine = true;
      }
  }

  public void println(char c)
  {
    synchronized(lock)
      {
        // super.print reaches the overridden write(int), which applies the indent before the
        // character.
        super.print(c);
        out.println();
        beginningOfLine = true;
      }
  }
  
  public void println(int i)
  {
    synchronized(lock)
      {
        checkIndent();
        out.println(i);
        beginningOfLine = true;
      }
  }
  
  public void println(long l)
  {
    synchronized(lock)
      {
        checkIndent();
        out.println(l);
        beginningOfLine = true;
      }
  }

  public void println(float f)
  {
    synchronized(lock)
      {
        checkIndent();
        out.println(f);
        beginningOfLine = true;
      }
  }

  public void println(double d)
  {
    synchronized(lock)
      {
        checkIndent();
        out.println(d);
        beginningOfLine = true;
      }
  }

  public void println(char s[])
  {
    synchronized(lock)
      {
        // print passes through the overridden write methods, so the text is indented before the
        // line ends.
        print(s);
        out.println();
        beginningOfLine = true;
      }
  }
  
  public void println(String s)
  {
    synchronized(lock)
      {
        print(s);
        out.println();
        beginningOfLine = true;
      }
  }
  
  public void println(Object obj)
  {
    synchronized(lock)
      {
        print(obj);
        out.println();
        beginningOfLine = true;
      }
  }

  private IndentingPrintWriter() { super((PrintWriter)null); lineSeparator = null; }
}
