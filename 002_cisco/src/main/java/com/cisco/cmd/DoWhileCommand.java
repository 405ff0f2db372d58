/*
 * Runs the inherited block body over and over, testing the condition only after each pass, so the
 * body runs at least once before any test.
 */
package com.cisco.cmd;

class DoWhileCommand extends IfCommand {

	private final String label;

	DoWhileCommand(Command command) throws CommandException {
		super(command);
		label = command.getString("label");
	}

	DoWhileCommand(Command command, int test) throws CommandException {
		super(command, test);
		label = command.getString("label");
	}

	// Command

	public void run(CommandInterpretor interpretor, CommandContext context)
								throws Exception {

		for (;;) {
			try {
				runSuper(interpretor, context);
			} catch (BreakException be) {
				String l = be.getLabel();
				// A break with no label or with this loop's label ends the loop; a label naming an
				// outer loop is rethrown for that loop to handle.
				if (l == null || l.equals(label)) {
					break;
				}
				throw be;
			} catch (ContinueException ce) {
				String l = ce.getLabel();
				// An unlabeled or matching continue just ends this pass and falls through to the
				// condition test.
				if (l != null && !l.equals(label)) {
					throw ce;
				}
			}
			boolean condition = evalCondition(context);
			interpretor.logStatus("Result == " + condition);
			if (!condition) break;
			// preCommand is invoked again before each repeated pass; a false test leaves the loop
			// without calling it.
			preCommand(interpretor, context);
		}
	}

} // class DoWhileCommand
