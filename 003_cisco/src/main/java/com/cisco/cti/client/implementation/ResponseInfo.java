package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;

/**
 * Tracks a pending request for a specific sequence number.
 */
final class ResponseInfo
{
    /**
     * A condition that gets set when the response arrives.
     */
    final Condition condition;

    /**
     * The response. Set only if a waiting thread exists.
     */
    Response response;

    /**
     * Whether the transaction is synchronous.
     */
    final boolean awaited;
    
    /**
     * The ResponseTable that created this entry.
     */
    final ResponseTable table;

    /**
     * Creates and initializes a new instance of the ResponseInfo class.
     * @param table the ResponseTable that owns this entry
     * @param awaited False for asynchronous transactions, and true for synchronous ones
     */
    ResponseInfo(ResponseTable table, boolean awaited)
    {
    	this.table = table;
        // Each entry has its own condition, so setting it wakes only the waiter for this sequence
        // number.
        condition = new Condition();
        this.awaited = awaited;
    }
}
