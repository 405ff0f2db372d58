/*
 * Serves only a 46-byte WAVE header and then end of stream, with no sample data. The constructor
 * writes the two size fields from the expected data size. pos tracks the read position for read,
 * skip, available, mark and reset.
 */
package com.cisco.audio;

import java.io.IOException;
import java.io.InputStream;

public class WavHeaderAudioInputStream extends InputStream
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
	private final byte[] header = new byte[]
			{82, 73, 70, 70, 0, 0, 0, 0, 87, 65, 86, 69, 102, 109, 116, 32, 18, 0, 0, 0, 7, 0, 1, 0, 64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 0, 0, 100, 97, 116, 97, 0, 0, 0, 0};
	private int pos; // current position in stream;
	private int mark; // last mark position;

	//=============================================
	//=============================================
	public WavHeaderAudioInputStream()
	{
		// The default size -1 writes four 0xFF bytes into the data size field, which
		// WavAudioInputStream treats as unbounded data.
		this(-1);
	}

	//=============================================
	public WavHeaderAudioInputStream(int size)
	{
		pos = 0;
		mark = 0;
		// For example, size 8000 gives count 8046, so offset 4 gets 8038. A size of 0 or less
		// counts only the header, giving 38.
		int count = (size > 0) ? (header.length + size) : header.length;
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
		if (pos < header.length) return header[pos++] & 0xff;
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
		// Returns -1 once the header is used up, even when len is 0. Otherwise len is clamped, so
		// pos 40 with len 20 copies the last 6 bytes.
		if (pos >= header.length) return -1;
		if (pos + len > header.length) len = header.length - pos;
		if (len <= 0) {
			return 0;
		}
		System.arraycopy(header, pos, b, off, len);
		pos += len;
		return len;
	}

	//=============================================
	public synchronized long skip(long n) throws IOException
	{
		ensureOpen();
		// Clamped to the header bytes left. A negative n returns 0 without moving pos.
		if (pos + n > header.length) n = header.length - pos;
		if (n < 0) return 0;
		pos += n;
		return n;
	}

	//=============================================
	public synchronized int available() throws IOException
	{
		ensureOpen();
		return header.length - pos;
	}

	//=============================================
	public boolean markSupported()
	{
		return true;
	}

	//=============================================
	public synchronized void mark(int readlimit)
	{
		// readlimit is ignored because the header is in memory, so reset can go back to any mark.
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
		// Sets the flag only. Later reads, skips, available and reset calls throw IOException,
		// while mark still works.
		closed = true;
	}
}
