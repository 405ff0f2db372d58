/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.Address;

public interface ACDManagerAddress extends Address
{
}
