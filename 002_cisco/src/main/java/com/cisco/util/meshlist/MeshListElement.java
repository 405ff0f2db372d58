package com.cisco.util.meshlist;

import java.util.ArrayList;

/**
 * An object that can sit on several MeshLists at once, holding one ListRecord per list ID.
 */
public class MeshListElement
{
    private final Object object;
    private final ArrayList records = new ArrayList(2);

    public MeshListElement(Object object)
    { this.object = object; }

    /** The object carried, null for the list sentinels. */
    public Object getObject()
    { return object; }

    public synchronized ListRecord addListRecord(int listID)
    {
        ListRecord lr = new ListRecord(listID);
        records.add(lr);
        return lr;
    }

    /** The record for listID, or null when not on that list. */
    public synchronized ListRecord getListRecord(int listID)
    {
        for (int i = 0; i < records.size(); i++) {
            ListRecord lr = (ListRecord) records.get(i);
            if (lr.getListID() == listID)
                return lr;
        }
        return null;
    }

    public synchronized void removeListRecord(ListRecord lr)
    { records.remove(lr); }
}
