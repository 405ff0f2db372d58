/*
 * Terminal event that reports which button was pressed, as an int. The cause can be supplied by
 * the caller or left to a default.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermButtonPressedEv;

final class CiscoTermButtonPressedEvImpl extends TermEvImpl
    implements CiscoTermButtonPressedEv
{

    CiscoTermButtonPressedEvImpl(TerminalImpl terminal, int buttonPressed)
    {
    	// The two-argument form uses a fixed cause of 101; callers that need a different cause use
    	// the three-argument constructor.
    	this(terminal, 101, buttonPressed);
    }
    
    CiscoTermButtonPressedEvImpl(TerminalImpl terminal, int cause, int buttonPressed)
    {
        super("CiscoTermButtonPressedEv", terminal, cause);
        this.buttonPressed = buttonPressed;
    }

    public int getButtonPressed()
    {
        return buttonPressed;
    }

    public int getID()
    {
        return CiscoTermButtonPressedEv.ID;
    }

    /**
     * Final, so the button value cannot change after construction.
     */
    private final int buttonPressed;
}
