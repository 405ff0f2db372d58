/*
 * Checks whether a Throwable is a ThreadDeath, OutOfMemoryError or StackOverflowError. If it is,
 * check traces a line and rethrows it; otherwise check returns normally and the caller may carry
 * on.
 */
package com.cisco.services.CAPFClient.util;

import com.cisco.services.tracing.Trace;

/**
 * ThrowableHander contains logic for checking if exceptions are 
 * fatal, and may need
 * to be propogated, rather than swallowed by the current thread. 
 *
 */

public final class ThrowableHandler {

    static Class threadDeathClass;
    static Class outOfMemoryErrorClass;
    static Class stackOverflowErrorClass;

    /**
     * The class fields are still null during static initialisation, so each ternary loads its
     * class through loadClass.
     */
    private static Class[] errorList = new Class[] { 

        threadDeathClass == null
        ? (threadDeathClass = loadClass("java.lang.ThreadDeath")) : threadDeathClass,

        outOfMemoryErrorClass == null
        ? (outOfMemoryErrorClass = loadClass("java.lang.OutOfMemoryError")) 
        : outOfMemoryErrorClass,
 
        stackOverflowErrorClass == null
        ? (stackOverflowErrorClass = loadClass("java.lang.StackOverflowError")) 
        : stackOverflowErrorClass
    };

    public static final void check(String prefix, Throwable t,
				   Trace out)
        throws Error {

        for (int i = 0; i < errorList.length; i++) {
            // isInstance also matches subclasses of the listed types.
            if (errorList[i].isInstance(t)) {
                out.println(prefix + ": unrecoverable error (" +
                            errorList[i].getName() + 
                            ") occurred: " + t);
                // All three listed types extend Error, so this cast holds for any match.
                throw (Error) t;
            }
        }
    }

    /**
     * A missing class is turned into NoClassDefFoundError, which makes the static initialiser
     * fail.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
}
