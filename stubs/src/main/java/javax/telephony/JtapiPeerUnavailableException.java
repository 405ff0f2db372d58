/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class JtapiPeerUnavailableException extends Exception
{
    public JtapiPeerUnavailableException()
    {
        super();
    }

    public JtapiPeerUnavailableException(String s)
    {
        super(s);
    }
}
