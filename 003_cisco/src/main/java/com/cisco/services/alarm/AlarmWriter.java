package com.cisco.services.alarm;

/**
 * Delivers alarm messages to the alarm service.
 */
public interface AlarmWriter
{
    void send(String alarmMessage);

    void close();
}
