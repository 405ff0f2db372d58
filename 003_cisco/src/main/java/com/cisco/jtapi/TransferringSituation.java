/*
 * Abstract Situation subtype reporting one fixed meta code.
 */
package com.cisco.jtapi;

abstract class TransferringSituation extends Situation
{
    /**
     * Final, so every subclass returns 134.
     */
    public final int getMetaCode()
    {
        return 134;
    }

    TransferringSituation()
    {
    }
}
