/*
 * Runs each command on the caller's thread before execute returns, overriding the library class's
 * execute.
 */
package com.cisco.util;

public class DirectExecutor extends EDU.oswego.cs.dl.util.concurrent.DirectExecutor
{
    public void execute(Runnable command)
    {
		command.run();
    }
}
