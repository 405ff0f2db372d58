package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Reports a change of the tone on a call.
 */
public final class ToneChangedEvent extends CallEvent
{
    public int tone;
    public int featureID;
    public int codeRequired;

    public ToneChangedEvent() {
        // Uses the same id as the full constructor; keep them equal.
        super(89);
	}
    
    /** messageID does not need to be given -- it is a constant */
    public ToneChangedEvent(
        int lineCallManagerID, int lineID,
        int callCallManagerID, int callLegID,
        int tone,
        int featureID,
        int codeRequired)
    {
        // Line and call addressing go to the superclass; only the three tone fields are held here.
        super(89, lineCallManagerID, lineID, callCallManagerID, callLegID);

        this.tone = tone;
        this.featureID = featureID;
        this.codeRequired = codeRequired;
    }

    /**
     * @return Field[]
     */
    Field[] getSerializableFields() {
        // Returns the shared static array, so callers must not modify it.
        return serializableFields;
    }

    private static final Field[] serializableFields =
    calculateSerializableFields(ToneChangedEvent.toneChangedEventClass == null ? (ToneChangedEvent.toneChangedEventClass = classForName("com.cisco.cti.protocol.ToneChangedEvent")) : ToneChangedEvent.toneChangedEventClass);
    /**
     * Cached class object of this class.
     */
    static Class toneChangedEventClass;
    /**
     * @param className String
     * @return Class
     */
    static Class classForName(String className) {
        // Failure becomes a NoClassDefFoundError, so initialization of this class fails.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
