/*
 * Sends each trace message to every writer in a held array, and lets callers replace, extend or
 * shrink that array. Adding or removing copies the current array into a VectorLight, edits it, and
 * copies it back into a new array. The println, flush and close methods each loop over whichever
 * array is current at the time of the call.
 */
package com.cisco.services.tracing.implementation;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.TraceWriter;
import com.cisco.services.tracing.TraceWriterManager;

public class TraceWriterManagerImpl implements TraceWriterManager
{
    /**
     * Starts empty rather than null, so the loops run zero times before any writer is set.
     */
    private TraceWriter[] writers = new TraceWriter[0];

    public void setTraceWriters(TraceWriter[] writers)
    {
        this.writers = writers;
    }

    public TraceWriter[] getTraceWriters()
    {
        return writers;
    }

    public synchronized void addTraceWriter(TraceWriter writer)
    {
        VectorLight vector = toVectorLight(writers);
        vector.addElement(writer);
        // A new array is assigned instead of the old one being edited, so an array already
        // returned by getTraceWriters stays as it was.
        writers = toArray(vector);
    }

    public synchronized void removeTraceWriter(TraceWriter writer)
    {
        VectorLight vector = toVectorLight(writers);
        vector.removeElement(writer);
        writers = toArray(vector);
    }

    private TraceWriter[] toArray(VectorLight vector)
    {
        TraceWriter[] array = new TraceWriter[vector.size()];
        vector.copyInto(array);
        return array;
    }

    private VectorLight toVectorLight(TraceWriter[] writers)
    {
        VectorLight vector = new VectorLight();
        // A null array gives an empty vector, so adding a writer after setTraceWriters(null)
        // produces a one-element array.
        if (writers != null)
        {
            for (int i = 0; i < writers.length; i++)
            {
                vector.addElement(writers[i]);
            }
        }
        return vector;
    }

    public synchronized void println(String message, int level)
    {
        if (writers != null)
        {
            for (int i = 0; i < writers.length; i++)
            {
                writers[i].println(message, level);
                // Each writer is flushed right after every message, not only when flush is called.
                writers[i].flush();
            }
        }
    }

    public synchronized void flush()
    {
        if (writers != null)
        {
            for (int i = 0; i < writers.length; i++)
            {
                writers[i].flush();
            }
        }
    }

    public synchronized void close()
    {
        if (writers != null)
        {
            for (int i = 0; i < writers.length; i++)
            {
                writers[i].close();
            }
        }
    }

    /**
     * Returns true if at least one writer is enabled, and false when there are no writers or the
     * array is null.
     */
    public boolean getEnabled()
    {
        boolean result = false;
        if (writers != null)
        {
            for (int i = 0; i < writers.length; i++)
            {
                if (writers[i].getEnabled())
                {
                    result = true;
                }
            }
        }
        return result;
    }

    public String getName()
    {
        return "com.cisco.services.tracing.implementation.TraceWriterManagerImpl";
    }

    public String getDescription()
    {
        return "TraceWriterManager that holds a list of TraceWriters";
    }

    /**
     * Levels are ignored here, and getTraceLevels reports null.
     */
    public void setTraceLevels(int[] levels)
    {
        // do nothing
    }

    public int[] getTraceLevels()
    {
        return null;
    }
}
