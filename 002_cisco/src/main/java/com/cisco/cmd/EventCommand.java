package com.cisco.cmd;

/**
 * A command that waits for an event from the interpretor (CommandInterpretor.postEvent). The
 * optional "timeout" parameter is the longest wait in milliseconds. received must accept the event
 * or throw UnexpectedEventException; on its own the command takes the next event, inside a waitall
 * block each event goes to the first waiting command that accepts it.
 */
public abstract class EventCommand extends CoreCommand {

	final Integer timeout;

	public EventCommand(Command command) throws CommandException {
		super(command);
		timeout = command.getInt("timeout");
	}

	/** Called before the wait starts. */
	public void init(CommandInterpretor interpretor, CommandContext context)
								throws Exception {
	}

	public abstract void received(Object event, CommandInterpretor interpretor,
								  CommandContext context) throws Exception;

	public void run(CommandInterpretor interpretor, CommandContext context)
								throws Exception {
		init(interpretor, context);
		Object event = interpretor.getNextEvent(timeout == null ? null : new Long(timeout.longValue()));
		if (event == null) {
			throw new CommandTimeoutException(this, "timeout waiting for event");
		}
		interpretor.logStatus("Event received: " + event);
		try {
			received(event, interpretor, context);
		}
		catch (UnexpectedEventException e) {
			if (e.event != null) {
				interpretor.logStatus("Event expected: " + e.event);
			}
			throw e;
		}
	}

} // class EventCommand
