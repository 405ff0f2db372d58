/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

public interface CallControlCallCapabilities extends CallCapabilities
{
    public boolean canDrop();
    public boolean canOffHook();
    public boolean canSetConferenceController();
    public boolean canSetTransferController();
    public boolean canSetTransferEnable();
    public boolean canSetConferenceEnable();
    public boolean canTransfer();
    public boolean canTransfer(Call call);
    public boolean canTransfer(String destination);
    public boolean canConference();
    public boolean canAddParty();
    public boolean canConsult();
    public boolean canConsult(TerminalConnection tc, String destination);
    public boolean canConsult(TerminalConnection tc);
}
