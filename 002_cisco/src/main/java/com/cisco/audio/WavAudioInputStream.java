/*
 * Parses a RIFF/WAVE header from a wrapped stream, then serves only the bytes of its data chunk.
 * The constructor walks the chunks in order, builds an AudioFormat from the fmt chunk's tag and
 * skips other chunks. It stops at the data chunk with the wrapped stream on the chunk's first
 * byte. From then on dataLength counts the data bytes left, and read, skip and available clamp
 * every request to it. reset either restores the count saved by mark or parses the header again.
 */
package com.cisco.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WavAudioInputStream extends InputStream
{
    private InputStream in = null;
    private AudioFormat audioFormat = null;
    /**
     * Data bytes left: 0 means end of data and -1 means no limit. -1 comes from a data chunk size
     * of four 0xFF bytes, which RawAudioInputStream and WavHeaderAudioInputStream write for size
     * -1.
     */
    private int dataLength = 0;
    /**
     * Once mark has been called, marked stays true, so every later reset restores markedDataLength
     * instead of parsing the header.
     */
    private boolean marked = false;
    private int markedDataLength = 0;
    //==================================================================================
    private WavAudioInputStream() {}
    //==================================================================================
    public WavAudioInputStream(InputStream in) throws WrongAudioFormatException
    {
        this.in = in;
        readWavHeader();
    }
    //==================================================================================
    private void readWavHeader() throws WrongAudioFormatException
    {
        String chunkID = null;
        int chunkSize = 0;

        chunkID = readString();
        if( !chunkID.equals("RIFF")) {
            throw new WrongAudioFormatException("WavAudioInputStream::readWavHeader first chank is <" +
                                            chunkID + ">, not <RIFF>" +
                                            " for stream " + in);
        }
        // The RIFF size is read only to move past it; its value is not checked.
        chunkSize = readInt();
        chunkID = readString();
        if( !chunkID.equals("WAVE")) {
            throw new WrongAudioFormatException( "WavAudioInputStream::readWavHeader second chank is <" +
                                                 chunkID + ">, not <WAVE>" +
                                                 " for stream " + in);
        }
        // Reads each chunk's tag and size, and skips chunks other than fmt by their size. The loop
        // ends only at the data chunk or when a read or skip throws, for example at end of stream.
        // If no fmt chunk comes before data, audioFormat keeps its previous value, which is null
        // on the first parse.
        while(true) {
            chunkID = readString();
            chunkSize = readInt();
            if( chunkID.equals("fmt ")) {
                // Reads 16 bytes of the fmt chunk, plus the extra-size field when the chunk is
                // longer. Only the tag is used, and new AudioFormat throws for anything but G711_ULAW.
                short formatTag = readShort();
                short channels = readShort();
                int samplesPerSec = readInt();
                int avgBytesPerSec = readInt();
                short blockAlign = readShort();
                short bitsPerSample =  readShort();
                short extraFormatSize = chunkSize > 16 ? readShort() : 0;
                audioFormat = new AudioFormat(formatTag);
                if( extraFormatSize > 0 ) skipInternal(extraFormatSize);
            }
            else if(chunkID.equals("data")) {
                // No bytes of the data chunk are consumed, so the next read returns its first
                // sample byte.
                dataLength = chunkSize;
                break;
            }
            else {
                skipInternal(chunkSize);
            }
        }
    }
    //==================================================================================
    private String readString() throws WrongAudioFormatException
    {
        byte[] stringData = { 0,0,0,0 };
        readInternal(stringData, 0, 4);
        // The four bytes are decoded with the platform default charset, and the result is compared
        // with the chunk tags.
        return new String(stringData);
    }
    //==================================================================================
    private short readShort() throws WrongAudioFormatException
    {
        byte[] shortData = { 0,0 };
        readInternal(shortData, 0, 2);
        short result = 0;
        // (b & 0x7f) + (b & 0x80) equals b & 0xff, the unsigned byte. The two bytes combine
        // little-endian, so 0x10, 0x02 gives 0x0210 = 528. Values from 0x8000 up come out negative
        // as a short.
        result = (short)((shortData[0]&0x7f)+(shortData[0]&0x80));
        result += (short)((shortData[1]&0x7f)+(shortData[1]&0x80)<<8);
        return result;
    }
    //==================================================================================
    private int readInt() throws WrongAudioFormatException
    {
        byte[] intData = { 0,0,0,0 };
        readInternal(intData, 0, 4);
        int result = 0;
        // Same unsigned little-endian assembly over four bytes; 0xFF in all four gives -1.
        result = (intData[0]&0x7f)+(intData[0]&0x80);
        result += ((intData[1]&0x7f)+(intData[1]&0x80))<<8;
        result += ((intData[2]&0x7f)+(intData[2]&0x80))<<16;
        result += ((intData[3]&0x7f)+(intData[3]&0x80))<<24;
        return result;
    }
    //==================================================================================
    private int readInternal(byte[] b, int off, int len) throws WrongAudioFormatException
    {
        int bytesRead = 0;
        try {
            // A single read call must supply all len bytes. A short read, or -1 at end of stream,
            // throws rather than retrying. An IOException is wrapped, with the stream named in the
            // message.
            bytesRead = in.read(b, off, len);
        } catch( IOException ioe ) {
            throw new WrongAudioFormatException("WavAudioInputStream::readInternal len=" + len +
                                                " for stream "  + in, ioe );
        }
        if( bytesRead != len ) {
            throw new WrongAudioFormatException("WavAudioInputStream::readInternal len=" + len +
                                                " bytesRead=" + bytesRead + " for stream "  + in );
        }
        return bytesRead;
    }
    //==================================================================================
    private long skipInternal(long len) throws WrongAudioFormatException
    {
        try {
            return in.skip(len);
        } catch(IOException ioe) {
            throw new WrongAudioFormatException("unable to skip; len=" + len, ioe);
        }
    }
    //==================================================================================
    public int available() throws IOException
    {
        if( dataLength == 0 ) return 0;
        if( dataLength == -1 ) return in.available();
        // Bytes past the data chunk are not reported. For example, 100 data bytes left with 500
        // available gives 100.
        return Math.min(dataLength, in.available());
    }
    //==================================================================================
    public void close() throws IOException
    {
        in.close();
    }
    //==================================================================================
    public void mark(int readlimit)
    {
        // Saves the data count together with the wrapped stream's mark, so reset can restore both.
        markedDataLength = dataLength;
        marked = true;
        in.mark(readlimit);
    }
    //==================================================================================
    public boolean markSupported()
    {
        return in.markSupported();
    }
    //==================================================================================
    public int read() throws IOException
    {
        if( dataLength == 0 ) return -1;
        int b = in.read();
        // The count drops by one per call; -1 means unbounded and stays -1.
        if( dataLength > 0 ) dataLength--;
        return b;
    }
    //==================================================================================
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }
    //==================================================================================
    public int read(byte[] b, int off, int len) throws IOException
    {
        if( dataLength == 0 ) return -1;
        // Unbounded streams pass straight through. Otherwise the request is clamped: dataLength 10
        // with len 30 reads at most 10 bytes, and once those are read the next call returns -1.
        if( dataLength == -1 ) return in.read(b, off, len);
        int realLength = Math.min(len, dataLength);
        int result = in.read( b, off, realLength );
        dataLength -= result;
        return result;
    }
    //==================================================================================
    public void reset() throws IOException
    {
        // If mark was called on this stream, dataLength is restored to its value at the mark.
        // Otherwise the header is parsed again after reset, so the wrapped stream's mark must sit
        // at the start of the RIFF header. Parsing again also restores dataLength and audioFormat.
        in.reset();
        if( marked ) {
            dataLength = markedDataLength;
            return;
        }
        try {
            readWavHeader();
        } catch( WrongAudioFormatException wafe ) {
            throw new AudioIOException( "unable to re-read header", wafe );
        }
    }
    //==================================================================================
    public long skip(long len) throws IOException
    {
        if( dataLength == 0 ) return 0;
        if( dataLength == -1 ) return in.skip(len);
        // Skips are clamped to the data left the same way, and the count drops by the number of
        // bytes the wrapped stream actually skipped.
        long realLength = Math.min(len, dataLength );
        long result = in.skip( realLength );
        dataLength -= result;
        return result;
    }
    //==================================================================================
    public AudioFormat getAudioFormat()
    {
        // Null when no fmt chunk came before the data chunk.
        return audioFormat;
    }
    //==================================================================================
    public void readHeader() throws IOException
    {
    }
    //==================================================================================
    public static void main( String[] args )
    {
        if( args == null || args.length == 0 ) {
            System.err.println( "Usage: WavAudioInputStream <wav file name" );
            return;
        }
        try {
            File file  = new File( args[0] );
            FileInputStream fin = new FileInputStream( file );
            WavAudioInputStream wais = new WavAudioInputStream( fin );
            // Reads the whole data chunk and prints the elapsed milliseconds. Format errors and
            // I/O errors are reported separately.
            long time1 = System.currentTimeMillis();
            printAll( wais );
            long time2 = System.currentTimeMillis();
            long dt = time2-time1;
            System.err.println( "dt=" + dt );
            wais.close();
        } catch( IOException ioe ) {
            System.err.println( "io Error " + ioe );
        } catch( WrongAudioFormatException wafe ) {
            System.err.println( "Error " + wafe );
        }
    }
    //==================================================================================
    static void printAll( WavAudioInputStream wais ) throws IOException
    {
        // Reads to end in 30-byte blocks and formats each block as hex into sb, which is cleared
        // per block. The 3-characters-per-byte capacity is an estimate, since bytes below 0x10
        // give one hex digit.
        byte[] buff = new byte[30];
        StringBuffer sb = new StringBuffer( buff.length * 3 );
        while( true ) {
            wais.available();
            int len = wais.read( buff );
            if( len == -1 ) break;
            sb.setLength(0);
            for( int i = 0; i < len; i++ ) {
                int j = buff[i] & 0xff;
                sb.append( Integer.toHexString( j ) );
                sb.append( ' ' );
            }
        }
    }
}
