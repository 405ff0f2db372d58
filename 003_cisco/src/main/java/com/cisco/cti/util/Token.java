package com.cisco.cti.util;

/**
 * One-shot flag. Between calls to reset(), take() returns true to at most one caller.
 */
public final class Token
{
    boolean tokenAvailable;
    
    public Token()
    {
        reset();
    }

    /**
     * Returns false if the token was previously taken 
     */
    public boolean take()
    {
        if(tokenAvailable)
        {
            synchronized(this) 
            {
                // Checked again under the lock, because another thread may have taken the token
                // after the first check.
                if(!tokenAvailable)
                    return false;
                
                tokenAvailable=false; 
            }
            return true;
        }
        
        return false;
    }
    
    /**
     * Makes the token available again.
     */
    public void reset()
    {
        synchronized(this) 
        {
            tokenAvailable=true;
        }
    }
}
