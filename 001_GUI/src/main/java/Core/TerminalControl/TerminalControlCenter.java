package Core.TerminalControl;

import Core.JTAPICore;

/**
 * Terminal control for one core. Created with the core, before it has a provider.
 */
public class TerminalControlCenter
{
    public JTAPICore myCore;

    public TerminalControlCenter(JTAPICore core)
    {
        myCore = core;
    }
}
