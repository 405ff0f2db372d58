/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.media;

import java.net.URL;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

public interface MediaTerminalConnection extends TerminalConnection
{
    public static final int AVAILABLE = 128;
    public static final int UNAVAILABLE = 129;
    public static final int NOACTIVITY = 0;
    public static final int PLAYING = 1;
    public static final int RECORDING = 2;

    public int getMediaAvailability();
    public int getMediaState();
    public void useDefaultSpeaker()
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException;
    public void useRecordURL(URL url)
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException;
    public void useDefaultMicrophone()
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException;
    public void usePlayURL(URL url)
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException;
    public void startPlaying() throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
    public void stopPlaying();
    public void startRecording() throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
    public void stopRecording();
    public void setDtmfDetection(boolean enable)
        throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
    public void generateDtmf(String digits)
        throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
}
