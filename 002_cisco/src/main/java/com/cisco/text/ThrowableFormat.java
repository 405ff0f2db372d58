/*
 * Renders a throwable's printed stack trace as plain text or as HTML. getHtmlStackTrace splits the
 * text into lines and shares one tokenizer with printNestedException. That method consumes the
 * header lines before the main loop styles the frames and the remaining lines.
 */
package com.cisco.text;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/** 
 * Formats throwables and their stack traces as plain text or HTML.
 */

public abstract class ThrowableFormat {
	private ThrowableFormat() {
	}

	/** 
	 * Returns a string of the stack trace for the specified throwable.
	 */
	public static String getStackTrace(Throwable t) {
		if (t == null)
			return null;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		// Flushes so that all printed text reaches the StringWriter before it is read.
		pw.flush();
		return sw.toString();
	}

	/** 
	 * Returns a string of the stack trace for the specified throwable in HTML format.
	 */
	public static String getHtmlStackTrace(Throwable t) {
		if (t == null)
			return null;
		String line;
		StringWriter sw;
		PrintWriter pw;
		// Splitting on both CR and LF also drops blank lines, so each token is one line.
		StringTokenizer st = new StringTokenizer(getStackTrace(t), "\r\n");

		sw = new StringWriter();
		pw = new PrintWriter(sw);
		pw.print("<dl><b><i><lh>");
		// The first line, in the form "class: message", becomes the large heading.
		printNestedException(pw, st, 0);
		pw.print("</lh></i></b>\r\n");
		while (st.hasMoreTokens()) {
			line = st.nextToken().trim();
			if (line.startsWith("at ")) {
				pw.print("<dd>");
				pw.print(escapeHtml(line));
				pw.print("</dd>\r\n");
			} else if (line.equals("nested stack trace is:")) {
				pw.print("</dl><dl>\r\n");
				pw.print("<b><i><lh>");
				printNestedException(pw, st, 1);
				pw.print("</lh></i></b>\r\n");
			} else {
				pw.print("<i><font size=\"+1\">\r\n");
				pw.print(escapeHtml(line));
				pw.print("</font></i>");
			}
		}
		pw.print("</dl>");
		pw.flush();
		return sw.toString();
	}

	private static void printNestedException(PrintWriter pw, StringTokenizer st, int nested) {
		// Takes the next line from the caller's tokenizer; recursive calls advance the same
		// tokenizer further.
		String ex = st.nextToken().trim();
		int i = ex.indexOf(':');

		if (nested > 0) {
			pw.print("<font size=\"+1\">");
			if (nested > 1) {
				pw.print("nested exception: ");
			}
		} else {
			pw.print("<font size=\"+2\">");
		}
		if (i == -1) {
			pw.print(escapeHtml(ex));
			pw.print("</font>\r\n");
		} else {
			String msg = ex.substring(i + 1).trim();
			ex = ex.substring(0, i);
			pw.print(escapeHtml(ex));
			// This 22-character suffix means the following line is the nested exception's header,
			// which is read recursively. A message that is the literal "null" is left out.
			if (msg.endsWith("; nested exception is:")) {
				msg = msg.substring(0, msg.length() - 22);
				if (!msg.equals("null")) {
					if (nested > 0) {
						pw.print(": </font><font>");
					} else {
						pw.print(": </font><font size=\"+1\">");
					}
					pw.print(escapeHtml(msg));
				}
				pw.print("</font><br>\r\n");
				printNestedException(pw, st, 1);
			} else {
				if (!msg.equals("null")) {
					// Splits at the whitespace before the embedded class name. For example,
					// "failed java.io.IOException: disk" prints "failed" and renders
					// "java.io.IOException: disk" as a nested heading.
					i = msg.indexOf("Exception:");
					if (i > 0) {
						for (; i > 0; i--) {
							if (Character.isWhitespace(msg.charAt(i)))
								break;
						}
						String imsg = msg.substring(0, i).trim();
						msg = msg.substring(i).trim();
						if (imsg.length() > 0) {
							if (nested > 0) {
								pw.print(": </font><font>");
							} else {
								pw.print(": </font><font size=\"+1\">");
							}
							pw.print(escapeHtml(imsg));
						}
						pw.print("</font><br>\r\n");
						printNestedException(pw, new StringTokenizer(msg, "\r\n"), 1);
					} else {
						if (nested > 0) {
							pw.print(": </font><font>");
						} else {
							pw.print(": </font><font size=\"+1\">");
						}
						pw.print(escapeHtml(msg));
					}
				}
				pw.print("</font>\r\n");
			}
		}
	}

	/**
	 * Escapes characters with special meaning in HTML text and in double-quoted XML attribute values.
	 */
	public static String escapeHtml(String s) {
		// s must be non-null. Single quotes pass through unchanged.
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&')
				buf.append("&amp;");
			else if (c == '<')
				buf.append("&lt;");
			else if (c == '>')
				buf.append("&gt;");
			else if (c == '"')
				buf.append("&quot;");
			else
				buf.append(c);
		}
		return buf.toString();
	}
}
