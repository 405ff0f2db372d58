package com.cisco.cmd;

class ContinueCommand extends CoreCommand {

	private final String label;

	ContinueCommand(Command command) {
		super(command);
		label = command.getString("label");
	}

	public void run(CommandInterpretor interpretor, CommandContext context)
								throws Exception {
		// Goes on with the next pass of the loop with this label (or the innermost one).
		throw new ContinueException(this, label);
	}

} // class ContinueCommand
