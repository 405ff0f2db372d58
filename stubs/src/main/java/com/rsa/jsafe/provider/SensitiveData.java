/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe.provider;

import java.util.Arrays;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public final class SensitiveData
{
    /** Zeroes a byte array; destroys a key that can be destroyed. Anything else is left to the garbage collector. */
    public static void clear(Object data)
    {
        if (data instanceof byte[])
        {
            Arrays.fill((byte[]) data, (byte) 0);
        }
        else if (data instanceof Destroyable)
        {
            try
            {
                ((Destroyable) data).destroy();
            }
            catch (DestroyFailedException e)
            {
            }
        }
    }
}
