/*
 * Keeps registered lines reachable two ways: by LineHandle through map, and by name plus partition
 * through nameHash, keyed by a PartitionDN built from both. addLine and removeLine update both
 * tables together so they stay in step.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;
import com.cisco.cti.util.PartitionDN;

import java.util.Enumeration;
import java.util.Hashtable;

final class LineMap {

    protected Map map = new Map();

    protected Hashtable nameHash = new Hashtable();

    boolean isEmpty() {
        return map.isEmpty();
    }

    Enumeration lines() {
        return map.keys();
    }

    synchronized void addLine(Line line, LineHandle handle) {
        map.put(line, handle);
        PartitionDN queryObj = new PartitionDN(line.getName(), line.getPartition());
        nameHash.put(queryObj, line);
    }

    synchronized Line getLine(LineHandle handle) {
        return (Line)map.getByValue(handle);
    }

    synchronized Line getLine(String lineName) {
        return (Line)nameHash.get(lineName);
    }

    synchronized Line getLine(String lineName, String linePartition) {

        PartitionDN queryObj = new PartitionDN(lineName, linePartition);
        return (Line)nameHash.get(queryObj);
    }

    synchronized LineHandle getHandle(Line line) {
        LineHandle handle = (LineHandle)map.getByKey(line);
        // An unknown line yields a fresh LineHandle, which is (0,0), rather than null.
        return (handle != null) ? handle : new LineHandle();
    }

    /**
     * Builds the same PartitionDN key that addLine used, so the name entry is found only if the
     * line's name and partition are unchanged since it was added.
     */
    synchronized void removeLine(Line line) {
        map.removeByKey(line);
        PartitionDN queryObj = new PartitionDN(line.getName(), line.getPartition());
        nameHash.remove(queryObj);
    }

    synchronized void removeLine(LineHandle handle) {
        removeLine(getLine(handle));
    }
}
