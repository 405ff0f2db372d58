/*
 * Signals that a command got an event it did not accept, carrying an event object that
 * WaitAllCommand logs as the expected one.
 */
package com.cisco.cmd;

public class UnexpectedEventException extends CommandException {

	final Object event;

	public UnexpectedEventException(Object event, Command command,
									String msg) {
		super(command, msg);
		this.event = event;
	}

	public UnexpectedEventException(Object event, Command command,
									String msg, Throwable e) {
		super(command, msg, e);
		this.event = event;
	}

} // class UnexpectedEventException
