package com.cisco.util;

/**
 * Observes changes in an ObservableProperties. Called on its notification thread: update after a
 * change, failure once when watching has stopped for good.
 */
public interface PropertiesObserver
{
  public void update(ObservableProperties p);
  public void failure(ObservableProperties p);
}
