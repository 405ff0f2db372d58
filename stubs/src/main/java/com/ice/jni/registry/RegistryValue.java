/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/** A value of a registry key; the subclasses hold the data of each value type. */
public abstract class RegistryValue {
}
