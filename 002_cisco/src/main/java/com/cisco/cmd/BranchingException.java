/*
 * Exception signalling a break or continue, carrying its optional target label.
 */
package com.cisco.cmd;

class BranchingException extends CommandException {
   private final String label;
   
   public BranchingException(Command cmd, String label) {
      // A null label reports a break or continue outside a loop; any other label is reported as
      // undefined.
      super(cmd, label == null ? new StringBuffer().append(cmd instanceof ContinueCommand ? "continue" : "break").append(" outside of loop").toString() : new StringBuffer().append("undefined label: ").append(label).toString());
      this.label = label;
   }
   
   public final String getLabel() {
      return label;
   }
}
