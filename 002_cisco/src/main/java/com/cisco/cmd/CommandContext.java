/*
 * Variable store from which commands resolve %name% and @name@ references.
 */
package com.cisco.cmd;

public interface CommandContext {
   Object get(String key);
   
   Object put(String key, Object value);
   
   Object remove(String key);
   
   boolean containsKey(String key);
}
