package com.cisco.util;

import java.util.Set;

/**
 * A Set whose elements carry modified flags.
 */
public interface TrackableSet extends Set, TrackableCollection
{
}
