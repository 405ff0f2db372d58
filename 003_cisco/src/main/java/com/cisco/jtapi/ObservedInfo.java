/*
 * Pairs an observed object with a flag for whether it is watched as a call observer, under an
 * ObserverProxy owner; equality and hashing make entries with the same object and flag match.
 */
package com.cisco.jtapi;

final class ObservedInfo
{
    ObservedInfo(ObserverProxy owner, Object observed, boolean callObserver)
    {
        this.owner = owner;
        this.observed = observed;
        this.callObserver = callObserver;
    }

    public boolean equals(Object o)
    {
        boolean result = false;
        if (o != null  &&  o instanceof ObservedInfo)
        {
            ObservedInfo oi = (ObservedInfo)o;
            // Matches on object identity and the flag only; the owner is ignored.
            result = (oi.observed == observed)  &&
                     (oi.callObserver == callObserver);
        }
        return result;
    }

    public int hashCode()
    {
        return observed.hashCode();
    }

    Object observed;
    boolean callObserver;
    private final ObserverProxy owner;
}
