/*
 * Waits until each child event command has matched one received event, in any order. It fails on
 * the first event that no pending child accepts, or on a timeout. Only EventCommand children are
 * accepted. run hands an anonymous CoreCommand to the interpreter; its runCommand calls preCommand
 * and init on the children, then loops pulling events, and runs their postCommand in a finally
 * block.
 */
package com.cisco.cmd;

import java.util.Iterator;
import java.util.LinkedList;

class WaitAllCommand extends BlockCoreCommand {

	WaitAllCommand(Command command) throws CommandException {
		super(command);
	}

	// Command

	boolean addLast(Command command) throws CommandException {
		// Check command.
		if (!(command instanceof EventCommand)) {
			// Rejected when added, so the later casts to EventCommand cannot fail.
			throw new CommandException(command,
				"invalid event command class: "+command.getClass().getName());
		}

		return super.addLast(command);
	}

	public void run(final CommandInterpretor interpretor,
					final CommandContext context) throws Exception {
		// With no children there is nothing to wait for and run returns at once.
		if (!commands.isEmpty()) {
			LinkedList cs = new LinkedList();
			cs.addLast(new CoreCommand(this) {
				// CoreCommand
				void preCommand(CommandInterpretor interpretor,
								CommandContext context) {
					Iterator i = WaitAllCommand.this.commands.iterator();
					while (i.hasNext()) {
						EventCommand ec = (EventCommand)i.next();
						ec.preCommand(interpretor, context);
					}
				}
				void postCommand(CommandInterpretor interpretor,
								 CommandContext context) {
					Iterator i = WaitAllCommand.this.commands.iterator();
					while (i.hasNext()) {
						EventCommand ec = (EventCommand)i.next();
						ec.postCommand(interpretor, context);
					}
				}
				void runCommand(CommandInterpretor interpretor,
								CommandContext context) throws Exception {
					preCommand(interpretor, context);
					try {
						// Initialize all.
						init(interpretor, context);
						// Collect events.
						long start = System.currentTimeMillis();
						// A copy, so matched children can be removed without touching the
						// command's own list.
						LinkedList commands = new LinkedList(WaitAllCommand.this.commands);
						while (!commands.isEmpty()) {
							// Collect events that we are waiting for.
							boolean tflag = false;
							// The wait uses the smallest timeout among children still pending; for
							// example, pending timeouts 5000 and 2000 give 2000.
							long timeout = 0;
							Iterator i = commands.iterator();
							while (i.hasNext()) {
								EventCommand ec = (EventCommand)i.next();
								Integer t = ec.timeout;
								if (t != null) {
									if (tflag) {
										timeout = Math.min(timeout, t.longValue());
									}
									else {
										tflag = true;
										timeout = t.longValue();
									}
								}
							}
							// Wait for the next event.
							Object event;
							// No pending child has a timeout, so null is passed and the wait has
							// no limit.
							if (!tflag) {
								event = interpretor.getNextEvent(null);
							}
							else {
								// Timeouts count from the start of the whole wait, not per event:
								// with 2000 ms and 1500 ms already spent, only 500 ms remain.
								timeout = start + timeout - System.currentTimeMillis();
								event = interpretor.getNextEvent(timeout);
							}
							// A null event is treated as a timeout.
							if (event == null) {
								throw new CommandTimeoutException(WaitAllCommand.this,
															 "timeout waiting for event");
							}
							// See if any of the commands match the event.
							UnexpectedEventException error = null;
							interpretor.logStatus("Event received: "+event);
							Iterator i1 = commands.iterator();
							// The event is offered to pending children in list order; the first
							// that accepts it without throwing is removed, so one event satisfies
							// at most one child.
							while (i1.hasNext()) {
								EventCommand ec = (EventCommand)i1.next();
								try {
									ec.received(event, interpretor, context);
									i1.remove();
									error = null;
									break;
								}
								catch (UnexpectedEventException e) {
									// Only the first rejection is kept, and it is thrown only when
									// no child accepted the event.
									if (error == null) {
										error = e;
									}
								}
							}
							if (error == null) {
								continue;
							}
							if (error.event != null) {
								interpretor.logStatus("Event expected: "+error.event);
							}
							throw error;
						}
					}
					finally {
						postCommand(interpretor, context);
					}
				}
				public void init(CommandInterpretor interpretor,
								 CommandContext context) throws Exception {
					Iterator i = WaitAllCommand.this.commands.iterator();
					while (i.hasNext()) {
						EventCommand ec = (EventCommand)i.next();
						ec.init(interpretor, context);
					}
				}
				// Does nothing; the waiting happens in runCommand.
				public void run(CommandInterpretor interpretor,
								CommandContext context) throws Exception {
				}
			});
			interpretor.interpret(cs, context, false);
		}
	}

} // class WaitAllCommand
