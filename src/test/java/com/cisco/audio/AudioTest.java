package com.cisco.audio;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

public class AudioTest {

    static int readAll(InputStream in, byte expected) throws Exception {
        int n = 0;
        for (int b; (b = in.read()) != -1; n++)
            assertEquals(expected & 0xff, b);
        return n;
    }

    /** SilenceRecorder <ms> writes silence_<ms>.wav: a 46-byte u-law header and 8 bytes per ms. */
    @Test
    public void silenceRecorderWritesWav() throws Exception {
        File f = new File("silence_25.wav");
        try {
            new SilenceRecorder(25).execute();
            assertEquals(46 + 200, f.length());
            WavAudioInputStream in = new WavAudioInputStream(new FileInputStream(f));
            assertEquals(AudioFormat.G711_ULAW, in.getAudioFormat().getFormatTag());
            assertEquals(8000, in.getAudioFormat().getSamplesPerSec());
            assertEquals(200, readAll(in, (byte) 0x7f));
            in.close();
        } finally {
            f.delete();
        }
    }

    /** Only the bytes of the data chunk are returned, not what follows it. */
    @Test
    public void readsOnlyTheDataChunk() throws Exception {
        InputStream in = new SequenceInputStream(new WavHeaderAudioInputStream(4),
                                                 new ByteArrayInputStream(new byte[10]));
        WavAudioInputStream wav = new WavAudioInputStream(in);
        assertEquals(4, wav.read(new byte[10]));
        assertEquals(-1, wav.read());
    }

    /** reset() goes back to the mark and parses the header again, restoring the data length. */
    @Test
    public void resetRereadsHeader() throws Exception {
        SilenceAudioInputStream silence = new SilenceAudioInputStream(2);
        silence.mark(0);
        WavAudioInputStream wav = new WavAudioInputStream(silence);
        assertEquals(16, readAll(wav, (byte) 0x7f));
        wav.reset();
        assertEquals(16, readAll(wav, (byte) 0x7f));
    }

    @Test
    public void rejectsOtherStreamsAndFormats() throws Exception {
        try {
            new WavAudioInputStream(new ByteArrayInputStream("RIFX0000WAVE".getBytes()));
            fail();
        } catch (WrongAudioFormatException e) {
            assertTrue(e.getMessage().indexOf("<RIFX>") != -1);
        }
        byte[] alaw = new byte[46];
        new WavHeaderAudioInputStream().read(alaw);
        alaw[20] = AudioFormat.G711_ALAW;
        try {
            new WavAudioInputStream(new ByteArrayInputStream(alaw));
            fail();
        } catch (WrongAudioFormatException e) {
            assertEquals("No support for format 6", e.getMessage());
        }
    }

    /** A 16-byte fmt chunk, without the extra-size field, is parsed; mark and reset stay in the data. */
    @Test
    public void shortFmtChunkAndMarkInData() throws Exception {
        byte[] h = new byte[46], wav = new byte[48];
        new WavHeaderAudioInputStream(4).read(h);
        h[16] = 16;
        System.arraycopy(h, 0, wav, 0, 36);
        System.arraycopy(h, 38, wav, 36, 8);
        wav[44] = 5;
        WavAudioInputStream in = new WavAudioInputStream(new ByteArrayInputStream(wav));
        in.mark(10);
        assertEquals(5, in.read());
        in.reset();
        assertEquals(4, in.read(new byte[10]));
    }

    /** reset() to a mark in the header replays the header and the data read after it. */
    @Test
    public void rawResetReplaysData() throws Exception {
        RawAudioInputStream raw = new RawAudioInputStream(new ByteArrayInputStream(new byte[3]));
        raw.mark(100);
        assertEquals(49, raw.read(new byte[60]));
        raw.reset();
        assertEquals(49, raw.read(new byte[60]));
    }
}
