package com.cisco.cmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Reads and runs command scripts. A script line is "command [subcommand] [name=value,...]"; blank
 * lines and lines starting with '#' are skipped. Parameter values may name a keyword as @name@
 * (replaced while parsing, see "define") or a context variable as %name% (read when the command
 * runs).
 * <p>
 * Core commands: "define [keyword=@name@,value=text]" sets a keyword; "if", "while" and "do" (a
 * do-while) run the next "number" commands (default 1) while a test holds: no subcommand tests
 * "condition", "eq", "lt", "gt", "le" and "ge" compare "var" with "value", "defined" tests that
 * "var" is set; "break" and "continue" leave or repeat the loop with the given "label" (or the
 * innermost); "waitall" waits for the events of its "number" event commands in any order. Any
 * other command is built by the CommandFactory.
 * <p>
 * Events posted with postEvent are handed, in order, to the EventCommands waiting for them.
 */
public class CommandInterpretor {

	private static final String[] TESTS = { "eq", "lt", "gt", "le", "ge", "defined" };

	private final CommandFactory factory;
	private final PrintWriter log;
	private final CommandContext keywords = new MapContext();
	private final LinkedList events = new LinkedList();
	private Command current = null;

	public CommandInterpretor(CommandFactory factory, PrintWriter log) {
		this.factory = factory;
		this.log = log;
	}

	// Parsing

	/**
	 * Parses a script into its commands. The commands a block command takes are held by it, not
	 * returned in the list.
	 */
	public LinkedList parse(String script, Reader in) throws IOException, CommandException {
		BufferedReader r = new BufferedReader(in);
		LinkedList commands = new LinkedList();
		LinkedList blocks = new LinkedList();
		HashSet full = new HashSet();
		int num = 0;
		for (String line; (line = r.readLine()) != null; ) {
			num++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			Command command = create(parseLine(script, line, num));
			if (blocks.isEmpty()) {
				if (command != Command.NULL) {
					commands.addLast(command);
				}
			}
			else if (((BlockCommand)blocks.getLast()).addLast(command)) {
				full.add(blocks.getLast());
			}
			if (command instanceof BlockCommand) {
				blocks.addLast(command);
			}
			else {
				// A completed block may complete the block holding it.
				while (!blocks.isEmpty() && full.contains(blocks.getLast())) {
					blocks.removeLast();
				}
			}
		}
		if (!blocks.isEmpty()) {
			throw new CommandException((Command)blocks.getLast(), "script ends inside the block");
		}
		return commands;
	}

	private Command parseLine(String script, String line, int num) throws CommandException {
		int start = line.indexOf('[');
		if (start != -1 && line.lastIndexOf(']') < start) {
			throw new CommandException(script, line, num, "missing ']'");
		}
		StringTokenizer parser = new StringTokenizer(start == -1 ? line : line.substring(0, start));
		Command command = new ParsedCommand();
		command.script = script;
		command.line = line;
		command.num = num;
		command.cmd = parser.nextToken().toLowerCase();
		command.subcmd = parser.hasMoreTokens() ? parser.nextToken().toLowerCase() : null;
		command.context = keywords;
		command.parms = new HashMap();
		if (start != -1) {
			for (Iterator i = command.entries(); i.hasNext(); ) {
				Command.Entry e = (Command.Entry)i.next();
				command.parms.put(e.getKey(), e.getValue());
			}
		}
		return command;
	}

	private Command create(Command command) throws CommandException {
		String name = command.cmd;
		if (name.equals("define") && command.subcmd == null) {
			keywords.put(command.getKeywordName("keyword"), command.get("value"));
			return Command.NULL;
		}
		if (name.equals("if")) return new IfCommand(command, test(command));
		if (name.equals("while")) return new WhileCommand(command, test(command));
		if (name.equals("do")) return new DoWhileCommand(command, test(command));
		if (name.equals("break")) return new BreakCommand(command);
		if (name.equals("continue")) return new ContinueCommand(command);
		if (name.equals("waitall")) return new WaitAllCommand(command);
		Command c = factory == null ? null : factory.create(command);
		if (c == null) {
			throw new CommandException(command, "unknown command");
		}
		return c;
	}

	private static int test(Command command) throws CommandException {
		if (command.subcmd == null) return -1;
		for (int i = 0; i < TESTS.length; i++) {
			if (TESTS[i].equals(command.subcmd)) return i;
		}
		throw new CommandException(command, "unknown test: " + command.subcmd);
	}

	// Running

	/**
	 * Runs the commands in order, taking each off the list first, so after an error the list
	 * holds the commands not run.
	 */
	public void interpret(LinkedList commands, CommandContext context) throws Exception {
		interpret(commands, context, true);
	}

	/** As interpret(commands, context), but with remove false the list is left as it is. */
	public void interpret(LinkedList commands, CommandContext context, boolean remove)
								throws Exception {
		if (remove) {
			while (!commands.isEmpty()) {
				((Command)commands.removeFirst()).runCommand(this, context);
			}
		}
		else {
			for (Iterator i = commands.iterator(); i.hasNext(); ) {
				((Command)i.next()).runCommand(this, context);
			}
		}
	}

	/** Called before each command runs; does nothing unless overridden. */
	protected void preCommand(Command command, CommandContext context) throws Exception {
	}

	/** Called after each command, however it ended; does nothing unless overridden. */
	protected void postCommand(Command command, CommandContext context) throws Exception {
	}

	// Events

	public synchronized void postEvent(Object event) {
		events.addLast(event);
		notifyAll();
	}

	/**
	 * Takes the oldest posted event, waiting for one up to timeout milliseconds (null: no limit).
	 * Returns null when the time is up.
	 */
	public synchronized Object getNextEvent(Long timeout) throws InterruptedException {
		long end = timeout == null ? 0 : System.currentTimeMillis() + timeout.longValue();
		while (events.isEmpty()) {
			long wait = timeout == null ? 0 : end - System.currentTimeMillis();
			if (timeout != null && wait <= 0) {
				return null;
			}
			wait(wait);
		}
		return events.removeFirst();
	}

	// Logging

	public void logCommand(Command command, CommandContext context) {
		current = command;
		log.println(command.toString(context));
		log.flush();
	}

	/** Logs a line about the command logged last, indented under its text. */
	public void logStatus(String msg) {
		StringBuffer buf = new StringBuffer();
		for (int i = current == null ? 0 : current.statusIndent(); i > 0; i--) {
			buf.append(' ');
		}
		log.println(buf.append(msg).toString());
		log.flush();
	}

	/** A CommandContext kept in a HashMap. */
	public static class MapContext implements CommandContext {
		private final HashMap map = new HashMap();

		public Object get(String key) { return map.get(key); }

		public Object put(String key, Object value) { return map.put(key, value); }

		public Object remove(String key) { return map.remove(key); }

		public boolean containsKey(String key) { return map.containsKey(key); }
	}

	/** A command as parsed, before the core commands or the factory build the real one. */
	private static class ParsedCommand extends Command {
		public void run(CommandInterpretor interpretor, CommandContext context) throws Exception {
			throw new CommandException(this, "unknown command");
		}
	}

} // class CommandInterpretor
