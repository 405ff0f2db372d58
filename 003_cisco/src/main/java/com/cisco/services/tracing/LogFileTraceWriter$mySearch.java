/*
 * Filters directory entries, accepting only subdirectories whose names start with the prefix, then
 * the separator character, then at least one more character.
 */
package com.cisco.services.tracing;

import java.io.File;
import java.io.FilenameFilter;

/*
 *  Accepts subdirectories named <prefix>_<something>.
 */
class LogFileTraceWriter$mySearch implements FilenameFilter {
		String prefix;
		final LogFileTraceWriter owner;

		public LogFileTraceWriter$mySearch(LogFileTraceWriter writer, String s) {

			this.owner = writer;
			this.prefix = s;
		}

		public boolean accept(File dir, String name) {
			File f = new File(dir, name);
			if (f.isDirectory()) {
				if (name.startsWith(this.prefix)) {
					// With a five-character prefix, the name needs at least seven characters, so a
					// name that is only the prefix plus the separator is rejected.
					if (name.length() > this.prefix.length() + 1) {
						// The separator must come directly after the prefix, at index
						// prefix.length().
						if (name.charAt(this.prefix.length()) == LogFileTraceWriter.DIR_BASE_NAME_NUM_SEPERATOR) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		}
	}
