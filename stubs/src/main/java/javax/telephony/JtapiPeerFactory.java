/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public class JtapiPeerFactory
{
    private JtapiPeerFactory()
    {
    }

    /** A null name gives the default peer, the class DefaultJtapiPeer in the default package. */
    public static JtapiPeer getJtapiPeer(String jtapiPeerName) throws JtapiPeerUnavailableException
    {
        String name = jtapiPeerName == null ? "DefaultJtapiPeer" : jtapiPeerName;
        try
        {
            return (JtapiPeer) Class.forName(name).newInstance();
        }
        catch (Exception e)
        {
            throw new JtapiPeerUnavailableException("JtapiPeer " + name + " could not be instantiated: " + e);
        }
    }
}
