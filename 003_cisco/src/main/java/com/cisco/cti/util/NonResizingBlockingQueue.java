package com.cisco.cti.util;

/**
 * A fixed-capacity blocking queue backed by a circular array, with support
 * for takeAll to drain all queued elements at once.
 */
public final class NonResizingBlockingQueue
{
	/**
	 * Circular buffer. While it holds zero or one element, first_ and last_ point to the same
	 * slot. last_ moves on only when a second element is added, and first_ moves on only while
	 * more than one element remains.
	 */
	private Object[] elementData_;
	private final int capacity_;
    private int first_ = 0;
    private int last_ = 0;

    /**
     * Also the monitor that take() waits on. extract() and extractAll() lock it again, which Java
     * allows for the same thread.
     */
    private Object indexMutex_ = new Object(); // "Guard" object for index updates and waits
    private int length_ = 0;

    /**
     * Creates a queue holding at most initialCapacity elements.
     **/
    public NonResizingBlockingQueue(int initialCapacity)
    {
		capacity_ = initialCapacity;
		elementData_ = new Object[capacity_];
    }

    public boolean isEmpty()
    {
        return length_ == 0;
    }

    public boolean isFull()
    {
        return length_ == capacity_; 
    }

    public int size()
    {
        return length_;
    }

    private int next(int cur)
    {
        // Wraps to slot 0 after the last slot, e.g. with capacity 4, next(3) == 0.
        return (cur+1) % elementData_.length;
    }

    private void insert(Object x)
    {
        synchronized(indexMutex_)
        {
            if(length_ < capacity_) 
                ++length_;
            else
                first_ = next(first_);
            
            if(length_ > 1)
                last_ = next(last_);

            elementData_[last_] = x;

            // Send notification in case a taker is waiting.
            indexMutex_.notify();
        }
    }

    private Object extract()
    {
        Object x = null;
                
        synchronized(indexMutex_)
        {
            if(length_ != 0)
            {
                x = elementData_[first_];
                // The slot is cleared so the buffer holds no reference to a removed element.
                elementData_[first_] = null;
                
                if(length_ > 1)
                    first_ = next(first_);
                    
                --length_;
            }
        }
        return x;
    }
    
    private Object[] extractAll()
    {
        Object[] x = null;
        synchronized(indexMutex_)
        {
            if(length_ != 0)
            {
                x = new Object[length_];
                
                // Copies length_ elements in FIFO order starting at first_, wrapping as needed.
                // Afterwards all indices reset to 0.
                int curElem = first_; 
                for(int i = 0; i < length_; ++i)
                {
                    x[i] = elementData_[curElem];
                    elementData_[curElem] = null;
                    curElem = next(curElem);
                }
                
                first_ = last_ = length_ = 0;
            }
        }
        return x;
    }
    
    public void put(Object x) throws InterruptedException
    {
        // null cannot be queued, because the take methods use null to mean empty.
        if (x == null) throw new IllegalArgumentException();
        insert(x);
    }

    /** Removes and returns the next element, blocking until one is available **/
    public Object take() throws InterruptedException
    {
        if (Thread.interrupted()) throw new InterruptedException();

        Object x;
        synchronized (indexMutex_)
        {
            try
            {
                // wait() releases indexMutex_, which lets insert() get in.
                while((x = extract()) == null)
                    indexMutex_.wait();
            }
            catch (java.lang.InterruptedException ex)
            {
                // The notification that woke this thread may have been meant for another taker. It
                // is passed on so it is not lost.
                indexMutex_.notify(); // propagate to a non-interrupted thread
                throw ex;
            }
        }
        return x;
    }

    /**
     * Returns null if nothing arrives within msecs. If msecs is zero or less, there is no wait and
     * an empty queue gives null at once.
     */
    public Object take(long msecs) throws java.lang.InterruptedException
    {
        if (Thread.interrupted()) throw new InterruptedException();

        synchronized (indexMutex_)
        {
            Object x = extract();
            if(x != null)
                return x;
        
            try
            {
                long waitTime = msecs;
                long start = (msecs <= 0) ? 0 : System.currentTimeMillis();                

                while((x = extract()) == null && waitTime > 0)
                {
                    indexMutex_.wait(waitTime);
                    // Remaining time is measured from start, so early wakeups do not extend the
                    // total. For example, with msecs 500 and a wake after 200 ms, the next wait is
                    // 300.
                    waitTime = msecs - (System.currentTimeMillis() - start);
                }
                
                return x;
            }
            catch (InterruptedException ex)
            {
                indexMutex_.notify(); // propagate to a non-interrupted thread
                throw ex;
            }
        }
    }

    /**
     * This function is like take() but drains the queue and returns an array
     * of messages. If no messages are ready, it blocks until messages become
     * available.
     */
    public Object[] takeAll() throws InterruptedException
    {
        if (Thread.interrupted()) throw new InterruptedException();

        Object[] x;
        synchronized (indexMutex_)
        {
            try
            {
                while((x = extractAll()) == null)
                    indexMutex_.wait();
            }
            catch (InterruptedException ex)
            {
                indexMutex_.notify(); // propagate to a non-interrupted thread
                throw ex;
            }
        }
        return x;
    }

    /**
     * This function drains the queue and returns an array of messages. If no
     * messages are ready, it waits up to msecs for messages to become
     * available and returns null if none arrived in time.
     */
    public Object[] takeAll(long msecs) throws java.lang.InterruptedException
    {
        if (Thread.interrupted()) throw new InterruptedException();

        synchronized (indexMutex_)
        {
            Object[] x = extractAll();
            if(x != null)
                return x;
        
            try
            {
                long waitTime = msecs;
                long start = (msecs <= 0) ? 0 : System.currentTimeMillis();                

                while((x = extractAll()) == null && waitTime > 0)
                {
                    indexMutex_.wait(waitTime);
                    waitTime = msecs - (System.currentTimeMillis() - start);
                }
                
                return x;
            }
            catch (InterruptedException ex)
            {
                indexMutex_.notify(); // propagate to a non-interrupted thread
                throw ex;
            }
        }
    }
}
