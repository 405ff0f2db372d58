/*
 * Wraps a byte stream and serves a fixed 46-byte WAVE header first, then the wrapped stream's
 * bytes unchanged, so raw sample data reads as a WAVE file. The constructor patches the header's
 * two size fields from the expected data size. pos counts every byte delivered, header and data
 * alike. read, skip, available, mark and reset all use pos to decide whether the header or the
 * wrapped stream serves the call.
 */
package com.cisco.audio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawAudioInputStream extends FilterInputStream
{
    private final byte[] header; //byte buffer to keep wav header
	private int pos; // current position in stream;
	private int mark; // last mark position;

	/**
	 * Writes value little-endian into buffer[pos..pos+3]; for example, 8038 (0x1F66) becomes 0x66,
	 * 0x1F, 0, 0. pos is a local copy, so the caller's index does not move.
	 */
	private static final void setInt(byte buffer[], int pos, int value)
	{
		buffer[pos] = (byte) (value & 0xff);
		pos++;
		buffer[pos] = (byte) (value >> 8 & 0xff);
		pos++;
		buffer[pos] = (byte) (value >> 16 & 0xff);
		pos++;
		buffer[pos] = (byte) (value >> 24 & 0xff);
	}

    private boolean closed = false;
//=================================================================================
public RawAudioInputStream(InputStream in)
{
	this(in, -1);
}
//=================================================================================
public RawAudioInputStream(InputStream in, int size)
{
	super(in);
	// RIFF/WAVE header: G.711 u-law, mono, 8000 samples/sec, 8 bits/sample
	header = new byte[]
			{82, 73, 70, 70, 0, 0, 0, 0, 87, 65, 86, 69, 102, 109, 116, 32, 18, 0, 0, 0, 7, 0, 1, 0, 64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 0, 0, 100, 97, 116, 97, 0, 0, 0, 0};
	pos = 0;
	mark = 0;
	// A size of zero or less counts only the header, so offset 4 gets 46 - 8 = 38 and the last
	// four bytes get size as is; size -1 gives four 0xFF bytes. With size 8000 they get 8038 and
	// 8000.
	int count = (size > 0) ? (header.length + size) : header.length;
	int remainder = count - 8;
	setInt(header, 4, remainder);
	setInt(header, header.length - 4, size);
}
//=================================================================================
private void ensureOpen()
throws IOException
{
    if (closed) throw new IOException("streamed already closed");
}
//=================================================================================
public synchronized int read()
throws IOException
{
    ensureOpen();
	if (pos < header.length) return header[pos++] & 0xff;
    ++pos;
	return super.read();
}
//=================================================================================
public synchronized int read(byte b[], int off, int len)
throws IOException
{
    ensureOpen();
    if (b == null) {
	throw new NullPointerException("invalid null buffer");
	}
    if (off < 0 || off > b.length ) {
	throw new IndexOutOfBoundsException("invalid offset: " + off);
	}
    if (len < 0 || off+len > b.length || off+len < 0) {
	throw new IndexOutOfBoundsException("invalid length: " + len);
	}
    if (len <= 0) {
	return 0;
	}
	// There are three cases. Past the header, the read goes straight to the wrapped stream. Fully
	// inside the header, bytes are copied. When the read straddles the end, as with pos 40 and len
	// 20, the last 6 header bytes are copied and up to 14 more come from the wrapped stream.
	if (pos >= header.length) {
		len = super.read(b, off, len);
		if (len > 0) pos += len;
	} else if (pos + len < header.length) {
		System.arraycopy(header, pos, b, off, len);
		pos += len;
	} else {
		int sublen = header.length - pos;
		System.arraycopy(header, pos, b, off, sublen);
		pos += sublen;
		int read = super.read(b, off + sublen, len - sublen);
		if (read > 0) pos += read;
		// header bytes were copied, so they count even if the stream is exhausted
		len = (read > 0) ? sublen + read : sublen;
	}
	return len;
}
//=================================================================================
public synchronized long skip(long n)
throws IOException
{
    ensureOpen();
	// The header bytes left are skipped in place (0 once pos is past the header, via Math.max),
	// and the rest goes to the wrapped stream. For example, pos 10 and n 100 skips 36 header bytes
	// plus up to 64 wrapped bytes.
	if (pos + n > header.length) {
		long m = n;
		n = Math.max(header.length - pos, 0);
		n += super.skip(m - n);
	}
	if (n < 0) return 0;
	pos += n;
	return n;
}
//=================================================================================
public synchronized int available()
throws IOException
{
    ensureOpen();
	// Inside the header only the header bytes left are reported, not the wrapped stream's bytes as
	// well.
	if (pos < header.length) return header.length - pos;
    return super.available();
}
//=================================================================================
public boolean markSupported()
{
	return super.markSupported();
}
//=================================================================================
public synchronized void mark(int readlimit)
{
	// A mark inside the header also marks the wrapped stream, so data read after it can be
	// replayed.
	mark = pos;
	super.mark(readlimit);
}
//=================================================================================
public synchronized void reset()
throws IOException
{
    ensureOpen();
	// The wrapped stream is reset only when the position lies past the header.
	if (pos > header.length) {
		super.reset();
	}
	pos = mark;
}
//=================================================================================
public synchronized void close()
throws IOException
{
    // Closes the wrapped stream only on the first call; later calls do nothing.
    if (!closed) {
	closed = true;
	super.close();
    }
}
}
