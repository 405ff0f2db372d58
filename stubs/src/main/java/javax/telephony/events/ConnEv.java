/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.Connection;

public interface ConnEv extends CallEv
{
    public Connection getConnection();
}
