package com.cisco.lang;

import java.io.UnsupportedEncodingException;

/**
 * The ByteBuffer class is used for appending bytes to an internally managed,
 * resizable buffer of bytes which can be retrieved by calling the
 * getBytes() method.
 */
public class ByteBuffer
{
	/**
	 * Valid bytes occupy byteArray[0..end); size always equals byteArray.length.
	 */
	private byte[] byteArray = null;
	private int end = 0;
	private int size = 0;

	/**
	 * Create a ByteBuffer with the provided initial size.
	 *
	 * @param  initialSize  the initial size of the byte buffer.
	 */ 
	public ByteBuffer(int initialSize)
	{
		byteArray = new byte[initialSize];
		size = initialSize;
	}
	
	/**
	 * Create a ByteBuffer with a default initial size.	
	 */
	public ByteBuffer()
	{
		this(10);
	}

	/**
	 * Append a String to the byte buffer.
	 *
	 * @param  s  the String to append to the buffer.
	 */
	public synchronized void append(String s)
	{
		try
		{
			append(s.getBytes("ASCII"));
		}
		catch (UnsupportedEncodingException e)
		{
			// ASCII unavailable: append a '?' for every character instead
			byte[] bytes = new byte[s.length()];
			for (int i = 0; i < s.length(); i++)
			{
				bytes[i] = '?';
			}
			append(bytes);
		}
	}

	/**
	 * Append a byte array (U8ARRAY) to the byte buffer.
	 *
	 * @param  bytes  the byte array to append to the buffer.
	 */
	public synchronized void append(byte[] bytes)
	{
		try
		{
			// A write past capacity throws mid-loop, and end advances only after the whole copy,
			// so the retry rewrites the partial bytes from the same offset.
			for (int i=end, j=0; i < end+bytes.length; i++, j++)
			{
				byteArray[i] = bytes[j];
			}
			end += bytes.length;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// resize the byte array
			// increasing the internal array size by two with each reallocation
			// should limit the number of reallocations necessary.
			size = (size == 0) ? 1 : size * 2;
			// Capacity doubles with one recursive retry per doubling: 10 stored bytes plus a
			// 25-byte append grows 10, 20, 40. Size 0 becomes 1.
			byte[] tempArray = new byte[size];
			for (int i=0; i < end; i++)
			{
				tempArray[i] = byteArray[i];
			}
			byteArray = tempArray;
			tempArray = null;
			// retry append
			append(bytes);
		}
	}

	/**
	 * Get the collected byte array from the byte buffer.
	 *
	 * @returns  the collected bytes in the byte buffer.
	 */
	public synchronized byte[] getBytes()
	{
		// Returns a copy of exactly end bytes, so later appends do not change it.
		byte[] tempArray = new byte[end];
		for (int i=0; i < end; i++)
		{
			tempArray[i] = byteArray[i];
		}
		return tempArray;
	}
}
