/*
 * Command-line tool that writes ms milliseconds of silence as a WAVE file named silence_<ms>.wav
 * in the working directory. It copies a SilenceAudioInputStream into the file in 1024-byte chunks.
 */
package com.cisco.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SilenceRecorder
{
    private int ms;
    //=================================================================================
    public static void main(String[] args)
    {
        if (args == null || args.length == 0) {
            System.err.println("Usage: SilenceRecorder <silence duration in ms>");
            return;
        }
        // A non-numeric argument throws NumberFormatException out of main. Zero or negative
        // durations are rejected with a message instead.
        int ms = Integer.parseInt(args[0]);
        if (ms <= 0) {
            System.err.println("Wrong duration: " + ms);
            return;
        }
        SilenceRecorder recorder = new SilenceRecorder(ms);
        recorder.execute();
    }
    //=================================================================================
    public SilenceRecorder(int ms)
    {
        this.ms = ms;
    }
    //=================================================================================
    public void execute()
    {
        byte[] buff = new byte[1024];
        SilenceAudioInputStream in = new SilenceAudioInputStream(ms);
        try {
            File file = new File("silence_" + ms + ".wav");
            FileOutputStream out = new FileOutputStream(file);
            // For example, ms 1000 makes 8046 bytes: seven full 1024-byte chunks, one chunk of
            // 878, then -1 ends the loop.
            while (true) {
                int i = in.read(buff);
                if (i == -1) break;
                out.write(buff, 0, i);
            }
            in.close();
            out.close();
            System.err.println("Successfuly write " + file);

        } catch (IOException e) {
            System.err.println("Error: " + e);
        }
    }
}
