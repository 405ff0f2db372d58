/*
 * Checked exception carrying an integer result code, readable through getHResult, with or without
 * a message.
 */
package com.cisco.cti.client;

public class CCNException extends Exception {
    private int hresult;

    public CCNException(int hresult) {
        this.hresult = hresult;
    }

    public CCNException(int hresult,final String message) {
        super(message);
        this.hresult = hresult;
    }

    public int getHResult() {
        return hresult;
    }
}
