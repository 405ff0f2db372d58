package com.cisco.lang;

import com.cisco.event.Schedulor;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactoryUser;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Runtime supporting APIs.
 *
 */
public class Runtime {
    /**
     * The name of the JVM k-log file.
     */
    public static final String JVM_LOGFILE = "JVM.log";
    
    /**
     * Its pending-task count serves as the 5-second dump throttle. Its threads come from the
     * factory set below, so they are low-priority daemons.
     */
    private static final Schedulor clockDaemon = new Schedulor();
    
    static {
        try {
            // This library supplies dumpThreads0. A load failure is tolerated so the class still
            // loads, and each dump then logs the link error.
            System.loadLibrary("CiscoUtil");
        } catch (UnsatisfiedLinkError ignore) {
            // Without the native library thread dumps report the link error.
        }
        ((ThreadFactoryUser) clockDaemon).setThreadFactory(new ThreadFactory() {
            // Threads are only created once a task is scheduled, after class initialisation, so
            // logger, assigned further down, is set by then.
            private int threadNum = 0;
            public Thread newThread(Runnable command) {
                Thread t = new Thread(command, "Runtime.clock.daemon-" + (threadNum++));
                t.setPriority(4);
                t.setDaemon(true);
                logger.debug("Creating new thread: Thread=" + t.getName());
                return t;
            }
        });
    }
    
    private static RuntimeSecurityManager security = null;
    private static RuntimeSecurityManager getSecurityManager() {
        if (security == null) {
            try {
                // Built inside doPrivileged because constructing a SecurityManager subclass checks
                // the createSecurityManager permission when a manager is installed. This one is
                // never installed; it is only used to read the call stack.
                security = (RuntimeSecurityManager) 
                AccessController.doPrivileged(new PrivilegedExceptionAction() {
                    public Object run() {
                        return new RuntimeSecurityManager();
                    }
                });
            } catch (PrivilegedActionException e) {
                // Security failures propagate unchanged; anything else is wrapped in a
                // SecurityException.
                Exception ee = e.getException();
                if (ee instanceof SecurityException) {
                    throw (SecurityException) ee;
                }
                throw new SecurityException("nested exception caught; nested exception is: \n\t" + ee);
            }
        }
        return security;
    }

    private Runtime() {
    }
    
    private static native int dumpThreads0();
    
    private static final Runnable dumper = new Runnable() {
        public void run() {
            try {
                // Runs when the 5-second window ends and takes a second dump itself.
                int ret = dumpThreads0();
                if (ret != 0) {
                    logger.log("Unable to generate thread dump: error=" + ret, null);
                }
            } catch (UnsatisfiedLinkError e) {
                logger.log("Unable to generate thread dump: error=" + e.getMessage(), null);
            }
        }
    };
    
    /**
     * Attempt to cause a thread-dump to be recorded in the log.
     * 
     * <p>Under normal operational conditions a single thread dump
     * will be made at the request of <b>this</b> method.  Once this is 
     * done repeated calls to this method will be ignored for at least
     * 5 seconds to prevent thread dump frenzy.
     * 
     * @return 0 if a thread dump has been made; 1 if a dump is still
     *         pending, another non-zero value on failure.
     */
    public static int dumpThreads() {
        try {
            // Holding the daemon's lock makes the check and the scheduling atomic, so two callers
            // here cannot both dump.
            synchronized (clockDaemon) {
                int size = clockDaemon.size();
                // Only allow one thread dump to be written every 5 seconds.
                int ret = 1;
                // A pending task means a dump was taken less than 5 seconds ago, so ret stays 1
                // and nothing is written.
                if (size == 0) {
                    ret = dumpThreads0();
                    if (ret != 0) {
                        logger.log("Unable to generate thread dump: error=" + ret, null);
                    } else {
                        // A new log entry has been registered -- temporarily 
                        // disallow further thread dumps.
                        clockDaemon.executeAfterDelay(5000, dumper);
                    }
                }
                return ret;
            }
        } catch (UnsatisfiedLinkError e) {
            logger.log("Unable to generate thread dump: error=" + e.getMessage(), null);
            // -1 means the native library could not be linked.
            return -1;
        }
    }

    /**
     * Attempt to cause a thread-dump to be recorded in the log.
     *
     * <p>Under normal operational conditions a single thread dump
     * will be made at the request of <b>this</b> method.  Once this is
     * done repeated calls to this method will be ignored for at least
     * 5 seconds to prevent thread dump frenzy.
     *
     * @param  message provides a brief description that will be logged
     *         after a successful thread dump
     * @return 0 if a thread dump has been made; non-zero otherwise.
     * @see    Runtime#dumpThreads()
     */
    public static int dumpThreads(String message) {
        // The message is logged only after a fresh dump; a pending (1) or failed result drops it.
        int ret = dumpThreads();
        if (ret == 0) {
            logger.log(message, null);
        }
        return ret;
    }
        
    /**
     * Attempt to cause a thread-dump to be recorded in the log.
     *
     * <p>Under normal operational conditions a single thread dump
     * will be made at the request of <b>this</b> method.  Once this is
     * done repeated calls to this method will be ignored for at least
     * 5 seconds to prevent thread dump frenzy.
     *
     * @param  message provides a brief description that will be logged
     *         after a successful thread dump
     * @param  throwable  the exception or error or other throwable to
     *         be logged
     * @return 0 if a thread dump has been made; non-zero otherwise.
     * @see    Runtime#dumpThreads()
     */
    public static int dumpThreads(String message, Throwable throwable) {
        // The message and throwable are logged only after a fresh dump; otherwise both are
        // dropped.
        int ret = dumpThreads();
        if (ret == 0) {
            logger.log(message, throwable);
        }
        return ret;
    }
    
    /**
     * Return an array of classes for any java classes currently on the stack.
     *
     * @return      An array of class objects.
     */
    public static Class[] getClassContext() {
        RuntimeSecurityManager rsm = getSecurityManager();
        // strip off security manager and Runtime.getClassContext
        // classes as they will alway be at the top of the stack
        Class[] stack = rsm.classContext();
        // Drops entries 0 and 1 (RuntimeSecurityManager.classContext and this method), so index 0
        // is the direct caller.
        Class[] tmp = new Class[stack.length-2];
        System.arraycopy(stack, 2, tmp, 0, stack.length-2);
        return tmp;
    }
    
    /**
     * Determine whether <code>parent</code> is a parent classloader of
     * <code>child</code>.
     *
     * @return      False if <code>parent</code> is not a 
     *              ancestor of <code>child</code>.
     */
    public static boolean isAncestorOf(final ClassLoader parent, final Class child) {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() {
                    // A loader counts as its own ancestor. The walk ends at null, so a null parent
                    // never matches. getParent is called inside doPrivileged because it may be
                    // permission-checked.
                    for (ClassLoader c = child.getClassLoader(); c != null; c = c.getParent()) {
                        if (c == parent) {
                            return c;
                        }
                    }
                    return null;
                }
            }) != null;
        } catch (PrivilegedActionException e) {
            Exception ee = e.getException();
            if (ee instanceof SecurityException) {
                throw (SecurityException) ee;
            }
            throw new SecurityException("nested exception caught; nested exception is: \n\t" + ee);
        }
    }

    /**
     * Determine whether <code>parent</code> is a parent classloader of
     * <code>child</code>.
     *
     * @return      False if <code>parent</code> is not a
     *              ancestor of <code>child</code>.
     */
    public static boolean isAncestorOf(final ClassLoader parent, final ClassLoader child) {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() {
                    // Same walk as above, starting from the loader itself.
                    for (ClassLoader c = child; c != null; c = c.getParent()) {
                        if (c == parent) {
                            return c;
                        }
                    }
                    return null;
                }
            }) != null;
        } catch (PrivilegedActionException e) {
            Exception ee = e.getException();
            if (ee instanceof SecurityException) {
                throw (SecurityException) ee;
            }
            throw new SecurityException("nested exception caught; nested exception is: \n\t" + ee);
        }
    }
    
    /**
     * Default logging interface.
     */
    public interface Logger {
        /**
         * Log a message with an optional exception (may be null) as an argument.
         * 
         * @param message is desired log message.
         */
        public void log(String message, Throwable throwable);
        public void debug(String message);
    }
    
    private static final Logger DEFAULT_LOGGER = new Logger() {
        public void log(String message, Throwable throwable) {
            if (throwable == null) {
                System.err.println(message);
            } else {
                // Holding System.err keeps the message and its stack trace together when threads
                // log at once.
                synchronized (System.err) {
                    System.err.println(message);
                    throwable.printStackTrace(System.err);
                }
            }
        }
        public void debug(String message) {
            System.err.println(message);
        }
    };
    
    private static Logger logger = DEFAULT_LOGGER;
    
    /**
     * Install the runtime logger; this may only be done once.
     * @param logger the logger to set
     */
    public static synchronized void setLogger(Logger logger) {
        // Compared by identity with DEFAULT_LOGGER: the first replacement locks it in, and later
        // calls throw.
        if (Runtime.logger != DEFAULT_LOGGER) {
            throw new SecurityException("Runtime logger already installed");
        } else {
            Runtime.logger = logger;
        }
    }
    
}
