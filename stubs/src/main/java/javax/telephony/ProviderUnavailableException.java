/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class ProviderUnavailableException extends RuntimeException
{
    private int cause = 0xA0; // CAUSE_UNKNOWN

    public ProviderUnavailableException()
    {
        super();
    }

    public ProviderUnavailableException(String s)
    {
        super(s);
    }

    public ProviderUnavailableException(int cause)
    {
        super();
        this.cause = cause;
    }

    public ProviderUnavailableException(int cause, String s)
    {
        super(s);
        this.cause = cause;
    }

    public int getReason()
    {
        return cause;
    }
}
