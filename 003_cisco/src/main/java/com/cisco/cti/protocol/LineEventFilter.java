/*
 * A set of public flags, twenty-one booleans and one int, that LineOpenRequest carries in its
 * filter field. The class declares no constructor, so a new filter starts with every flag false
 * and toneChanged at zero, and whatever a caller does not set keeps that default.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineEventFilter extends ProtocolElement
{
    public boolean callStateChanged;
    public boolean dtmf;
    public boolean ring;
    /**
     * The only int among these fields, so its default is 0 rather than false and it can hold more
     * than two values.
     */
    public int toneChanged;
    public boolean globalCallHandleChanged;
    public boolean partyInfoChanged;
    public boolean bExistingCallEvent;
    public boolean bNewCallEvent;
    public boolean bLineCfwdAllStatus;
    public boolean bTransferStarted;
    public boolean bTransferEnded;
    public boolean bTransferFailed;
    public boolean bConferenceStarted;
    public boolean bConferenceEnded;
    public boolean bConferenceFailed;
    public boolean bBargeStarted;
    public boolean bBargeEnded;
    public boolean bCBargeStarted;
    public boolean bCBargeEnded;
    public boolean bPrivacyChanged;
    public boolean bCallSelectChanged;
    public boolean bExistingCallCompleted;
    

    private static final Field [] serializableFields =
        calculateSerializableFields( LineEventFilter.lineEventFilterClass == null ? ( lineEventFilterClass = classForName( "com.cisco.cti.protocol.LineEventFilter" ) ) : LineEventFilter.lineEventFilterClass );

    static Class lineEventFilterClass;


    Field [] getSerializableFields() {
        return serializableFields;
    }


    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException exception ) {
            throw new NoClassDefFoundError( exception.getMessage() );
        }
    }
}
