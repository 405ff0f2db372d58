package com.cisco.cmd;

/**
 * Runs the commands of its block when the test holds (see TestCommand).
 */
class IfCommand extends TestCommand {

	IfCommand(Command command) throws CommandException {
		super(command);
	}

	IfCommand(Command command, int test) throws CommandException {
		super(command, test);
	}

	// Command

	public void run(CommandInterpretor interpretor, CommandContext context)
								throws Exception {
		boolean condition = evalCondition(context);
		interpretor.logStatus("Result == " + condition);
		if (condition) {
			runSuper(interpretor, context);
		}
	}

} // class IfCommand
