/*
 * Wraps a continue command and its label in a BranchingException.
 */
package com.cisco.cmd;

class ContinueException extends BranchingException {

	public ContinueException(ContinueCommand command, String label) {
		super(command, label);
	}

} // class ContinueException
