/*
 * Frames messages on a byte stream using the stream's reusable scratch buffer. write sizes the
 * body through a serializer, then fills eight byte-swapped 4-byte header words and the body before
 * sending everything at once. read collects the 32-byte header, checks it, and reads the rest into
 * the same buffer. It then picks the class by ID from MessageID.CLASS_TABLE and lets the new
 * instance deserialize the blocks. Whenever a message outgrows the buffer, it is replaced with a
 * larger one.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.io.IOException;

/**
 *  CTI server message.
 */
public abstract class Message
	extends  ProtocolElement
{
	/**
	 * write sends this as the fifth header word. read picks the class from that header word, not
	 * from this field.
	 */
	final transient int messageID;

	/** Size of wire header */
	static final int HEADERSIZE = 32;

	/**
	 * write sends the cookie, and read rejects any header whose third word differs. The version is
	 * written but skipped on read.
	 */
	static final int MAGIC_COOKIE = 0xffffdddd;
	static final int PROTOCOL_VERSION = 0x00080000;

	static final int DEFAULT_SCRATCH_BUFFER_SIZE = 4128;


	// Methods

	Message (int messageID)
	{
		this.messageID = messageID;
	}

	public final void write (MessageOutputStream stream)
		throws SerializationException, IOException
	{
		final ProtocolElement$Serializer serializer = createSerializer ();
		// Example: a 20-byte fixed block and a 12-byte variable block give msgSize 64.
		final int msgSize = HEADERSIZE + serializer.headerSize () + serializer.dataSize ();
		byte [] bytes = stream.getScratchBuffer ();
		// A larger buffer is stored back on the stream for reuse. A buffer longer than msgSize is
		// kept, but only msgSize bytes are sent.
		if (bytes.length < msgSize)
		{
			bytes = new byte [msgSize];
			stream.setScratchBuffer (bytes);
		}

		// The first word excludes the first two words, so msgSize 64 is sent as 56.
		int curOffset = 0;

		/* Packet length */
		Endian.toSwappedArray ((msgSize - 8), bytes, curOffset);
		curOffset += 4;

		//Reserved Value
		Endian.toSwappedArray (0, bytes, curOffset);
		curOffset += 4;

		/* Magic Cookie */
		Endian.toSwappedArray (MAGIC_COOKIE, bytes, curOffset);
		curOffset += 4;

		/* Protocol Version */
		Endian.toSwappedArray (PROTOCOL_VERSION, bytes, curOffset);
		curOffset += 4;

		/* Message ID */
		Endian.toSwappedArray (messageID, bytes, curOffset);
		curOffset += 4;

		/* Message Header Size */
		Endian.toSwappedArray (HEADERSIZE, bytes, curOffset);
		curOffset += 4;

		/* Fixed block size */
		Endian.toSwappedArray (serializer.headerSize (), bytes, curOffset);
		curOffset += 4;

		/* Variable block size */
		Endian.toSwappedArray (serializer.dataSize (), bytes, curOffset);
		curOffset += 4;

		/* Message Body */
		serializer.write (bytes, curOffset);

		stream.write (bytes, 0, msgSize);
	}

	public static final Message read (MessageInputStream stream)
		throws DeserializationException, IOException
	{
		byte [] bytes = null;
		int numBytes = 0;
		try
		{
			bytes = stream.getScratchBuffer ();

			// Read the message header.
			final int count = HEADERSIZE;
			// read may return fewer bytes than asked, so the loop repeats until all 32 bytes
			// arrive. This relies on the scratch buffer holding at least 32 bytes, and streams
			// start with 4128.
			for (int i = 0; i < count; )
			{
				int numRead = stream.read (bytes, i, (count - i));
				if (numRead == -1)
					throw new DeserializationException ("EOF while reading message header");
				i += numRead;
			}
			// numBytes counts the bytes read, so an error can carry that prefix of the buffer.
			numBytes += count;

			int curOffset = 0;

			/* Packet length */
			Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;

			//Reserved value, not used
			Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;

			/* Magic Cookie */
			int magicCookie = Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;
			if (magicCookie != MAGIC_COOKIE)
				throw new DeserializationException ("invalid magic cookie: 0x" + Integer.toHexString (magicCookie));

			/* Protocol Version */
			Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;

			/* Message ID */
			int messageID = Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;

			/* Message Header Size */
			int headerSize = Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;
			// A larger header is allowed: its extra bytes arrive with the body, and deserialize
			// starts at offset headerSize, past them.
			if (headerSize < HEADERSIZE)
				throw new DeserializationException ("invalid header field headerSize: " + headerSize);

			/* Fixed block size */
			int numFixed = Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;
			if (numFixed < 0)
				throw new DeserializationException ("invalid header field fixedSize: " + numFixed);

			/* Variable block size */
			int numVar = Endian.fromSwappedArray (bytes, curOffset);
			curOffset += 4;
			if (numVar < 0)
				throw new DeserializationException ("invalid header field varSize: " + numVar);

			// The sum is taken as a long so it cannot wrap: 32 + 2147483647 + 1 is rejected rather
			// than turning negative.
			final long totalBytesLong = (long) headerSize + numFixed + numVar;
			if (totalBytesLong > Integer.MAX_VALUE)
				throw new DeserializationException ("invalid message size: " + totalBytesLong);

			// The first 32 bytes are already in the buffer.
			final int numRemainingBytes = (headerSize - HEADERSIZE) + numFixed + numVar;
			final int totalBytes = (int) totalBytesLong;
			if (bytes.length < totalBytes)
			{
				final byte [] oldBytes = bytes;
				bytes = new byte [totalBytes];
				stream.setScratchBuffer (bytes);
				// The copy keeps the header that was already read at the front of the new buffer.
				System.arraycopy (oldBytes, 0, bytes, 0, oldBytes.length);
			}

			// Read the rest of the message.
			for (int i = 0; i < numRemainingBytes; )
			{
				int numRead = stream.read (bytes, (curOffset + i),
							   (numRemainingBytes - i));
				if (numRead == -1)
					throw new DeserializationException ("EOF while reading message body");
				i += numRead;
				numBytes += numRead;
			}

			// Create message from message ID.
			Class msgClass = null;
			try
			{
				// An ID outside the table, including a negative one, becomes an
				// UnknownMessageException carrying the bytes read.
				msgClass = MessageID.CLASS_TABLE[messageID];
			}
			catch (ArrayIndexOutOfBoundsException x)
			{
				throw new UnknownMessageException (messageID, bytes, numBytes);
			}
			Message message = null;
			try
			{
				// A null table entry or a class that cannot be instantiated throws here, and the
				// handler below wraps it.
				message = (Message) msgClass.newInstance ();
			}
			catch (NoSuchMethodError x)
			{
				throw new DeserializationException ("constructor for " + msgClass
								    + " is not public" + x);
			}

			// Deserialize the fixed block and variable block.
			message.deserialize (bytes, headerSize, numFixed);
			return message;
		}
		catch (Exception x)
		{
			// DeserializationExceptions get the bytes read so far attached. IOExceptions pass
			// through unchanged, and any other exception is wrapped with its text and those bytes.
			if (x instanceof DeserializationException)
			{
				DeserializationException y = (DeserializationException) x;
				y.associateBytes (bytes, numBytes);
				throw y;
			}
			if (x instanceof IOException)
				throw (IOException) x;
			DeserializationException y = new DeserializationException (x.toString ());
			y.associateBytes (bytes, numBytes);
			throw y;
		}
	}

	/**
	 * Hook for loading the message classes; currently does nothing.
	 */
	public static void loadClasses ()
	{
	}

}
