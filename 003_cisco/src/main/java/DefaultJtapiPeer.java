import com.cisco.jtapi.CiscoJtapiPeerImpl;

/**
 * The peer that JtapiPeerFactory.getJtapiPeer(null) creates; JTAPIProperties finds the
 * install directory (and jtapi.ini) by the location of this class file.
 */
public class DefaultJtapiPeer extends CiscoJtapiPeerImpl {
}
