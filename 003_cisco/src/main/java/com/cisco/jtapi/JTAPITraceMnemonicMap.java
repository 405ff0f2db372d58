/*
 * Turns four integer trace codes into short mnemonic strings. The INVSE and PROOSE results match
 * keys held in JTAPIMnemonicMap, while TMOT and UNK have no entry there.
 */
package com.cisco.jtapi;

/**
 * Maps trace mnemonic codes to their mnemonic strings.
 */
public final class JTAPITraceMnemonicMap {
    public static final int UNK = 1;
    public static final int TIMEOUT = 2;
    public static final int INVALID_STATE_EXCEPTION = 3;
    public static final int PROVIDER_OUT_OF_SERVICE_EXCEPTION = 4;
    
    public static final String mnemonicToString(int m)
    {
        String ret = null;
        
        switch (m)
        {
            case TIMEOUT:
                ret = "TMOT";
                break;
            case INVALID_STATE_EXCEPTION:
                ret = "INVSE";
                break;
            case PROVIDER_OUT_OF_SERVICE_EXCEPTION:
                ret = "PROOSE";
                break;
            // UNK and any unlisted code both give "UNK". Every branch assigns ret, so the method
            // never returns null.
            case UNK:
            default:
                ret = "UNK";
                break;
        }
        return ret;
    }
}
