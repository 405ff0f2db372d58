/*
 * Break statement: running it always throws a BreakException carrying the optional label
 * parameter.
 */
package com.cisco.cmd;

class BreakCommand extends CoreCommand {
   private final String label;
   
   BreakCommand(Command cmd) {
      super(cmd);
      label = cmd.getString("label");
   }
   
   public void run(CommandInterpretor interpretor, CommandContext ctx) throws Exception {
      throw new BreakException(this, label);
   }
}
