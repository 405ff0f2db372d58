/*
 * Holds, for one ResponseTable, a Condition and an awaited flag fixed at construction, plus a
 * Response field that starts null and can be set later.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;

final class ResponseTable$ResponseInfo {

    private final ResponseTable table;
    final Condition condition;
    final boolean awaited;
    Response response;

    ResponseTable$ResponseInfo(ResponseTable table, boolean awaited)
    {
        this.table = table;
        this.condition = new Condition();
        this.awaited = awaited;
    }

}
