package com.cisco.util.msgq;

/**
 * A message of an IMsgQ; readers select messages by their integer type ID.
 */
public class Message
{
    private final int id;

    public Message(int id)
    { this.id = id; }

    public int getID()
    { return id; }
}
