/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class MethodNotSupportedException extends Exception
{
    public MethodNotSupportedException()
    {
        super();
    }

    public MethodNotSupportedException(String s)
    {
        super(s);
    }
}
