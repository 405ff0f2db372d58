/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class PrivilegeViolationException extends Exception
{
    private int type;

    public PrivilegeViolationException(int type)
    {
        super();
        this.type = type;
    }

    public PrivilegeViolationException(int type, String s)
    {
        super(s);
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
