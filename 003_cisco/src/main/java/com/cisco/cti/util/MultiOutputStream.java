/*
 * Fans every write, flush and close out to a list of registered output streams, so one byte stream
 * reaches several sinks. Each operation holds the list's lock while walking it. It swallows an
 * IOException from any one stream so the others still receive the call. close also empties the
 * list, so later writes go nowhere until streams are added again.
 */
package com.cisco.cti.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

public class MultiOutputStream extends OutputStream
{
    private VectorLight streams;

    public MultiOutputStream()
    {
        streams = new VectorLight();
    }

    public void addOutputStream(OutputStream s)
    {
        // VectorLight.addElement ignores null, so a null stream is never registered.
        streams.addElement(s);
    }

    public void removeOutputStream(OutputStream s)
    {
        streams.removeElement(s);
    }

    public Enumeration streams()
    {
        return streams.elements();
    }

    public void close() throws IOException
    {
        synchronized(streams)
        {
	        try
	        {
	            for(com.cisco.cti.util.Iterator i = streams.elements(); i.isValid();)
	            {
	                OutputStream s = (OutputStream) i.get();	                
	                try
	                {
	                    // A failing close is ignored so every remaining stream still gets closed.
	                    s.close();
	                }
	                catch(IOException ee)
	                {
	                }
	                i.advance();
	            }
	        }
            finally
            {
                if(streams != null)
                {
                    // Runs even if the walk throws, so no streams stay registered after close.
                    streams.removeAllElements();
                }
            }
        }
    }

    public void flush() throws IOException
    {
        synchronized(streams)
        {
            for(com.cisco.cti.util.Iterator i = streams.elements(); i.isValid();)
            {
                OutputStream s = (OutputStream) i.get();                    
                try
                {
                    s.flush();
                }
                catch(IOException ee)
                {
                }
                i.advance();
            }
        }
    }

    public void write(int b) throws IOException
    {
        synchronized(streams)
        {
            for(com.cisco.cti.util.Iterator i = streams.elements(); i.isValid();)
            {
                OutputStream s = (OutputStream) i.get();                    
                try
                {
                    // Per-stream errors are discarded, so a failed write is never reported to the
                    // caller.
                    s.write(b);
                }
                catch(IOException ee)
                {
                }
                i.advance();
            }
        }
    }

    public void write(byte[] b) throws IOException
    {
        synchronized(streams)
        {
            for(com.cisco.cti.util.Iterator i = streams.elements(); i.isValid();)
            {
                OutputStream s = (OutputStream) i.get();                    
                try
                {
                    s.write(b);
                }
                catch(IOException ee)
                {
                }
                i.advance();
            }
        }
    }

    public void write(byte[] b,int off,int len) throws IOException
    {
        synchronized(streams)
        {
            for(com.cisco.cti.util.Iterator i = streams.elements(); i.isValid();)
            {
                OutputStream s = (OutputStream) i.get();                    
                try
                {
                    // The same array, offset and length are passed unchanged to each stream.
                    s.write(b,off,len);
                }
                catch(IOException ee)
                {
                }
                i.advance();
            }
        }
    }

    
}
