/*
 * Abstract subtype of Situation that adds no members, so only its subclasses can be instantiated.
 */
package com.cisco.jtapi;

abstract class RemovingPartySituation extends Situation
{
}
