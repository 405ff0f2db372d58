package com.cisco.ccm.security;

/**
 * Default logger of CCMEncryption: writes each message to System.err.
 */
public class Log4jEncLogger implements IEncLogger
{
    public void fatal(String msg)
    {
        System.err.println(msg);
    }

    public void info(String msg)
    {
        System.err.println(msg);
    }

    public void debug(String msg)
    {
        System.err.println(msg);
    }
}
