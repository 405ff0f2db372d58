package com.cisco.cmd;

/**
 * Thrown when the events a command waits for do not come within its timeout.
 */
public class CommandTimeoutException extends CommandException {

	public CommandTimeoutException(Command command, String msg) {
		super(command, msg);
	}

} // class CommandTimeoutException
