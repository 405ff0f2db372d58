/*
 * Three message levels; Log4jAsymEncLogger prints each of them to System.err.
 */
package com.cisco.ccm.security;

/**
 * Logger of CCMAsymmetricEncryption.
 */
public interface IAsymEncLogger
{
    void fatal(String msg);

    void info(String msg);

    void debug(String msg);
}
