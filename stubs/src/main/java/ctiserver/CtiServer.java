/*
 * Stand-in for a CTI server, a server that commands phones: it lets the telephony implementation
 * (com.cisco.cti.client) log in, list its terminals and addresses and carry calls between the
 * lines named in a plain data file. It speaks the project's own com.cisco.cti.protocol messages.
 * Start: java -cp <classes and jars> ctiserver.CtiServer [data file] [port] [key store password]
 * With a key store (its key entry's certificate is carried in the client's CTL file), it also
 * listens on 127.0.0.1:2749 with TLS and asks for a client certificate signed by that key.
 */
package ctiserver;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.cti.client.CTIFAILURE;
import com.cisco.cti.protocol.*;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

public class CtiServer {

    static final int CM = 1; // the one call manager every handle names
    static final int IDLE = 1, OFFERING = 2, ACCEPTED = 3, DIALTONE = 4, RINGBACK = 6, CONNECTED = 8,
            PROCEEDING = 9, HELD = 10;

    static final class Device { String name; int type, id; boolean autoAnswer; Vector lines = new Vector(); }
    static final class Line { String dn, name; Device device; int id, autoAccept; CtiCallForwardInformation[] forward; }
    static final class Call { int gcid, reason = 1; String calling, called, original, redirecting = ""; Vector legs = new Vector(); Leg park; }
    static final class Leg { int id, state, origin; Line line; Call call; }

    final Properties data;
    final Vector devices = new Vector(), sessions = new Vector();
    final Hashtable linesByDn = new Hashtable(), legs = new Hashtable(), parked = new Hashtable();
    final Timer timer = new Timer(true);
    final long ringMillis;
    final Line parkLine = new Line(); // the first park number, on the device a client monitors park numbers with
    int nextId = 1;
    ServerSocket serverSocket, tlsServerSocket;

    /**
     * data holds user.NAME=PASSWORD, device.NAME=TYPE DN[,DN...] [autoanswer], name.DN=DISPLAY NAME,
     * park=first park number and ring=milliseconds a phone marked autoanswer rings before it answers.
     */
    public CtiServer(Properties data) {
        this.data = data;
        ringMillis = Long.parseLong(data.getProperty("ring", "1000"));
        for (Enumeration e = data.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (!key.startsWith("device."))
                continue;
            String[] v = data.getProperty(key).trim().split("\\s+");
            Device d = new Device();
            d.name = key.substring(7);
            d.type = Integer.parseInt(v[0]);
            d.id = nextId++;
            d.autoAnswer = v.length > 2 && v[2].equalsIgnoreCase("autoanswer");
            String[] dns = v[1].split(",");
            for (int i = 0; i < dns.length; i++) {
                Line l = new Line();
                l.dn = dns[i];
                l.name = data.getProperty("name." + l.dn, l.dn);
                l.device = d;
                l.id = nextId++;
                d.lines.addElement(l);
                linesByDn.put(l.dn, l);
            }
            devices.addElement(d);
        }
        parkLine.dn = parkLine.name = data.getProperty("park", "7000");
        parkLine.device = new Device();
        parkLine.device.name = "CtiParkDevice";
        parkLine.id = nextId++;
    }

    public static void main(String[] args) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/ctiserver.properties");
        p.load(in);
        in.close();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 2748;
        CtiServer s = new CtiServer(p);
        s.start(port);
        System.out.println("CTI server stand-in listening on 127.0.0.1:" + port);
        if (args.length > 3) {
            s.startTls(2749, args[2], args[3].toCharArray());
            System.out.println("CTI server stand-in listening with TLS on 127.0.0.1:2749");
        }
    }

    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        accept(serverSocket);
    }

    /** Serves the same sessions over TLS: shows the key store's certificate, trusts what it signed. */
    public void startTls(int port, String keyStore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(keyStore);
        ks.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLServerSocket s = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50,
                InetAddress.getByName("127.0.0.1"));
        s.setNeedClientAuth(true);
        accept(tlsServerSocket = s);
    }

    void accept(final ServerSocket serverSocket) {
        Thread t = new Thread("CtiServer accept") {
            public void run() {
                try {
                    while (true)
                        new Session(serverSocket.accept()).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        };
        t.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
        if (tlsServerSocket != null)
            tlsServerSocket.close();
        timer.cancel();
        for (int i = sessions.size() - 1; i >= 0; i--)
            ((Session) sessions.elementAt(i)).close();
    }

    /** One client connection: its reads run one message at a time under the server's lock. */
    final class Session extends Thread {
        final Socket socket;
        final MessageInputStream in;
        final MessageOutputStream out;
        // media: id -> payload type of each device this session registered to give RTP addresses call by call
        final Hashtable openLines = new Hashtable(), enums = new Hashtable(), media = new Hashtable();

        Session(Socket socket) throws IOException {
            super("CtiServer session " + socket.getPort());
            this.socket = socket;
            in = new MessageInputStream(socket.getInputStream());
            out = new MessageOutputStream(socket.getOutputStream());
            sessions.addElement(this);
        }

        public void run() {
            try {
                while (true) {
                    Message m;
                    try {
                        m = in.readMessage();
                    } catch (UnknownMessageException e) {
                        continue;
                    }
                    synchronized (CtiServer.this) {
                        if (m instanceof Request)
                            handle(this, (Request) m);
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                close();
            }
        }

        synchronized void send(Message m) {
            try {
                out.write(m);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.removeElement(this);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    void later(long millis, final Runnable r) {
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (CtiServer.this) {
                    r.run();
                }
            }
        }, millis);
    }

    // ------------------------------------------------------------------ requests

    void handle(final Session s, Request r) throws Exception {
        if (r instanceof ProviderOpenRequest) {
            open(s, (ProviderOpenRequest) r);
        } else if (r instanceof ProviderGetCapabilitiesRequest) {
            ProviderGetCapabilitiesResponse a = new ProviderGetCapabilitiesResponse();
            a.providerCapabilitiesInfo = new ProviderCapabilitiesInfo();
            a.providerCapabilitiesInfo.controlAnyDevice = true;
            a.providerCapabilitiesInfo.monitorParkDN = true;
            a.providerCapabilitiesInfo.maxNumberOfDevicesOpen = devices.size();
            reply(s, r, a);
        } else if (r instanceof ProviderGetDeviceInfoRequest) {
            Vector infos = new Vector();
            for (int i = 0; ((ProviderGetDeviceInfoRequest) r).deviceGroup == 1 && i < devices.size(); i++)
                infos.addElement(deviceInfo((Device) devices.elementAt(i)));
            ProviderGetDeviceInfoResponse a = new ProviderGetDeviceInfoResponse();
            a.enumerationHandle = enumerate(s, infos);
            reply(s, r, a);
        } else if (r instanceof GetDeviceInfoFetchRequest) {
            GetDeviceInfoFetchRequest q = (GetDeviceInfoFetchRequest) r;
            GetDeviceInfoFetchResponse a = new GetDeviceInfoFetchResponse();
            Vector v = (Vector) s.enums.get(new Integer(q.enumerationHandle));
            a.info = (DeviceInfo[]) fetch(v, new DeviceInfo[Math.min(q.count, v.size())]);
            a.more = !v.isEmpty();
            reply(s, r, a);
        } else if (r instanceof ProviderGetMonitorDNInfoRequest) {
            ProviderGetMonitorDNInfoResponse a = new ProviderGetMonitorDNInfoResponse();
            Vector dns = new Vector();
            dns.addElement(new DNInfo(parkLine.dn, parkLine.id, ""));
            a.monitorDNenumerationHandle = enumerate(s, dns);
            reply(s, r, a);
        } else if (r instanceof GetMonitorDNFetchRequest) {
            GetMonitorDNFetchRequest q = (GetMonitorDNFetchRequest) r;
            GetMonitorDNFetchResponse a = new GetMonitorDNFetchResponse();
            Vector v = (Vector) s.enums.get(new Integer(q.enumerationHandle));
            a.dninfo = (DNInfo[]) fetch(v, new DNInfo[Math.min(q.count, v.size())]);
            a.more = !v.isEmpty();
            reply(s, r, a);
        } else if (r instanceof GetMonitorDNCloseRequest) {
            reply(s, r, new GetMonitorDNCloseResponse());
        } else if (r instanceof DeviceGetLineInfoRequest) {
            Device d = device(((DeviceGetLineInfoRequest) r).deviceName);
            Vector infos = new Vector();
            for (int i = 0; d != null && i < d.lines.size(); i++)
                infos.addElement(lineInfo((Line) d.lines.elementAt(i), i + 1));
            DeviceGetLineInfoResponse a = new DeviceGetLineInfoResponse();
            a.enumerationHandle = enumerate(s, infos);
            reply(s, r, a);
        } else if (r instanceof GetLineInfoFetchRequest) {
            GetLineInfoFetchRequest q = (GetLineInfoFetchRequest) r;
            GetLineInfoFetchResponse a = new GetLineInfoFetchResponse();
            Vector v = (Vector) s.enums.get(new Integer(q.enumerationHandle));
            a.info = (LineInfo[]) fetch(v, new LineInfo[Math.min(q.count, v.size())]);
            a.more = !v.isEmpty();
            reply(s, r, a);
        } else if (r instanceof DeviceOpenRequest || r instanceof DeviceRegisterDeviceRequest) {
            final Device d = device(r instanceof DeviceOpenRequest ? ((DeviceOpenRequest) r).deviceName
                    : ((DeviceRegisterDeviceRequest) r).deviceName);
            if (d == null || (r instanceof DeviceRegisterDeviceRequest && d.type != 72 && d.type != 73)) {
                fail(s, r, d == null ? CTIFAILURE.CTIERR_INVALID_DEVICE_NAME : CTIFAILURE.CTIERR_ILLEGAL_DEVICE_TYPE);
                return;
            }
            Response a = r instanceof DeviceOpenRequest ? (Response) new DeviceOpenResponse()
                    : new DeviceRegisterDeviceResponse();
            set(a, "callManagerID", new Integer(CM));
            set(a, "deviceID", new Integer(d.id));
            set(a, "deviceInfo", deviceInfo(d));
            reply(s, r, a);
            DeviceRegisterDeviceRequest q = r instanceof DeviceRegisterDeviceRequest ? (DeviceRegisterDeviceRequest) r : null;
            if (q != null && q.mediaRegistrationType == 2 && q.filter != null && q.filter.openLogicalChannel)
                s.media.put(new Integer(d.id), new Integer(q.mediaCaps != null && q.mediaCaps.length > 0
                        ? q.mediaCaps[0].payloadCapability : 0));
            // after the client has stored the handle the response gives it
            later(100, new Runnable() {
                public void run() {
                    DeviceInServiceEvent e = new DeviceInServiceEvent();
                    e.deviceCallManagerID = CM;
                    e.deviceID = d.id;
                    e.altScript = "";
                    s.send(e);
                }
            });
        } else if (r instanceof LineOpenRequest) {
            LineOpenRequest q = (LineOpenRequest) r;
            final Line l = (Line) (q.lineName.equals(parkLine.dn) ? parkLine : linesByDn.get(q.lineName));
            if (l == null || !l.device.name.equals(q.deviceName)) {
                fail(s, r, CTIFAILURE.UNDEFINED_LINE);
                return;
            }
            s.openLines.put(new Integer(l.id), l);
            LineOpenResponse a = new LineOpenResponse();
            a.lineCallManagerID = CM;
            a.lineID = l.id;
            a.autoAcceptStatus = l.autoAccept = q.autoAcceptStatus;
            reply(s, r, a);
            later(100, new Runnable() {
                public void run() {
                    LineInServiceEvent e = new LineInServiceEvent();
                    e.lineCallManagerID = CM;
                    e.lineID = l.id;
                    s.send(e);
                }
            });
        } else if (r instanceof ProviderAllocateGlobalCallHandleRequest) {
            ProviderAllocateGlobalCallHandleResponse a = new ProviderAllocateGlobalCallHandleResponse();
            a.callManagerID = CM;
            a.callID = nextId++;
            reply(s, r, a);
        } else if (r instanceof LineCallInitiateRequest) {
            LineCallInitiateRequest q = (LineCallInitiateRequest) r;
            Line l = (Line) s.openLines.get(new Integer(q.lineID));
            if (l == null) {
                fail(s, r, CTIFAILURE.INVALID_LINE_HANDLE);
                return;
            }
            Call c = new Call();
            c.gcid = q.globalCallID != 0 ? q.globalCallID : nextId++;
            Leg a = leg(l, c, DIALTONE, 4);
            LineCallInitiateResponse ans = new LineCallInitiateResponse();
            ans.lineCallManagerID = CM;
            ans.lineID = l.id;
            ans.callManagerID = CM;
            ans.callLegID = a.id;
            reply(s, r, ans);
            dial(a, q.destAddress);
        } else if (r instanceof CallRequest) {
            callRequest(s, (CallRequest) r);
        } else if (r instanceof DeviceSetRTPForCallRequest) {
            // the application's RTP address for the call: the media starts flowing to it
            DeviceSetRTPForCallRequest q = (DeviceSetRTPForCallRequest) r;
            Integer payload = (Integer) s.media.get(new Integer(q.deviceID));
            if (payload == null || legs.get(new Integer(q.callLegID)) == null) {
                fail(s, r, CTIFAILURE.ILLEGAL_HANDLE);
                return;
            }
            generic(s, r);
            StartReceptionEvent e = new StartReceptionEvent();
            e.deviceCallManagerID = CM;
            e.deviceID = q.deviceID;
            e.callCallManagerID = CM;
            e.callLegID = q.callLegID;
            e.ipAddr = q.ipAddress;
            e.rtpPortNumber = q.rtpPortNumber;
            e.milliSecondPacketSize = 20;
            e.compressionType = payload.intValue();
            e.mediaDeviceName = "";
            s.send(e);
        } else if (r instanceof LineCallUnParkRequest) {
            LineCallUnParkRequest q = (LineCallUnParkRequest) r;
            Line l = (Line) s.openLines.get(new Integer(q.lineID));
            Call c = (Call) parked.remove(q.parkedAtAddress);
            if (l == null || c == null) {
                fail(s, r, CTIFAILURE.CTIERR_CALL_UNPARK_FAILED);
                return;
            }
            generic(s, r);
            c.reason = 16;
            if (c.park != null)
                end(c.park, 0);
            c.calling = ((Leg) c.legs.elementAt(0)).line.dn;
            c.called = l.dn;
            newGlobalCall(c, q.globalCallID);
            Leg u = leg(l, c, DIALTONE, 4);
            newCall(u);
            answer(u);
            partiesChanged(c);
        } else {
            if (r instanceof LineCloseRequest)
                s.openLines.remove(new Integer(((LineCloseRequest) r).lineID));
            if (r instanceof DeviceCloseRequest)
                s.media.remove(new Integer(((DeviceCloseRequest) r).deviceID));
            Line l = r instanceof LineRequest ? (Line) s.openLines.get(new Integer(((LineRequest) r).lineID)) : null;
            if (l != null && r instanceof LineAutoAcceptChangeRequest)
                l.autoAccept = ((LineAutoAcceptChangeRequest) r).autoAcceptStatus;
            if (l != null && r instanceof LineSetForwardRequest)
                l.forward = ((LineSetForwardRequest) r).FwdDestnInfo;
            if (l != null && r instanceof LineGetForwardInfoRequest)
                s.send(new LineGetForwardInfoResponse(r.sequenceNumber, l.forward, ((LineRequest) r).lineCallManagerID, l.id));
            else
                generic(s, r);
        }
    }

    void open(final Session s, ProviderOpenRequest r) throws Exception {
        String login = r.login != null ? r.login.unicodedisplayName : null;
        String password = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CCMEncryption.keydata, "AES"),
                    new IvParameterSpec(r.password, 0, 16));
            password = new String(cipher.doFinal(r.password, 16, r.password.length - 16));
        } catch (Exception e) {
            // no password, or not one encrypted as the client does: refused below
        }
        // The login is checked against the data file's user.NAME entries, not against a user
        // directory as a real CTI server does it; a refused login still gets a provider id and a
        // completed event carrying DIRECTORY_LOGIN_FAILED.
        boolean ok = login != null && password != null && password.equals(data.getProperty("user." + login));
        int heartbeat = r.desiredServerHeartbeatTime > 0 ? r.desiredServerHeartbeatTime : 30;
        ProviderOpenResponse a = new ProviderOpenResponse();
        a.providerInfoString = "CTI server stand-in";
        a.clientHeartbeat = heartbeat;
        a.serverHeartbeat = heartbeat;
        a.requestTimer = r.requestTimer;
        a.providerId = nextId++;
        reply(s, r, a);
        ProviderOpenCompletedEvent e = new ProviderOpenCompletedEvent();
        e.reason = ok ? 0 : CTIFAILURE.DIRECTORY_LOGIN_FAILED;
        e.sequenceNumber = r.sequenceNumber;
        e.providerInfoString = a.providerInfoString;
        e.clientHeartbeat = heartbeat;
        e.serverHeartbeat = heartbeat;
        e.failureDescription = ok ? "" : "login or password not valid";
        e.providerId = a.providerId;
        e.bMonitorCallParkDNs = true;
        s.send(e);
        if (ok) {
            timer.schedule(new TimerTask() {
                public void run() {
                    if (!sessions.contains(s))
                        cancel();
                    else
                        s.send(new Heartbeat());
                }
            }, heartbeat * 1000L, heartbeat * 1000L);
        }
    }

    void callRequest(Session s, CallRequest r) throws Exception {
        final Leg l = (Leg) legs.get(new Integer(r.callLegID));
        if (l == null || l.line.id != r.lineID) {
            fail(s, r, CTIFAILURE.ILLEGAL_HANDLE);
            return;
        }
        if (r instanceof CallCloseRequest || r instanceof CallDialRequest || r instanceof CallPlayDtmfRequest
                || r instanceof CallPlayToneRequest) {
            generic(s, r);
        } else if (r instanceof CallAnswerRequest || r instanceof CallAcceptRequest) {
            if (l.state != OFFERING && l.state != ACCEPTED) {
                fail(s, r, CTIFAILURE.ILLEGAL_CALLSTATE);
                return;
            }
            generic(s, r);
            if (r instanceof CallAcceptRequest)
                state(l, ACCEPTED, 0);
            else
                answer(l);
        } else if (r instanceof CallDisconnectRequest) {
            generic(s, r);
            drop(l, 16);
        } else if (r instanceof CallHoldRequest || r instanceof CallRetrieveRequest) {
            boolean hold = r instanceof CallHoldRequest;
            if (l.state != (hold ? CONNECTED : HELD)) {
                fail(s, r, hold ? CTIFAILURE.HOLDFAILED : CTIFAILURE.RETRIEVEFAILED);
                return;
            }
            generic(s, r);
            state(l, hold ? HELD : CONNECTED, 0);
        } else if (r instanceof CallRedirectRequest) {
            String to = ((CallRedirectRequest) r).redirectAddress;
            if (linesByDn.get(to) == null) {
                fail(s, r, CTIFAILURE.REDIRECT_CALL_UNKNOWN_DESTINATION);
                return;
            }
            generic(s, r);
            Call c = l.call;
            c.redirecting = l.line.dn;
            c.reason = 6;
            end(l, 16);
            offer(c, to);
        } else if (r instanceof CallSetupTransferRequest || r instanceof CallSetupConferenceRequest) {
            boolean transfer = r instanceof CallSetupTransferRequest;
            if (l.state != CONNECTED && l.state != HELD) {
                fail(s, r, CTIFAILURE.ILLEGAL_CALLSTATE);
                return;
            }
            Call c = new Call();
            c.gcid = transfer ? ((CallSetupTransferRequest) r).newGlobalCallID
                    : ((CallSetupConferenceRequest) r).newGlobalCallID;
            Leg consult = leg(l.line, c, DIALTONE, transfer ? 7 : 6);
            Message a = transfer ? (Message) new CallSetupTransferResponse() : new CallSetupConferenceResponse();
            set(a, "consultCallManagerID", new Integer(CM));
            set(a, "consultCallID", new Integer(consult.id));
            reply(s, r, a);
            if (l.state == CONNECTED)
                state(l, HELD, 0);
            dial(consult, transfer ? ((CallSetupTransferRequest) r).destAddress
                    : ((CallSetupConferenceRequest) r).destAddress);
        } else if (r instanceof CallCompleteTransferRequest || r instanceof CallDirectTransferRequest
                || r instanceof CallCompleteConferenceRequest || r instanceof CallJoinRequest) {
            Vector others = new Vector();
            if (r instanceof CallCompleteTransferRequest)
                others.addElement(legs.get(new Integer(((CallCompleteTransferRequest) r).consultCallLegID)));
            else if (r instanceof CallCompleteConferenceRequest)
                others.addElement(legs.get(new Integer(((CallCompleteConferenceRequest) r).consultCallLegID)));
            else if (r instanceof CallDirectTransferRequest)
                others.addElement(legs.get(new Integer(((CallDirectTransferRequest) r).otherCallHandle.callLegID)));
            else
                for (int i = 0; i < ((CallJoinRequest) r).otherCalls.length; i++)
                    others.addElement(legs.get(new Integer(((CallJoinRequest) r).otherCalls[i].callLegID)));
            if (others.contains(null) || others.contains(l)) {
                fail(s, r, CTIFAILURE.ILLEGAL_HANDLE);
                return;
            }
            generic(s, r);
            join(l, others, r instanceof CallCompleteTransferRequest || r instanceof CallDirectTransferRequest);
        } else if (r instanceof CallParkRequest) {
            if (l.state != CONNECTED) {
                fail(s, r, CTIFAILURE.ILLEGAL_CALLSTATE);
                return;
            }
            int dn = Integer.parseInt(data.getProperty("park", "7000"));
            while (parked.containsKey(String.valueOf(dn)))
                dn++;
            CallParkResponse a = new CallParkResponse();
            a.ParkedAt = String.valueOf(dn);
            a.ParkedAtPartition = "";
            reply(s, r, a);
            Call c = l.call;
            parked.put(a.ParkedAt, c);
            c.reason = 10;
            c.redirecting = l.line.dn;
            c.called = a.ParkedAt;
            end(l, 16);
            c.calling = ((Leg) c.legs.elementAt(0)).line.dn;
            for (int i = 0; i < c.legs.size(); i++)
                state((Leg) c.legs.elementAt(i), CONNECTED, 0);
            // a client that monitors the park number sees the call arrive there
            c.park = a.ParkedAt.equals(parkLine.dn) ? leg(parkLine, c, CONNECTED, 1) : null;
            if (c.park != null) {
                c.legs.removeElement(c.park);
                newCall(c.park);
                state(c.park, CONNECTED, 0);
            }
        } else {
            generic(s, r);
        }
    }

    /** Answers a request that needs only an acknowledgement; any other gets a FailureResponse. */
    void generic(Session s, Request r) throws Exception {
        Class[] table = MessageID.CLASS_TABLE;
        int id = 0;
        while (id < table.length && table[id] != r.getClass())
            id++;
        Class c = id + 1 < table.length ? table[id + 1] : null;
        if (c != null && Response.class.isAssignableFrom(c)) {
            Response a = (Response) c.newInstance();
            Field[] f = c.getFields();
            int matched = 0;
            for (int i = 0; i < f.length; i++) {
                if (Modifier.isStatic(f[i].getModifiers()) || f[i].getName().equals("result")) {
                    matched++;
                    continue;
                }
                try {
                    Field from = r.getClass().getField(f[i].getName());
                    if (from.getType() == f[i].getType()) {
                        f[i].set(a, from.get(r));
                        matched++;
                    }
                } catch (NoSuchFieldException e) {
                }
            }
            if (matched == f.length) {
                s.send(a);
                return;
            }
        }
        fail(s, r, CTIFAILURE.COMMAND_NOT_IMPLEMENTED_ON_DEVICE);
    }

    void reply(Session s, Request r, Message a) throws Exception {
        set(a, "sequenceNumber", new Integer(r.sequenceNumber));
        s.send(a);
    }

    void fail(Session s, Request r, int result) {
        s.send(new FailureResponse(r.sequenceNumber, result, "not done by the CTI server stand-in"));
    }

    int enumerate(Session s, Vector items) {
        int handle = nextId++;
        s.enums.put(new Integer(handle), items);
        return handle;
    }

    /** Moves the first items of an enumeration into the array that fits them. */
    Object[] fetch(Vector v, Object[] a) {
        for (int i = 0; i < a.length; i++)
            a[i] = v.remove(0);
        return a;
    }

    Device device(String name) {
        for (int i = 0; i < devices.size(); i++)
            if (((Device) devices.elementAt(i)).name.equals(name))
                return (Device) devices.elementAt(i);
        return null;
    }

    DeviceInfo deviceInfo(Device d) {
        DeviceInfo i = new DeviceInfo();
        i.name = d.name;
        i.type = d.type;
        i.allowsRegistration = d.type == 72 || d.type == 73;
        i.deviceID = d.id;
        i.protocol = 1;
        i.altScript = "";
        i.devTypeName = d.type == 72 ? "CTI Port" : d.type == 73 ? "CTI Route Point" : "Phone";
        return i;
    }

    LineInfo lineInfo(Line l, int instance) {
        LineInfo i = new LineInfo();
        i.name = l.dn;
        i.displayName = l.name;
        i.permanentLineID = l.id;
        i.maxNumberOfCalls = 4;
        i.lineInstance = instance;
        i.busyTrigger = 4;
        i.unicodeDisplayName = new UnicodeString(l.name);
        i.partition = "";
        return i;
    }

    // ------------------------------------------------------------------ calls

    Leg leg(Line line, Call c, int state, int origin) {
        Leg l = new Leg();
        l.id = nextId++;
        l.line = line;
        l.call = c;
        l.state = state;
        l.origin = origin;
        c.legs.addElement(l);
        legs.put(new Integer(l.id), l);
        if (c.calling == null)
            c.calling = line.dn;
        return l;
    }

    /** The caller's leg dials: the far line is offered the call, or the leg fails. */
    void dial(Leg a, String to) {
        Call c = a.call;
        c.called = c.original = to;
        newCall(a);
        if (linesByDn.get(to) == null) {
            end(a, 1);
            return;
        }
        state(a, PROCEEDING, 0);
        offer(c, to);
    }

    void offer(Call c, String to) {
        Line b = (Line) linesByDn.get(to);
        c.called = to;
        // a redirect shows the waiting parties the call proceeding to its new destination first
        for (int i = 0; c.reason == 6 && i < c.legs.size(); i++) {
            Leg o = (Leg) c.legs.elementAt(i);
            if (o.state == PROCEEDING || o.state == RINGBACK)
                state(o, PROCEEDING, 0);
        }
        final Leg l = leg(b, c, OFFERING, 1);
        newCall(l);
        state(l, OFFERING, 0);
        // a phone takes the call and rings; a CTI port or route point waits for its application
        // unless its line accepts calls automatically
        if (b.device.type != 72 && b.device.type != 73 || b.autoAccept == 1)
            state(l, ACCEPTED, 0);
        for (int i = 0; i < c.legs.size(); i++) {
            Leg o = (Leg) c.legs.elementAt(i);
            if (o != l && (o.state == PROCEEDING || o.state == RINGBACK))
                state(o, RINGBACK, 0);
        }
        // a person at a phone marked autoanswer picks up after a short ring
        if (b.device.autoAnswer)
            later(ringMillis, new Runnable() {
                public void run() {
                    if (l.state == ACCEPTED && legs.get(new Integer(l.id)) == l)
                        answer(l);
                }
            });
    }

    void answer(Leg l) {
        state(l, CONNECTED, 0);
        for (int i = 0; i < l.call.legs.size(); i++) {
            Leg o = (Leg) l.call.legs.elementAt(i);
            if (o != l && o.state != HELD)
                state(o, CONNECTED, 0);
        }
    }

    /** A leg hangs up; a call left with one party ends for that party too. */
    void drop(Leg l, int cause) {
        Call c = l.call;
        end(l, cause);
        if (c.legs.size() == 1 && !parked.contains(c))
            end((Leg) c.legs.elementAt(0), cause);
        if (c.legs.isEmpty() && parked.values().remove(c) && c.park != null)
            end(c.park, cause);
    }

    void end(Leg l, int cause) {
        l.call.legs.removeElement(l);
        legs.remove(new Integer(l.id));
        state(l, IDLE, cause);
    }

    /**
     * Transfer or conference: the legs of the other calls join the controller's call; the
     * controller's other legs go idle, and in a transfer the controller's own leg too.
     */
    void join(Leg ctl, Vector others, boolean transfer) {
        Call c = ctl.call;
        int transaction = nextId++;
        LineEvent start = transfer ? (LineEvent) new LineTransferStartedEvent() : new LineConferenceStartedEvent();
        set(start, "transactionID", new Integer(transaction));
        set(start, "controllerNumber", ctl.line.dn);
        set(start, "controllerName", ctl.line.name);
        set(start, "survivingGCMID", new Integer(CM));
        set(start, "survivingGCCID", new Integer(c.gcid));
        set(start, "unicodeControllerName", new UnicodeString(ctl.line.name));
        set(start, "controllerPartyDNInfo", dnInfo());
        CtiGlobalCallHandle[] gcids = new CtiGlobalCallHandle[others.size()];
        CtiCallHandle[] idle = new CtiCallHandle[others.size() + (transfer ? 1 : 0)];
        for (int i = 0; i < others.size(); i++) {
            Leg o = (Leg) others.elementAt(i);
            gcids[i] = new CtiGlobalCallHandle();
            gcids[i].callManagerID = CM;
            gcids[i].callID = o.call.gcid;
            idle[i] = handle(o);
            set(start, "otherGCMID", new Integer(CM));
            set(start, "otherGCCID", new Integer(o.call.gcid));
        }
        set(start, "otherGCIDs", gcids);
        if (transfer)
            idle[others.size()] = handle(ctl);
        // every line on the calls hears the feature start and end
        Vector lines = new Vector();
        for (int i = 0; i <= others.size(); i++) {
            Vector v = (i < others.size() ? (Leg) others.elementAt(i) : ctl).call.legs;
            for (int j = 0; j < v.size(); j++)
                if (!lines.contains(((Leg) v.elementAt(j)).line))
                    lines.addElement(((Leg) v.elementAt(j)).line);
        }
        for (int i = 0; i < lines.size(); i++)
            toLine((Line) lines.elementAt(i), start);
        c.reason = transfer ? 2 : 9;
        Vector joined = new Vector();
        for (int i = 0; i < others.size(); i++) {
            Leg o = (Leg) others.elementAt(i);
            Call oc = o.call;
            oc.reason = c.reason;
            end(o, 16);
            while (!oc.legs.isEmpty()) {
                Leg m = (Leg) oc.legs.elementAt(0);
                oc.legs.removeElement(m);
                m.call = c;
                c.legs.addElement(m);
                c.called = m.line.dn;
                joined.addElement(m);
                GlobalCallHandleChangedEvent g = new GlobalCallHandleChangedEvent();
                g.newGlobalCallManagerID = CM;
                g.newGlobalCallID = c.gcid;
                g.reason = c.reason;
                parties(g, c);
                toLeg(m, g);
            }
        }
        if (transfer) {
            end(ctl, 16);
            if (c.legs.size() > 0)
                c.calling = ((Leg) c.legs.elementAt(0)).line.dn;
        } else if (ctl.state == HELD) {
            ctl.state = CONNECTED;
        }
        for (int i = 0; i < c.legs.size(); i++) {
            Leg m = (Leg) c.legs.elementAt(i);
            state(m, m.state, 0);
        }
        // lines that stay on the call learn their new far parties, which they may not observe
        if (transfer)
            partiesChanged(c);
        for (int i = 0; !transfer && i < joined.size(); i++) {
            Leg m = (Leg) joined.elementAt(i);
            int id = nextId++;
            for (int j = 0; j < c.legs.size(); j++) {
                Leg x = (Leg) c.legs.elementAt(j);
                Vector rest = new Vector();
                for (int k = 0; k < c.legs.size(); k++)
                    if (k != j && c.legs.elementAt(k) != m)
                        rest.addElement(participant((Leg) c.legs.elementAt(k)));
                CallConferenceStateChangedEvent e = new CallConferenceStateChangedEvent();
                e.conferenceStateChangedID = id;
                e.globalCallManagerID = CM;
                e.globalCallID = c.gcid;
                e.modifyStatus = 1;
                e.changedParticipantInfo = participant(m);
                e.otherParticipantsInfo = (ParticipantInfo[]) rest.toArray(new ParticipantInfo[rest.size()]);
                e.controllerParticipantInfo = participant(ctl);
                e.reason = c.reason;
                e.controllerDeviceName = ctl.line.device.name;
                toLeg(x, e);
            }
        }
        LineEvent end = transfer ? (LineEvent) new LineTransferEndedEvent() : new LineConferenceEndedEvent();
        set(end, "transactionID", new Integer(transaction));
        set(end, "success", Boolean.TRUE);
        set(end, "idleCalls", idle);
        for (int i = 0; i < lines.size(); i++)
            toLine((Line) lines.elementAt(i), end);
        c.reason = 1; // later changes are the parties' own
    }

    void newGlobalCall(Call c, int gcid) {
        c.gcid = gcid;
        for (int i = 0; i < c.legs.size(); i++) {
            GlobalCallHandleChangedEvent g = new GlobalCallHandleChangedEvent();
            g.newGlobalCallManagerID = CM;
            g.newGlobalCallID = gcid;
            g.reason = c.reason;
            parties(g, c);
            toLeg((Leg) c.legs.elementAt(i), g);
        }
    }

    /** Tells each leg of the call its calling and called parties, after a feature changed them. */
    void partiesChanged(Call c) {
        for (int i = 0; i < c.legs.size(); i++) {
            CallPartyInfoChangedEvent e = new CallPartyInfoChangedEvent();
            e.callingPartyChanged = true;
            e.calledPartyChanged = true;
            e.farEndPointType = 1;
            e.reason = c.reason;
            parties(e, c);
            toLeg((Leg) c.legs.elementAt(i), e);
        }
    }

    ParticipantInfo participant(Leg l) {
        ParticipantInfo p = new ParticipantInfo();
        p.participantNumber = p.unModifiedParticipantNumber = l.line.dn;
        p.participantName = l.line.name;
        p.numberPI = p.namePI = true;
        p.endpointType = 1;
        p.state = l.state;
        p.unModifiedPaticipantUnicodeDisplayName = new UnicodeString(l.line.name);
        p.participantDNInfo = dnInfo();
        return p;
    }

    CtiCallHandle handle(Leg l) {
        CtiCallHandle h = new CtiCallHandle();
        h.callManagerID = CM;
        h.callLegID = l.id;
        return h;
    }

    // ------------------------------------------------------------------ events

    void newCall(Leg l) {
        NewCallEvent e = new NewCallEvent();
        e.lineHandleSpecified = true;
        e.deviceName = l.line.device.name;
        e.callCallManagerID = CM;
        e.callLegID = l.id;
        e.globalCallManagerID = CM;
        e.callID = l.call.gcid;
        e.origin = l.origin;
        fill(e, l, l.state);
        toLine(l.line, e);
    }

    void state(Leg l, int state, int cause) {
        CallStateChangedEvent e = new CallStateChangedEvent();
        e.cause = cause;
        e.farEndpointSpecified = true;
        e.fwdDestinationAddress = "";
        e.fwdDestinationPartyDNInfo = dnInfo();
        boolean opens = state == CONNECTED && l.state != CONNECTED;
        fill(e, l, l.state = state);
        toLeg(l, e);
        // a device registered to give RTP addresses call by call is asked for one when a call connects
        for (int i = 0; opens && i < sessions.size(); i++) {
            Session s = (Session) sessions.elementAt(i);
            Integer payload = (Integer) s.media.get(new Integer(l.line.device.id));
            if (payload != null)
                s.send(new DeviceCallOpenLogicalChannelEvent(CM, l.line.device.id, CM, l.id, 20, payload.intValue(), 0));
        }
    }

    /** The fields new-call and state events share. */
    void fill(Message e, Leg l, int state) {
        set(e, "state", new Integer(state));
        set(e, "reason", new Integer(l.call.reason));
        set(e, "farEndpointCallManagerID", new Integer(CM));
        set(e, "farEndpointType", new Integer(1));
        set(e, "callingPartyDeviceName", ((Line) linesByDn.get(l.call.calling)).device.name);
        set(e, "mediaDeviceName", "");
        parties(e, l.call);
    }

    void toLeg(Leg l, CallEvent e) {
        e.callCallManagerID = CM;
        e.callLegID = l.id;
        toLine(l.line, e);
    }

    void toLine(Line l, LineEvent e) {
        e.lineCallManagerID = CM;
        e.lineID = l.id;
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session s = (Session) sessions.elementAt(i);
            if (s.openLines.containsKey(new Integer(l.id)))
                s.send(e);
        }
    }

    /** Fills the calling, called, original called and last redirecting party fields an event has. */
    void parties(Message m, Call c) {
        String[][] p = { { "calling", c.calling }, { "called", c.called }, { "originalCalled", c.original },
                { "original", c.original }, { "lastRedirecting", c.redirecting } };
        for (int i = 0; i < p.length; i++) {
            String dn = p[i][1] != null ? p[i][1] : "";
            Line l = (Line) linesByDn.get(dn);
            // the client reads every unicode name, and an empty one would arrive as none
            String name = l != null ? l.name : dn.length() > 0 ? dn : " ";
            String[] f = { p[i][0] + "Party", "unModified" + p[i][0] + "Party", p[i][0] + "PartyName",
                    p[i][0] + "PartyPi", p[i][0] + "PartyNamePi", "unicode" + p[i][0] + "PartyName",
                    p[i][0] + "PartyDNInfo" };
            Object[] v = { dn, dn, l != null ? l.name : dn, Boolean.TRUE, Boolean.TRUE, new UnicodeString(name),
                    dnInfo() };
            for (int j = 0; j < f.length; j++)
                set(m, f[j], v[j]);
        }
    }

    PartyDNInfo dnInfo() {
        PartyDNInfo i = new PartyDNInfo();
        i.sipUrl = new SIPUrl();
        i.unModifiedsipUrl = new SIPUrl();
        i.partition = "";
        return i;
    }

    /** Sets the public field of that name, compared without case, if o has one. */
    static void set(Object o, String name, Object value) {
        Field[] f = o.getClass().getFields();
        for (int i = 0; i < f.length; i++)
            if (f[i].getName().equalsIgnoreCase(name)) {
                try {
                    f[i].set(o, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e.toString());
                }
                return;
            }
    }
}
