/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class InvalidStateException extends Exception
{
    /**
     * Only two object-type codes here; the javax.telephony class also defines connection, terminal
     * and address codes.
     */
    public static final int PROVIDER_OBJECT = 0;
    public static final int CALL_OBJECT = 1;

    private Object object;
    private int objectType;
    private int state;

    public InvalidStateException(Object object, int type, int state)
    {
        super();
        this.object = object;
        this.objectType = type;
        this.state = state;
    }

    public InvalidStateException(Object object, int type, int state, String s)
    {
        super(s);
        this.object = object;
        this.objectType = type;
        this.state = state;
    }

    public Object getObject()
    {
        return object;
    }

    public int getObjectType()
    {
        return objectType;
    }

    public int getState()
    {
        return state;
    }
}
