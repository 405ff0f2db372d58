/*
 * Checked exception recording where a script command failed: parameter, command and subcommand,
 * script, line text and line number, plus an optional nested exception. Every constructor ends in
 * the eight-argument one, which builds the final message once from the text and a suffix of
 * location lines. The constructors that take a Command copy that location from the command.
 * getMessage and the printStackTrace overrides then add the nested exception, which is kept in
 * detail instead of being passed to Exception as its cause.
 */
package com.cisco.cmd;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CommandException extends Exception {
   /**
    * Nested exception, which runCommand checks against the expected exception class.
    */
   public Throwable detail;
   public String script;
   public String line;
   /**
    * Line number, or -1 when unknown; suffix leaves out negative numbers.
    */
   public int num;
   public String cmd;
   public String subcmd;
   public String parm;
   
   /**
    * Builds the location lines appended to the message, skipping each null part. The first heading
    * is "for parameter" when a parameter is given and "for command" otherwise, and after a
    * parameter the command is introduced by "of command". Example: parm "number", cmd "loop", no
    * subcmd, script "s" and num 3 give "\n\tfor parameter: number\n\tof command: loop\n\tin
    * script: s\n\tat line: 3".
    */
   private static String suffix(String parm, String cmd, String subcmd, String script, String line, int num) {
      StringBuffer buf = new StringBuffer();
      boolean started = false;
      if (parm != null) {
         buf.append("\n\tfor parameter: ").append(parm);
         started = true;
      }
      if (cmd != null) {
         if (started) buf.append("\n\tof command: ");
         else {
            buf.append("\n\tfor command: ");
            started = true;
         }
         buf.append(cmd);
         if (subcmd != null) buf.append(" ").append(subcmd);
      }
      if (script != null) {
         buf.append("\n\tin script: ").append(script);
      }
      if (num >= 0) {
         buf.append("\n\tat line: ").append(num);
      }
      if (line != null) {
         buf.append("\n\tline: ").append(line);
      }
      return buf.toString();
   }
   
   public CommandException() {
      this(null, null, null, (String) null, (String) null, -1, (String) null, (Throwable) null);
   }
   
   public CommandException(String msg) {
      this(null, null, null, (String) null, (String) null, -1, msg, (Throwable) null);
   }
   
   public CommandException(String msg, Throwable e) {
      this(null, null, null, (String) null, (String) null, -1, msg, e);
   }
   
   public CommandException(String script, String msg) {
      this(null, null, null, script, (String) null, -1, msg, (Throwable) null);
   }
   
   public CommandException(String script, String msg, Throwable e) {
      this(null, null, null, script, (String) null, -1, msg, e);
   }
   
   public CommandException(String script, int num, String msg) {
      this(null, null, null, script, (String) null, num, msg, (Throwable) null);
   }
   
   public CommandException(String script, int num, String msg, Throwable e) {
      this(null, null, null, script, (String) null, num, msg, e);
   }
   
   public CommandException(String script, String line, int num, String msg) {
      this(null, null, null, script, line, num, msg, (Throwable) null);
   }
   
   public CommandException(String script, String line, int num, String msg, Throwable e) {
      this(null, null, null, script, line, num, msg, e);
   }
   
   public CommandException(String cmd, String subcmd, String script, String line, int num, String msg) {
      this(null, cmd, subcmd, script, line, num, msg, (Throwable) null);
   }
   
   public CommandException(String cmd, String subcmd, String script, String line, int num, String msg, Throwable e) {
      this(null, cmd, subcmd, script, line, num, msg, e);
   }
   
   public CommandException(String parm, String cmd, String subcmd, String script, String line, int num, String msg) {
      this(parm, cmd, subcmd, script, line, num, msg, (Throwable) null);
   }
   
   public CommandException(String parm, String cmd, String subcmd, String script, String line, int num, String msg, Throwable e) {
      // The message is fixed here, so assigning the public fields later does not change it; a null
      // msg is appended as the text "null".
      super(new StringBuffer().append(msg).append(suffix(parm, cmd, subcmd, script, line, num)).toString());
      this.script = script;
      this.line = line;
      this.num = num;
      this.cmd = cmd;
      this.subcmd = subcmd;
      this.parm = parm;
      detail = e;
   }
   
   public CommandException(Command cmd, String msg) {
      this(cmd, msg, (Throwable) null);
   }
   
   public CommandException(Command cmd, String msg, Throwable e) {
      // Takes the location from the command's fields; the parameter stays null.
      this(null, cmd.cmd, cmd.subcmd, cmd.script, cmd.line, cmd.num, msg, e);
   }
   
   public CommandException(String parm, Command cmd, String msg) {
      this(parm, cmd, msg, (Throwable) null);
   }
   
   public CommandException(String parm, Command cmd, String msg, Throwable e) {
      this(parm, cmd.cmd, cmd.subcmd, cmd.script, cmd.line, cmd.num, msg, e);
   }
   
   public String getMessage() {
      // Without a nested exception the message is just the text plus the location suffix.
      if (detail == null) return super.getMessage();
      return new StringBuffer().append(super.getMessage()).append("; nested exception is: \n\t").append(detail.toString()).toString();
   }
   
   public void printStackTrace() {
      printStackTrace(System.err);
   }
   
   public void printStackTrace(PrintStream ps) {
      // Locking the stream keeps this trace and the nested trace together for other writers that
      // lock the same stream.
      synchronized (ps) {
         super.printStackTrace(ps);
         if (detail != null) {
            ps.print("\n\tnested stack trace is: \n\t");
            detail.printStackTrace(ps);
         }
      }
   }
   
   public void printStackTrace(PrintWriter pw) {
      synchronized (pw) {
         super.printStackTrace(pw);
         if (detail != null) {
            pw.print("\n\tnested stack trace is: \n\t");
            detail.printStackTrace(pw);
         }
      }
   }
}
