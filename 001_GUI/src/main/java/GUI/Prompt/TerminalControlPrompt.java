package GUI.Prompt;

import javax.swing.JFrame;

/**
 * Window over the core's TerminalControlCenter.
 */
public class TerminalControlPrompt extends JFrame
{
}
