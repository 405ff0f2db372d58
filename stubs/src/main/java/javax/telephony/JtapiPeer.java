/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

public interface JtapiPeer
{
    public String getName();
    public String[] getServices();
    public Provider getProvider(String providerString) throws ProviderUnavailableException;
}
