/*
 * BranchingException subtype that a BreakCommand throws for a break.
 */
package com.cisco.cmd;

class BreakException extends BranchingException {
   public BreakException(BreakCommand cmd, String label) {
      super(cmd, label);
   }
}
