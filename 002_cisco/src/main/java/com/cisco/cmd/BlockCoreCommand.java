/*
 * Block command that keeps the command it was built from and copies that command's script
 * position, names, parameters and context.
 */
package com.cisco.cmd;

abstract class BlockCoreCommand extends BlockCommand {
   protected final Command command;
   
   BlockCoreCommand(Command cmd) throws CommandException {
      super(cmd);
      command = cmd;
      script = cmd.script;
      line = cmd.line;
      num = cmd.num;
      this.cmd = cmd.cmd;
      subcmd = cmd.subcmd;
      parms = cmd.parms;
      context = cmd.context;
   }
}
