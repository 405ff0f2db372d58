/*
 * Stopwatch started at construction and again by reset, printing the elapsed wall-clock time.
 */
package com.cisco.jtapi;

class MetaState$Timer {
   long startTime;

   void reset() {
      this.startTime = System.currentTimeMillis();
   }

   // Formats the elapsed time as m:ss.mmm
   public String toString() {
      long elapsed = System.currentTimeMillis() - this.startTime;
      StringBuffer buffer = new StringBuffer();
      long millis = elapsed % 1000L;
      long wholeSeconds = elapsed / 1000L;
      long seconds = wholeSeconds % 60L;
      // For example 65007 ms gives millis 7, seconds 5 and 1 minute, printed as 1:05.007; minutes
      // are not padded or wrapped into hours.
      wholeSeconds /= 60L;
      buffer.append(wholeSeconds);
      buffer.append(':');
      if(seconds < 10L) {
         buffer.append('0');
      }

      buffer.append(seconds);
      buffer.append('.');
      if(millis < 100L) {
         buffer.append('0');
         if(millis < 10L) {
            buffer.append('0');
         }
      }

      buffer.append(millis);
      return buffer.toString();
   }

   MetaState$Timer() {
      this.reset();
   }
}
