/*
 * Converts between Java values and registry-style text in the dword:, hex: and hex(7): forms, and
 * expands exponent numbers into plain decimal strings. Each parse method skips its fixed-length
 * prefix and sends the comma-separated hex bytes to parseHexString. Each to method writes its
 * prefix and formats the bytes through toHexString.
 */
package com.cisco.text;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Static helpers for registry-style value strings (dword, hex, hex(7))
 * and for expanding exponent based numbers.
 */
public abstract class NumberFormat {
	private NumberFormat() {
	}

	public static int parseDWord(String s) throws NumberFormatException {
		// Skips the six-character prefix and parses as a long, so that eight hex digits above
		// 7fffffff still parse. The cast then wraps them, so "dword:ffffffff" gives -1.
		return (int)Long.parseLong(s.substring(6), 16);
	}

	public static byte[] parseBinary(String s) throws NumberFormatException {
		return parseHexString(s.substring(4));
	}

	public static String[] parseMultiString(String s) throws NumberFormatException {
		byte[] b;
		ArrayList strings;
		int offset;
		int i;

		// Skips the seven-character "hex(7):" prefix.
		b = parseHexString(s.substring(7));
		strings = new ArrayList();
		offset = 0;
		for (i = 0; i < b.length; i++) {
			// Each zero byte ends a string, and an empty string stops the scan, so
			// "hex(7):61,00,62,00,00" gives {"a","b"}. Bytes after the last zero are dropped, and
			// bytes are decoded with the platform default charset.
			if (b[i] == 0) {
				if (offset == i)
					break;
				strings.add(new String(b, offset, i - offset));
				offset = i + 1;
			}
		}
		return (String[])strings.toArray(new String[strings.size()]);
	}

	public static String toDWordString(int d) {
		// Pads on the left and keeps the last eight digits, so 255 becomes "dword:000000ff".
		String s = new StringBuffer().append("00000000").append(Integer.toHexString(d)).toString();
		return new StringBuffer().append("dword:").append(s.substring(s.length() - 8)).toString();
	}

	public static String toBinaryString(byte[] b) {
		StringBuffer buf = new StringBuffer("hex:");
		toHexString(buf, b);
		return buf.toString();
	}

	public static String toMultiString(String[] s) {
		StringBuffer buf = new StringBuffer("hex(7):");
		// Stops at the first empty string, because it would encode as the terminating double zero.
		// Each string gets its own 00 and the list gets a final one, so {"a"} gives
		// "hex(7):61,00,00".
		for (int i = 0; i < s.length && s[i].length() != 0; i++) {
			if (i > 0)
				buf.append(',');
			toHexString(buf, s[i].getBytes());
			buf.append(",00");
		}
		buf.append(",00");
		return buf.toString();
	}

	private static byte[] parseHexString(String s) throws NumberFormatException {
		int i;
		StringTokenizer parser = new StringTokenizer(s, ",");
		byte[] b = new byte[parser.countTokens()];
		for (i = 0; parser.hasMoreTokens(); i++)
			b[i] = (byte)Integer.parseInt(parser.nextToken(), 16);
		return b;
	}

	private static void toHexString(StringBuffer buf, byte[] b) {
		for (int i = 0; i < b.length; i++) {
			if (i > 0)
				buf.append(',');
			// Integer.toHexString sign-extends negative bytes (-128 gives "ffffff80") and gives
			// one digit for small values, so the result is padded and cut to its last two
			// characters.
			String s = new StringBuffer().append("00").append(Integer.toHexString(b[i])).toString();
			buf.append(s.substring(s.length() - 2));
		}
	}

	/**
	 * Expands an exponent based number to a fully expanded string. For example,
	 * "1.7e4" will be returned as "17000". Trailing decimal zeros and leading
	 * zeros are removed.
	 */
	public static String expand(String snum) throws NumberFormatException {
		String sexp, whole, decimals, s;
		int i, exp, j;

		s = snum.trim().toLowerCase();
		if (s.length() == 0)
			throw new NumberFormatException("invalid number: " + snum);

		boolean neg = false;
		if (s.charAt(0) == '-') {
			neg = true;
			s = s.substring(1).trim().toLowerCase();
			if (s.length() == 0)
				throw new NumberFormatException("invalid number: " + snum);
		}

		i = s.indexOf('e');
		if (i != -1) {
			sexp = s.substring(i + 1);
			exp = Integer.parseInt(sexp);
			s = s.substring(0, i);

			// Check for a decimal point in the significand.
			i = s.indexOf('.');
			if (i != -1) {
				// remove decimal point
				whole = s.substring(0, i);
				decimals = s.substring(i + 1);
				s = new StringBuffer().append(whole).append(decimals).toString();

				// remove decimal places from exponent
				exp -= decimals.length();
			}

			if (exp < 0) {
				exp = Math.abs(exp);
				// If the point falls at or before the first digit, zeros follow "0.", so "15" with
				// -4 gives "0.0015". Otherwise the point goes inside the digits, so "125" with -2
				// gives "1.25".
				if (exp >= s.length()) {
					StringBuffer buf = new StringBuffer();
					buf.append("0.");
					for (i = exp - s.length(); i > 0; i--)
						buf.append('0');
					buf.append(s);
					s = buf.toString();
				} else {
					i = s.length() - exp;
					s = new StringBuffer().append(s.substring(0, i)).append(".").append(s.substring(i)).toString();
				}
			} else if (exp > 0) {
				StringBuffer buf = new StringBuffer(s);
				for (j = 0; j < exp; j++)
					buf.append('0');
				s = buf.toString();
			}
		}

		// Remove any trailing decimal zeros.
		if (s.indexOf('.') != -1) {
			int end = -1;
			// If stripping zeros leaves the point last, the point goes too, so "1.500" gives "1.5"
			// and "2.0" gives "2".
			for (i = s.length() - 1; i >= 0; i--) {
				if (s.charAt(i) == '0')
					continue;
				end = i;
				if (s.charAt(i) == '.')
					end--;
				break;
			}
			if (end != -1)
				s = s.substring(0, end + 1);
		}

		// Remove any leading decimal zeros.
		boolean was0 = true;
		// This scan also rejects any character other than digits and a point.
		int start = 0;
		for (i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '0') {
				if (was0)
					start++;
			} else if (c == '.') {
				was0 = false;
				// If only zeros come before the point, one of them is kept, so "000.5" gives
				// "0.5".
				if (start == i)
					start--;
			} else
				if (Character.isDigit(c))
				was0 = false;
			else
				throw new NumberFormatException("invalid digit: " + c);
		}

		// The length check keeps a lone "0". "000" is cut to empty and then becomes "0" below.
		if (start > 0 && s.length() > 1)
			s = s.substring(start);

		if (s.length() == 0)
			s = "0";
		return neg ? "-".concat(s) : s;
	}

}
