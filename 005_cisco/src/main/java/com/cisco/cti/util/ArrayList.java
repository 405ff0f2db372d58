/*
 * A growable Object array with no locking. count marks the used prefix. When the array is full it
 * grows by a fixed increment, or doubles when no increment is set. Lookups are linear scans using
 * equals or a case-insensitive toString comparison. Iteration goes through ArrayListIterator,
 * which reads the backing array and count through the static accessors at the end of the file.
 */
package com.cisco.cti.util;

import java.util.Enumeration;

public final class ArrayList {
    /**
     * Slots from count upward are unused; removals set them to null.
     */
    private Object[] arrayList;
    private int count;
    /**
     * Zero or less means doubling.
     */
    private final int growth;

    public ArrayList(int capacity, int capacityIncrement) {
        this.arrayList = new Object[capacity];
        this.growth = capacityIncrement;
    }

    public ArrayList(int capacity) {
        this(capacity, 0);
    }

    public ArrayList() {
        this(10);
    }

    /**
     * Copies from the last used index down to 0. The target needs at least size() slots or an
     * ArrayIndexOutOfBoundsException is thrown. Slots past size() are left as they are.
     */
    public final void copyInto(Object[] varArgs) {
        int i = this.count;
        while (true) {
            int i2 = i - 1;
            if (i > 0) {
                varArgs[i2] = this.arrayList[i2];
                i = i2;
            } else {
                return;
            }
        }
    }

    private void grow(int minLen) {
        int oldCapacity = this.arrayList.length;
        Object[] oldData = this.arrayList;
        // Example: a full list of capacity 10 with growth 0 grows to 20, and with growth 5 to 15.
        // With capacity 0, doubling gives 0, so minLen (1) is used.
        int newCapacity = this.growth > 0 ? oldCapacity + this.growth : oldCapacity * 2;
        if (newCapacity < minLen) {
            newCapacity = minLen;
        }
        this.arrayList = new Object[newCapacity];
        // Only the count used slots are copied.
        System.arraycopy(oldData, 0, this.arrayList, 0, this.count);
    }

    public final int size() {
        return this.count;
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final Enumeration elements() {
        return head();
    }

    public final boolean contains(Object elem) {
        return indexOf(elem, 0) >= 0;
    }

    public final boolean containsIgnoreCase(Object elem) {
        if (elem instanceof String) {
            return indexOfIgnoreCase(elem, 0) >= 0;
        }
        // Non-String values fall back to the equals search.
        return indexOf(elem, 0) >= 0;
    }

    public final int indexOfIgnoreCase(Object elem, int index) {
        for (int i = index; i < this.count; i++) {
            // A null elem or a null stored element throws NullPointerException through toString.
            if (elem.toString().equalsIgnoreCase(this.arrayList[i].toString())) {
                return i;
            }
        }
        return -1;
    }

    public final int indexOf(Object elem) {
        return indexOf(elem, 0);
    }

    public final int indexOf(Object elem, int index) {
        for (int i = index; i < this.count; i++) {
            // elem must not be null. A search from a start index at or beyond count returns -1 at
            // once.
            if (elem.equals(this.arrayList[i])) {
                return i;
            }
        }
        return -1;
    }

    public final void addElement(Object obj) {
        int newcount = this.count + 1;
        if (newcount > this.arrayList.length) {
            grow(newcount);
        }
        Object[] objArr = this.arrayList;
        int i = this.count;
        this.count = i + 1;
        objArr[i] = obj;
    }

    public final void insertElementAt(Object obj, int index) {
        int newcount = this.count + 1;
        // index may equal count, which appends. A larger index throws, and a negative index makes
        // System.arraycopy throw.
        if (index >= newcount) {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index).append(" > ").append(this.count).toString());
        }
        if (newcount > this.arrayList.length) {
            grow(newcount);
        }
        // Example: count 3, index 1 moves slots 1 and 2 up to 2 and 3, then fills slot 1.
        System.arraycopy(this.arrayList, index, this.arrayList, index + 1, this.count - index);
        this.arrayList[index] = obj;
        this.count++;
    }

    public final void removeElementAt(int index) {
        int i = this.count;
        int j = this.count;
        if (index >= j) {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index).append(" >= ").append(i).toString());
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            // Number of elements after index. For example, count 5 and index 1 shifts 3 elements
            // down.
            j = (this.count - 1) - index;
            if (j > 0) {
                System.arraycopy(this.arrayList, index + 1, this.arrayList, index, j);
            }
            this.count--;
            // Clears the vacated slot so the removed object is no longer referenced from the
            // array.
            this.arrayList[this.count] = null;
        }
    }

    /**
     * Removes only the first element equal to obj.
     */
    public final boolean removeElement(Object obj) {
        int i = indexOf(obj);
        if (i < 0) {
            return false;
        }
        removeElementAt(i);
        return true;
    }

    public final void removeAllElements() {
        for (int i = 0; i < this.count; i++) {
            this.arrayList[i] = null;
        }
        this.count = 0;
    }

    public final String toString() {
        // An empty list gives "[]". A null element throws NullPointerException.
        int lastIndex = size() - 1;
        int i2 = lastIndex;
        StringBuffer stringbuffer = new StringBuffer();
        Enumeration list = elements();
        stringbuffer.append("[");
        int i = 0;
        while (i <= i2) {
            stringbuffer.append(list.nextElement().toString());
            if (i < i2) {
                stringbuffer.append(", ");
            }
            i++;
        }
        stringbuffer.append("]");
        return stringbuffer.toString();
    }

    public final Object firstElement() {
        // Does not check count: an empty list returns whatever is in slot 0, which is null unless
        // the capacity is 0, in which case it throws.
        return this.arrayList[0];
    }

    public final Iterator head() {
        return new ArrayListIterator(this);
    }

    public final Iterator find(Object obj) {
        return new ArrayListIterator(this, indexOf(obj));
    }

    public static final void main(String[] args) {
        ArrayList test = new ArrayList();
        test.addElement("Hello");
        test.addElement("World");
        Enumeration enumeration = test.head();
        while (enumeration.hasMoreElements()) {
            System.out.println(enumeration.nextElement());
        }
        System.out.println("\n");
    }

    // Accessors used by ArrayListIterator.
    static final Object[] elementData(ArrayList list) {
        // Hands out the backing array itself, so the iterator sees later changes.
        return list.arrayList;
    }

    static final int elementCount(ArrayList list) {
        return list.count;
    }
}
