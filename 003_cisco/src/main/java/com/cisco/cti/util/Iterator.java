/*
 * Declares a cursor over elements that is also an Enumeration, with get, insert, advance and
 * remove operations.
 */
package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public interface Iterator extends Enumeration
{

    Object get()
        throws NoSuchElementException;

    boolean isValid();

    void insert(Object obj);

    void advance()
        throws NoSuchElementException;

    void remove()
        throws NoSuchElementException;
}
