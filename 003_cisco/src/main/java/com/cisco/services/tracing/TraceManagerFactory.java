package com.cisco.services.tracing;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.implementation.TraceManagerImpl;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.util.Enumeration;

/*
 *  TraceManagerFactory is a factory class that provides
 *  methods to create and return instances of the TraceManager class for the client.
 *
 *  @see TraceManager
 *  @see TraceTree
 *  @see TraceModule
 *  @see TraceWriter
 */

@SuppressWarnings("unchecked")
public class TraceManagerFactory {
    /*
     *  Module list - kept so people can find out who is tracing inside this
     *  application servers.
     *
     */
    static VectorLight modules = new VectorLight();

    /*
     *  Constructor: the constructor is private so you cannot create one
     *               outside this class.
     */
    private TraceManagerFactory() {
    }

    /*
     *  registerModule is a class method that creates a new TraceManager with the
     *  parameters passed in.
     *
     * @return The TM for the module.
     *
     * @param module The Module that will be used to identify the object for tracing.
     *
     *  This method registers the module with a new TraceWriterManagerImpl.
     */
    public static TraceManager registerModule(TraceModule module) {
        // Each call creates its own TraceWriterManagerImpl, so modules registered this way share
        // no writer manager.
        return registerModule(module, new TraceWriterManagerImpl());
    }

    //*******************************
    //
    // registerModule
    //
    /*
     *  registerModule is a class method that creates a new TraceManager with the
     *  parameters passed in.
     *
     * @return The TM for the module.
     *
     * @param module The Module that will be used to identify the object for tracing.
     * @param Options the options for the TraceManager
     * @param traceWriterManager the TraceWriterManager to use
     *
     *  This method adds the module to the module list and creates a TraceManagerImpl.
     */
    public static TraceManager registerModule(TraceModule module, String[] Options, TraceWriterManager traceWriterManager) {
        // The list only grows. Registering the same module twice adds it twice.
        synchronized (modules) {
            modules.addElement(module);
        }
        // The module is listed before the manager is built, so it stays listed even if this
        // constructor throws.
        return new TraceManagerImpl(module.getTraceModuleName(), Options, traceWriterManager);
    }

    public static TraceManager registerModule(TraceModule module, TraceWriterManager traceWriterManager) {
        // Null means no options are passed to the TraceManagerImpl.
        return registerModule(module, null, traceWriterManager);
    }

    public static Enumeration getModules() {
        // The lock covers only obtaining the enumeration. Iterating over it happens after the lock
        // is released.
        synchronized (modules) {
            return modules.elements();
        }
    }
}
