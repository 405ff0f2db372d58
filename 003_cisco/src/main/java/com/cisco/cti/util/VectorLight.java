/*
 * Keeps an ordered list of objects in the package's ArrayList. It offers Vector-style methods to
 * add, remove and test members, and to walk them with an Iterator of isValid, get and advance.
 * Only addElement drops nulls. The constructors and add methods copy elements as given, and
 * addConditionally skips ones already present.
 */
package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Vector;

public class VectorLight {
    ArrayList list = new ArrayList();

    public VectorLight() {
    }

    public VectorLight(Object element) {
        this();
        list.addElement(element);
    }

    public VectorLight(Object[] elementArray) {
        this();
        if (elementArray != null) {
            for (int i = 0; i < elementArray.length; ++i)
                list.addElement(elementArray[i]);
        }
    }

    public VectorLight(Enumeration elems) {
        this();
        if (elems != null) {
            while (elems.hasMoreElements())
                list.addElement(elems.nextElement());
        }
    }

    /**
     * Unlike the VectorLight overload, vector must not be null, since its size is read first.
     */
    public void add(Vector vector) {
        if (vector.size() > 0) {
            Enumeration elems = vector.elements();
            while (elems.hasMoreElements())
                list.addElement(elems.nextElement());
        }
    }

    public void add(VectorLight vector) {
        if (vector != null && vector.size() > 0) {
            Enumeration elems = vector.elements();
            while (elems.hasMoreElements())
                list.addElement(elems.nextElement());
        }
    }

    public void addConditionally(Enumeration elems) {
        if (elems != null) {
            while (elems.hasMoreElements()) {
                Object obj = elems.nextElement();
                // Each element is checked against everything added so far, so repeats within elems
                // are also kept out. Adding a, b, a to [b] gives [b, a].
                if (!list.contains(obj))
                    list.addElement(obj);
            }
        }
    }

    public void addElement(Object obj) {
        if (obj != null){
            list.addElement(obj);
        }
    }

    /**
     * Walks from the head; MultiOutputStream loops over its streams this way.
     */
    public Iterator elements() {
        return list.head();
    }

    public Object firstElement() {
        return list.firstElement();
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean contains(Object x) {
        return list.contains(x);
    }

    public boolean removeElement(Object x) {
        return list.removeElement(x);
    }

    public void removeAllElements() {
        list.removeAllElements();
    }

    public void copyInto(Object[] destArray) {
        list.copyInto(destArray);
    }

    /**
     * Copies the element references into a new list, so the clone can be changed without affecting
     * this one, while the elements themselves stay shared.
     */
    public Object clone() {
        VectorLight result = new VectorLight();
        Iterator i = list.head();

        while (i.isValid()) {
            result.list.addElement(i.get());
            i.advance();
        }

        return result;
    }
}
