/*
 * Models one telephony device on the client side. It opens or registers the device with the server
 * through the provider's request/response calls, keeps a table of the device's lines keyed by
 * directory name and partition, and turns incoming device events into calls on a single observer.
 * createLines fetches line info in batches into currentLines, and refreshLines compares that list
 * with the table to add, remove or re-restrict Line objects. The handle field holds the shared
 * open state: INVALID_HANDLE means closed, Open or RegisterDevice install a real handle, and
 * closed resets it. Flags set by those calls let ReOpen repeat the same step after failover.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.CTIFAILURE;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent;
import com.cisco.cti.protocol.DeviceChangeEventFilterRequest;
import com.cisco.cti.protocol.DeviceChangeEventFilterResponse;
import com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest;
import com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse;
import com.cisco.cti.protocol.DeviceCloseRequest;
import com.cisco.cti.protocol.DeviceCloseResponse;
import com.cisco.cti.protocol.DeviceClosedEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughRequest;
import com.cisco.cti.protocol.DeviceDataPassThroughResponse;
import com.cisco.cti.protocol.DeviceDisplayStringRequest;
import com.cisco.cti.protocol.DeviceDisplayStringResponse;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceEventFilter;
import com.cisco.cti.protocol.DeviceGetDeviceStateRequest;
import com.cisco.cti.protocol.DeviceGetDeviceStateResponse;
import com.cisco.cti.protocol.DeviceGetLineInfoRequest;
import com.cisco.cti.protocol.DeviceGetLineInfoResponse;
import com.cisco.cti.protocol.DeviceGetSnapShotRequest;
import com.cisco.cti.protocol.DeviceGetSnapShotResponse;
import com.cisco.cti.protocol.DeviceInServiceEvent;
import com.cisco.cti.protocol.DeviceModeChangedEvent;
import com.cisco.cti.protocol.DeviceOpenRequest;
import com.cisco.cti.protocol.DeviceOpenResponse;
import com.cisco.cti.protocol.DeviceOutOfServiceEvent;
import com.cisco.cti.protocol.DeviceRegisterDeviceRequest;
import com.cisco.cti.protocol.DeviceRegisterDeviceResponse;
import com.cisco.cti.protocol.DeviceSetLampModeRequest;
import com.cisco.cti.protocol.DeviceSetLampModeResponse;
import com.cisco.cti.protocol.DeviceSetRTPForCallRequest;
import com.cisco.cti.protocol.DeviceSetRTPForCallResponse;
import com.cisco.cti.protocol.DeviceSnapshotCompletedEvent;
import com.cisco.cti.protocol.DeviceSnapshotEvent;
import com.cisco.cti.protocol.DeviceSoftKeyPressedEvent;
import com.cisco.cti.protocol.DeviceStateActiveEvent;
import com.cisco.cti.protocol.DeviceStateAlertingEvent;
import com.cisco.cti.protocol.DeviceStateHeldEvent;
import com.cisco.cti.protocol.DeviceStateIdleEvent;
import com.cisco.cti.protocol.DisplayChangedEvent;
import com.cisco.cti.protocol.FeatureButtonPressedEvent;
import com.cisco.cti.protocol.GetLineInfoCloseRequest;
import com.cisco.cti.protocol.GetLineInfoCloseResponse;
import com.cisco.cti.protocol.GetLineInfoFetchRequest;
import com.cisco.cti.protocol.GetLineInfoFetchResponse;
import com.cisco.cti.protocol.KeyPressedEvent;
import com.cisco.cti.protocol.LampModeChangedEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.ReceptionKeyEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingModeChangedEvent;
import com.cisco.cti.protocol.StartReceptionEvent;
import com.cisco.cti.protocol.StartTransmissionEvent;
import com.cisco.cti.protocol.StopReceptionEvent;
import com.cisco.cti.protocol.StopTransmissionEvent;
import com.cisco.cti.protocol.TransmissionKeyEvent;
import com.cisco.cti.util.Endian;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.VectorLight;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Package-private implementation of ICCNDevice. Each request goes out through the owning Provider
 * and is then awaited by its sequence number, so every request method blocks until the typed
 * response arrives or the provider throws a CCNException.
 */
final class Device implements ICCNDevice
{
	// construction information
	private final Provider provider;
	/**
	 * Directory name of the device; it is sent in the open, register and line-info requests and is
	 * part of toString.
	 */
	private final String name;
	private final int type;
	/**
	 * Checked by ReOpen: only a device that allows registration takes the re-register path after
	 * failover.
	 */
	private final boolean allowsRegistration;

	/**
	 * Set by the first constructor, or 0 by the second, and overwritten by fireDeviceInService
	 * with the locale carried in the in-service event.
	 */
	private int locale;

	/**
	 * Always starts at 0 and changes only when a DeviceInServiceEvent reports supportedEncoding.
	 */
	private int encoding;

    /**
     * Stays null when the shorter constructor is used.
     */
    private final String altScript ; 

	/**
	 * Device-wide restriction; refreshLines ORs it into every line's restriction, and Open sets it
	 * when the server reports CTIERR_DEVICE_RESTRICTED.
	 */
	private boolean isRestricted = false;

	// lines
	private Hashtable lines = new Hashtable();

	// observer
	private ICCNDeviceEvents observer;

	/**
	 * Upper bound on how many LineInfo entries one GetLineInfoFetchRequest asks for; larger
	 * devices take several fetch rounds.
	 */
	final private static int FETCH_COUNT = 10;

	/**
	 * Sentinel shared by all devices; isOpen, Close and closed compare the handle against it with
	 * equals, so a handle equal to this one counts as closed.
	 */
	private static final DeviceHandle INVALID_HANDLE = new DeviceHandle();
	/**
	 * Replaced only after a successful open or register response, and reset to INVALID_HANDLE by
	 * closed.
	 */
	private DeviceHandle handle = INVALID_HANDLE;
	/**
	 * Plain flags that this class stores and returns but never reads itself.
	 */
	private boolean isControlled = false;
	private boolean isCreatedDynamically = false;

	// Flag that indicates if Device Needs Open to be called again
	private boolean needsReopeningAfterFailover = false;

	// Flag that indicates if Device Needs Register to be called again
	private boolean needsReRegisteringAfterFailover = false;

	/**
	 * Register parameters remembered only after a successful RegisterDevice, so ReOpen can send
	 * the same registration again.
	 */
	private String rtpDestAddress;
	private int rtpDestPort;
	private CCNMediaCapability[] capabilities;
	/**
	 * Stays -1 until a registration succeeds; a value of 1 makes RegisterDevice resolve
	 * rtpDestAddress into an IP address.
	 */
	private int registrationType = -1;
	/**
	 * Replayed with the other saved registration parameters by ReOpen.
	 */
	private int failureCloseDelaySeconds = 0;
	private int softkeyApplicationId = 0;
	private int[] algorithmIDs = null;
	/**
	 * Starts at 1; once Open sees CTIERR_ACCESS_TO_DEVICE_DENIED it becomes 2, after which canOpen
	 * returns false and refreshLines treats every line as restricted.
	 */
	private int ctiControl = 1;
	/**
	 * Fixed at construction; the shorter constructor always uses 1.
	 */
	private int protocol;


	/**
	 * Copied once from the provider and used only as the prefix in toString.
	 */
	private final String providerID;

	/**
	 * Full constructor: stores the settings and then calls createLines, which makes several round
	 * trips to the server, so building the object can block and throw CCNException. Encoding
	 * always starts at 0 here, whatever locale is passed.
	 */
	Device(Provider provider, String name, int type, boolean allowsRegistration,int softkeyApplicationId,int locale, boolean isRestricted, int protocol, String altScript )
		throws CCNException
	{
		this.provider = provider;
		this.providerID = provider.getProviderID();
		this.name = name;
		this.type = type;
		this.allowsRegistration = allowsRegistration;
		this.softkeyApplicationId = softkeyApplicationId;
		this.locale = locale;
		this.encoding = 0;
		this.isRestricted = isRestricted;
		this.protocol = protocol;
        this.altScript = altScript;
		createLines();
	}

	/**
	 * Lightweight constructor: it makes no request and does not call createLines, so the line
	 * table stays empty until updateLines is called; locale and encoding are 0 and protocol is 1.
	 */
	Device(Provider provider, String name, int type, boolean allowsRegistration,boolean isRestricted)
		throws CCNException
	{
		this.provider = provider;
		this.providerID = provider.getProviderID();
		this.name = name;
		this.type = type;
		this.allowsRegistration = allowsRegistration;
		this.locale = 0;
		this.isRestricted = isRestricted;
		this.encoding = 0;
		this.protocol = 1;
        this.altScript = null;
	}

	void setIsCreatedDynamically(boolean value)
	{
		isCreatedDynamically = value;
	}

	public boolean isCreatedDynamically()
	{
		return isCreatedDynamically;
	}

	void setIsControlled(boolean value)
	{
		isControlled = value;
	}

	public boolean isControlled()
	{
		return isControlled;
	}

	void setDeviceRestricted(boolean restricted)
	{
		isRestricted = restricted;
	}

	public boolean isRestricted()
	{
		return isRestricted;
	}

	/**
	 * A device can be opened only while it is neither restricted nor marked with a ctiControl of
	 * 2; both conditions are set by the failure handling in Open.
	 */
	public boolean canOpen()
	{
		return !isRestricted() && 2 != ctiControl; 
	}

	public int getCtiControl()
	{
		return ctiControl; 
	}


	public int getProtocol()
	{
		return protocol;
	}

	public void setCtiControl(int value)
	{
		ctiControl = value;
	}

	// the methods

    // public
	public void setObserver(ICCNDeviceEvents value)
	{
		observer = value;
	}

	/**
	 * Produces "(providerID) name" directly followed by the handle's own string form, which makes
	 * trace lines identify both the device and its current handle.
	 */
	public String toString()
	{
		return new StringBuffer()
			.append("(").append(providerID).append(") ")
			.append(name)
			.append(handle)
			.toString();
	}

	DeviceHandle getHandle()
	{
		return handle;
	}


	// properties

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public int getLocale()
	{
		return locale;
	}

	public int getsupportedEncoding()
	{
		return encoding;
	}

    public String getAltScript()
    {
        return altScript ;
    }


	/**
	 * Open means the handle differs from the INVALID_HANDLE sentinel, so this turns true only
	 * after an open or register response and false again after closed.
	 */
	public boolean isOpen()
	{
		return !handle.equals(INVALID_HANDLE);
	}

	public boolean getAllowsRegistration()
	{
		return allowsRegistration;
	}

	// other methods

	// pass throughs
	int sendRequest(Request request) throws CCNException
	{
		// Returns the sequence number that the matching receiveResponse call must be given to pick
		// up this request's reply.
		return provider.sendRequest(request);
	}

	Object receiveResponse(int sequenceNumber, Class expectedResponseType)
		throws CCNException
	{
		// The caller casts the returned object to expectedResponseType; mismatches and server
		// errors come back from the provider as CCNException.
		return provider.receiveResponse(sequenceNumber, expectedResponseType);
	}

	// methods
	void updateLines() throws CCNException {

		// Unlike construction, this passes sendUpdate=true, so the observer gets
		// LineAdded/LineRemoved calls and the provider gets restriction notices for the
		// differences found.
		if (provider.out.ctiImplDebugTraceEnabled()) provider.out.ctiDebugTrace(new StringBuffer().append(this).append(" updating lines").toString());
		createLines(true);
	}

	// Vector helper
	private VectorLight currentLines;

	// Method for querying line info
	private void createLines() throws CCNException {

		// Construction path: the table is filled without notifying anyone, since no observer is
		// attached yet.
		createLines(false);
	}

	/**
	 *  Method for querying the lines (ie) line info and creating the objects
	 * @param sendUpdate if set, the observer is notified of added and removed lines
	 */
	private void createLines(boolean sendUpdate) throws CCNException
	{

		// Set only when a fetch fails; it keeps refreshLines from applying a partial list, which
		// would otherwise remove the lines that were not fetched.
		boolean timeoutDuringGetLineInfo = false;

		// Create the vector to hold the lineInfo objects throughout
		currentLines = new VectorLight();

		// Opens a server-side enumeration of the device's lines; its enumerationHandle must be
		// passed to every fetch and released by the close request in the finally block.
		DeviceGetLineInfoResponse getLineInfoResponse = (DeviceGetLineInfoResponse)receiveResponse(
			sendRequest(new DeviceGetLineInfoRequest(provider.getSequenceNumber(), name)),
			DeviceGetLineInfoResponse.class
			);

		// Fetch the line infos in batches until no more are reported
		try
		{
			// Loops until a fetch response clears its more flag. For example, 23 lines with
			// FETCH_COUNT 10 would arrive as 10, 10 and 3, with more false on the last batch.
			for(boolean fetchMoreDevices = true; fetchMoreDevices; )
			{

				GetLineInfoFetchResponse lineInfoResponse = (GetLineInfoFetchResponse)receiveResponse(
					sendRequest(new GetLineInfoFetchRequest(provider.getSequenceNumber(), getLineInfoResponse.enumerationHandle, FETCH_COUNT)),
					GetLineInfoFetchResponse.class
					);

				// A batch may come back with a null info array; that contributes no lines but the
				// loop still follows the more flag.
				LineInfo[] info = lineInfoResponse.info;
				if(info != null)
				{
					for(int i = 0; i < info.length; i++)
					{
						// Entries with a null or empty name are dropped, so they never become Line
						// objects and never count as current lines.
						if(info[i].name != null && info[i].name.length() != 0) {
							currentLines.addElement(info[i]);
							}
					}
				}
				// The server's more flag alone decides whether another fetch round is sent.
				fetchMoreDevices = lineInfoResponse.more;
			}
		}
		catch(CCNException  ccnex) 	{
		// Catch any exceptions that could have occured and set the flag to true
			timeoutDuringGetLineInfo = true;
			// A TimeoutException propagates to the caller, while any other CCNException makes the
			// method return quietly. In both cases the finally block still closes the enumeration,
			// and refreshLines is skipped because the flag is set.
			if ( ccnex instanceof TimeoutException ) 
				throw ccnex;
			else
				return;
		} 
		finally
		{
			// Free Enumeration handle and if fetching succeeded RefreshLines ... 
			receiveResponse(
				sendRequest(new GetLineInfoCloseRequest(provider.getSequenceNumber(), getLineInfoResponse.enumerationHandle)),
				GetLineInfoCloseResponse.class
				);
			// Runs only after every batch arrived, so the table is rebuilt from the complete line
			// list.
			if(!timeoutDuringGetLineInfo )refreshLines(sendUpdate);
		}
	}

	/**
	 * Method that compares the new set of LineInfos with the ones that exist
	 * to determine added lines removed lines or
	 * if a line was restricted or not restricted
	 *
	 */
	 private void refreshLines(boolean sendUpdate)
	{

		// Sort the current line infos into new, kept and restriction-changed lines
		Hashtable previousLines = new Hashtable();
		// Lines in the fetched list that have no entry yet in the table.
		VectorLight newLinesV = new VectorLight();
		VectorLight restrictStatusChangedLinesV = new VectorLight();

		int numLinesPrevious = lines.size();
		int numLinesCurrent = currentLines.size();

		// Works on a clone so that matched entries can be removed from it; whatever remains after
		// the loop is exactly the set of lines that disappeared. Example: table {A,B}, fetched
		// {B,C} leaves A as removed, queues C as new and checks B for a restriction change.
		previousLines = (Hashtable)lines.clone();

		Enumeration enumLines = currentLines.elements();

		while(enumLines.hasMoreElements()) {

			LineInfo info = (LineInfo)enumLines.nextElement();
			String name = info.name;
			String partition = info.partition;
			PartitionDN queryObj = new PartitionDN(name,partition);
			// Lookup uses a PartitionDN of name and partition, so the same name in two partitions
			// yields two distinct lines.
			Line line = (Line)previousLines.get(queryObj);
			if(line != null)
			{
				// The effective restriction of a line is its own flag OR the device's flag OR a
				// ctiControl of 2. Only a difference from the line's current state counts as a change.
				if ( (info.isRestricted || this.isRestricted() || (getCtiControl() == 2)) != line.isRestricted()) {
					// Only the LineInfo is queued here; the Line itself is updated after removals
					// and additions have been applied.
					restrictStatusChangedLinesV.addElement(info);	
				}
				// Removing the match leaves only vanished lines in previousLines.
				previousLines.remove(queryObj);
			}
			else
			{
				// No Line object is created yet; creation waits until the removed lines have been
				// taken out of the table.
				newLinesV.addElement(info);
			}
		}

		// Note All the remaining elements in previousLines are the ones that have been removed ..
		int numLinesRemoved = previousLines.size();

		// Each vanished line is dropped from the table, told it is closed, and reported to the
		// observer only during an update.
		if(numLinesRemoved > 0)
		{
			Enumeration e = previousLines.elements();
			while (e.hasMoreElements()) {

				Line previousLine = (Line)e.nextElement();
				PartitionDN queryObj = new PartitionDN(previousLine.getName(), previousLine.getPartition());
				// A new PartitionDN is built from the Line's own name and partition to remove it
				// from the real table, since previousLines is only a copy.
				lines.remove(queryObj);
				// Called before the observer is told, so a listener already sees the line as
				// closed.
				previousLine.closed();
				if(sendUpdate && observer != null) observer.LineRemoved(this,previousLine);
			}
			previousLines.clear();
			previousLines = null;
		}

		// Create Line objects based on the newly added LineInfos
		int numLinesCreated = newLinesV.size();

		if(numLinesCreated > 0) {

			Enumeration newLines = newLinesV.elements();
			while(newLines.hasMoreElements()) {

				LineInfo info = (LineInfo)newLines.nextElement();
				String name = info.name;
				String partition = info.partition;
				PartitionDN queryObj = new PartitionDN(name,partition);
				// A new Line gets the provider, this device and the fetched LineInfo.
				Line newLine = new Line(provider, this, info);
				// Keyed by the same PartitionDN form that GetLine(name, partition) and later
				// refreshes use.
				lines.put(queryObj,newLine);
				// Skipped during construction, when sendUpdate is false.
				if(sendUpdate && observer != null) observer.LineAdded(this,newLine);
			}
		}

		int numLinesRestricted = restrictStatusChangedLinesV.size();

		if(numLinesRestricted > 0) {

			Enumeration restrictStatusChangedLines = restrictStatusChangedLinesV.elements();

			while (restrictStatusChangedLines.hasMoreElements()) {

				LineInfo info = (LineInfo)restrictStatusChangedLines.nextElement();
				String name = info.name;
				PartitionDN queryObj = new PartitionDN(name,info.partition);
				
				// The entry must exist, because only lines found in the table were queued as
				// restriction changes, and nothing removed them since.
				Line line = (Line)lines.get(queryObj);

				// Same three-way rule as the comparison above: the line's own flag, the device
				// flag, or a ctiControl of 2.
				line.setIsRestricted(  info.isRestricted || this.isRestricted()  || 
					(getCtiControl() == 2));

				if(sendUpdate)
				{
					if (line.isRestricted()) {
						// The cause defaults to a device restriction;
						// CTIERR_ACCESS_TO_DEVICE_DENIED is used only when the ctiControl of 2 is
						// what restricts the line while the device itself is not restricted.
						int cause = CTIFAILURE.CTIERR_DEVICE_RESTRICTED;
						if (getCtiControl() == 2 &&
							!this.isRestricted()) {
							cause = CTIFAILURE.CTIERR_ACCESS_TO_DEVICE_DENIED;
						}
						// Stops the restricted line from being reopened, then the provider is told
						// why it was restricted.
						line.disableReOpen();
						// Lines that lost their restriction instead trigger sendLineActivated in
						// the else branch.
						provider.sendLineRestricted(this, line, cause);
					}
					else
						provider.sendLineActivated(this, line);
				}
			}
		}

		// Summary counts are traced only for updates, not for the initial build at construction.
		if(sendUpdate && provider.out.ctiImplDebugTraceEnabled())
		{
			provider.out.ctiDebugTrace(new StringBuffer()
				.append(this).append(" refreshing lines:")
				.append(" previous=").append(numLinesPrevious)
				.append(" current=").append(numLinesCurrent)
				.append(" created=").append(numLinesCreated)
				.append(" removed=").append(numLinesRemoved)
				.toString());
		}

	}

	/**
	 * Pulls a handle out of a failure message of the form "...={cmID,id}...". For example,
	 * "x={3,17}" gives "3,17", then "3" and "17", and so DeviceHandle(3, 17).
	 */
	private static DeviceHandle getHandleFromMessage(String str)
	{

		int cmID = 0, iD = 0;
		try
		{
			// Any missing piece makes getSubString return null; Integer.parseInt then throws, and
			// the catch returns INVALID_HANDLE, which callers treat as unparseable.
			String handleString = getSubString(str,"={", "}");

			// An empty start string means "from the beginning", so this takes everything before
			// the first comma.
			String cmIDStr = getSubString(handleString,"", ",");

			// An empty end string means "to the end", so this takes everything after the first
			// comma.
			String idStr = getSubString(handleString,",","");

			cmID = Integer.parseInt(cmIDStr);
			iD = Integer.parseInt(idStr);

			return new DeviceHandle(cmID, iD);
		}
		catch(Exception ex)
		{
			// Parsing failures of any kind fall back to the sentinel rather than propagating.
			return INVALID_HANDLE;
		}
	}


	/**
	 * Returns the text between the first occurrence of startStr and the first occurrence of
	 * endStr. An empty startStr anchors at 0 and an empty endStr anchors at the string's end.
	 * Returns null for null or empty input, a missing delimiter, or an empty or inverted span.
	 */
	static String getSubString(String str, String startStr, String endStr)
	{

		int start = 0, end = 0 ;

		// Null or empty input yields null, not an empty string.
		if(str == null || str.length() == 0)
			return null;

		if ((startStr == null) || (endStr == null))
			return null;

		int length = str.length();

		// If you are looking for the beginning get it ...
		if(startStr.length() == 0) start = 0;
			else start = str.indexOf(startStr);

		if(endStr.length() == 0) end = length;
		else end = str.indexOf(endStr);

		int startIndex = start + startStr.length();

		// Both indexOf calls search from position 0, so an endStr found before startStr gives
		// startIndex >= end and yields null; so do adjacent delimiters such as "={}".
		if((start == -1) || (end == -1) ||  (startIndex >= end))
				return null;

		// The substring begins right after the start delimiter, so the delimiters themselves are
		// never included.
		String handleString = str.substring(start + startStr.length(), end);

		if(handleString == null || handleString.length() == 0)
		{
			return null;
		}
		return handleString;
	}

	/**
	 * Opens the device with the observer's event filter and installs the returned handle. It is a
	 * no-op that only traces when the device is already open. Certain server failures update the
	 * restriction state; an "already opened/registered" failure closes the handle named in the
	 * message and retries once that close succeeds.
	 */
	public synchronized void Open(ICCNDeviceEvents observer,int softkeyApplicationId)
		throws CCNException
	{
		if(!isOpen())
		{
			// The observer must be stored before the request, because createFilter reads its
			// settings to build the event filter.
			this.observer = observer;
			this.softkeyApplicationId = softkeyApplicationId;
			// Set even if this open then fails, so ReOpen will still try Open again after a
			// failover unless Close or disableReOpen clears the flag.
			needsReopeningAfterFailover = true;
			// Opening is serialized on the provider's device-map lock, with isOpen checked again
			// inside so that two racing callers send only one open request.
			synchronized(provider.getDeviceMapLock())
			{
				if(!isOpen())
				{
					try {
						int seqNumber = sendRequest(new DeviceOpenRequest(provider.getSequenceNumber(),
							name, createFilter(),softkeyApplicationId));
						DeviceOpenResponse response = (DeviceOpenResponse)receiveResponse(seqNumber,DeviceOpenResponse.class
							);
						// The handle is installed before provider.deviceOpened, so the provider
						// already sees the device as open.
						handle = new DeviceHandle(response.callManagerID,response.deviceID);
						provider.deviceOpened(this);
					}
					catch(CCNException ccnex)
					{
						// handle restrict failure from cc
						if (ccnex.getHResult() == CTIFAILURE.CTIERR_DEVICE_RESTRICTED) {
							// The provider is notified only on the transition to restricted, not
							// on every repeated failure.
							if (!isRestricted()) {
								setDeviceRestricted(true);
								provider.sendDeviceRestricted(this, CTIFAILURE.CTIERR_DEVICE_RESTRICTED);
							}
						}
						else if (ccnex.getHResult() == CTIFAILURE.CTIERR_ACCESS_TO_DEVICE_DENIED && 
							2 != getCtiControl()) {
							// The switch to ctiControl 2 also makes canOpen false and makes
							// refreshLines restrict every line of this device.
							setCtiControl(2);
							provider.sendDeviceRestricted(this, CTIFAILURE.CTIERR_ACCESS_TO_DEVICE_DENIED);
						}
						// device already open elsewhere: close the reported handle and retry
						if(  ( ccnex.getHResult() == CTIFAILURE.DEVICE_ALREADY_REGISTERED ) ||
							( ccnex.getHResult() == CTIFAILURE.CTIERR_DEVICE_ALREADY_OPENED ) 
							) {
							
							// The server reports the existing handle inside the message text; if
							// it cannot be parsed, the original failure is rethrown.
							DeviceHandle dh = getHandleFromMessage(ccnex.getMessage());
							if(dh.equals(INVALID_HANDLE)) throw ccnex;

							// Close
							receiveResponse(sendRequest(new DeviceCloseRequest(provider.getSequenceNumber(), dh.callManagerID, dh.deviceID)),
								DeviceCloseResponse.class
								);

							// OPEN 
							Open(observer,softkeyApplicationId);
						}
						else {
							// Restriction and access-denied failures also end here: the state
							// changes above are made and the exception still reaches the caller.
							throw ccnex;
						}
					}
				}
			}
		}
		else
		{
			// Repeated opens are only traced, not treated as errors.
			provider.out.ctiImplDebugTrace(new StringBuffer()
				.append(this)
				.append(" Device is already Opened, could not Open it again")
				.toString());
		}
	}

	/**
	* Disable reopening and re-registering of the device after failover.
	*/
	public void disableReOpen()
	{
		// Clearing both flags makes a later ReOpen skip the device and its lines entirely.
		needsReopeningAfterFailover = false;
		needsReRegisteringAfterFailover = false;
		provider.out.ctiImplDebugTrace(new StringBuffer().append(this).append("DisableReOpen ()").toString());
	}

	/**
	 * Called after failover: it repeats the register or open that last succeeded or was attempted,
	 * then reopens every line. It does nothing when neither flag is set, which happens after
	 * Close, disableReOpen or if the device was never opened.
	 */
	public void ReOpen() throws CCNException
	{

		// Either flag is enough to enter; the inner branch chooses register or open.
		if(needsReopeningAfterFailover || needsReRegisteringAfterFailover)
		{
			if(!isOpen())
			{
				// Re-registration needs both the device's permission and a prior successful
				// RegisterDevice; otherwise the plain open path is used.
				if(allowsRegistration && needsReRegisteringAfterFailover )
				{
					try
					{
						// Replays the saved parameters, so the registration matches what the
						// application originally asked for.
						RegisterDevice(this.observer, this.rtpDestAddress,
							this.rtpDestPort, this.capabilities,this.registrationType,this.failureCloseDelaySeconds,this.algorithmIDs);
					}
					catch( CCNException cex )
					{
						// A re-register failure is not thrown; the observer gets DeviceClosed with
						// the failure code mapped by mapFailureToCloseReason (unmapped causes give
						// 0).
						this.observer.DeviceClosed(this,mapFailureToCloseReason(cex.getHResult()));
					}

				}
				else
				{	// Perform a normal open
					// An Open failure here is thrown to the caller, unlike the register branch, so
					// the line loop below is then skipped.
					if(needsReopeningAfterFailover ) Open(observer,softkeyApplicationId);
				}
			}
			else
			{
				provider.out.ctiImplDebugTrace(new StringBuffer()
					.append(this)
					.append(" Device is already Opened, could not reOpen it again")
					.toString());

			}

			// Lines are reopened even when the device was already open, and one line's failure is
			// traced without stopping the rest.
			for(Enumeration linesEnum = lines.elements();linesEnum.hasMoreElements();)
			{
				Line line  = (Line)linesEnum.nextElement();

				// Reopen each line as well.
				try
				{
					if (provider.out.ctiImplDebugTraceEnabled()) provider.out.ctiDebugTrace(new StringBuffer().append(this).append(" reopening line ").append(line).toString());
					line.ReOpen();
				}
				catch( CCNException ccnex )
				{
					if (provider.out.ctiImplDebugTraceEnabled()) provider.out.ctiDebugTrace(new StringBuffer().append(this).append(" failure while reopening line ").append(line).append("Exception ").append(ccnex).toString());
				}
			}
		}
		else
		{
			provider.out.ctiImplDebugTrace(new StringBuffer()
				.append(this)
				.append(" Device is not Opened previously, not attempting to open ")
				.toString());
		}
	}

	/**
	 * Registers the device as a media endpoint and installs the returned handle. Saved parameters
	 * and the re-register flag are set only on success. An "already opened/registered" failure
	 * closes the reported handle and retries with the same arguments.
	 */
	public synchronized void RegisterDevice(ICCNDeviceEvents observer,
		String rtpDestAddress, int rtpDestPort, CCNMediaCapability[] capabilities, int registrationType,
		int failureCloseDelaySeconds, int[] algorithmIDs) throws CCNException
	{
		if(!isOpen())  {
			
			// Stays 0 unless registrationType is 1, so other registration types send no RTP
			// address.
			int ipAddress = 0;
			MediaCapability[] caps = null;
			if(registrationType == 1) {

				byte[] byteAddr;
				try {
					// Resolves a host name or dotted address to raw bytes; any failure is passed
					// to ThrowableHandler and rethrown as CCNException(0, ...).
					byteAddr = InetAddress.getByName(rtpDestAddress).getAddress();
				}
				catch(Throwable t)
				{
					ThrowableHandler.check(this.toString(),t,provider.out.ctiImplDebug);
					throw new CCNException(0,t.toString());
				}
				// The address bytes are packed into the int form that the request carries.
				ipAddress = Endian.fromSwappedArray(byteAddr,0);
			}

			// Set before the request because createFilter below reads the observer.
			this.observer=observer;
			if(capabilities != null)
			{
				// Client capabilities are copied into protocol MediaCapability entries; a null
				// array is sent as null.
				caps = new MediaCapability[capabilities.length];
				for(int i = 0; i < capabilities.length; i++)
				{
					caps[i] = new MediaCapability(capabilities[i].getPayloadType(),
						capabilities[i].getMaxFramesPerPacket(), capabilities[i].getBitRate());
				}
			}
			// Same locked double check as Open, so only one register or open request is in flight
			// for this device.
			synchronized(provider.getDeviceMapLock())
			{
				if(!isOpen())
				{
							try {
								DeviceRegisterDeviceResponse response =
									(DeviceRegisterDeviceResponse)receiveResponse(
									sendRequest(new DeviceRegisterDeviceRequest(provider.getSequenceNumber(), name,
									ipAddress, rtpDestPort, 0, caps, createFilter(), registrationType,
									failureCloseDelaySeconds, algorithmIDs)),
									DeviceRegisterDeviceResponse.class
									);

								// keep these parameters so the device can be re-registered after failover
								this.rtpDestAddress = rtpDestAddress;
								this.rtpDestPort = rtpDestPort;
								this.capabilities = capabilities;
								this.failureCloseDelaySeconds = failureCloseDelaySeconds;
								this.registrationType = registrationType;
								// Arms ReOpen's re-register branch; a failed first registration
								// never sets it.
								this.needsReRegisteringAfterFailover = true;
								this.algorithmIDs = algorithmIDs;

								handle = new DeviceHandle(response.callManagerID, response.deviceID);
								provider.deviceOpened(this);
								}
								catch(CCNException ccnex)
								{

									if( ( ccnex.getHResult() == CTIFAILURE.DEVICE_ALREADY_REGISTERED ) ||
										( ccnex.getHResult() == CTIFAILURE.CTIERR_DEVICE_ALREADY_OPENED )
										) {
										// The existing handle is parsed out of the error text; if
										// it cannot be read, the failure is rethrown.
										DeviceHandle dh = getHandleFromMessage(ccnex.getMessage());
										if(dh.equals(INVALID_HANDLE)) throw ccnex;

										// Close
										receiveResponse(sendRequest(new DeviceCloseRequest(provider.getSequenceNumber(), dh.callManagerID, dh.deviceID)),
											DeviceCloseResponse.class
											);
										// OPEN
										RegisterDevice(observer, rtpDestAddress, rtpDestPort, 
														capabilities,registrationType,failureCloseDelaySeconds, 
														algorithmIDs);
										}
										else
										{
											// Failures other than the two "already" codes reach
											// the caller with no saved state changed.
											throw ccnex;
									}
								}
					}
				}
		}
	}

	/**
	 * Changes the default RTP destination for the open device; the given address bytes are packed
	 * with the same Endian helper that RegisterDevice uses.
	 */
	public void ChangeRTPDefaults(byte[] rtpByteAddress, int rtpDestPort)
		throws CCNException
	{

		receiveResponse(sendRequest(new DeviceChangeRTPDefaultRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID, Endian.fromSwappedArray(rtpByteAddress,0),
			rtpDestPort)),
			DeviceChangeRTPDefaultResponse.class
			);
	}

	/**
	 * Both reopen flags are cleared first, so a failover after an explicit close never reopens
	 * this device.
	 */
	public synchronized void Close()
		throws CCNException
	{
		needsReopeningAfterFailover = false;
		needsReRegisteringAfterFailover = false;
		// Closing a device that is not open sends nothing.
		if(!handle.equals(INVALID_HANDLE))
		{
			try
			{
				receiveResponse(sendRequest(new DeviceCloseRequest(provider.getSequenceNumber(),
					handle.callManagerID, handle.deviceID)),
					DeviceCloseResponse.class
					);
			}
			finally
			{
				// Runs even if the close request throws, so the local state, lines and observer
				// are updated whatever the server answered, and the exception still propagates.
				closed();
			}
		}
	}

	void closed()
	{
		// Reason 0 is used for closes that this client starts itself.
		closed(0);
	}

	/**
	 *  Upon Receiving a deviceClosed event from the CTIManager or after a close request is sent to the CTIManager then
	 * update the local cache of lines maintained.
	 *
	 * @param reason ReasonCode for closing
	 */
	void closed(int reason)
	{

		// Unlocked check first, then re-checked under the lock, so a Close and a server
		// DeviceClosedEvent racing each other notify the observer only once.
		if(!handle.equals(INVALID_HANDLE))
		{

			synchronized(this)
			{
				if(handle.equals(INVALID_HANDLE)) return;

				// Invalidated before the lines close, so any callback that checks isOpen already
				// sees the device as closed.
				handle = INVALID_HANDLE;

				for(Enumeration e = this.EnumerateLines();e.hasMoreElements();)
				{
					Line line = (Line)e.nextElement();
					// Every line is closed with the same reason the device got.
					line.Close(reason);
				}

				provider.deviceClosed(this,reason);
			}

			// The observer is called outside the lock, so a listener that calls back into
			// synchronized methods does not run while this monitor is held.
			fireDeviceClosed(reason);
		}
	}

	public Enumeration EnumerateLines()
	{
		// Enumerates the live table, not a copy, so refreshLines running at the same time changes
		// what the enumeration yields.
		return lines.elements();
	}

	public ICCNLine GetLine(String directoryName)
	{
		// The table's keys are PartitionDN objects, so this lookup with a plain String finds a
		// line only if PartitionDN equality and hashing accept that String.
		return (ICCNLine)lines.get(directoryName);
	}

	public ICCNLine GetLine(String directoryName,String partition)
	{
		// Matching uses the PartitionDN built from both the name and the partition.
		PartitionDN queryObj = new PartitionDN(directoryName, partition);
		Line line = (Line)(lines.get(queryObj));
		return line;
	}

	public ICCNProvider getProvider()
	{
		return provider;
	}

	/**
	 * Builds the server-side event filter from the observer's current settings, so the observer
	 * must be set before this is called. Later changes in the observer reach the server only
	 * through ChangeEventFilter.
	 */
	DeviceEventFilter createFilter()
	{
		DeviceEventFilter filter = new DeviceEventFilter();

		filter.deviceModeChanged = observer.getDeviceModeChangedEnabled();
		filter.displayChanged = observer.getDisplayChangedEnabled();
		filter.featureButtonPressed = observer.getFeatureButtonPressedEnabled();
		filter.keyPressed = observer.getKeyPressedEnabled();
		filter.lampModeChanged = observer.getLampModeChangedEnabled();
		filter.ringModeChanged = observer.getRingModeChangedEnabled();
		filter.startReception = observer.getStartReceptionEnabled();
		filter.startTransmission = observer.getStartTransmissionEnabled();
		filter.stopReception = observer.getStopReceptionEnabled();
		filter.stopTransmission = observer.getStopTransmissionEnabled();
		filter.softKeyPressed = observer.getDeviceSoftKeyPressedEnabled();
		filter.openLogicalChannel = observer.getOpenLogicalChannelEnabled();
		filter.deviceData = observer.getDeviceDataEnabled();

		// Device-state entries take the observer's filter values, not enabled booleans like the
		// entries above.
		filter.deviceActiveState = observer.getDeviceStateActiveEventFilter();
		filter.deviceHoldState = observer.getDeviceStateHeldEventFilter();
		filter.deviceAlertingState = observer.getDeviceStateAlertingEventFilter();
		filter.deviceIdleState = observer.getDeviceStateIdleEventFilter();

		filter.mediaResourceAllocated = observer.getMediaResourceAllocatedEnabled();
		filter.mediaResourceDeallocated = observer.getMediaResourceDeallocatedEnabled();
		filter.mediaResourceExisting = observer.getExistingMediaResourceEnabled();
		filter.mediaResourceUpdated = observer.getMediaResourceUpdatedEnabled(); 

		filter.mediaConnectionAdded = observer.getMediaConnectionAddedEnabled(); 
		filter.mediaConnectionRemoved = observer.getMediaConnectionRemovedEnabled(); 

		filter.existingMediaResourcesCompleted = observer.getExistingMediaResourceCompletedEnabled(); 

		filter.receptionKey = observer.getReceptionKeyEnabled(); 
		filter.transmissionKey = observer.getTransmissionKeyEnabled(); 

		filter.snapshot = observer.getSnapshotEnabled(); 
		return filter;
	}

	/**
	 * Re-reads the observer's settings and sends them for the current handle, so it only makes
	 * sense while the device is open.
	 */
	public void ChangeEventFilter() throws CCNException
	{

		receiveResponse(sendRequest(new DeviceChangeEventFilterRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID, createFilter())),
			DeviceChangeEventFilterResponse.class
			);
	}

	/**
	 * The same display text fills two fields of the request; displayTimeout is passed through
	 * unchanged.
	 */
	public void DisplayString(String display, int displayTimeout)
		throws CCNException
	{

		receiveResponse(sendRequest(new DeviceDisplayStringRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID, display, displayTimeout, display)),
			DeviceDisplayStringResponse.class
			);
	}

	/**
	 * Sends an opaque data object for the given media resource and returns the data object carried
	 * in the server's response.
	 */
	public byte[] SendDeviceDataObject(byte[] deviceDataObj, int mediaResourceId) throws CCNException
	{

		DeviceDataPassThroughResponse response =
			(DeviceDataPassThroughResponse )receiveResponse(sendRequest(
				new DeviceDataPassThroughRequest(provider.getSequenceNumber(),  handle.callManagerID, 
					handle.deviceID,  deviceDataObj, mediaResourceId)), 
					DeviceDataPassThroughResponse.class
					);

		return response.deviceDataObj;
	}

	public void SetLampMode(int lamp, int instance, int mode)
		throws CCNException
	{

		receiveResponse(sendRequest(new DeviceSetLampModeRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID, lamp, instance, mode)),
			DeviceSetLampModeResponse.class
			);

	}

	/**
	 * Points the RTP stream of the call identified by ccnCallID at the given address and port,
	 * packing the address bytes the same way ChangeRTPDefaults does.
	 */
	public void SetRTPParams(CCNCallID ccnCallID, byte[] rtpByteAddress, int rtpPortNumber)
		throws CCNException
	{

		receiveResponse(sendRequest(new DeviceSetRTPForCallRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID, ccnCallID.callManagerID, ccnCallID.callLegID, 
			Endian.fromSwappedArray(rtpByteAddress,0), rtpPortNumber)),
			DeviceSetRTPForCallResponse.class
			);
	}

	/**
	 * Only asks for a snapshot; the results arrive later as DeviceSnapshotEvent and
	 * DeviceSnapshotCompletedEvent through handleEvent.
	 */
	public void createSnapshot()
		throws CCNException
	{

		receiveResponse(sendRequest(new DeviceGetSnapShotRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.deviceID)),
			DeviceGetSnapShotResponse.class
			);
	}

	/**
	 * Queries the server each time; the device state is not cached here.
	 */
	public int getDeviceState()
		throws CCNException {

		DeviceGetDeviceStateResponse response =
			(DeviceGetDeviceStateResponse)receiveResponse(
				sendRequest(new DeviceGetDeviceStateRequest(provider.getSequenceNumber(), handle.callManagerID, 
				handle.deviceID)), 
				DeviceGetDeviceStateResponse.class
				);

		return response.deviceState;
	}

	// opened
	void lineOpened(Line line)
	{
		// Lines report their own open and close to the provider through their device.
		provider.lineOpened(line);
	}

	// closed
	void lineClosed(Line line)
	{
		provider.lineClosed(line);
	}

	// events
	void handleEvent(DeviceEvent event)
	{

		// Dispatches on the concrete event class; event types not matched by any branch are
		// ignored. Media events look up the matching Call across all lines and pass null when no
		// line knows the call.
		if(event instanceof StartReceptionEvent)
		{
			StartReceptionEvent ev = (StartReceptionEvent)event;

			StringBuffer addr = new StringBuffer();
			// The event's int address is expanded into four bytes in the order the Endian helper
			// produces, then printed as a dotted quad.
			byte[] bBuf = new byte[4];
			Endian.toSwappedArray(ev.ipAddr,bBuf,0);

			int curPos = 0;

			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);

			Call call = null;
			// The call is found by call-manager ID and call-leg ID; the first line that knows the
			// call wins and the search stops there.
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements() ; e.hasMoreElements() ;)
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}

			// The dotted address string replaces the raw int when the observer is called.
			fireStartReception(ev, addr.toString(), ev.rtpPortNumber, ev.milliSecondPacketSize, ev.compressionType, 
				ev.useEchoCancellation, ev.bitRate, call, ev.mediaDeviceName, ev.mediaResourceId );
		}
		else if(event instanceof StartTransmissionEvent)
		{
			StartTransmissionEvent ev = (StartTransmissionEvent)event;

			StringBuffer addr = new StringBuffer();
			byte[] bBuf = new byte[4];
			// Same address formatting as the reception branch above.
			Endian.toSwappedArray(ev.ipAddr,bBuf,0);

			int curPos = 0;

			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);
			addr.append('.');
			addr.append(bBuf[curPos++] & 0xff);

			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}

			fireStartTransmission(ev, addr.toString(), ev.rtpPortNumber, ev.milliSecondPacketSize,ev.compressionType,ev.precedenceValue, ev.useSilenceSuppression,ev.maxFramesPerPacket, ev.bitRate, call, ev.mediaDeviceName, ev.mediaResourceId);

		}
		else if(event instanceof StopReceptionEvent)
		{
			// Stop events carry no address, only the call identity and the media resource.
			StopReceptionEvent ev = (StopReceptionEvent)event;

			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}

			fireStopReception(ev, call, ev.mediaDeviceName, ev.mediaResourceId);
		}
		else if(event instanceof StopTransmissionEvent)
		{
			StopTransmissionEvent ev = (StopTransmissionEvent)event;

			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}
			fireStopTransmission(ev, call, ev.mediaDeviceName, ev.mediaResourceId);
		}
		else if(event instanceof TransmissionKeyEvent)
		{
			TransmissionKeyEvent ev = (TransmissionKeyEvent)event;

			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}
			fireTransmissionKeyEvent(ev, call);
		}
		else if(event instanceof ReceptionKeyEvent)
		{
			ReceptionKeyEvent ev = (ReceptionKeyEvent)event;

			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}
			fireReceptionKeyEvent(ev, call);
		}
		else if(event instanceof DeviceOutOfServiceEvent)
		{
			// Only the reason code is passed on.
			DeviceOutOfServiceEvent ev = (DeviceOutOfServiceEvent)event;
			fireDeviceOutOfService(ev.reason);
		}
		else if(event instanceof DeviceInServiceEvent)
		{
			DeviceInServiceEvent ev = (DeviceInServiceEvent)event;
			// The whole event is passed on because the in-service handler also updates locale and
			// encoding.
			fireDeviceInService(ev);
		}
		else if(event instanceof DeviceClosedEvent)
		{
			DeviceClosedEvent ev = (DeviceClosedEvent)event;
			// A server-side close goes through the same closed(reason) path as a local Close, so
			// lines are closed and the observer is notified once.
			closed(ev.reason);
		}
		else if(event instanceof DeviceCallOpenLogicalChannelEvent)
		{
			DeviceCallOpenLogicalChannelEvent ev = (DeviceCallOpenLogicalChannelEvent)event;
			fireDeviceCallOpenLogicalChannel(ev);
		}
		else if(event instanceof DeviceSoftKeyPressedEvent)
		{
			DeviceSoftKeyPressedEvent ev = (DeviceSoftKeyPressedEvent)event;
			Call call = null;
			if(lines.size() != 0)
			{
				for(Enumeration e = lines.elements();e.hasMoreElements(); )
				{
					Line line = (Line)e.nextElement();
					call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
					if(call != null) break;
				}
			}
			// Delivered through the soft-key observer callback together with the call found across
			// the lines.
			fireDeviceKeyPressedEvent(ev.softKeyID, call);
		}
		else if(event instanceof DeviceModeChangedEvent)
		{
			DeviceModeChangedEvent ev = (DeviceModeChangedEvent)event;
			fireDeviceModeChanged(ev.mode);
		}
		else if(event instanceof DisplayChangedEvent)
		{
			DisplayChangedEvent ev = (DisplayChangedEvent)event;
			fireDisplayChanged(ev.display);
		}
		else if(event instanceof FeatureButtonPressedEvent)
		{
			FeatureButtonPressedEvent ev = (FeatureButtonPressedEvent)event;
			fireFeatureButtonPressed(ev.button, ev.instance);
		}
		else if(event instanceof KeyPressedEvent)
		{
			KeyPressedEvent ev = (KeyPressedEvent)event;
			fireKeyPressed(ev.key);
		}
		else if(event instanceof LampModeChangedEvent)
		{
			LampModeChangedEvent ev = (LampModeChangedEvent)event;
			fireLampModeChanged(ev.lamp, ev.instance, ev.mode);
		}
		else if(event instanceof RingModeChangedEvent)
		{
			RingModeChangedEvent ev = (RingModeChangedEvent)event;
			fireRingModeChanged(ev.mode);
		}
		else if(event instanceof DeviceDataPassThroughEvent)
		{
			DeviceDataPassThroughEvent ev = (DeviceDataPassThroughEvent)event;
			fireDeviceDataEvent(ev.deviceDataObj, ev.mediaResourceId);
		}
		else if(event instanceof DeviceSnapshotEvent)
		{
			DeviceSnapshotEvent ev = (DeviceSnapshotEvent)event;
			fireDeviceSnapshotEvent(ev);
		}
		else if(event instanceof DeviceSnapshotCompletedEvent)
		{
			DeviceSnapshotCompletedEvent ev = (DeviceSnapshotCompletedEvent)event;
			fireDeviceSnapshotCompletedEvent(ev);
		}
		else if(event instanceof DeviceStateIdleEvent)
		{
			// The four device-state events carry nothing that is read here; only their class
			// chooses the callback.
			fireDeviceStateIdleEvent();
		}
		else if(event instanceof DeviceStateAlertingEvent)
		{
			fireDeviceStateAlertingEvent();
		}
		else if(event instanceof DeviceStateActiveEvent)
		{
			fireDeviceStateActiveEvent();
		}
		else if(event instanceof DeviceStateHeldEvent)
		{
			fireDeviceStateHeldEvent();
		}
	}

	// observer firing
	  void fireDeviceInService(DeviceInServiceEvent ev)
	{
		// Stored before the observer is told, so getLocale and getsupportedEncoding called from
		// the callback return the new values.
		this.locale = ev.locale;
		this.encoding = ev.supportedEncoding;
		observer.DeviceInService(this,ev.locale,ev.supportedEncoding);
	}

 void fireDeviceOutOfService(int reason)
	{
		observer.DeviceOutOfService(this,reason);
	}

	void fireDeviceClosed(int reason)
	{
		if(observer != null)
		{
			// A close with reason 257 reaches the observer as DeviceOutOfService rather than
			// DeviceClosed; every other reason, including 0 from a local Close, goes to
			// DeviceClosed.
			if(reason == 257)
				observer.DeviceOutOfService(this,reason);
			else
				observer.DeviceClosed(this,reason);
		}
	}

	void fireDeviceKeyPressedEvent(int softKeyID, Call call)
	{
		observer.DeviceSoftKeyPressed(this, softKeyID, call);
	}

	void fireDeviceModeChanged(int mode)
	{
		observer.DeviceModeChanged(this,mode);
	}

	void fireDisplayChanged(String display)
	{
		observer.DisplayChanged(this,display);
	}

	void fireFeatureButtonPressed(int button, int instance)
	{
		observer.FeatureButtonPressed(this,button,instance);
	}

	void fireKeyPressed(int key)
	{
		observer.KeyPressed(this,key);
	}

	void fireLampModeChanged(int lamp,int instance,int mode)
	{
		observer.LampModeChanged(this,lamp,instance,mode);
	}

	void fireRingModeChanged(int mode)
	{
		observer.RingModeChanged(this,mode);
	}

	void fireDeviceCallOpenLogicalChannel(DeviceCallOpenLogicalChannelEvent ev)
	{
		// The call ID is always passed on, while the Call object stays null when no line has the
		// call.
		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);

		Call call = null;
		if(lines.size() != 0)
		{
			for(Enumeration e = lines.elements();e.hasMoreElements(); )
			{
				Line line = (Line)e.nextElement();
				call = line.getLineCall(ev.callCallManagerID, ev.callLegID);
				if(call != null) break;
			}
		}
		observer.CallOpenLogicalChannel(this, ccnCallID, call, ev.milliSecondPacketSize, ev.compressionType, ev.mediaConnectionMode);
	}

	void fireStartReception(StartReceptionEvent ev, String remoteIPAddr, int remoteRTPPort, int milliSecondPacketSize,
				int payloadType, boolean useEchoCancellation, int bitRate, Call call, String mediaDeviceName, int mediaResourceId)
	{
		// Combines the two ID fields of the event into one CCNCallID for the observer.
		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.StartReception(this, remoteIPAddr, remoteRTPPort, milliSecondPacketSize, 
			payloadType, useEchoCancellation, bitRate, call, mediaDeviceName, mediaResourceId, ccnCallID, ev.mediaConnectionMode);

	}

	void fireStartTransmission(StartTransmissionEvent ev, String remoteIPAddr, int remoteRTPPort, int milliSecondPacketSize,
				int payloadType, int precedenceValue, boolean useSilenceSuppression, 
				int maxFramesPerPacket, int bitRate, Call call, String mediaDeviceName, int mediaResourceId)
	{
		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.StartTransmission(this, remoteIPAddr, remoteRTPPort, milliSecondPacketSize, 
			payloadType, precedenceValue, useSilenceSuppression, maxFramesPerPacket, bitRate, call, mediaDeviceName, 
			mediaResourceId, ccnCallID, ev.mediaConnectionMode);
	}


	void fireStopReception(StopReceptionEvent ev, Call call, String mediaDeviceName, int mediaResourceId)
	{
		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.StopReception(this, call, mediaDeviceName, mediaResourceId, ccnCallID, ev.mediaConnectionMode);
	}

	void fireStopTransmission(StopTransmissionEvent ev, Call call, String mediaDeviceName, int mediaResourceId)
	{


		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.StopTransmission(this, call, mediaDeviceName, mediaResourceId, ccnCallID, ev.mediaConnectionMode);

	}

	void fireTransmissionKeyEvent(TransmissionKeyEvent ev, Call call)
	{


		CCNMediaEncryptionKeyInfo encryptionKeyInfo = null;

		// The key details are converted field by field into the client-side
		// CCNMediaEncryptionKeyInfo; without keyInfo that argument stays null.
		if(ev.keyInfo != null)
		{
			encryptionKeyInfo = new CCNMediaEncryptionKeyInfo(ev.keyInfo.algorithmID, 
				ev.keyInfo.keyLength, ev.keyInfo.saltLength, ev.keyInfo.key, 
				ev.keyInfo.salt, ev.keyInfo.isMKIPresent, ev.keyInfo.keyDerivationRate);
		}

		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.TransmissionKey(this, call, ccnCallID, ev.keyInfo.securityIndicator, encryptionKeyInfo);

	}

	void fireReceptionKeyEvent(ReceptionKeyEvent ev, Call call)
	{

		CCNMediaEncryptionKeyInfo encryptionKeyInfo = null;

		if(ev.keyInfo != null)
		{
			encryptionKeyInfo = new CCNMediaEncryptionKeyInfo(ev.keyInfo.algorithmID, 
				ev.keyInfo.keyLength, ev.keyInfo.saltLength, ev.keyInfo.key, 
				ev.keyInfo.salt, ev.keyInfo.isMKIPresent, ev.keyInfo.keyDerivationRate);
		}

		CCNCallID ccnCallID = new CCNCallID(ev.callCallManagerID, ev.callLegID);
		observer.ReceptionKey(this, call, ccnCallID, ev.keyInfo.securityIndicator, encryptionKeyInfo);

	}
	void fireDeviceSnapshotEvent(DeviceSnapshotEvent ev) {

		CCNMediaCallSecurityIndicator[]	indicators = null;

		if(ev.securityInfo != null) {

			// One indicator per security entry, each linked to the matching Call if a line knows
			// it; a null securityInfo reaches the observer as null, not as an empty array.
			indicators = new CCNMediaCallSecurityIndicator[ev.securityInfo.length];
			for(int i=0; i < ev.securityInfo.length; i++) {

				CCNCallID callID = new CCNCallID(ev.securityInfo[i].callCallManagerID, ev.securityInfo[i].callLegID);
				ICCNCall call = getCCNCall(callID);
				indicators[i] = new CCNMediaCallSecurityIndicator(call, callID, ev.securityInfo[i].securityIndicator); 
			}
		}
		observer.SnapshotEvent(this, indicators);
	}

	void fireDeviceSnapshotCompletedEvent(DeviceSnapshotCompletedEvent ev) {

		observer.SnapshotCompletedEvent(this);

	}

	/**
	 * Searches every line for a call with the given call-manager and call-leg IDs and returns the
	 * first match, or null when the device has no lines or no line knows the call.
	 */
	public ICCNCall getCCNCall(CCNCallID ccnCallID) {

		Call call = null;

		if(lines.size() != 0)
		{
			for(Enumeration e = lines.elements();e.hasMoreElements(); )
			{
				Line line = (Line)e.nextElement();
				call = line.getLineCall(ccnCallID.callManagerID, ccnCallID.callLegID);
				if(call != null) return call;
			}
		}
		return null;
	}


	/**
	 * Sends the same observer callback as fireDeviceSnapshotCompletedEvent; handleEvent uses that
	 * other method.
	 */
	void fireDeviceSnaptshotCompletedEvent(DeviceSnapshotCompletedEvent ev) {

		observer.SnapshotCompletedEvent(this);

	}

	/**
	 * The data object is passed to the observer as received, together with its media resource ID.
	 */
	void fireDeviceDataEvent(byte[] XSIObj, int mediaResourceId) {

		observer.DeviceDataEvent(this, XSIObj, mediaResourceId);

	}



	void fireDeviceExistingMediaResourceCompletedEvent() {

		observer.ExistingMediaResourceCompleted(this);
	}

	void fireDeviceStateActiveEvent() {

		observer.DeviceStateActiveEvent(this);
	}


	void fireDeviceStateHeldEvent() {

		observer.DeviceStateHeldEvent(this);
	}


	void fireDeviceStateAlertingEvent() {

		observer.DeviceStateAlertingEvent(this);
	}



	void fireDeviceStateIdleEvent() {

		observer.DeviceStateIdleEvent(this);
	}

	/**
	 * Maps the four media failure codes to close reasons 10, 6, 7 and 8; ReOpen uses the result
	 * when a re-registration fails.
	 */
	public int mapFailureToCloseReason(int cause)
	{

		switch(cause) {

		case CTIFAILURE.CTIERR_MEDIA_CAPABILITY_MISMATCH :
		return 10;
		case CTIFAILURE.CTIERR_MEDIA_ALREADY_TERMINATED_NONE :
		return 6;
		case CTIFAILURE.CTIERR_MEDIA_ALREADY_TERMINATED_STATIC :
		return 7;
		case CTIFAILURE.CTIERR_MEDIA_ALREADY_TERMINATED_DYNAMIC :
		return 8;
		// Any other failure code gives close reason 0, the same reason used for a local Close.
		default :
		return 0;
		}
	}


}   // end of class Device
