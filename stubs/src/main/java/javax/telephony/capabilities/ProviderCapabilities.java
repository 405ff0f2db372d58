/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.capabilities;

public interface ProviderCapabilities
{
    public boolean isObservable();
}
