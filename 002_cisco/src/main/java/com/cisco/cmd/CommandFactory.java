/*
 * Creates a Command from a given Command, or rejects it with CommandException.
 */
package com.cisco.cmd;

public interface CommandFactory {
   Command create(Command cmd) throws CommandException;
}
