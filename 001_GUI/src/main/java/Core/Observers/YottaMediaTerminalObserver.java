package Core.Observers;

import Core.JTAPICore;

import com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.telephony.TerminalObserver;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.events.TermEv;

public class YottaMediaTerminalObserver extends YottaObserver implements TerminalObserver,
                                                                     CallControlTerminalObserver
{

    public YottaMediaTerminalObserver(JTAPICore c) 
    {
        super(c);
        changeName("Media Terminal Observer");
        try
        {

           // This fills v4Address and v6Address once. Either stays null when no address qualifies
           // or when the scan throws. An exception keeps whatever was found before it.
           Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces(); //get a list of network interface cards
           NetworkInterface nic = null; //nic storage var
           InetAddress iAddr = null; //ip storage var
           while (nics.hasMoreElements()) //were there NICs to look at?
           {
               nic = nics.nextElement(); //get a hold of a nic
               Enumeration<InetAddress> ips = nic.getInetAddresses(); //get the list of ip
               while (ips.hasMoreElements()) //were there ip's on this nic?
               {
                   iAddr = ips.nextElement(); //get a hold of an ip
                   if (iAddr instanceof Inet4Address && !iAddr.getHostAddress().equals("127.0.0.1") && v4Address == null)
                   {
                       v4Address = iAddr; //keep the first non-loopback IPv4 address
                   } //fi
                   if (iAddr instanceof Inet6Address && !iAddr.isLoopbackAddress() && //loopback in any notation, scope suffix included
                       !iAddr.getHostAddress().startsWith("fe") && v6Address == null) //skip link-local addresses
                   {
                       v6Address = iAddr; //keep the first non-loopback, non-link-local IPv6 address
                   } //fi
               } //elihw
           } //elihw

        }//end try
        catch (Exception e)
        { //something bad happened
            System.out.println("Exception in YottaMediaTerminalObserver.Constructor: " + e.toString()); //log the error
        } //end catch
    } //end YottaMediaTerminalObserver

    public void terminalChangedEvent(TermEv[] evlist) 
    {
        try
        {
            swiftAlertAll(evlist);
            // An exception on any event ends this loop, so later events in the same array are not
            // handled. swiftAlertAll has already run for the whole array by then.
            for (int i = 0; i < evlist.length; i++)
            {
                if (evlist[i].getID() == CiscoMediaOpenLogicalChannelEv.ID) //media open? 
                {
                    // The cast relies on the ID test above. A failed cast is caught below and ends
                    // the loop.
                    CiscoMediaOpenLogicalChannelEv curEv = (CiscoMediaOpenLogicalChannelEv) evlist[i];
                    CiscoRTPParams rtpParam = null; //initialize arg for media functions
                    // Mode 0 takes the IPv4 address and mode 1 the IPv6 one. Any other mode leaves
                    // rtpParam null. Both use port 46000.
                    if (curEv.getAddressingModeForMedia() == 0) //check addr mode
                    {
                        rtpParam = new CiscoRTPParams(v4Address, 46000); //create IPV4 media params
                    }
                    else if (curEv.getAddressingModeForMedia() == 1) //ipv4 or ipv6
                    {
                        rtpParam = new CiscoRTPParams(v6Address, 46000); //create IPV6 media params
                    }//end check addr mode
                    // Only media and route terminals get RTP parameters. Events from other
                    // terminal types are skipped.
                    if (evlist[i].getTerminal() instanceof CiscoMediaTerminal) //media terminal?
                    {
                        ((CiscoMediaTerminal) evlist[i].getTerminal()).setRTPParams(curEv.getCiscoRTPHandle(), rtpParam); //set params 
                    } //fi
                    else if (evlist[i].getTerminal() instanceof CiscoRouteTerminal) //route terminal?
                    {
                        ((CiscoRouteTerminal) evlist[i].getTerminal()).setRTPParams(curEv.getCiscoRTPHandle(), rtpParam); //set params 
                    } //fi
                } //fi
            } //rof
        }//end try
        catch (Exception excp)
        {
            System.out.println("Exception in YottaMediaTerminalObserver.terminalChangedEvent: " + excp.toString()); //log the error
        } //end catch
    } //end terminalChangedEvent
    public InetAddress v4Address;
    public InetAddress v6Address;
} //end YottaMediaTerminalObserver
