package com.cisco.util;

import java.util.List;

/**
 * A List whose elements carry modified flags.
 */
public interface TrackableList extends List, TrackableCollection
{
}
