/*
 * Gathers a set number of child commands and has the interpreter run them, either all at once or
 * one by index. The constructor takes the count from the "number" parameter, which defaults to 1
 * and must be above zero. addLast fills the block, and each run hands the interpreter a new list.
 */
package com.cisco.cmd;

import java.util.LinkedList;

public abstract class BlockCommand extends Command {
   final LinkedList commands = new LinkedList();
   private int number = 0;
   
   public BlockCommand(Command cmd) throws CommandException {
      Integer n = cmd.getInt("number");
      if (n == null)
         number = 1;
      else {
         number = n.intValue();
         if (number <= 0) throw new CommandException("number", cmd, new StringBuffer().append("invalid number of commands: ").append(number).toString());
      }
   }
   
   boolean addLast(Command cmd) throws CommandException {
      if (cmd != Command.NULL) commands.addLast(cmd);
      // NULL is not stored but still uses up a slot; with number 2, the second call reports the
      // block full.
      return --number <= 0;
   }
   
   void run(CommandInterpretor interpretor, CommandContext ctx, int index) throws Exception {
      if (index >= 0 && index < commands.size()) {
         LinkedList cmdlist = new LinkedList();
         Command cmd = (Command) commands.get(index);
         cmdlist.addLast(cmd);
         interpretor.interpret(cmdlist, ctx);
      }
   }
   
   public void run(CommandInterpretor interpretor, CommandContext ctx) throws Exception {
      if (!commands.isEmpty()) interpretor.interpret(new LinkedList(commands), ctx);
   }
}
