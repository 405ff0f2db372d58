/*
 * Base type for a parsed script command: it holds the script name, raw line, line number, command
 * and subcommand names, a map of raw parameter strings and a context, and it turns parameters into
 * typed values. A value written as %name% is looked up in the CommandContext passed to an
 * accessor, while entries reparses the raw line and resolves @name@ from the stored context.
 * runCommand is the execution wrapper: it calls the interpreter's pre-hook, then the command's own
 * pre-hook, then the subclass's run, then both post-hooks. It also checks the outcome against an
 * optional "exception" parameter naming the exception class the command is expected to throw.
 */
package com.cisco.cmd;

import com.cisco.text.LocaleFormat;
import com.cisco.util.Currency;
import com.cisco.util.EnumerationIterator;
import com.cisco.util.Filter;
import com.cisco.util.FilterEnumeration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class Command {
   /**
    * Shared no-op command; BlockCommand.addLast does not store it.
    */
   public static final Command NULL = new NullCommand();
   String script = null;
   String line = null;
   /**
    * Stays -1 until set; CommandException leaves a negative number out of its location text.
    */
   int num = -1;
   String cmd = null;
   String subcmd = null;
   /**
    * Maps each parameter name to its raw string value; the get methods cast values to String.
    */
   Map parms = null;
   CommandContext context = null;
   
   /**
    * Immutable field/value pair produced by entries.
    */
   public static class Entry {
      private final String key;
      private final String value;
      
      public Entry(String key, String value) {
         this.key = key;
         this.value = value;
      }
      
      public final String getKey() {
         return key;
      }
      
      public final String getValue() {
         return value;
      }
   }
   
   /**
    * Logs the command before it runs; NullCommand overrides this to skip logging.
    */
   void preCommand(CommandInterpretor interpretor, CommandContext ctx) {
      interpretor.logCommand(this, ctx);
   }
   
   /**
    * Hook for subclasses, called from runCommand's finally block before the interpreter's
    * post-hook.
    */
   void postCommand(CommandInterpretor interpretor, CommandContext ctx) {}
   
   /**
    * Runs the command and enforces the "exception" parameter, which is resolved through ctx and so
    * may be a %name% reference. With no expectation, any exception other than a BranchingException
    * is wrapped as "unexpected command error". With an expectation, a matching exception, or a
    * CommandException whose detail matches, is swallowed; anything else is wrapped, and a normal
    * finish fails with "expecting error". Example: with exception=java.io.IOException, if run
    * throws an IOException the method returns normally.
    */
   void runCommand(CommandInterpretor interpretor, CommandContext ctx) throws Exception {
      String es = getString("exception", ctx);
      Class exception = null;
      boolean done = false;
      if (es != null && es.length() > 0) {
         try {
            // A name that is not a loadable class fails before any hook runs.
            exception = Class.forName(es);
         } catch (ClassNotFoundException e) {
            CommandException ee = new CommandException("exception", this, new StringBuffer().append("invalid exception class: ").append(es).toString(), e);
            throw ee;
         }
      }

      try {
         interpretor.preCommand(this, ctx);
         preCommand(interpretor, ctx);
         run(interpretor, ctx);
         // done records that run finished, so the "expecting error" thrown next is rethrown as it
         // is instead of being matched against the expectation.
         done = true;
         if (exception != null) {
            CommandException expecting = new CommandException(this, new StringBuffer().append("expecting error: '").append(es).append("'").toString());
            throw expecting;
         }
      } catch (BranchingException ex) {
         throw ex;
      } catch (CommandException ex) {
         if (done) throw ex;
         if (exception == null) {
            CommandException ee = new CommandException(this, new StringBuffer().append("unexpected command error: ").append(ex.getClass().getName()).toString(), ex);
            throw ee;
         }
         // Matches either the CommandException itself or, below, its detail; for example, a
         // CommandException wrapping an expected NumberFormatException counts as expected.
         if (exception.isInstance(ex)) return;
         else if (ex.detail == null) {
            CommandException ee = new CommandException(this, new StringBuffer().append("unexpected command error: ").append(ex.getClass().getName()).toString(), ex);
            throw ee;
         } else if (!exception.isInstance(ex.detail)) {
            CommandException ee = new CommandException(this, new StringBuffer().append("unexpected command error: ").append(ex.detail.getClass().getName()).append("; expecting: ").append(exception).toString(), ex);
            throw ee;
         } else return;
      } catch (Exception ex) {
         if (exception == null || !exception.isInstance(ex)) {
            CommandException ee = new CommandException(this, new StringBuffer().append("unexpected command error: ").append(ex.getClass().getName()).toString(), ex);
            throw ee;
         } else return;
      } finally {
         // Runs on every outcome, own hook first; an exception thrown here takes the place of any
         // exception already propagating from the try block.
         postCommand(interpretor, ctx);
         try {
            interpretor.postCommand(this, ctx);
         } catch (CommandException ex) {
            throw ex;
         } catch (Exception ex) {
            // Failures other than CommandException from the interpreter's post-hook are wrapped
            // with this command's location.
            throw new CommandException(this, "command post-processing error", ex);
         }
      }
   }
   
   int statusIndent() {
      // String.valueOf turns a null script into "null", giving an indent of 9; the script "abc"
      // gives 8.
      String s = String.valueOf(script);
      return s.length() + 5;
   }
   
   void toScriptLineString(StringBuffer buf) {
      buf.append(script).append("(");
      // Pads the number to three digits: 7 becomes "007", 42 becomes "042", and 123 stays "123".
      buf.append(num < 10 ? "00" : num < 100 ? "0" : "");
      buf.append(num).append("): ");
   }
   
   void toCmdString(StringBuffer buf) {
      // The space is written even when there is no subcommand.
      buf.append(cmd).append(" ");
      if (subcmd != null) buf.append(subcmd);
   }
   
   String toString(CommandContext ctx) {
      return toString0(ctx);
   }
   
   /**
    * Produces "script(007): cmd sub[k=v,flag,exception=X]" from raw parameter strings. A null
    * value prints only its key, and exception is held back and appended last whatever the map
    * order.
    */
   final String toString0(CommandContext ctx) {
      StringBuffer buf = new StringBuffer();
      toScriptLineString(buf);
      toCmdString(buf);
      buf.append("[");
      boolean first = true;
      Object exception = null;
      Iterator i = parms.keySet().iterator();
      while (i.hasNext()) {
         String key = (String) i.next();
         Object val = get(key);
         if (key.equals("exception")) {
            exception = val;
            continue;
         }
         if (!first) buf.append(",");
         else first = false;
         buf.append(key);
         if (val != null) buf.append("=").append(val);
      }
      if (exception != null) {
         if (!first) buf.append(",");
         buf.append("exception=").append(exception);
      }
      buf.append("]");
      return buf.toString();
   }
   
   final String getKeywordName(String parm) throws CommandException {
      String name = get(parm);
      if (name == null) return null;
      if (name.startsWith("@") && name.endsWith("@")) return name.substring(1, name.length() - 1);
      throw new CommandException(parm, this, new StringBuffer().append("invalid keyword reference: ").append(name).toString());
   }
   
   public String toString() {
      // Passes a null context to toString(CommandContext).
      return toString((CommandContext) null);
   }
   
   public final String getScript() {
      return script;
   }
   
   public final int size() {
      return parms.size();
   }
   
   /**
    * Reparses the raw line instead of reading parms. The text between the first '[' and the last
    * ']' is split on commas, so a comma inside a value starts a new entry. Each piece becomes a
    * trimmed, lowercased field and a trimmed value, with "" as the value when there is no '='.
    * Example: "[Name = a, flag]" yields (name, a) and (flag, "").
    */
   public final Iterator entries() {
      int start = line.indexOf('[') + 1;
      int end = line.lastIndexOf(']');
      final String parms = line.substring(start, end).trim();
      final StringTokenizer parser = new StringTokenizer(parms, ",");
      return new EnumerationIterator(new FilterEnumeration(parser, new Filter() {
            public Object filter(Object item) {
               String fldValue = (String) item;
               int eqIdx = fldValue.indexOf('=');
               String field = null;
               String value = null;
               if (eqIdx == -1) {
                  field = fldValue;
                  value = "";
               } else {
                  field = fldValue.substring(0, eqIdx);
                  value = fldValue.substring(eqIdx + 1).trim();
               }
               field = field.trim().toLowerCase();
               // @name@ references are resolved from the context, except the keyword of a plain "define"
               if (value != null && 
                   value.startsWith("@") && value.endsWith("@") && 
                   (!"keyword".equals(field) || !cmd.equals("define") || subcmd != null)) {
                  // An @k@ value becomes the string form of context.get("k"), or "" when there is
                  // no stored context or no such value.
                  String key = value.substring(1, value.length() - 1);
                  Object val = context == null ? null : context.get(key);
                  value = val == null ? "" : val.toString();
               }
               return new Entry(field, value);
            }}));
   }
   
   public final String getLine() {
      return line;
   }
   
   public final int getLineNumber() {
      return num;
   }
   
   public final String getCommand() {
      return cmd;
   }
   
   public final String getSubCommand() {
      return subcmd;
   }
   
   public final boolean containsKey(String parm) {
      return parms.containsKey(parm);
   }
   
   /**
    * True only for a %name% value, the same test get(parm, ctx) uses to decide whether to look the
    * value up.
    */
   public final boolean isVariableName(String parm) throws CommandException {
      String name = get(parm);
      return name != null && name.length() > 1 && name.startsWith("%") && name.endsWith("%");
   }
   
   public final String get(String parm) {
      return (String) parms.get(parm);
   }
   
   /**
    * Only a whole value of the form %name% is looked up: "%count%" returns ctx.get("count"), which
    * is null when the key is missing. Without a context the raw string is returned.
    */
   public final Object get(String parm, CommandContext ctx) {
      String value = get(parm);
      if (ctx != null && value != null && value.length() > 1 && value.startsWith("%") && value.endsWith("%")) {
         String k = value.substring(1, value.length() - 1);
         return ctx.get(k);
      }
      return value;
   }
   
   public final Object getParameters(String parm, CommandContext ctx) {
      Object value = get(parm, ctx);
      if (value instanceof String) {
         StringTokenizer parser = new StringTokenizer((String) value, "|");
         Map parms = new HashMap(8);
         while (parser.hasMoreTokens()) {
            String token = parser.nextToken().trim();
            int i = token.indexOf(':');
            if (i == -1)
               parms.put(token.toLowerCase(), null);
            else {
               String v = token.substring(i + 1).trim();
               Object vv = v;
               if (ctx != null && v.length() > 1 && v.startsWith("%") && v.endsWith("%")) vv = ctx.get(v.substring(1, v.length() - 1));
               parms.put(token.substring(0, i).trim().toLowerCase(), vv);
            }
         }
         return parms;
      }
      return value;
   }
   
   /**
    * Strips the % signs from a %name% value; returns null when the parameter is absent and throws
    * CommandException for any other form.
    */
   public final String getVariableName(String parm) throws CommandException {
      String name = get(parm);
      if (name == null) return null;
      if (name.length() > 1 && name.startsWith("%") && name.endsWith("%")) return name.substring(1, name.length() - 1);
      throw new CommandException(parm, this, new StringBuffer().append("invalid variable reference: ").append(name).toString());
   }
   
   public final String getString(String parm) {
      return get(parm);
   }
   
   public final String getString(String parm, CommandContext ctx) throws CommandException {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else return String.valueOf(val);
   }
   
   /**
    * A parse failure becomes a CommandException naming the parameter, with the
    * NumberFormatException as its detail.
    */
   public final Long getLong(String parm) throws CommandException {
      String val = get(parm);
      if (val == null) return null;
      try {
         return new Long(val);
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse long value: ").append(val).toString(), e);
      }
   }
   
   /**
    * A Number from the context is returned as it is, so the result may be any Number type, not
    * only Long.
    */
   public final Number getLong(String parm, CommandContext ctx) throws CommandException {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Number) return (Number) val;
      try {
         return new Long(val.toString());
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse long value: ").append(val).toString(), e);
      }
   }
   
   public final Float getFloat(String parm) throws CommandException {
      String val = get(parm);
      if (val == null) return null;
      try {
         return new Float(val);
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse float value: ").append(val).toString(), e);
      }
   }
   
   public final Number getFloat(String parm, CommandContext ctx) throws CommandException {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Number) return (Number) val;
      try {
         return new Float(val.toString());
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse float value: ").append(val).toString(), e);
      }
   }
   
   public final Locale getLocale(String parm) {
      String val = get(parm);
      if (val == null) return null;
      return LocaleFormat.parseLocale(val);
   }
   
   public final Locale getLocale(String parm, CommandContext ctx) {
      // A Locale from the context passes through; anything else is handed to
      // LocaleFormat.parseLocale as a string.
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Locale) return (Locale) val;
      else return LocaleFormat.parseLocale(val.toString());
   }
   
   public final Currency getCurrency(String parm) {
      String val = get(parm);
      if (val == null) return null;
      return new Currency(val);
   }
   
   public final Currency getCurrency(String parm, CommandContext ctx) {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Currency) return (Currency) val;
      else return new Currency(val.toString());
   }
   
   public final Boolean getBoolean(String parm) throws CommandException {
      String val = get(parm);
      if (val == null) return null;
      String v = val.toLowerCase();
      // Case-insensitive: true, yes, t, y and 1 give TRUE; any other text, such as "no" or "on",
      // gives FALSE.
      return !v.equals("true") && !v.equals("yes") && !v.equals("t") && !v.equals("y") && !v.equals("1") ? Boolean.FALSE : Boolean.TRUE;
   }
   
   public final Boolean getBoolean(String parm, CommandContext ctx) throws CommandException {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Boolean) return (Boolean) val;
      String v = val.toString().toLowerCase();
      return !v.equals("true") && !v.equals("yes") && !v.equals("t") && !v.equals("y") && !v.equals("1") ? Boolean.FALSE : Boolean.TRUE;
   }
   
   public final Integer getInt(String parm) throws CommandException {
      String val = get(parm);
      if (val == null) return null;
      try {
         return new Integer(val);
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse integer value: ").append(val).toString(), e);
      }
   }
   
   /**
    * Follows the same rules as the context form of getLong: a Number from the context is not
    * converted, so a Long stays a Long.
    */
   public final Number getInt(String parm, CommandContext ctx) throws CommandException {
      Object val = get(parm, ctx);
      if (val == null) return null;
      else if (val instanceof Number) return (Number) val;
      try {
         return new Integer(val.toString());
      } catch (NumberFormatException e) {
         throw new CommandException(parm, this, new StringBuffer().append("unable to parse integer value: ").append(val).toString(), e);
      }
   }
   
   /**
    * Subclass behavior, called by runCommand between the pre-hooks and the post-hooks.
    */
   public abstract void run(CommandInterpretor interpretor, CommandContext ctx) throws Exception;
   
   /**
    * Type of NULL: it runs nothing and, by overriding preCommand, logs nothing, while runCommand
    * still calls the post-hooks.
    */
   static class NullCommand extends Command {
      void preCommand(CommandInterpretor interpretor, CommandContext ctx) {}
      
      public void run(CommandInterpretor interpretor, CommandContext ctx) throws Exception {}
   }
}
