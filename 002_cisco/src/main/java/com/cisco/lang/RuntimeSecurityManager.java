package com.cisco.lang;

/**
 * Simle utility class for exposing the security manager's 
 * <code>classContext</code> method.
 *
 */
class RuntimeSecurityManager extends SecurityManager {
    /**
     * Widens the protected getClassContext so Runtime can read the caller stack.
     */
    Class[] classContext() {
        return getClassContext();
    }
}
