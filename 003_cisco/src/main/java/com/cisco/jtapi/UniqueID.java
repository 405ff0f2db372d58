package com.cisco.jtapi;

/*
 * A 32-bit key whose upper 8 bits hold the CallManager id and whose lower
 * 24 bits hold the id.
 */
class UniqueID extends ObjectContainerImpl {
    int key;
    String name;

    static final int bitsToShift = 24;
    static final int callIDMask = 0x0ffffff;

    /**
     * @param id the id placed in the lower 24 bits
     * @param callManagerID the value to be placed in the upper 8 bits.
     */
    UniqueID(int id, int callManagerID) {
        // Only the low 24 bits of id reach the key. For example, id 5 with callManagerID 2 gives
        // 0x02000005 (33554437) and name "5/2".
        key = (callManagerID << bitsToShift) | (id & callIDMask);
        name = id + "/" + callManagerID;
    }

    public final int intValue() {
        return (key);
    }

    public final int hashCode() {
        return intValue();
    }

    public final String toString() {
        return name;
    }
}
