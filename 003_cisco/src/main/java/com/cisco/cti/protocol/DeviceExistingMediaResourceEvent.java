package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device existing media resource event.
 */

public class DeviceExistingMediaResourceEvent
        extends DeviceEvent {
  /**
   * This class is not final. A subclass that does not override this method would return this
   * class's field list.
   */
  Field[] getSerializableFields() {
    return serializableFields;
  }

  /**
   * Takes the name from the class literal, so a rename or package move stays correct without
   * editing a string.
   */
  private static final Field[] serializableFields = calculateSerializableFields(
          DeviceExistingMediaResourceEvent.cachedClass == null ? (cachedClass = classForName(DeviceExistingMediaResourceEvent.class.getName()))
                  : DeviceExistingMediaResourceEvent.cachedClass);

  public DeviceExistingMediaResourceEvent() {
    super(193);
  }

  /**
   * Constructs a DeviceExistingMediaResourceEvent.
   *
   * @param mediaResourceId        The Media Resource ID
   * @param mediaResourceType      The media resource type
   * @param mediaResourceName      The media resource name
   * @param numberOfPorts          The number of ports
   * @param appData                The creator application data
   * @param creatorApplicationId   The creator application ID
   * @param connectionCiList       The connection Call Identity array
   */

  public DeviceExistingMediaResourceEvent(int mediaResourceId,
                                          int mediaResourceType,
                                          String mediaResourceName,
                                          int numberOfPorts,
                                          byte[] appData,
                                          int creatorApplicationId,
                                          int[] connectionCiList) {
    // Only the media resource fields are filled. deviceCallManagerID and deviceID remain 0.
    super(193);
    this.mediaResourceId = mediaResourceId;
    this.mediaResourceType = mediaResourceType;
    this.mediaResourceName = mediaResourceName;
    this.numberOfPorts = numberOfPorts;
    // appData and connectionCiList keep the caller's arrays, not copies, so later changes by the
    // caller show here.
    this.appData = appData;
    this.creatorApplicationId = creatorApplicationId;
    this.connectionCiList = connectionCiList;
  }

  /**
   * Media resource Id.
   */
  public int mediaResourceId;

  /**
   * Media resource type.
   */
  public int mediaResourceType;

  /**
   * Media resource name.
   */
  public String mediaResourceName;

  /**
   * Number of ports.
   */
  public int numberOfPorts;

  /**
   * Application defined data.
   */
  public byte[] appData;

  /**
   * Creator application id.
   */
  public int creatorApplicationId;

  /**
   * Array of connection call identities.
   */
  public int[] connectionCiList;

  static Class cachedClass;

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
