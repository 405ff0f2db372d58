/*
 * Three message levels; Log4jEncLogger prints each of them to System.err.
 */
package com.cisco.ccm.security;

/**
 * Logger of CCMEncryption.
 */
public interface IEncLogger
{
    void fatal(String msg);

    void info(String msg);

    void debug(String msg);
}
