/*
 * Declares an abstract subtype of Situation that adds no members of its own.
 */
package com.cisco.jtapi;

abstract class CallBeginningSituation extends Situation
{
}
