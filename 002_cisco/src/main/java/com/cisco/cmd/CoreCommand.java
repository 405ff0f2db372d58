package com.cisco.cmd;

/**
 * Base for commands built from a parsed command: copies its location and parameters, so the new
 * command reads the same parameters and messages about it point at the script line.
 */
public abstract class CoreCommand extends Command {

	public CoreCommand(Command command) {
		script = command.script;
		line = command.line;
		num = command.num;
		cmd = command.cmd;
		subcmd = command.subcmd;
		parms = command.parms;
		context = command.context;
	}

} // class CoreCommand
