package com.cisco.ccm.security;

/**
 * Default logger of CCMAsymmetricEncryption: writes each message to System.err.
 */
public class Log4jAsymEncLogger implements IAsymEncLogger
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
