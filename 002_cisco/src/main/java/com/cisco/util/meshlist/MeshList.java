package com.cisco.util.meshlist;

/**
 * This is a doubly linked list with sentinels at either end.  The list head and tail
 * are the respective sentinels.
 * 
 */
public class MeshList 
{  
    private MeshListElement front;
    private MeshListElement tail;
    private int listID = 0;
    private String listName;

    /**
    * Constructor
    * 
    * The list should be created with a unique listID otherwise its list operations
    * are undefined
    * 
    * @param   listID - Unique list id identifier
    * @param   listName - Unique list name
    */
    public MeshList(int listID,
                    String listName)
    {
        this.listID = listID;
        this.listName = listName;

        // Each element keeps one list record per list ID, so one element can sit on several lists
        // at once. The sentinels carry a null payload.
        front = new MeshListElement(null);
        tail = new MeshListElement(null);

        // The empty list is front <-> tail. Front's previous and tail's next stay null, and
        // getSize stops on tail's null next.
        ListRecord front_lr = front.addListRecord(listID);
        front_lr.setNext(tail);
        front_lr.setPrevious(null);

        ListRecord tail_lr = tail.addListRecord(listID);
        tail_lr.setNext(null);
        tail_lr.setPrevious(front);
    }

    /**
    * Get the front sentinel MeshListElement
    * 
    * @return  front_sentinel MeshListElement
    */
    public synchronized MeshListElement
                                    getFrontMLE()
    { return front; }

    /**
    * Get the tail sentinel MeshListElement
    * 
    * @return  tail_sentinel MeshListElement
    */
    public synchronized MeshListElement
                                    getTailMLE()
    { return tail; }

    /**
    * Removes a MeshListElement from the list
    * 
    * @param  mle MeshListeElement
    */
    public synchronized void
        removeFromList(MeshListElement mle)
    {
        ListRecord lr = mle.getListRecord(listID);
        if (lr == null) {
            System.out.println("MeshList.removeFromList(mle) Does Not EXIST on list");
        } else {
            try {
                // Relinks the neighbours around mle before its record is dropped. Sentinels mean a
                // listed element always has non-null neighbours.
                lr.getPrevious().getListRecord(listID).setNext(lr.getNext());
                lr.getNext().getListRecord(listID).setPrevious(lr.getPrevious());
                mle.removeListRecord(lr);
            }
            catch(NullPointerException exc) {
            }
        }
    }

    /**
    * Removes the first element from the list. Will be null if list is empty.
    * 
    * @returns MeshListElement
    */
    public synchronized 
        MeshListElement removeFirstFromList()
    {
        // When front's next is tail the list is empty and null is returned.
        MeshListElement mle = front.getListRecord(listID).getNext();
        if(mle == tail) {
            return null;
        } else {
            ListRecord lr = mle.getListRecord(listID);
            if (lr != null) {
               try {
                    lr.getPrevious().getListRecord(listID).setNext(lr.getNext());
                    lr.getNext().getListRecord(listID).setPrevious(lr.getPrevious());
                    mle.removeListRecord(lr);
                }
                catch(NullPointerException exc) {
                }
            }
            return mle;
        }
    }

    /**
    * Insert an element at the head of the list
    * 
    * @param mle MeshListElement
    */
    public synchronized void
        insertAtFront(MeshListElement mle)
    {
       // A second insert of the same element is ignored, so the element keeps its current place.
       if (isOnList(mle)) {
           System.out.println("MeshList.insertAtFront() mle already exists on list");
           return;
       }

       ListRecord lr = mle.addListRecord(listID);

       // The new record takes front's old next before front is repointed. The last line then
       // reaches that old first element, which is tail on an empty list.
       lr.setNext(front.getListRecord(listID).getNext());
       lr.setPrevious(front);
       front.getListRecord(listID).setNext(mle);
       lr.getNext().getListRecord(listID).setPrevious(mle);
    }

    /**
    * Insert an element at the tail of the list
    * 
    * @param mle MeshListElement
    */
    public synchronized void
        insertAtTail(MeshListElement mle)
    {
       if (isOnList(mle)) {
           System.out.println("MeshList.insertAtTail() mle already exists on list");
           return;
       }

       ListRecord lr = mle.addListRecord(listID);

       // Same order as insertAtFront. The old last element is read from tail before tail is
       // repointed.
       lr.setNext(tail);
       lr.setPrevious(tail.getListRecord(listID).getPrevious());
       tail.getListRecord(listID).setPrevious(mle);
       lr.getPrevious().getListRecord(listID).setNext(mle);
    }


    /**
    * Insert a new element after an existing element in the list
    * 
    * @param mle_exist MeshListElement
    * @param mle_new MeshListElement
    */
    public synchronized void
        insertAfter(MeshListElement mle_exist,
                    MeshListElement mle_new)
    {
       if (isOnList(mle_new)) {
           System.out.println("MeshList.insertAFter() mle already exists on list");
           return;
       }

       ListRecord lr = mle_new.addListRecord(listID);

       // mle_exist must already be on this list, because its record supplies the successor.
       lr.setNext(mle_exist.getListRecord(listID).getNext());
       lr.setPrevious(mle_exist);
       mle_exist.getListRecord(listID).setNext(mle_new);
       lr.getNext().getListRecord(listID).setPrevious(mle_new);
    }

   /**
    * Return number of elements on list
    * 
    * @return  size
    */
    public synchronized int getSize()
    {   int  total;
        // Empty list: the loop counts only tail, so 1 - 1 = 0. With two elements it counts 3 and
        // returns 2.
        total = 0;

        MeshListElement next_element = front.getListRecord(listID).getNext();
        while (next_element != null) {
            total ++;
            next_element = next_element.getListRecord(listID).getNext();
        }
        // the tail sentinel is counted by the loop
        return total - 1;
    }


    /**
    * Determine if this MeshListElement has a list record for this MeshList
    * 
    * @param  mle MeshListElement
    * @return findFlag - if true MeshListElement is on list, otherwise false
    */
    private boolean isOnList(MeshListElement mle)
    {
        ListRecord lr = mle.getListRecord(listID);
        if (lr != null) {
            return true;
        } else {
            return false;
        } 
    }

    /**
    * Return list ID
    * 
    * @return listID
    */
    public int getListId()
    { return listID; }

}  // END: class MeshList
