/*
 * Holds the fields of a WAVE fmt chunk (tag, channels, rates, block alignment and sample size) as
 * a mutable value. The int constructor fills them only for G711_ULAW. The no-arg constructor
 * leaves every field zero for the setters to fill. equals compares six of the seven fields, and
 * toString prints all seven.
 */
package com.cisco.audio;

public class AudioFormat
{
    public static final int G711_ALAW = 6;
	public static final int G711_ULAW = 7;
	/**
	 * Held per instance. A constructor call or setFormatTag changes only the instance it is
	 * called on.
	 */
	public short formatTag = 0;
    short channels;
    int samplesPerSec;                           /* sample rate */
    int avgBytesPerSec;                          /* for buffer estimation */
    short blockAlign;                            /* block size of data */
    short bitsPerSample;                         /* for PCM formats only */
    short extraFormatSize;       /* the count in bytes of the size of */
                                /* extra information (after cbSize) */


    public AudioFormat() {
    }

    /**
     * Sets fixed values for one mono 8-bit stream at 8000 bytes per second. Any other formatID,
     * including G711_ALAW, throws WrongAudioFormatException, so no object is returned.
     */
    public AudioFormat(int formatID) throws WrongAudioFormatException
    {
        if ( formatID == G711_ULAW ) {
            formatTag = G711_ULAW;
            channels = 1;
            samplesPerSec = 8000;
            avgBytesPerSec = 8000;
            blockAlign = 1;
            bitsPerSample = 8;
            extraFormatSize = 0;
        }
        else {
            throw new WrongAudioFormatException("No support for format " +
                                                    formatID);
        }

    }

    /**
     * The setters store values as given, with no range checks and no link between fields. Changing
     * channels or bitsPerSample does not recompute avgBytesPerSec or blockAlign.
     */
    public void setFormatTag(short val)
    {
        formatTag = val;
    }

    public short getFormatTag()
    {
        return formatTag;
    }

    public void setSamplesPerSec(int val)
    {
        samplesPerSec = val;
    }

    public int getSamplesPerSec()
    {
        return samplesPerSec;
    }

    public void setAvgBytesPerSec(int val)
    {
        avgBytesPerSec = val;
    }

    public int getAvgBytesPerSec()
    {
        return avgBytesPerSec;
    }

    public void setBlockAlign(short val)
    {
        blockAlign = val;
    }

    public short getBlockAlign()
    {
        return blockAlign;
    }

    public void setChannels(short val)
    {
        channels = val;
    }

    public short getChannels()
    {
        return channels;
    }

    public void setBitsPerSample(short val)
    {
        bitsPerSample = val;
    }

    public short getBitsPerSample()
    {
        return bitsPerSample;
    }

    /**
     * The parameter type is AudioFormat, so this overloads rather than overrides Object.equals,
     * and a call through an Object reference compares identity. extraFormatSize is left out of the
     * comparison. A null argument throws NullPointerException.
     */
    public boolean equals(AudioFormat format)
    {
        if (formatTag==format.formatTag &&
            channels==format.channels &&
            samplesPerSec==format.samplesPerSec &&
            avgBytesPerSec==format.avgBytesPerSec &&
            blockAlign==format.blockAlign &&
            bitsPerSample==format.bitsPerSample)
            return true;
        return false;
    }

    public String toString()
    {
        return "formatTag: " + formatTag +
            ", channels: " + channels +
            ", samples/sec: " + samplesPerSec +
            ", bytes/sec: "  + avgBytesPerSec +
            ", block align: "  + blockAlign +
            ", bits/sample: "  + bitsPerSample +
            ", extra format size: "  + extraFormatSize;
    }
}
