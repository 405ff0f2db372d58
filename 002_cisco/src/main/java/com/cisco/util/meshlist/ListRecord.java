package com.cisco.util.meshlist;

/**
 * The links of one MeshListElement on the list with the given ID.
 */
public class ListRecord
{
    private final int listID;
    private MeshListElement next = null;
    private MeshListElement previous = null;

    public ListRecord(int listID)
    { this.listID = listID; }

    public int getListID()
    { return listID; }

    public MeshListElement getNext()
    { return next; }

    public void setNext(MeshListElement next)
    { this.next = next; }

    public MeshListElement getPrevious()
    { return previous; }

    public void setPrevious(MeshListElement previous)
    { this.previous = previous; }
}
