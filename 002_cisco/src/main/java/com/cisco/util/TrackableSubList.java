/*
 * Presents a range of a parent list's backing storage as a trackable list. Its counter hooks are
 * redirected to the parent, so edits made through the sublist change the parent's count and its
 * isModified.
 */
package com.cisco.util;

import java.util.List;

class TrackableSubList extends AbstractTrackableList {

  private final AbstractTrackableList parent;

  TrackableSubList(AbstractTrackableList parent, List list) {
    super(list);
    this.parent = parent;
  }

  protected void incModified() {
    parent.incModified();
  }

  protected void decModified() {
    parent.decModified();
  }

  protected void setModified(int modified) {
    parent.setModified(modified);
  }

  protected int getModified() {
    return parent.getModified();
  }
}
