package com.cisco.services.alarm;

/**
 * Sends alarm messages of one facility, subfacility and severity.
 *
 * @see AlarmManager#createAlarm(String, int)
 */
public interface Alarm
{
    void send(String mnemonic, String paramName, String value);

    void send(String mnemonic, ParameterList list);
}
