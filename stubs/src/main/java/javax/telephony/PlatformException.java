/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class PlatformException extends RuntimeException
{
    public PlatformException()
    {
        super();
    }

    public PlatformException(String s)
    {
        super(s);
    }
}
