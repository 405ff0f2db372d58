package com.cisco.lang.ref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A reference object that can be subclassed, which java.lang.ref.Reference cannot outside its
 * package. The referent is held strongly until clear(). enqueue() puts a Queued token, naming this
 * reference, on the ReferenceQueue given at construction.
 */
public abstract class Reference
{
  protected Object referent;
  private final Queued queued;

  protected Reference(Object referent)
  {
    this(referent, null);
  }

  protected Reference(Object referent, ReferenceQueue queue)
  {
    this.referent = referent;
    this.queued = queue == null ? null : new Queued(this, queue);
  }

  public Object get()
  {
    return referent;
  }

  public void clear()
  {
    referent = null;
  }

  public boolean isEnqueued()
  {
    return queued != null && queued.isEnqueued();
  }

  /** Returns false when there is no queue or the token was queued already. */
  public boolean enqueue()
  {
    return queued != null && queued.enqueue();
  }

  /** What the ReferenceQueue receives; reference is the Reference that was enqueued. */
  public static final class Queued extends WeakReference
  {
    public final Reference reference;

    Queued(Reference reference, ReferenceQueue queue)
    {
      super(reference, queue);
      this.reference = reference;
    }
  }
}
