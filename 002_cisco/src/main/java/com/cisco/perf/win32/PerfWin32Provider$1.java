/*
 * Declares an empty package-private class with no members.
 */
package com.cisco.perf.win32;

class PerfWin32Provider$1 {
}
