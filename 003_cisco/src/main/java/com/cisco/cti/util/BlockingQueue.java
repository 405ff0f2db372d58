package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

/**
 * A class modeled like a regular java.util.Vector, but with
 * some added synchronization methods to provide assured access
 * to the container contents.
 */

public final class BlockingQueue
{
    /**
     * The queue is implemented using an array, extended as necessary. <br>
     * Elements are contiguous, starting at first_, possibly wrapping
     * around bounds of array, and ending before last_. <br>
     * first_ == last_ when empty <br>
     * elementData.length must always be > 0 to avoid range errors in next().
     */
    private Object[] elementData_;

    /** Controls whether to increment or double length when resizing */
    private final int capacityIncrement_;

    private int first_ = 0;
    /** this is always 1 index into the array PAST the last element in the queue */
    private int last_ = 0;
    /**
     * The indices and length are changed only while holding this mutex. Takers also wait and are
     * notified on it.
     */
    private Object indexMutex_ = new Object();
    private int length_ = 0;
    private int maxLength_ = 0;
    private int takeCount_ = 0;
    private long averageTakeTime_ = 0;
    private long totalTakeTime_ = 0;
    /**
     * Set by a blocked taker so insert pays for notifyAll only when someone may be waiting.
     * Cleared once the take finishes or gives up.
     */
    private boolean waitingForTake_ = false;
    private Trace miscTrace = null;
    private final static long timerOverhead_;

    private boolean collectStatistics_ = false;

    // Crude calculation of overhead of System.currentTimeMillis().
    // Twice the base overhead is used.
    static
    {
        // Two back-to-back clock reads. Their difference, doubled, is subtracted from every
        // measured take time, e.g. 1 ms apart gives 2 ms. A negative difference is clamped to 0.
        long baseTime = System.currentTimeMillis();
        long time = System.currentTimeMillis();
        long overhead = (time - baseTime) * 2;
        timerOverhead_ = (overhead < 0) ? 0 : overhead;
    }

    /**
     * Creates a BlockingQueue with the default capacity, 10.
     *
     * @see BlockingQueue(int)
     */

    public BlockingQueue()
    {
        this(10);
    }

    public BlockingQueue(Trace trace)
    {
        this(10);
        miscTrace = trace;
    }

    /**
     * Creates an empty BlockingQueue with the specified initial capacity. <br>
     * The queue will double its capacity as needed to store incoming items.
     * @see BlockingQueue(int,int)
     */

    public BlockingQueue(int initialCapacity)
    {
        this(initialCapacity, 0);
    }

    /**
     * Creates an empty BlockingQueue with the specified initial capacity and
     * increment. <br>
     * The queue will increase by the specified increment as needed to store
     * incoming items, or by doubling capacity if increment is 0.
     * @see BlockingQueue(int)
     */

    public BlockingQueue(int initialCapacity, int capacityIncrement)
    {
        // add one so the array is never empty
        elementData_ = new Object[initialCapacity + 1];
        capacityIncrement_ = capacityIncrement;
    }

    private boolean isFull()
    {
        // When full, first_ equals last_ just as when empty, so length_ rather than the indices
        // tells the two apart.
        return length_ == elementData_.length;
    }

    private boolean isEmpty()
    {
        return length_ == 0;
    }

    /**
     * This function wraps back to start if cur is the end of the array.
     */
    private int next(int cur)
    {
        // Example: with an array of length 11, next(10) is 0.
        return (cur + 1) % elementData_.length;
    }

    private void insert(Object x)
    {
        synchronized (indexMutex_)
        {
            // Grow once every slot of elementData is used
            if (isFull())
            {
                // check old capacity
                int oldCapacity = elementData_.length - 1;
                // Capacity excludes the spare slot. The default 10 uses 11 slots and doubles to 20
                // (21 slots). With an increment of 5 it grows to 15 (16 slots).
                int newCapacity =
                    (capacityIncrement_ > 0) ? (oldCapacity + capacityIncrement_)
                        : Math.max(oldCapacity * 2, elementData_.length);

                Object newData[] = new Object[newCapacity + 1];

                if (first_ < last_)
                {
                    // all contiguous
                    System.arraycopy(elementData_, first_, newData, 0, length_);
                }
                else
                {
                    // split into two contiguous copies
                    int numHead = elementData_.length - first_;
                    // The slots from first_ to the array end hold the oldest elements and the
                    // slots before last_ the newest. Copying them in that order puts the queue at
                    // index 0 of the new array.
                    System.arraycopy(elementData_, first_, newData, 0, numHead);
                    int numTail = last_;
                    System.arraycopy(elementData_, 0, newData, numHead, numTail);
                }
                elementData_ = newData;
                first_ = 0;
                // The elements now occupy 0..length_-1, so the next slot is length_, which the
                // larger array has room for.
                last_ = length_;
            }

            // add item
            elementData_[last_] = x;
            last_ = next(last_);
            // The high-water mark is tracked even when statistics collection is off.
            if (++length_ > maxLength_)
            {
                maxLength_ = length_;
            }

            // Is someone waiting for an element to be placed?
            if (waitingForTake_)
            {
                // notifyAll because several takers of any variant may wait on the same mutex. Each
                // one rechecks by extracting.
                indexMutex_.notifyAll();
            }
        }
    }

    private Object extract()
    {
        //Object returns null if empty
        Object x = null;
        synchronized (indexMutex_)
        {
            // Returns null when empty. put rejects null, so null here can only mean an empty
            // queue.
            if (length_ != 0)
            {
                x = elementData_[first_];
                // remove reference to old object
                elementData_[first_] = null;
                first_ = next(first_);
                --length_;
            }
        }
        return x;
    }

    /**
     * Extract all objects currently in queue.
     *
     * @return a reference to array of objects removed from queue.
     */
    private Object[] extractAll()
    {
        Object x[] = null;
        synchronized (indexMutex_)
        {
            // Returns null rather than an empty array when nothing is queued.
            if (length_ != 0)
            {
                // allocate new elem array
                x = new Object[length_];
                // performance fun: take advantage of predictable
                // location (first_) on first pass.
                int curElem = first_;
                for (int i = 0; i < length_; ++i)
                {
                    x[i] = elementData_[curElem];
                    // remove reference to old object
                    elementData_[curElem] = null;
                    curElem = next(curElem);
                }
                // With the queue empty, any equal first_ and last_ are valid. Resetting to 0
                // starts the next batch at the array front.
                first_ = 0;
                last_ = 0;
                length_ = 0;
            }
        }
        return x;
    }

    /**
     * This will return the maximum length of the queue.
     *
     * @return The maximum number of objects contained in the queue from the
     * time instantiation or the last time statistics were reset.
     */
    public int getMaxLength()
    {
        return (maxLength_);
    }

    /**
     * This will return the average amount of time a take waited for its
     * element.
     * 
     * @return The average take time in milliseconds.
     */
    public long getAverageTakeMillis()
    {
        return(averageTakeTime_);
    }

    /**
     * This will return the total amount of time takes were waiting for
     * their elements.
     * 
     * @return The total take time in milliseconds for all elements since
     *  statistics were started.
     */
    public long getTotalTakeMillis()
    {
        return(totalTakeTime_);
    }

    /**
     * Puts an item in the queue.
     *
     * @param x the object to insert
     */
    // not synchronized because insert is
    public void put(Object x) throws InterruptedException
    {
        // Null is refused because the extract methods use null to signal an empty queue.
        if (x == null)
        {
            throw new IllegalArgumentException();
        }
        insert(x);
    }

    /**
     * Takes the item at the front of queue
     *
     * @return the item
     * @throws InterruptedException if another thread has interrupted the
     * current thread.
     */
    public Object take() throws InterruptedException
    {
        // Checks and clears the thread's interrupt status, so an already interrupted caller fails
        // before touching the queue.
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }

        boolean took = false;
        // The start time includes time spent getting the mutex.
        long baseTime = System.currentTimeMillis();

        // in case another thread has queued items in front of current thread
        synchronized (indexMutex_)
        {
            Object x;
            try
            {
                // Ask insert() to notify us.
                waitingForTake_ = true;

                // Continue checking for available objects, and wait for them to become available.
                // A wait gives us lock back, then we immediately try extract again.
                for (;;)
                {
                    // If an object is available, then we'll return it
                    if ((x = extract()) != null)
                    {
                        waitingForTake_ = false;
                        took = true;
                        break;
                    }
                    // Wakeups can come from inserts, from another taker's interrupt handling, or
                    // spuriously. The loop re-extracts after each one.
                    waitingForTake_ = true;
                    indexMutex_.wait();
                }
            } // while looping
            catch (InterruptedException ex)
            {
                if (miscTrace != null && miscTrace.isEnabled())
                {
                    miscTrace.println( '[' + this.toString()
                            + "]BlockingQueue:take() Threadname=" + Thread.currentThread().getName()
                            + "  Thread interrupted");
                }
                // Reset condition.
                waitingForTake_ = false;
                indexMutex_.notifyAll();
                throw ex;
            }
            finally
            {
                // If we actually took an object then update the statistics.
                if (collectStatistics_ && took)
                {
                    long curTime = System.currentTimeMillis();
                    totalTakeTime_ += curTime-baseTime-timerOverhead_;
                    // The average uses integer division of the running total by the number of
                    // takes, e.g. 7 ms over 2 takes gives 3.
                    averageTakeTime_ = totalTakeTime_ / ++takeCount_;
                }
            }

            // x is non-null here, because the loop only ends normally after a successful extract.
            return (x);
        } // indexMutex_
    } //take()

    /**
     * Takes the item at the front of queue, or times out
     *
     * @param msecs the wait time in milliseconds. If <= 0, the
     * method does not wait at all.
     * @return the item, or null if timed out
     * @throws InterruptedException if another thread has interrupted the
     * current thread.
     */
    public Object take(long msecs) throws
        InterruptedException
    {
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }

        boolean took = false;
        long baseTime = System.currentTimeMillis();

        // in case another thread has queued items in front of current thread
        synchronized (indexMutex_)
        {
            Object x;
            try
            {
                // If an object is available then we'll grab it now
                if ((x = extract()) != null)
                {
                    took = true;
                    // The finally block still runs on this early return, so an element found at
                    // once is counted in the statistics.
                    return (x);
                }

                // Object is not available, so wait and check again if need to.
                try
                {
                    long waitTime = msecs;
                    // start is only read when msecs > 0, because a waitTime <= 0 leaves the loop
                    // before any wait.
                    long start = (msecs <= 0) ? 0 : System.currentTimeMillis();

                    while (true)
                    {
                        // Continue checking for available objects, and wait for them to become available.
                        // A wait gives us lock back, then we immediately try extract again.
                        // If an object is available, then we'll return it.
                        if ((x = extract()) != null || waitTime <= 0)
                        {
                            waitingForTake_ = false;
                            took = x != null;
                            break;
                        }

                        // We only want to set waiting for take here.
                        waitingForTake_ = true;
                        // waitTime is positive here, so wait(0), which would block without limit,
                        // is never reached.
                        indexMutex_.wait(waitTime);
                        // The remaining time is measured from the first start, so early wakeups
                        // shorten the wait rather than restart it. For example, msecs 100 woken
                        // after 30 waits 70 more.
                        waitTime = msecs - (System.currentTimeMillis() - start);
                    }
                } // try
                catch (InterruptedException ex)
                {
                    waitingForTake_ = false;
                    indexMutex_.notifyAll();
                    throw ex;
                }

                return (x);
            }
            finally
            {
                // If we actually took an object then update the statistics.
                if (collectStatistics_ && took)
                {
                    long curTime = System.currentTimeMillis();
                    totalTakeTime_ += curTime-baseTime-timerOverhead_;
                    averageTakeTime_ = totalTakeTime_ / ++takeCount_;
                }
            }
        } // indexMutex_
    } //take(long)

    /**
     * Take all the items currently in queue.
     * This method will block until one or more items are in queue.
     * @throws InterruptedException if another thread has interrupted the
     * current thread.
     * @return An array containing all item in queue.
     */
    public Object[] takeAll() throws InterruptedException
    {
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }

        boolean took = false;
        int numTaken = 0;
        long baseTime = System.currentTimeMillis();

        // in case another thread has queued items in front of current thread
        synchronized (indexMutex_)
        {
            Object x[];
            try
            {
                // Ask insert() to notify us.
                waitingForTake_ = true;

                // Continue checking for available objects, and wait for them to become available.
                // A wait gives us lock back, then we immediately try extract again.
                for (;;)
                {
                    // Drains every queued element, so one wakeup empties the queue.
                    x = extractAll();
                    if (x != null)
                    {
                        waitingForTake_ = false;
                        numTaken = x.length;
                        took = true;
                        break;
                    }
                    waitingForTake_ = true;
                    indexMutex_.wait();
                }
            }
            catch (InterruptedException ex)
            {
                if (miscTrace != null && miscTrace.isEnabled())
                {
                    miscTrace.println( '[' + this.toString()
                            + "]BlockingQueue:takeAll() Threadname=" + Thread.currentThread().getName()
                            + "  Thread interrupted");
                }
                // Reset condition.
                waitingForTake_ = false;
                indexMutex_.notify();
                throw ex;
            }
            finally
            {
                // If we actually took an object then update the statistics.
                if (collectStatistics_ && took)
                {
                    long curTime = System.currentTimeMillis();
                    totalTakeTime_ += curTime-baseTime-timerOverhead_;
                    // Statistics count elements, not calls. Taking 4 elements adds 4 to takeCount_
                    // but the wait time only once, so the average is per element.
                    takeCount_ += numTaken;
                    averageTakeTime_ = totalTakeTime_ / takeCount_;
                }
            }

            return (x);
        } // indexMutex_
    } //takeAll()

    /**
     * Take all the items currently in queue.  If there are no items the
     * method will block unless the msecs parameter is less than or equal to zero.
     *
     * @param msecs the wait time in milliseconds. If <= 0, the
     * method does not wait at all and the method returns null if queue is empty.
     * If > 0, and queue is empty, the method will block until the specified timeout is reached.
     *
     * @return array with items in queue. If specified timeout is reached, return null.
     * @throws InterruptedException if another thread has interrupted the
     * current thread.
     */
    public Object[] takeAll(long msecs) throws InterruptedException
    {
        if (Thread.interrupted())
        {
            throw new InterruptedException();
        }

        boolean took = false;
        int numTaken = 0;
        long baseTime = System.currentTimeMillis();

        // in case another thread has queued items in front of current thread
        synchronized (indexMutex_)
        {
            Object x[];
            try
            {
                // If an object is available then we'll grab it now
                if ((x = extractAll()) != null)
                {
                    numTaken = x.length;
                    took = true;
                    return (x);
                }

                // Object is not available, so wait and check again if need to.
                try
                {
                    long waitTime = msecs;
                    long start = (msecs <= 0) ? 0 : System.currentTimeMillis();

                    // Continue checking for available objects, and wait for them to become available.
                    // A wait gives us lock back, then we immediately try extract again.
                    while (true)
                    {
                        x = extractAll();
                        // Same exit rule as take(long): leave on data or when no time remains.
                        if (x != null || waitTime <= 0)
                        {
                            break;
                        }

                        // We only want to set waiting for take here.
                        waitingForTake_ = true;
                        indexMutex_.wait(waitTime);
                        waitTime = msecs - (System.currentTimeMillis() - start);
                    }
                    // Cleared on both success and timeout.
                    waitingForTake_ = false;
                    if (x != null)
                    {
                        numTaken = x.length;
                        took = true;
                    }
                }
                catch (InterruptedException ex)
                {
                    waitingForTake_ = false;
                    indexMutex_.notify();
                    throw ex;
                }

                return (x);
            }
            finally
            {
                // If we actually took an object then update the statistics.
                if (collectStatistics_ && took)
                {
                    long curTime = System.currentTimeMillis();
                    totalTakeTime_ += curTime-baseTime-timerOverhead_;
                    takeCount_ += numTaken;
                    averageTakeTime_ = totalTakeTime_ / takeCount_;
                }
            }

        } // indexMutex_
    } //takeAll(long)

    /**
     * Return all elements in the queue.
     * The returned array is the internal storage of this BlockingQueue instance;
     * some elements may be null, and the array may be re-allocated to a larger
     * size at any time, so the size of the array may also vary over time.
     */
    public Object[] peekAll()
    {
        if (!isEmpty() )
        {
            // The live elements may wrap past the end of this array, so array order is not always
            // queue order.
            return elementData_;
        }
        return null;
    }

    /**
     * Return the first element of the queue but dont extract it.
     */
    public Object peek()
    {
        if (!isEmpty() )
        {
            return elementData_[first_];
        }
        return null;
    }

    /**
     * This sets whether max length, total take time, and take count should
     * be collected.
     *
     * @param enabled When true collect statistics.
     */
    public void setCollectStatistics(boolean enabled)
    {
        if (collectStatistics_ != enabled)
        {
            // Statistics are reset on each change of the setting, so figures from on and off
            // periods never mix.
            resetStatistics();
            collectStatistics_ = enabled;
        }
    }

    /**
     * This resets max length, total take time, and take count.
     */
    public void resetStatistics()
    {
        maxLength_ = 0;
        takeCount_ = 0;
        averageTakeTime_ = 0;
        totalTakeTime_ = 0;
    }

    /**
     * Returns the number of elements currently in the queue.
     *
     * @return current number of elements in queue
     */
    public int size()
    {
        return length_;
    }
}
