/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;

public interface CallControlAddress extends Address
{
    public void setForwarding(CallControlForwarding[] instructions)
        throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;
    public CallControlForwarding[] getForwarding() throws MethodNotSupportedException;
    public void cancelForwarding() throws MethodNotSupportedException, InvalidStateException;
    public boolean getDoNotDisturb() throws MethodNotSupportedException;
    public void setDoNotDisturb(boolean enable) throws MethodNotSupportedException, InvalidStateException;
    public boolean getMessageWaiting() throws MethodNotSupportedException;
    public void setMessageWaiting(boolean enable) throws MethodNotSupportedException, InvalidStateException;
}
