package com.cisco.util;

import com.cisco.text.NumberFormat;
import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegBinaryValue;
import com.ice.jni.registry.RegDWordValue;
import com.ice.jni.registry.RegMultiStringValue;
import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;
import com.ice.jni.registry.RegistryValue;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

/**
 * RegistryProperties is a Properties class that represents a Registry
 * Key.  It contains <B>BOTH</B> <CODE>Keys</CODE> and
 * <CODE>Values</CODE>.  The "properties" of this class are the
 * Values of the Key it represents.  Notification of changes to Values
 * underneath the Key are optional, based on the {@link
 * #addObserver(PropertiesObserver, boolean)} method. <P>
 * Unfortunately, arrays of bytes in values stored in the Registry
 * created by this Properties implementation show up as a
 * <CODE>java.lang.String</CODE> with "hex:00,11,22" where the
 * <CODE>java.lang.Class.getName()</CODE>.equals("[B").  (See {@link
 * #put(Object,Object) The put() method} for an example of where the
 * data gets converted!)
 *
 * @see com.ice.jni.registry.RegistryKey
 * @see com.ice.jni.registry.RegistryValue
 * @see com.cisco.util.PropertiesObserver
 * @see com.cisco.util.WatchedProperties
 * @see com.cisco.util.ObservableProperties
 */
public class RegistryProperties extends ObservableProperties {

  /**
   * <CODE>HKEY_CLASSES_ROOT</CODE> - Root key where File Types are
   * defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_CLASSES_ROOT
  = new RegistryProperties(Registry.HKEY_CLASSES_ROOT);
  /**
   * <CODE>HKEY_CURRENT_USER</CODE> - Root key where Control Panel
   * settings for the "current" Local User are defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_CURRENT_USER
  = new RegistryProperties(Registry.HKEY_CURRENT_USER);
  /**
   * <CODE>HKEY_LOCAL_MACHINE</CODE> - Root key where Configuration
   * data for the "local" machine is defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_LOCAL_MACHINE
  = new RegistryProperties(Registry.HKEY_LOCAL_MACHINE);
  /**
   * <CODE>HKEY_USERS</CODE> - Root key where Control Panel settings
   * for all local users are defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_USERS
  = new RegistryProperties(Registry.HKEY_USERS);
  /**
   * <CODE>HKEY_PERFORMANCE_DATA</CODE> - Root key where live
   * Performance data is defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_PERFORMANCE_DATA
  = new RegistryProperties(Registry.HKEY_PERFORMANCE_DATA);
  /**
   * <CODE>HKEY_CURRENT_CONFIG</CODE> - Root key where a subset of
   * General Configuration data for "local" machine is defined.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_CURRENT_CONFIG
  = new RegistryProperties(Registry.HKEY_CURRENT_CONFIG);
  /**
   * <CODE>HKEY_DYN_DATA</CODE> - Root key representing Dynamic data.
   * Persistent data is not saved in this key.
   *
   * @see ObservableProperties
   */
  public static final RegistryProperties HKEY_DYN_DATA
  = new RegistryProperties(Registry.HKEY_DYN_DATA);

  final transient RegistryKey key;

  private final InetAddress host;

  /**
   * These are tree-level observers, which want subkey changes as well. Value-level observers are
   * kept by the superclass.
   */
  private transient HashSet observers = null;
  private transient RegistryMonitorThread keyThread = null;
  private transient RegistryMonitorThread treeThread = null;
  /**
   * This is the tree-level change flag, kept apart from the superclass flag and reset by
   * getObservers.
   */
  private transient boolean changed = false;

  /**
   * This is set only by the constructor that takes readOnly. Every other constructor leaves it
   * false.
   */
  private transient boolean readOnly = false;

  // Cached String class for the String[] component type test in put().
  static Class stringClass;

  private RegistryProperties() {

    this.host = null;
    this.key = null;

  }

  /**
   * This constructor is used only for the "root" Keys,
   * <CODE>HKEY_CLASSES_ROOT</CODE>, <CODE>HKEY_CURRENT_USER</CODE>,
   * <CODE>HKEY_LOCAL_MACHINE</CODE>, <CODE>HKEY_USERS</CODE>,
   * <CODE>HKEY_PERFORMANCE_DATA</CODE>, <CODE>HKEY_CURRENT_CONFIG</CODE>,
   * and <CODE>HKEY_DYN_DATA</CODE>.
   *
   * @param key The RegistryKey handle for the "root" Key
   */
  private RegistryProperties( RegistryKey key ) {

    // Root keys have no host, so setMonitoringFailure is never called for them and monitoring
    // stays available.
    this(null, key);

  }

  /**
   * This constructor is only used to create a RegistryProperties
   * class for the "root" Keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE>, and <CODE>HKEY_DYN_DATA</CODE>
   * on the remote <I>host</I>.
   *
   * @param host The remote machine (from
   * {@link java.net.InetAddress#getLocalHost()} or
   * {@link java.net.InetAddress#getByName(String)})
   * @param key The RegistryKey handle for the "root" Key
   */
  private RegistryProperties( InetAddress host, RegistryKey key ) {

    // Only a non-null host disables monitoring. The static root instances pass null.
    this.host = host;
    this.key = key;
    if ( this.host != null ) {
      setMonitoringFailure();
    }

  }

  /**
   * This constructor opens a RegistryProperties for the existing
   * <I>keyPath</I> under <I>topKey</I>.
   *
   * @param host The remote machine, or <CODE>null</CODE> for the local one
   * @param topKey The parent Key
   * @param keyPath The path to the specific Key under <I>topKey</I>
   * @exception NoSuchKeyException If the Key does not exist.
   */
  private RegistryProperties( InetAddress host,
                              RegistryKey topKey,
                              String keyPath )
    throws NoSuchKeyException {

    // A subkey opened by name starts without defaults, even when this parent has them.
    super(null);

    this.host = host;
    try {
      // NoSuchKeyException is rethrown unchanged so getNoDefault and getPropertyKey can turn a
      // missing subkey into null. Every other registry failure becomes IllegalArgumentException.
      this.key = topKey.openSubKey(keyPath, 4);
    } catch (NoSuchKeyException nske) {
      throw nske;
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    if ( this.host != null ) {
      setMonitoringFailure();
    }

  }

  private RegistryProperties( RegistryProperties topKey,
                              String keyPath ) {

    super(null);

    this.host = topKey.host;
    try {
      // Unlike the host/topKey/keyPath constructor, this one uses createSubKey, and any registry
      // failure becomes IllegalArgumentException.
      this.key = topKey.key.createSubKey(keyPath, "", 4);
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    if ( this.host != null ) {
      setMonitoringFailure();
    }

  }

  /**
   * This constructor creates a RegistryProperties for a Key in the
   * local machine.  The Key path must <B>always</B> include one of
   * the "root" keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE> or <CODE>HKEY_DYN_DATA</CODE>.
   *
   * This is a convenience constructor that calls the following:
   *
   * <CODE><PRE>
   * RegistryProperties(key, null, false)
   * </PRE></CODE>
   *
   * @param key The full path to the Key
   */
  public RegistryProperties( String key ) {

    this(key, null, false);

  }

  /**
   * This is a convenience constructor that calls the following:
   *
   * <CODE><PRE>
   * RegistryProperties(key, null, readOnly)
   * </PRE></CODE>
   *
   * @param key The full path to the Key
   * @param readOnly Whether the properties are read-only.
   */
  public RegistryProperties( String key,
                             boolean readOnly ) {

    this(key, null, readOnly);

  }

  /**
   * This constructor creates a RegistryProperties for a Key in the
   * local machine.  The Key path must <B>always</B> include one of
   * the "root" keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE> or <CODE>HKEY_DYN_DATA</CODE>.
   *
   * This is a convenience constructor that calls the following:
   *
   * <CODE><PRE>
   * RegistryProperties(key, defaults, false)
   * </PRE></CODE>
   *
   * @param key The full path to the Key
   * @param defaults The {@link java.util.Properties} default values.
   */
  public RegistryProperties( String key,
                             java.util.Properties defaults ) {

    this(key, defaults, false);

  }

  /**
   * This constructor creates a RegistryProperties for a Key in the
   * local machine.  The Key path must <B>always</B> include one of
   * the "root" keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE> or <CODE>HKEY_DYN_DATA</CODE>.
   *
   * @param key The full path to the Key
   * @param defaults The {@link java.util.Properties} default values.
   * @param readOnly Whether the properties are read-only.
   */
  public RegistryProperties( String key,
                             java.util.Properties defaults,
                             boolean readOnly ) {

    super(defaults);
 
    this.readOnly = readOnly;
    this.host = null;

    // Only this constructor honours readOnly. It selects access 1 instead of the 4 that every
    // other path passes. The same flag makes put, setProperty, remove and clear throw
    // IllegalStateException.
    final int access
      = (this.readOnly ? 1 : 4);

    try {
      // Each prefix includes the trailing backslash, and the substring offset equals the prefix
      // length: "HKEY_CLASSES_ROOT\" is 17 + 1 = 18 characters and "HKEY_LOCAL_MACHINE\" is 18 + 1
      // = 19. A bare root name without a backslash falls through to the "Invalid Registry Key"
      // branch.
      if ( key.startsWith("HKEY_CLASSES_ROOT\\") ) {
        this.key
          = Registry.HKEY_CLASSES_ROOT.createSubKey(key.substring(18), "", access);
      } else if ( key.startsWith("HKEY_CURRENT_USER\\") ) {
        this.key
          = Registry.HKEY_CURRENT_USER.createSubKey(key.substring(18), "", access);
      } else if ( key.startsWith("HKEY_LOCAL_MACHINE\\") ) {
        this.key
          = Registry.HKEY_LOCAL_MACHINE.createSubKey(key.substring(19), "", access);
      } else if ( key.startsWith("HKEY_USERS\\") ) {
        this.key
          = Registry.HKEY_USERS.createSubKey(key.substring(11), "", access);
      } else if ( key.startsWith("HKEY_PERFORMANCE_DATA\\") ) {
        this.key
          = Registry.HKEY_PERFORMANCE_DATA.createSubKey(key.substring(22), "", access);
      } else if ( key.startsWith("HKEY_CURRENT_CONFIG\\") ) {
        this.key
          = Registry.HKEY_CURRENT_CONFIG.createSubKey(key.substring(20), "", access);
      } else if ( key.startsWith("HKEY_DYN_DATA\\") ) {
        this.key
          = Registry.HKEY_DYN_DATA.createSubKey(key.substring(14), "", access);
      } else {
        // This throw is an IllegalArgumentException, so the RegistryException handler below does
        // not catch it.
        throw new IllegalArgumentException("Invalid Registry Key: " + key);
      }
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }
    
  }

  /**
   * This constructor creates a RegistryProperties for a Key on a
   * remote machine.  The Key path must <B>always</B> include one of
   * the "root" keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE> or <CODE>HKEY_DYN_DATA</CODE>.
   *
   * This is a convenience constructor that calls the following:
   *
   * <CODE><PRE>
   * RegistryProperties(host, key, null)
   * </PRE></CODE>
   *
   * @param host The remote machine (from
   * {@link java.net.InetAddress#getLocalHost()} or
   * {@link java.net.InetAddress#getByName(String)})
   * @param key The full path to the Key
   */
  public RegistryProperties( InetAddress host,
                             String key ) {

    this(host, key, null);

  }

  /**
   * This constructor creates a RegistryProperties for a Key on a
   * remote machine.  The Key path must <B>always</B> include one of
   * the "root" keys, <CODE>HKEY_CLASSES_ROOT</CODE>,
   * <CODE>HKEY_CURRENT_USER</CODE>, <CODE>HKEY_LOCAL_MACHINE</CODE>,
   * <CODE>HKEY_USERS</CODE>, <CODE>HKEY_PERFORMANCE_DATA</CODE>,
   * <CODE>HKEY_CURRENT_CONFIG</CODE> or <CODE>HKEY_DYN_DATA</CODE>.
   *
   * @param host The remote machine (from
   * {@link java.net.InetAddress#getLocalHost()} or
   * {@link java.net.InetAddress#getByName(String)})
   * @param key The full path to the Key
   * @param defaults The {@link java.util.Properties} default values.
   */
  public RegistryProperties( InetAddress host,
                             String key,
                             java.util.Properties defaults ) {

    super(defaults);

    this.host = host;

    try {
      if ( key.startsWith("HKEY_CLASSES_ROOT\\") ) {
        this.key
          = (Registry.HKEY_CLASSES_ROOT.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(18), "", 4);
      } else if ( key.startsWith("HKEY_CURRENT_USER\\") ) {
        this.key
          = (Registry.HKEY_CURRENT_USER.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(18), "", 4);
      } else if ( key.startsWith("HKEY_LOCAL_MACHINE\\") ) {
        this.key
          = (Registry.HKEY_LOCAL_MACHINE.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(19), "", 4);
      } else if ( key.startsWith("HKEY_USERS\\") ) {
        this.key
          = (Registry.HKEY_USERS.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(11), "", 4);
      } else if ( key.startsWith("HKEY_PERFORMANCE_DATA\\") ) {
        this.key
          = (Registry.HKEY_PERFORMANCE_DATA.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(22), "", 4);
      } else if ( key.startsWith("HKEY_CURRENT_CONFIG\\") ) {
        this.key
          = (Registry.HKEY_CURRENT_CONFIG.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(20), "", 4);
      } else if ( key.startsWith("HKEY_DYN_DATA\\") ) {
        this.key
          = (Registry.HKEY_DYN_DATA.connectRegistry(host.getHostAddress()))
          .createSubKey(key.substring(14), "", 4);
      } else {
        throw new IllegalArgumentException("Invalid Registry Key: " + key);
      }
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }
    
    // A remote key always reports a monitoring failure, so observers can never be added to it.
    // host must not be null here, or host.getHostAddress() above throws NullPointerException.
    setMonitoringFailure();

  }

  /**
   * Returns the Properties Name.  May be over-ridden by subclasses.
   *
   * @return A String representing the Properties.
   */
  protected String getPropertiesName() {

    // The full key name is used, including the root.
    return getName();

  }

  /**
   * Associates the specified value with the specified key in this
   * Properties table.  Neither the key nor the value can be null.  If
   * the key already is in the properties table, its value is changed.
   * If the value is not a {@link com.ice.jni.registry.RegistryValue}
   * and its class is a <CODE>byte[]</CODE> or <CODE>String[]</CODE>
   * then it is stored in the registry as a <CODE>BinaryValue</CODE>
   * or <CODE>MultiStringValue</CODE>, respectively.  If the class of
   * the value is <CODE>Integer</CODE>, it is stored as a
   * <CODE>DWordValue</CODE>.  Otherwise, the value is converted to a
   * string using its toString() method and stored as a
   * <CODE>StringValue</CODE> unless the string starts with
   * <CODE>dword:</CODE>, <CODE>hex:</CODE> or <CODE>hex(7):</CODE>
   *
   * @param key A String representing the Property Name.
   * @param value A String or RegistryValue representing the Property Value.
   * @return the previous value of the property, or <B>null</B> if
   * there was no such property.
   */
  public synchronized Object put(Object key, Object value) {

    // Keys are cast to String below, so a non-String key throws ClassCastException.
    if ( key == null || value == null )
      throw new NullPointerException();

    if ( readOnly ) {
      throw new IllegalStateException("RegistryProperties has read-only access");
    }

    // Get the "old" value to hold on to.
    Object old = getNoDefault( (String) key );

    // initialize to null in case it's already a RegistryValue
    Object o = null ;

    if ( ! ( value instanceof RegistryValue) ) {

      if ( value instanceof Integer ) {

        o = new RegDWordValue(this.key, (String) key,
                              4,
                              ((Integer) value).intValue() );

      } else if ( value.getClass().getComponentType() == java.lang.Byte.TYPE ) {
        o = new RegBinaryValue(this.key, (String) key, (byte []) value);
      } else if ( value.getClass().getComponentType()
				  == (stringClass == null
					  ? (stringClass = classForName("java.lang.String"))
					  : stringClass) ) {

        o = new RegMultiStringValue(this.key,
				    (String) key,
                                    (String []) value );
				    
      } else { // value is not RegistryValue, Integer or array

        // If the value looks like a "number", convert it automatically.
        final String s = value.toString();
        // value is reassigned to the parsed Integer, byte[] or String[] so that the equality check
        // below compares like with like against what getNoDefault returns.
        if ( s.startsWith("dword:") ) {
          value = new Integer(NumberFormat.parseDWord(s));
          o = new RegDWordValue(this.key,
                                (String) key,
                                4,
                                ((Integer) value).intValue() );

        } else if ( s.startsWith("hex:") ) {

          value = NumberFormat.parseBinary(s);
          o = new RegBinaryValue(this.key,
                                 (String) key,
                                 (byte []) value );

        } else if ( s.startsWith("hex(7):") ) {

          value = NumberFormat.parseMultiString(s);
          o = new RegMultiStringValue(this.key,
                                      (String) key,
                                      (String []) value );

        } else {

          // value is not RegistryValue, Integer, array or "number"
          o = new RegStringValue(this.key, (String) key, s);

        }

      } // value is not RegistryValue, integer or array.

    } else { // value is RegistryValue
	
      o = (RegistryValue) value;

    } // value is RegistryValue

    // getNoDefault returns Integer, String, byte[] or String[], and value was converted to the
    // matching type above. Arrays compare by identity, so byte[] and String[] values are always
    // written again. When value is a RegistryValue, it is compared as is against the converted old
    // value.
    if ( value.equals(old) ) {
      return old;
    }

    try {
      // The registry write happens only after the equality check, so an unchanged value costs no
      // write and fires no notification.
      this.key.setValue((String) key, (RegistryValue) o);
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    // put, setProperty, remove and clear all pass true, so tree-level observers hear of every
    // change made through this object.
    setChanged(true);

    return old;

  }

  /**
   * Associates the specified {@link String} with the specified
   * {@link String} in this Properties table.  Neither the key nor the
   * value can be null.  If the key already is in the properties
   * table, its value is changed.  The value can be automatically
   * converted based on it's first characters.  If the value starts
   * with <CODE>dword:</CODE>, it is stored as a <CODE>DWordValue</CODE>.
   * If the value starts with <CODE>hex:</CODE> it is stored as a
   * <CODE>BinaryValue</CODE>, and if it starts with
   * <CODE>hex(7):</CODE> it is stored as a <CODE>MultiStringValue</CODE>.
   * Otherwise, the value is converted to a string and stored as a
   * <CODE>StringValue</CODE> using its toString() method.
   *
   * @param key A String representing the Property Name.
   * @param value A String representing the Property Value.
   * @return the previous value of the property, or <B>null</B> if
   * there was no such property.
   */
  public synchronized Object setProperty(String key, String value) {

    if ( key == null || value == null )
      throw new NullPointerException();

    if ( readOnly ) {
      throw new IllegalStateException("RegistryProperties has read-only access");
    }

    // Get the "old" value to hold on to.
    final String old = getPropertyNoDefault( key );
    RegistryValue o = null ;

    // If the value looks like a "number", convert it automatically.
    if ( value.startsWith("dword:") ) {
      // The string is parsed once, then both the stored DWORD and the normalized text come from
      // the same int.
      final int i = NumberFormat.parseDWord(value);
      value = NumberFormat.toDWordString(i);
      o = new RegDWordValue(this.key,
                            key,
                            4,
                            i );
      
    } else if ( value.startsWith("hex:") ) {
      o = new RegBinaryValue(this.key,
                             key,
                             NumberFormat.parseBinary(value) );

    } else if ( value.startsWith("hex(7):") ) {

      o = new RegMultiStringValue(this.key,
                                  key,
                                  NumberFormat.parseMultiString(value) );

    } else {

      o = new RegStringValue(this.key, key, value);

    }

    // For "dword:" input, value was rewritten to NumberFormat.toDWordString, the same form
    // getPropertyNoDefault returns. So an unchanged number matches old here and no write or
    // notification happens. "hex:" and "hex(7):" input is compared exactly as given.
    if ( value.equals(old) ) {
      return old;
    }

    try {
      this.key.setValue(key, o);
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    setChanged(true);

    return old;

  }

  /**
   * Removes the key (and its corresponding value) from this table.
   * This method does nothing if the key is not in the table.
   *
   * @param key A String representing the Property Key.
   * @return the value to which the key had been mapped in this
   * properties list, or null if the key did not have a mapping.
   */
  public synchronized Object remove(Object key) {

    if ( key == null )
      throw new NullPointerException();

    if ( readOnly ) {
      throw new IllegalStateException("RegistryProperties has read-only access");
    }

    Object old = getNoDefault( (String) key );

    try {
      // Values are tried first. Only when no value has this name is a subkey of the same name
      // deleted. If neither exists the call does nothing and returns null.
      this.key.deleteValue((String) key);
    } catch (NoSuchValueException nsve) {
      try {
        this.key.deleteSubKey((String) key);
      } catch (NoSuchKeyException nske) {
      } catch (RegistryException re) {
        throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                           +  ", " + re.getMessage() );
      }
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    // old is null when nothing was there, so observers are notified only for a real removal. old
    // is a RegistryProperties when a subkey was removed.
    if ( old != null )
      setChanged(true);
    
    return old;

  }

  /**
   * Deletes all values and subkeys of this Key.
   */
  public synchronized void clear() {

    // This local flag shadows the tree-level changed field. It records whether anything was
    // actually deleted.
    boolean changed = false;

    if ( readOnly ) {
      throw new IllegalStateException("RegistryProperties has read-only access");
    }

    try {
      SerializableEnumeration e
        = new SerializableEnumeration(this.key.valueElements());
      while ( e.hasMoreElements() ) {
        try {
          this.key.deleteValue( (String) e.nextElement() );
          changed = true;
        } catch (NoSuchValueException nsve) {
        }
      }
      e = new SerializableEnumeration(this.key.keyElements());
      while ( e.hasMoreElements() ) {
        try {
          this.key.deleteSubKey( (String) e.nextElement() );
          changed = true;
        } catch (NoSuchKeyException nske) {
        }
      }
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    } finally {
      // This runs from finally, so deletions made before a RegistryException are still reported to
      // observers.
      if ( changed ) {
        setChanged(true);
      }
    }

  }

  /**
   * Return number of values and subkeys stored in Registry.
   *
   * @return  The number of values and subkeys stored in Registry.
   */
  public int size() {

    try {
      // The count covers both values and subkeys and never includes defaults.
      return (this.key.getNumberValues()
              + this.key.getNumberSubkeys());
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

  }

  /**
   * Tests if this table maps no keys to values.
   *
   * @return  <code>true</code> if this properties table maps no keys to values;
   *          <code>false</code> otherwise.
   */
  public boolean isEmpty() {

    return size() == 0;

  }

  /**
   * Returns an enumeration of the keys in this properties table.
   *
   * @return  An enumeration of all the keys in this properties table.
   */
  public Enumeration keys() {

    try {
      // Value names come first, then subkey names. This is the same order elements() uses for
      // values and subkey objects.
      return new CompoundEnumeration(this.key.valueElements(),
                                     this.key.keyElements());
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

  }

  /**
   * Returns an enumeration of the values in this properties table.
   *
   * @return  An enumeration of all the values in this properties table.
   */
  public Enumeration elements() {

    // Values are listed first, then one RegistryProperties per subkey, matching the order of
    // keys().
    return new CompoundEnumeration(propertyValues(),
                                   propertyKeys());
  }

  /**
   * Tests if some key maps into the specified value in this table.
   * This operation is more expensive than the <code>containsKey</code>
   * method.
   *
   * Note that this method is identical in functionality to
   * containsValue (a relic of the JDK1.0 hashtable implementation).
   *
   * @param      value   a value to search for.
   * @return     <code>true</code> if some key maps to the
   *             <code>value</code> argument in this properties table;
   *             <code>false</code> otherwise.
   * @exception  NullPointerException  if the value is <code>null</code>.
   * @see        #containsValue(Object)
   * @see        #containsKey(Object)
   * @see        #get(Object)
   */
  public boolean contains(Object value) {

    if (value == null)
     throw new NullPointerException();

    // equals is used, so byte[] and String[] values match only the same array instance.
    Enumeration e = elements();
    while ( e.hasMoreElements() )
      if ( value.equals(e.nextElement()) )
        return true;

    return false;

  }

  /**
   * Returns <code>true</code> if this properties table maps one or more
   * keys to this value.
   *
   * Note that this method is identical in functionality to contains
   * (which predates the Map interface).
   *
   * @param value value whose presence in this Map is to be tested.
   * @return <tt>true</tt> if this map maps one or more keys to the
   *         specified value.
   * @exception NullPointerException if the value is <code>null</code>.
   * @see        #contains(Object)
   * @see        #containsKey(Object)
   * @see        #get(Object)
   */
  public boolean containsValue(Object value) {

    return contains(value);

  }

  /**
   * Tests if the specified object is a key in this properties table.
   *
   * @param   key   possible key.
   * @return  <code>true</code> if and only if the specified object
   *          is a key in this properties table; <code>false</code>
   *          otherwise.
   * @see     #contains(Object)
   */
  public boolean containsKey(Object key) {

    // Defaults are ignored here. A subkey name also counts as a key.
    return getNoDefault( key ) != null;

  }
  
  /**
   * Returns the String value of this property or <CODE>null</CODE> if
   * the property is not found.
   *
   * @param key The Property Name.
   * @return The String value of the property or <CODE>null</CODE>.
   * @see     #get(Object)
   * @see     #setProperty(String, String)
   * @see     #getNoDefault(Object)
   */
  public String getProperty(String key) {

    // The lookup reaches the defaults only when the key has no value of that name. A subkey of
    // that name is not returned as a property.
    final String o = getPropertyNoDefault(key);

    return (o != null
            ? o
            : (defaults != null
               ? defaults.getProperty(key)
               : null ) );

  }

  private String getPropertyNoDefault(String key) {

    try {
      final RegistryValue o = this.key.getValue(key);
      // Only the four value types are rendered. Any other type yields null, and so does a subkey
      // name, since subkeys are never consulted here.
      if ( o instanceof RegStringValue ) {
        return ((RegStringValue) o).getData();
      } else if ( o instanceof RegDWordValue ) {
        return NumberFormat.toDWordString( ((RegDWordValue) o).getData() );
      } else if ( o instanceof RegBinaryValue ) {
        return NumberFormat.toBinaryString( ((RegBinaryValue) o).getData() );
      } else if ( o instanceof RegMultiStringValue ) {
        return NumberFormat.toMultiString( ((RegMultiStringValue) o).getData() );
      }
    } catch (NoSuchValueException nsve) {
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    return null;

  }

  /**
   * Returns the value of this property or <CODE>null</CODE> if the
   * property is not found.  Since RegistryProperties contain both Keys
   * and Values, a Value is returned as a <CODE>String</CODE>,
   * <CODE>Integer</CODE>, <CODE>byte[]</CODE> or <CODE>String[]</CODE>,
   * and a SubKey as a <CODE>RegistryProperties</CODE>.
   * RegistryProperties also allow other classes to be
   * put into the RegistryProperties (See {@link #put(Object,Object)
   * The put() method}).
   *
   * @param key The Property or Value Name.
   * @return The value of the property, the RegistryProperties of a
   * SubKey, or <CODE>null</CODE>.
   * @see     #getNoDefault(Object)
   */
  public Object get(Object key) {

    final Object o = getNoDefault(key);

    return (o != null
            ? o
            : (defaults != null
               ? defaults.get(key)
               : null ) );

  }

  private Object getNoDefault(Object key) {

    try {
      final RegistryValue o = this.key.getValue( (String) key );
      if ( o instanceof RegStringValue ) {
        return ((RegStringValue) o).getData();
      } else if ( o instanceof RegDWordValue ) {
        return new Integer( ((RegDWordValue) o).getData() );
      } else if ( o instanceof RegBinaryValue ) {
        return ((RegBinaryValue) o).getData();
      } else if ( o instanceof RegMultiStringValue ) {
        return ((RegMultiStringValue) o).getData();
      }
    } catch (NoSuchValueException nsve) {
      // No value of that name exists, so a subkey of the same name is tried next. A missing subkey
      // surfaces as NoSuchKeyException and ends in null. Each call returns a new
      // RegistryProperties sharing this host.
      try {
        return(new RegistryProperties(this.host, this.key, (String) key));
      } catch (NoSuchKeyException nske) {
      }
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    return null;

  }

  /**
   * Returns the value of this property Key or <CODE>null</CODE> if
   * the property is not found.  Since RegistryProperties contain both
   * Keys and Values, the returned
   * <CODE>RegistryProperties</CODE> will most likely <B>not</B> be a
   * <CODE>String</CODE>.
   *
   * @param key The Property Key Name.
   * @return The <CODE>RegistryProperties</CODE> for the Key or
   * <CODE>null</CODE>.
   */
  public RegistryProperties getPropertyKey( String key ) {

    // A missing subkey yields null instead of an exception. Other registry failures still throw
    // IllegalArgumentException.
    try {
      return(new RegistryProperties(this.host, this.key, key));
    } catch (NoSuchKeyException nske) {
    }
    
    return null;

  }

  /**
   * Returns An Enumeration containing the keys in this Properties table.
   *
   * @return An Enumeration containing the keys in this Properties table.
   * @see #propertyKeys()
   * @see #propertyValues()
   */
  public Enumeration propertyNames() {

    Enumeration e = EmptyEnumerator.enumeration;

    try {
      e = key.valueElements();
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

    // Only value names are listed. When defaults exist, their names are combined in through
    // OrCompoundEnumeration.
    return ( defaults != null
             ? new OrCompoundEnumeration(defaults.propertyNames(), e)
             : e );

  }

  /**
   * Returns an enumeration of the values of this Properties table.
   *
   * @return An enumeration of the values of this Properties table.
   * @see #propertyKeys()
   * @see #propertyNames()
   */
  private Enumeration propertyValues() {

    try {
      Enumeration e = key.valueElements();
      ArrayList list = new ArrayList();

      // Each name is looked up again through getNoDefault, so values come back as String, Integer,
      // byte[] or String[].
      while ( e.hasMoreElements() )
        list.add(getNoDefault(e.nextElement()));

      return java.util.Collections.enumeration(list);
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

  }

  /**
   * Returns an enumeration of the <B>keys</B> of this Properties table.
   *
   * @return An enumeration of the <B>keys</B> of this Properties table.
   * @see #propertyNames()
   * @see #propertyValues()
   */
  public Enumeration propertyKeys() {

    try {
      Enumeration e = key.keyElements();
      ArrayList list = new ArrayList();

      while ( e.hasMoreElements() )
        list.add(new RegistryProperties(this, (String) e.nextElement()));

      return java.util.Collections.enumeration(list);
    } catch (RegistryException re) {
      throw new IllegalArgumentException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    }

  }

  /**
   * Lists the property list to <B>PrintStream out</B>.
   *
   * @param out A <B>PrintStream</B> to send output.  This OutputStream
   * is not closed after the output.
   * @see #list(PrintWriter)
   */
  public void list(PrintStream out) {

    out.println("-- listing properties --");
    final Enumeration e = propertyNames();
    while ( e.hasMoreElements() ) {

      final String key = (String) e.nextElement();
      String val = getProperty( key );
      if ( val != null ) {
        // Long values are cut to 40 characters in total: a 50-character value prints its first 37
        // characters followed by "...". Subkeys are not listed, because propertyNames returns
        // value names only.
        if ( val.length() > 40 ) {
          val = val.substring(0, 37) + "...";
        }
        out.println(key + "=" + val);
      }

    }

  }

  /**
   * Lists the property list to <B>PrintWriter out</B>.
   *
   * @param out A <B>PrintWriter</B> to send output.  This Writer
   * is not closed after the output.
   * @see #list(PrintStream)
   */
  public void list(PrintWriter out) {

    out.println("-- listing properties --");
    final Enumeration e = propertyNames();
    while ( e.hasMoreElements() ) {

      final String key = (String) e.nextElement();
      String val = getProperty( key );
      if ( val != null ) {
        if ( val.length() > 40 ) {
          val = val.substring(0, 37) + "...";
        }
        out.println(key + "=" + val);
      }

    }

  }

  /**
   * Export the properties to a registry .REG File.
   *
   * @param out An <B>OutputStream</B> to place exported data.  This
   * OutputStream is not closed after the values are exported
   * @exception IOException If the OutputStream is not usable.
   */
  public void export( OutputStream out ) throws IOException {

    // "8859_1" is Java's name for ISO-8859-1, which maps each char below 256 to one byte.
    export( new OutputStreamWriter(out, "8859_1") );

  }

  /**
   * Export the properties to a registry .REG File.
   *
   * @param out A <B>Writer</B> to place exported data.  This
   * Writer is not closed after the values are exported
   * @exception IOException If the OutputStream is not usable.
   */
  public void export( Writer out ) throws IOException {

    PrintWriter pw;

    // A Writer that is not already buffered is wrapped in a BufferedWriter. The caller's stream is
    // never closed.
    if ( out instanceof PrintWriter )
      pw = (PrintWriter) out;
    else if ( out instanceof BufferedWriter )
      pw = new PrintWriter( out );
    else
      pw = new PrintWriter( new BufferedWriter( out ) );

    // The REGEDIT4 header and a blank line must precede the key dump for the output to be a .REG
    // file.
    pw.println("REGEDIT4");

    pw.println("");
    
    try {
      key.export(pw, true);
    } catch (NoSuchKeyException nske) {
      throw new IOException(nske.getMessage());
    } catch (NoSuchValueException nsve) {
      throw new IOException(nsve.getMessage());
    } catch (RegistryException re) {
      throw new IOException(Registry.getErrorMessage(re.getErrorCode())
                                         +  ", " + re.getMessage() );
    } finally {
      // The flush happens even on failure, so partial output reaches the underlying Writer before
      // the IOException propagates.
      pw.flush();
    }

  }

  //////////////////////////////////////////////////////////////////
  //
  // <hr><p> The following methods handle "Registry" Key properties.
  //

  /**
   * Returns the name of the specific Registry Key represented by this
   * RegistryProperties, including the root key.
   *
   * @return the full name of this Registry Key.
   */
  public final String getName() {

    // The full name includes the root key. getKey returns just this key's own name.
    return key.getFullName();

  }

  /**
   * Returns the name of the specific Registry Key represented by this
   * RegistryProperties.
   *
   * @return the name of this Registry Key.
   */
  public final String getKey() {

    return key.getName();

  }

  public final InetAddress getInetAddress() {

    // This is null for keys on the local machine.
    return host;

  }

  //
  // End Registry Key properties.
  //
  //////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  //
  // <hr><p> The following methods handle "Watch" and "Monitor"
  //         functions for the RegistryProperties.
  //

  protected synchronized void setMonitoringFailure() {

    // This is called from constructors, after field initializers have run, so both thread fields
    // are still null there. Later calls kill any running monitor threads. Nothing happens when
    // monitoring is not supported.
    if ( supportsMonitoring() ) {

      super.setMonitoringFailure();

      if ( keyThread != null ) {
        keyThread.kill();
        keyThread = null;
      }
      if ( treeThread != null ) {
        treeThread.kill();
        treeThread = null;
      }

    }

  }

  /**
   * Adds a PropertiesObserver to be notified of changes to the
   * Values of this Key.
   *
   * @param o The Object to be notified on changes.
   */
  public synchronized void addObserver(PropertiesObserver o)
    throws MonitoringNotSupportedException {

    if ( o != null ) {

      if ( ! supportsMonitoring() ) {
        throw new MonitoringNotSupportedException();
      }

      // An observer is kept in at most one list. Adding it at value level first removes it from
      // the tree-level set, and addObserver(o, true) does the reverse.
      removeTreeObserver( o );
      addKeyObserver( o );

    }

  }

  /**
   * Adds a PropertiesObserver to be notified of changes to the
   * Key, Values or SubKeys under this Key.
   *
   * @param o The Object to be notified on changes.
   * @param watchKeys If true, changes to SubKeys are reported as well.
   */
  public synchronized void addObserver(PropertiesObserver o, boolean watchKeys)
    throws MonitoringNotSupportedException {

    if ( o != null ) {

      if ( ! supportsMonitoring() ) {
        throw new MonitoringNotSupportedException();
      }

      if ( ! watchKeys ) {
        // Without watchKeys, the observer is moved to the value-level list by the one-argument
        // form.
        addObserver( o );
      } else {

        removeKeyObserver( o );
        addTreeObserver( o );

      }

    }

  }

  /**
   * Deletes an observer from the receiver.
   *
   * If it was the last observer of its kind, the corresponding
   * monitor thread is paused.
   *
   * @param   o   the observer to be deleted.
   */
  public synchronized void removeObserver(PropertiesObserver o) {

    if ( o != null ) {

      // The observer is dropped from both lists, because which list holds it is not tracked.
      removeTreeObserver( o );
      removeKeyObserver( o );

    }

  }

  private void addKeyObserver(PropertiesObserver o)
    throws MonitoringNotSupportedException {

    super.addObserver( o );
    
    // The monitor thread is created once and later only resumed, because removal pauses it instead
    // of killing it. Creation runs inside doPrivileged, so it uses this class's permissions
    // instead of the caller's.
    if (keyThread == null) {
      keyThread = (RegistryMonitorThread)
        AccessController.doPrivileged(new MonitorThreadAction(false));
    } else {
      keyThread.monitor();
    }

  }

  private void addTreeObserver(PropertiesObserver o) {

    // Tree-level observers live in this class's own set, separate from the superclass list that
    // holds value-level observers.
    if ( observers == null ) {
      observers = new HashSet();
    }

    observers.add( o );

    // Tree observers are registered and notification is started before the tree thread is created
    // or resumed.
    startNotification();

    if ( treeThread == null ) {
      treeThread = (RegistryMonitorThread)
        AccessController.doPrivileged(new MonitorThreadAction(true));
    } else {
      treeThread.monitor();
    }

  }

  private void removeKeyObserver(PropertiesObserver o) {

    super.removeObserver( o );

    if ( ( ! super.hasObservers() ) 
	&& ( keyThread != null ) ) {
      // The thread is paused instead of killed, so the next addKeyObserver resumes it through
      // monitor().
      keyThread.pause();
    }

  }

  private void removeTreeObserver(PropertiesObserver o) {

    if ( observers != null ) {

      observers.remove( o );

      if ( observers.isEmpty()
           && treeThread != null ) {
        treeThread.pause();
      }

    }

  }

  /**
   * Clears the observer list so that this object no longer has any
   * observers.
   */
  public synchronized void clearObservers() {

    super.clearObservers();

    // Both monitor threads are paused, not killed, so adding an observer later resumes them.
    if ( keyThread != null )
      keyThread.pause();

    if ( observers != null ) {
      observers.clear();
      if ( treeThread != null )
	treeThread.pause();
    }

  }

  /**
   * Returns the HashSet of Observers for this Properties.  Any
   * PropertiesObservers in the list will be notified after the
   * Properties is killed.
   *
   * @param clear If true, the Properties has been killed and any
   * monitor threads must cleared up.
   * @return  The HashSet of Observers.
   */
  protected synchronized HashSet getObservers(boolean clear) {

    HashSet set = super.getObservers(clear);

    // Tree observers are merged in only when the Properties is being killed or a tree-level change
    // was flagged. The flag is reset afterwards. The set is cloned so the caller never receives
    // the internal set.
    if ( clear || changed ) {
      if ( observers != null && ! observers.isEmpty() ) {
        if ( set == null ) {
          set = (HashSet) observers.clone();
        } else {
          set.addAll( observers );
        }
        // When killed, the tree set is dropped entirely, and a later addTreeObserver starts a new
        // one.
        if ( clear ) {
          observers.clear();
          observers = null;
        }
      }
      changed = false;
    }

    return set;

  }

  /**
   * Tests if this object has any observers.
   *
   * @return  <code>true</code> if this object has any observers;
   *          <code>false</code> otherwise.
   */
  public synchronized boolean hasObservers() {

    // Either list counts, whether value-level or tree-level.
    return ( super.hasObservers()
	     || ( observers != null && ! observers.isEmpty() ) );

  }

  protected synchronized void setChanged(boolean watchKeys) {

    super.setChanged();

    // The superclass change flag is always set. The tree-level flag is set only while tree
    // observers exist, so getObservers does not hand out an empty tree set.
    if ( watchKeys
	 && observers != null
	 && ! observers.isEmpty() ) {
      changed = true;
    }

  }

  public boolean hasChanged() {

    // Either the tree-level flag or the superclass flag means a change is pending.
    return ( changed || super.hasChanged() );

  }

  /**
   * This RegistryProperties class is not Serializable because the
   * Watch and Monitor functions are <B>not</B> recreated after
   * serialization.  It is better to have an Exception thrown rather
   * than hope the object works after being deserialized.
   */
  private final void writeObject(ObjectOutputStream s)
    throws IOException {

    throw new NotSerializableException(getClass().getName());

  }

  /**
   * This RegistryProperties class is not Serializable because the
   * Watch and Monitor functions are <B>not</B> recreated after
   * serialization.  It is better to have an Exception thrown rather
   * than hope the object works after being deserialized.
   */
  private final void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException {

    throw new NotSerializableException(getClass().getName());

  }

  //
  // End Watch and Monitor functions.
  //
  ///////////////////////////////////////////////////////////////////

  /**
   * Cleanup the RegistryMonitorThread.
   */
  protected void finalize() throws Throwable {

    // Both monitor threads are killed here, because pausing them in clearObservers or
    // removeObserver does not end them.
    if ( keyThread != null ) {
      keyThread.kill();
      keyThread = null;
    }

    if ( treeThread != null ) {
      treeThread.kill();
      treeThread = null;
    }

    super.finalize();

  }

  private static Class classForName(String className) {

    try {
      // String is always loadable, so in practice this cannot fail for the one name used. Any
      // failure becomes NoClassDefFoundError.
      return(Class.forName(className));
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }

  }

  private class MonitorThreadAction implements PrivilegedAction {
    
    /**
     * true builds the tree thread, which also reports subkey changes. false builds the value-level
     * thread.
     */
    private final boolean watchKeys;

    public MonitorThreadAction( boolean watchKeys ) {
      this.watchKeys = watchKeys;
    }

    public Object run() {
      // The thread receives this outer RegistryProperties, not the action object.
      return new RegistryMonitorThread(RegistryProperties.this, watchKeys);
    }

  }

}
