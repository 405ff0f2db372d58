/*
 * Produces a complete WAVE byte stream in memory, with no wrapped source: the 46-byte header
 * followed by length milliseconds of identical sample bytes. count is the total size and pos the
 * read position. Every read, skip and available call is bounded by count, and mark and reset just
 * save and restore pos.
 */
package com.cisco.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class SilenceAudioInputStream extends InputStream
{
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
	private final int count;
	private final byte[] header = new byte[]
			{82, 73, 70, 70, 0, 0, 0, 0, 87, 65, 86, 69, 102, 109, 116, 32, 18, 0, 0, 0, 7, 0, 1, 0, 64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 0, 0, 100, 97, 116, 97, 0, 0, 0, 0};
	private final int sampleInt;
	private final byte sampleByte;
	private int pos; // current position in stream;
	private int mark; // last mark position;

	//=============================================
	//=============================================
	public SilenceAudioInputStream(long length)
	{
		// 8 one-byte samples per millisecond at 8000 samples/sec
		int size = (int) (length * 8);
		// For example, length 1000 gives size 8000 and count 8046, so offset 4 gets 8038 and the
		// last four header bytes get 8000.
		count = header.length + size;
		// Every data byte is 0x7f, and sampleInt holds the same value for the single-byte read.
		sampleByte = (byte) 0x7f;
		sampleInt = 0x7f;
		pos = 0;
		mark = 0;
		int remainder = count - 8;
		setInt(header, 4, remainder);
		setInt(header, header.length - 4, size);
	}

	//=============================================
	private void ensureOpen() throws IOException
	{
		if (closed) throw new IOException("streamed already closed");
	}

	//=============================================
	public synchronized int read() throws IOException
	{
		ensureOpen();
		if (pos < count) {
			if (pos < header.length) return header[pos++] & 0xff;
			++pos;
			return sampleInt;
		}
		return -1;
	}

	//=============================================
	public synchronized int read(byte b[], int off, int len) throws IOException
	{
		ensureOpen();
		if (b == null) {
			throw new NullPointerException("invalid null buffer");
		}
		if (off < 0 || off > b.length) {
			throw new IndexOutOfBoundsException("invalid offset: " + off);
		}
		if (len < 0 || off + len > b.length || off + len < 0) {
			throw new IndexOutOfBoundsException("invalid length: " + len);
		}
		// The end check runs before len is clamped, so a zero-length read at the end returns -1.
		// For example, count 54, pos 40 and len 20 clamps len to 14, copies 6 header bytes and
		// fills 8 bytes with 0x7f.
		if (pos >= count) return -1;
		if (pos + len > count) len = count - pos;
		if (len <= 0) {
			return 0;
		}
		if (pos >= header.length) {
			Arrays.fill(b, off, off + len, sampleByte);
		} else if (pos + len < header.length) {
			System.arraycopy(header, pos, b, off, len);
		} else {
			int sublen = header.length - pos;
			System.arraycopy(header, pos, b, off, sublen);
			Arrays.fill(b, off + sublen, off + len, sampleByte);
		}
		pos += len;
		return len;
	}

	//=============================================
	public synchronized long skip(long n) throws IOException
	{
		ensureOpen();
		// Skips are clamped to the bytes left. A negative n returns 0 and leaves pos unchanged.
		if (pos + n > count) n = count - pos;
		if (n < 0) return 0;
		pos += n;
		return n;
	}

	//=============================================
	public synchronized int available() throws IOException
	{
		ensureOpen();
		return count - pos;
	}

	//=============================================
	public boolean markSupported()
	{
		return true;
	}

	//=============================================
	public synchronized void mark(int readlimit)
	{
		// readlimit is ignored because the whole stream is in memory, so reset can return to a
		// mark from any distance.
		mark = pos;
	}

	//=============================================
	public synchronized void reset() throws IOException
	{
		ensureOpen();
		pos = mark;
	}

	//=============================================
	public synchronized void close() throws IOException
	{
		// Only sets the flag. After close, every call that runs ensureOpen throws IOException, and
		// closing again has no further effect.
		closed = true;
	}
}
