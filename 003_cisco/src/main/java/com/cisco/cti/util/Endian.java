package com.cisco.cti.util;

/**
 * Utility methods for converting between swapped and non-swapped 32 bit numbers and
 * between their byte representation as stored in a 4 byte array.  Primarily this is used
 * to build 32 bit platform independent encodings.
 */
public abstract class Endian
{
	/**
	 * Get a swapped representation of the given int value (0x12345678 -> 0x78563412).  This
	 * works for both an unswapped and swapped value. 
	 *  
	 * @param srcValue The value to be swapped.
	 */
	public static final int swappedValue(int srcValue)
	{
		// Example: 0x12345678 becomes 0x78563412. >>> keeps sign bits out of the top-byte shift.
		// The >> 8 result is masked, and << 24 needs no mask.
		return ((((srcValue) >>> 24)) |
				   (((srcValue) >>  8) & 0xff00) |
				   (((srcValue) <<  8) & 0xff0000) |
				   (((srcValue) << 24)));
	}
	
	/**
	 * de-serializes an int from the given byte array starting at the given srcOffset,
	 * with the least significant byte first. <br>
	 * Purpose is to obtain the actual native, or unswapped, value.
	 *  
	 * Precondition:  srcOffset is a valid positive offset into src.
	 *  
	 * @param src The bytes to de-serialize.
	 */
	public static final int fromSwappedArray(byte[] src, int srcOffset)
	{
		int result = 0;
		// Reads src[srcOffset..srcOffset+3]. Bytes 78 56 34 12 give 0x12345678. & 0xFF stops
		// negative bytes from sign-extending.
		result |= src[srcOffset++] & 0xFF;
		result |= (src[srcOffset++] & 0xFF)<<8;
		result |= (src[srcOffset++] & 0xFF)<<16;
		result |= (src[srcOffset] & 0xFF)<<24;
		return result;
	}
	
	/**
	 * de-serializes an int from the given byte array starting at the given srcOffset,
	 * with the most significant byte first. <br>
	 * Purpose is to obtain the actual native, or unswapped, value.
	 *  
	 * Precondition:  srcOffset is a valid positive offset into src.
	 *  
	 * @param src The bytes to de-serialize.
	 */
	public static final int fromUnswappedArray(byte[] src, int srcOffset)
	{
		int result = 0;
		// Reads the same four bytes from last to first, so bytes 12 34 56 78 give 0x12345678.
		srcOffset += 3;
		result |= src[srcOffset--] & 0xFF;
		result |= (src[srcOffset--] & 0xFF)<<8;
		result |= (src[srcOffset--] & 0xFF)<<16;
		result |= (src[srcOffset] & 0xFF)<<24;
		return result;
	}
	
	/**
	 * serializes the provided int with its bytes swapped, as an array of bytes in the dest array
	 * starting at dest offset. Result will be a byte array with the least significant byte of the
	 * given native int put in the lowest byte position of the destination array.
	 *  
	 * Precondition:  destOffset is a valid positive offset into dest.
	 *  
	 * @param srcValue The value to serialize.
	 */
	public static final void toSwappedArray(int srcValue, byte[] dest, int destOffset)
	{
		// Zero is the same when swapped, so skipping the swap gives the same bytes.
		if (srcValue != 0)
			srcValue = swappedValue(srcValue);
		// Writing the swapped value high byte first puts the original low byte first: 0x12345678
		// is written as 78 56 34 12.
		toUnswappedArray(srcValue, dest, destOffset);
	}
	
	/**
	 * serializes the provided unswapped int, as an array of bytes starting at dest offset
	 * into dest.
	 * Purpose is to obtain a platform independent serialized value for transmission.
	 *  
	 * Precondition:  destOffset is a valid positive offset into dest.
	 *  
	 * @param srcValue The value to serialize.
	 */
	public static final void toUnswappedArray(int srcValue, byte[] dest, int destOffset)
	{
		if (srcValue == 0)
		{
			// Writes zero to destOffset through destOffset+3. The indices are taken left to right
			// before any store.
			dest[destOffset++] = dest[destOffset++] = dest[destOffset++] = dest[destOffset++] = 0;
		}
		else
		{
			// Most significant byte first: 0x12345678 is written as 12 34 56 78. The byte cast
			// keeps the low 8 bits.
			dest[destOffset++] = (byte)(srcValue>>>24);
			dest[destOffset++] = (byte)(srcValue>>>16);
			dest[destOffset++] = (byte)(srcValue>>>8);
			dest[destOffset] = (byte)srcValue;
		}
	}
}
