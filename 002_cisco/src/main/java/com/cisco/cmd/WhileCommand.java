/*
 * Repeats the inherited block body while the condition holds, testing before each pass, so a false
 * first test skips the body entirely.
 */
package com.cisco.cmd;

class WhileCommand extends IfCommand {

	private final String label;

	WhileCommand(Command command) throws CommandException {
		super(command);
		label = command.getString("label");
	}

	WhileCommand(Command command, int test) throws CommandException {
		super(command, test);
		label = command.getString("label");
	}

	// Command

	public void run(CommandInterpretor interpretor, CommandContext context)
								throws Exception {

		for (;;) {
			boolean condition = evalCondition(context);
			interpretor.logStatus("Result == " + condition);
			if (!condition) break;
			try {
				runSuper(interpretor, context);
			} catch (BreakException be) {
				String l = be.getLabel();
				// Unlabeled breaks or ones naming this loop stop it; other labels propagate to an
				// enclosing loop.
				if (l == null || l.equals(label)) {
					break;
				}
				throw be;
			} catch (ContinueException ce) {
				String l = ce.getLabel();
				// A matching or unlabeled continue ends the current pass; preCommand then runs
				// before the retest.
				if (l != null && !l.equals(label)) {
					throw ce;
				}
			}
			preCommand(interpretor, context);
		}
	}

} // class WhileCommand
