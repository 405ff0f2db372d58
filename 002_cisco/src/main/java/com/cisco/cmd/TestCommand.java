/*
 * Evaluates the condition for block commands, with the form picked by the test code. Code -1 reads
 * a boolean "condition" attribute, 5 checks that "var" is non-null, and 0 to 4 compare "var" with
 * "value" as eq, lt, gt, le and ge. runSuper lets subclasses that override run with a loop still
 * execute the block body.
 */
package com.cisco.cmd;

abstract class TestCommand extends BlockCoreCommand {

	/**
	 * Fixed at construction; -1 selects the boolean "condition" form.
	 */
	final int test;

	TestCommand(Command command) throws CommandException {
		this(command, -1);
	}

	TestCommand(Command command, int test) throws CommandException {
		super(command);
		this.test = test;
	}

	// Protected methods

	protected final boolean evalCondition(CommandContext context)
									throws Exception {
		// Any non-null "not" attribute inverts the final result, whatever its text.
		String not = getString("not", context);

		// Evaluate the condition.
		boolean condition;
		if (test == -1) {
			condition = getBoolean("condition", context);
		}
		else if (test == 5) {
			Object value = get("var", context);
			condition = value != null;
		}
		else {
			Object var = get("var", context);
			Object value = get("value", context);

			// A Number on either side makes both compare as doubles, and the other side is parsed
			// from its string form. A parse failure names the attribute at fault. For example, var
			// 3 and value "2.5" with test 2 give 3.0 > 2.5, which is true.
			if (var instanceof Number || value instanceof Number) {
				double vard;
				double vald;
				if (var instanceof Number) {
					vard = ((Number)var).doubleValue();
					if (value instanceof Number) {
						vald = ((Number)value).doubleValue();
					}
					else {
						try {
							vald = Double.parseDouble(String.valueOf(value));
						}
						catch (NumberFormatException e) {
							throw new CommandException("value", this, "unable to parse double value: "+value, e);
						}
					}
				}
				else {
					try {
						vard = Double.parseDouble(String.valueOf(var));
					}
					catch (NumberFormatException e) {
						throw new CommandException("var", this, "unable to parse double variable: "+var, e);
					}
					vald = ((Number)value).doubleValue();
				}
				switch (test) {
					case 0: // eq
						condition = vard == vald;
						break;
					case 1: // lt
						condition = vard < vald;
						break;
					case 2: // gt
						condition = vard > vald;
						break;
					case 3: // le
						condition = vard <= vald;
						break;
					case 4: // ge
						condition = vard >= vald;
						break;
					default:
						condition = false;
				}
			}
			else if (var instanceof String || value instanceof String) {
				String vars = String.valueOf(var);
				String vals = String.valueOf(value);
				switch (test) {
					case 0: // eq
						condition = vars.equals(vals);
						break;
					case 1: // lt
						condition = vars.compareTo(vals) < 0;
						break;
					case 2: // gt
						condition = vars.compareTo(vals) > 0;
						break;
					case 3: // le
						condition = vars.compareTo(vals) <= 0;
						break;
					case 4: // ge
						condition = vars.compareTo(vals) >= 0;
						break;
					default:
						condition = false;
				}
			}
			else {
				switch (test) {
					case 0: // eq
						condition = var != null && var.equals(value);
						break;
					case 1: // lt
					case 2: // gt
						condition = false;
						break;
					case 3: // le
					case 4: // ge
						condition = var != null && var.equals(value);
						break;
					default:
						condition = false;
				}
			}
		}
		if (not != null) {
			condition = !condition;
		}
		return condition;
	}

	/**
	 * Gives subclasses the block's own run, since they replace run with their loop.
	 */
	protected final void runSuper(CommandInterpretor interpretor,
								  CommandContext context) throws Exception {
		super.run(interpretor, context);
	}

} // class TestCommand
