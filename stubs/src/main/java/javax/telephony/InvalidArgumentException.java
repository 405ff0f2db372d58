/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class InvalidArgumentException extends Exception
{
    public InvalidArgumentException()
    {
        super();
    }

    public InvalidArgumentException(String s)
    {
        super(s);
    }
}
