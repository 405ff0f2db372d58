package com.cisco.jtapi;

/**
 * Common type of the situations in which a party joins the call.
 */
abstract class AdditionalPartySituation extends Situation
{
    final int getMetaCode()
    {
        return 130;
    }
}
