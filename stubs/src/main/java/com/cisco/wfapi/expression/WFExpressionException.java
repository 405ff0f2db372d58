/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.expression;

public class WFExpressionException extends Exception
{
    public WFExpressionException(String message)
    {
        super(message);
    }
}
