/*
 * Implements the JTAPI peer that hands out telephony providers, and keeps one set of configuration
 * and trace objects shared by every peer in the class loader. The constructor fills three static
 * fields on first use: the properties, then the JTAPI trace module built from them, then the CTI
 * trace module built from that module's writer and alarm managers. It then resolves a fixed list
 * of implementation classes into static caches. getProvider builds a ProviderImpl from the shared
 * objects and starts one daemon socket listener after the first success. That listener waits for a
 * "jtpref" command, reloads the properties and switches the conditional traces of both trace
 * modules on or off to match.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceModule;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;

/**
 * Instances hold almost no state of their own: apart from the preloaded class array, everything a
 * peer uses lives in static fields, so a second peer reuses what the first one created.
 */
public class CiscoJtapiPeerImpl extends ObjectContainerImpl implements
		CiscoJtapiPeer, TraceModule {
	/**
	 * Created by the first constructor call and never replaced; getTraceManager,
	 * getTraceModuleName, the preload error handler and the socket listener all read it.
	 */
	private static TraceModuleImpl jtapiTraceModule = null;

	/**
	 * Depends on jtapiTraceModule, since it is built from that module's trace writer manager and
	 * alarm manager, so it must be created after it.
	 */
	private static CTITraceModule ctiTraceModule = null;

	/**
	 * One object is passed to every ProviderImpl, to both trace modules and to the socket
	 * listener, and the listener calls load() on it to refresh values in place.
	 */
	private static JTAPIProperties jtapiProperties = null;

	/**
	 * Stays null until a getProvider call builds a provider while it is still null; once set it is
	 * never cleared, so later getProvider calls skip starting a listener.
	 */
	private static JtprefsSocketListener jtprefsSocketListener;

	/**
	 * The subfacility names used in trace property keys; modifyDebugLevels forms debug keys as a
	 * trace's subfacility followed by "_DEBUGGING", for example "CTI_DEBUGGING".
	 */
	private static final String CTI_SUBFACILITY = "CTI";

	private static final String CTIIMPL_SUBFACILITY = "CTIIMPL";

	private static final String PROTOCOL_SUBFACILITY = "PROTOCOL";

	private static final String MISC_SUBFACILITY = "MISC";

	private static final String JTAPI_SUBFACILITY = "JTAPI";

	private static final String JTAPIIMPL_SUBFACILITY = "JTAPIIMPL";

	/**
	 * Holds this peer's references to every class resolved by preloadClasses; it stays null if
	 * resolving any listed class throws before the array literal finishes.
	 */
	private Class[] _preloadedClasses;

	/**
	 * This and the following static Class fields are caches filled by preloadClasses: each is null
	 * until its class is first resolved, and after that every later peer construction reuses the
	 * stored value instead of calling Class.forName again.
	 */
	static Class additionalPartySituationClass;

	static Class addressCallObserverClass;

	static Class addressImplClass;

	static Class addrEvImplClass;

	static Class addrObservationEndedEvImplClass;

	static Class assertClass;

	static Class assertExceptionClass;

	static Class callActiveEvImplClass;

	static Class callBeginningSituationClass;

	static Class callCapabilitiesImplClass;

	static Class callCtlConnAlertingEvImplClass;

	static Class callCtlConnDialingEvImplClass;

	static Class callCtlConnDisconnectedEvImplClass;

	static Class callCtlConnEstablishedEvImplClass;

	static Class callCtlConnEvImplClass;

	static Class callCtlConnFailedEvImplClass;

	static Class callCtlConnInitiatedEvImplClass;

	static Class callCtlConnNetworkAlertingEvImplClass;

	static Class callCtlConnNetworkReachedEvImplClass;

	static Class callCtlConnOfferedEvImplClass;

	static Class callCtlConnQueuedEvImplClass;

	static Class callCtlConnUnknownEvImplClass;

	static Class callCtlTermConnBridgedEvImplClass;

	static Class callCtlTermConnDroppedEvImplClass;

	static Class callCtlTermConnEvImplClass;

	static Class callCtlTermConnHeldEvImplClass;

	static Class callCtlTermConnInUseEvImplClass;

	static Class callCtlTermConnRingingEvImplClass;

	static Class callCtlTermConnTalkingEvImplClass;

	static Class callCtlTermConnUnknownEvImplClass;

	static Class callEndingSituationClass;

	static Class callEvImplClass;

	static Class callFactoryClass;

	static Class callIDImplClass;

	static Class callImplClass;

	static Class callInvalidEvImplClass;

	static Class callManagerClass;

	static Class callManagerObserverClass;

	static Class callObservableClass;

	static Class callObservationEndedEvImplClass;

	static Class callObserverFilterClass;

	static Class callProgressSituationClass;

	static Class capabilitiesClass;

	static Class ciscoAddrCreatedEvImplClass;

	static Class ciscoAddrInServiceEvImplClass;

	static Class ciscoAddrOutOfServiceEvImplClass;

	static Class ciscoConferenceEndEvImplClass;

	static Class ciscoConferenceEvImplClass;

	static Class ciscoConferenceStartEvImplClass;

	static Class ciscoConsultCallActiveEvImplClass;

	/**
	 * The list includes this class itself, so its cache is filled the same way as the others.
	 */
	static Class ciscoJtapiPeerImplClass;

	static Class ciscoRTPInputStartedEvImplClass;

	static Class ciscoRTPInputStoppedEvImplClass;

	static Class ciscoRTPOutputStartedEvImplClass;

	static Class ciscoRTPOutputStoppedEvImplClass;

	static Class ciscoTermCreatedEvImplClass;

	static Class ciscoTermInServiceEvImplClass;

	static Class ciscoTermOutOfServiceEvImplClass;

	static Class ciscoTransferEndEvImplClass;

	static Class ciscoTransferEvImplClass;

	static Class ciscoTransferStartEvImplClass;

	static Class conferenceManagerClass;

	static Class connAlertingEvImplClass;

	static Class connConnectedEvImplClass;

	static Class connCreatedEvImplClass;

	static Class connDisconnectedEvImplClass;

	static Class connectionCapabilitiesImplClass;

	static Class connectionIDImplClass;

	static Class connectionImplClass;

	static Class connEvImplClass;

	static Class connFailedEvImplClass;

	static Class connInProgressEvImplClass;

	static Class connUnknownEvImplClass;

	static Class deviceOpenFailedExceptionClass;

	static Class eventClass;

	static Class eventDelivererClass;

	static Class eventListClass;

	static Class eventVectorClass;

	static Class evImplClass;

	static Class exHandlerClass;

	static Class externalConnIDClass;

	static Class extraProviderAddressClass;

	static Class intraProviderAddressClass;

	static Class jtapiAddressEventSetClass;

	static Class jtapiCallEventSetClass;

	static Class jTAPIDecoderClass;

	static Class jtapiEventSetClass;

	static Class jtapiProviderEventSetClass;

	static Class jtapiTerminalEventSetClass;

	static Class lineObserverImplClass;

	static Class lineOpenFailedExceptionClass;

	static Class mediaTermConnDtmfEvImplClass;

	static Class mediaTermConnEvImplClass;

	static Class mediaTerminalImplClass;

	static Class multiMapClass;

	static Class objectContainerImplClass;

	static Class observerManagerClass;

	static Class observerProxyClass;

	static Class observerThreadClass;

	static Class provEvImplClass;

	static Class providerCapabilitiesImplClass;

	static Class providerImplClass;

	static Class provInServiceEvImplClass;

	static Class provObservationEndedEvImplClass;

	static Class provOutOfServiceEvImplClass;

	static Class provShutdownEvImplClass;

	static Class proxyMapClass;

	static Class reRouteEventImplClass;

	static Class routeAddressCallObserverClass;

	static Class routeAddressImplClass;

	static Class routeCallbackEndedEventImplClass;

	static Class routeEndEventImplClass;

	static Class routeEventImplClass;

	static Class routeSessionEventImplClass;

	static Class routeSessionImplClass;

	static Class routeUsedEventImplClass;

	static Class rTPInputPropertiesClass;

	static Class rTPOutputPropertiesClass;

	static Class situationClass;

	static Class termConnActiveEvImplClass;

	static Class termConnCapabilitiesImplClass;

	static Class termConnCreatedEvImplClass;

	static Class termConnDroppedEvImplClass;

	static Class termConnEvImplClass;

	static Class termConnPassiveEvImplClass;

	static Class termConnRingingEvImplClass;

	static Class termConnUnknownEvImplClass;

	static Class termEvImplClass;

	static Class terminalCapabilitiesImplClass;

	static Class terminalConnectionImplClass;

	static Class terminalImplClass;

	static Class termObservationEndedEvImplClass;

	static Class traceModuleImplClass;

	static Class transferManagerClass;

	static Class transferringSituationClass;

	static Class uniqueIDClass;

	/**
	 * Order matters: properties first because both trace modules take them, the JTAPI trace module
	 * next because the CTI module is built from its managers, and preloading last because its
	 * error handler reads jtapiTraceModule.jtapiImplDebug.
	 */
	public CiscoJtapiPeerImpl() {
		// Each null check makes only the first construction create the object; later peers find
		// the field set and share it.
		if (jtapiProperties == null)
			jtapiProperties = new JTAPIProperties();

		if (jtapiTraceModule == null)
			jtapiTraceModule = new TraceModuleImpl("JTAPI", jtapiProperties);

		if (ctiTraceModule == null)
			ctiTraceModule = new CTITraceModule("JTAPI", jtapiTraceModule
					.getTraceWriterManager(), jtapiTraceModule.getAlarmManager(),
					jtapiProperties);

		// Runs on every construction, but after the first one every class field is already cached,
		// so no Class.forName calls are made.
		preloadClasses();
	}

	/**
	 * Package-private accessor returning the shared module, the same one every peer instance sees.
	 */
	final TraceModuleImpl getJtapiTraceModule() {
		return jtapiTraceModule;
	}

	/**
	 * Each array element is a conditional: if the cache field is null the class is resolved by
	 * classForName and stored, otherwise the cached value is used. Elements are evaluated left to
	 * right, so if one class cannot be found, classForName throws NoClassDefFoundError, the fields
	 * resolved before it stay filled, the array is never assigned, and the Throwable goes to the
	 * catch below.
	 */
	private final void preloadClasses() {
		try {
			// Worked case: on the first peer additionalPartySituationClass is null, so
			// "com.cisco.jtapi.AdditionalPartySituation" is loaded and stored in the field and
			// placed in the array; on the second peer the field is non-null and the stored Class
			// is placed in the array without a lookup.
			_preloadedClasses = new Class[] { additionalPartySituationClass == null ? additionalPartySituationClass = classForName("com.cisco.jtapi.AdditionalPartySituation")
					: additionalPartySituationClass,
					addressCallObserverClass == null ? addressCallObserverClass = classForName("com.cisco.jtapi.AddressCallObserver")
							: addressCallObserverClass,
					addressImplClass == null ? addressImplClass = classForName("com.cisco.jtapi.AddressImpl")
							: addressImplClass,
					addrEvImplClass == null ? addrEvImplClass = classForName("com.cisco.jtapi.AddrEvImpl")
							: addrEvImplClass,
					addrObservationEndedEvImplClass == null ? addrObservationEndedEvImplClass = classForName("com.cisco.jtapi.AddrObservationEndedEvImpl")
							: addrObservationEndedEvImplClass,
					assertClass == null ? assertClass = classForName("com.cisco.jtapi.Assert")
							: assertClass,
					assertExceptionClass == null ? assertExceptionClass = classForName("com.cisco.jtapi.AssertException")
							: assertExceptionClass,
					callActiveEvImplClass == null ? callActiveEvImplClass = classForName("com.cisco.jtapi.CallActiveEvImpl")
							: callActiveEvImplClass,
					callBeginningSituationClass == null ? callBeginningSituationClass = classForName("com.cisco.jtapi.CallBeginningSituation")
							: callBeginningSituationClass,
					callCapabilitiesImplClass == null ? callCapabilitiesImplClass = classForName("com.cisco.jtapi.CallCapabilitiesImpl")
							: callCapabilitiesImplClass,
					callCtlConnAlertingEvImplClass == null ? callCtlConnAlertingEvImplClass = classForName("com.cisco.jtapi.CallCtlConnAlertingEvImpl")
							: callCtlConnAlertingEvImplClass,
					callCtlConnDialingEvImplClass == null ? callCtlConnDialingEvImplClass = classForName("com.cisco.jtapi.CallCtlConnDialingEvImpl")
							: callCtlConnDialingEvImplClass,
					callCtlConnDisconnectedEvImplClass == null ? callCtlConnDisconnectedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnDisconnectedEvImpl")
							: callCtlConnDisconnectedEvImplClass,
					callCtlConnEstablishedEvImplClass == null ? callCtlConnEstablishedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnEstablishedEvImpl")
							: callCtlConnEstablishedEvImplClass,
					callCtlConnEvImplClass == null ? callCtlConnEvImplClass = classForName("com.cisco.jtapi.CallCtlConnEvImpl")
							: callCtlConnEvImplClass,
					callCtlConnFailedEvImplClass == null ? callCtlConnFailedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnFailedEvImpl")
							: callCtlConnFailedEvImplClass,
					callCtlConnInitiatedEvImplClass == null ? callCtlConnInitiatedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnInitiatedEvImpl")
							: callCtlConnInitiatedEvImplClass,
					callCtlConnNetworkAlertingEvImplClass == null ? callCtlConnNetworkAlertingEvImplClass = classForName("com.cisco.jtapi.CallCtlConnNetworkAlertingEvImpl")
							: callCtlConnNetworkAlertingEvImplClass,
					callCtlConnNetworkReachedEvImplClass == null ? callCtlConnNetworkReachedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnNetworkReachedEvImpl")
							: callCtlConnNetworkReachedEvImplClass,
					callCtlConnOfferedEvImplClass == null ? callCtlConnOfferedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnOfferedEvImpl")
							: callCtlConnOfferedEvImplClass,
					callCtlConnQueuedEvImplClass == null ? callCtlConnQueuedEvImplClass = classForName("com.cisco.jtapi.CallCtlConnQueuedEvImpl")
							: callCtlConnQueuedEvImplClass,
					callCtlConnUnknownEvImplClass == null ? callCtlConnUnknownEvImplClass = classForName("com.cisco.jtapi.CallCtlConnUnknownEvImpl")
							: callCtlConnUnknownEvImplClass,
					callCtlTermConnBridgedEvImplClass == null ? callCtlTermConnBridgedEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnBridgedEvImpl")
							: callCtlTermConnBridgedEvImplClass,
					callCtlTermConnDroppedEvImplClass == null ? callCtlTermConnDroppedEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnDroppedEvImpl")
							: callCtlTermConnDroppedEvImplClass,
					callCtlTermConnEvImplClass == null ? callCtlTermConnEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnEvImpl")
							: callCtlTermConnEvImplClass,
					callCtlTermConnHeldEvImplClass == null ? callCtlTermConnHeldEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnHeldEvImpl")
							: callCtlTermConnHeldEvImplClass,
					callCtlTermConnInUseEvImplClass == null ? callCtlTermConnInUseEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnInUseEvImpl")
							: callCtlTermConnInUseEvImplClass,
					callCtlTermConnRingingEvImplClass == null ? callCtlTermConnRingingEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnRingingEvImpl")
							: callCtlTermConnRingingEvImplClass,
					callCtlTermConnTalkingEvImplClass == null ? callCtlTermConnTalkingEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnTalkingEvImpl")
							: callCtlTermConnTalkingEvImplClass,
					callCtlTermConnUnknownEvImplClass == null ? callCtlTermConnUnknownEvImplClass = classForName("com.cisco.jtapi.CallCtlTermConnUnknownEvImpl")
							: callCtlTermConnUnknownEvImplClass,
					callEndingSituationClass == null ? callEndingSituationClass = classForName("com.cisco.jtapi.CallEndingSituation")
							: callEndingSituationClass,
					callEvImplClass == null ? callEvImplClass = classForName("com.cisco.jtapi.CallEvImpl")
							: callEvImplClass,
					callFactoryClass == null ? callFactoryClass = classForName("com.cisco.jtapi.CallFactory")
							: callFactoryClass,
					callIDImplClass == null ? callIDImplClass = classForName("com.cisco.jtapi.CallIDImpl")
							: callIDImplClass,
					callImplClass == null ? callImplClass = classForName("com.cisco.jtapi.CallImpl")
							: callImplClass,
					callInvalidEvImplClass == null ? callInvalidEvImplClass = classForName("com.cisco.jtapi.CallInvalidEvImpl")
							: callInvalidEvImplClass,
					callManagerClass == null ? callManagerClass = classForName("com.cisco.jtapi.CallManager")
							: callManagerClass,
					callManagerObserverClass == null ? callManagerObserverClass = classForName("com.cisco.jtapi.CallManagerObserver")
							: callManagerObserverClass,
					callObservableClass == null ? callObservableClass = classForName("com.cisco.jtapi.CallObservable")
							: callObservableClass,
					callObservationEndedEvImplClass == null ? callObservationEndedEvImplClass = classForName("com.cisco.jtapi.CallObservationEndedEvImpl")
							: callObservationEndedEvImplClass,
					callObserverFilterClass == null ? callObserverFilterClass = classForName("com.cisco.jtapi.CallObserverFilter")
							: callObserverFilterClass,
					callProgressSituationClass == null ? callProgressSituationClass = classForName("com.cisco.jtapi.CallProgressSituation")
							: callProgressSituationClass,
					capabilitiesClass == null ? capabilitiesClass = classForName("com.cisco.jtapi.Capabilities")
							: capabilitiesClass,
					ciscoAddrCreatedEvImplClass == null ? ciscoAddrCreatedEvImplClass = classForName("com.cisco.jtapi.CiscoAddrCreatedEvImpl")
							: ciscoAddrCreatedEvImplClass,
					ciscoAddrInServiceEvImplClass == null ? ciscoAddrInServiceEvImplClass = classForName("com.cisco.jtapi.CiscoAddrInServiceEvImpl")
							: ciscoAddrInServiceEvImplClass,
					ciscoAddrOutOfServiceEvImplClass == null ? ciscoAddrOutOfServiceEvImplClass = classForName("com.cisco.jtapi.CiscoAddrOutOfServiceEvImpl")
							: ciscoAddrOutOfServiceEvImplClass,
					ciscoConferenceEndEvImplClass == null ? ciscoConferenceEndEvImplClass = classForName("com.cisco.jtapi.CiscoConferenceEndEvImpl")
							: ciscoConferenceEndEvImplClass,
					ciscoConferenceEvImplClass == null ? ciscoConferenceEvImplClass = classForName("com.cisco.jtapi.CiscoConferenceEvImpl")
							: ciscoConferenceEvImplClass,
					ciscoConferenceStartEvImplClass == null ? ciscoConferenceStartEvImplClass = classForName("com.cisco.jtapi.CiscoConferenceStartEvImpl")
							: ciscoConferenceStartEvImplClass,
					ciscoConsultCallActiveEvImplClass == null ? ciscoConsultCallActiveEvImplClass = classForName("com.cisco.jtapi.CiscoConsultCallActiveEvImpl")
							: ciscoConsultCallActiveEvImplClass,
					ciscoJtapiPeerImplClass == null ? ciscoJtapiPeerImplClass = classForName("com.cisco.jtapi.CiscoJtapiPeerImpl")
							: ciscoJtapiPeerImplClass,
					ciscoRTPInputStartedEvImplClass == null ? ciscoRTPInputStartedEvImplClass = classForName("com.cisco.jtapi.CiscoRTPInputStartedEvImpl")
							: ciscoRTPInputStartedEvImplClass,
					ciscoRTPInputStoppedEvImplClass == null ? ciscoRTPInputStoppedEvImplClass = classForName("com.cisco.jtapi.CiscoRTPInputStoppedEvImpl")
							: ciscoRTPInputStoppedEvImplClass,
					ciscoRTPOutputStartedEvImplClass == null ? ciscoRTPOutputStartedEvImplClass = classForName("com.cisco.jtapi.CiscoRTPOutputStartedEvImpl")
							: ciscoRTPOutputStartedEvImplClass,
					ciscoRTPOutputStoppedEvImplClass == null ? ciscoRTPOutputStoppedEvImplClass = classForName("com.cisco.jtapi.CiscoRTPOutputStoppedEvImpl")
							: ciscoRTPOutputStoppedEvImplClass,
					ciscoTermCreatedEvImplClass == null ? ciscoTermCreatedEvImplClass = classForName("com.cisco.jtapi.CiscoTermCreatedEvImpl")
							: ciscoTermCreatedEvImplClass,
					ciscoTermInServiceEvImplClass == null ? ciscoTermInServiceEvImplClass = classForName("com.cisco.jtapi.CiscoTermInServiceEvImpl")
							: ciscoTermInServiceEvImplClass,
					ciscoTermOutOfServiceEvImplClass == null ? ciscoTermOutOfServiceEvImplClass = classForName("com.cisco.jtapi.CiscoTermOutOfServiceEvImpl")
							: ciscoTermOutOfServiceEvImplClass,
					ciscoTransferEndEvImplClass == null ? ciscoTransferEndEvImplClass = classForName("com.cisco.jtapi.CiscoTransferEndEvImpl")
							: ciscoTransferEndEvImplClass,
					ciscoTransferEvImplClass == null ? ciscoTransferEvImplClass = classForName("com.cisco.jtapi.CiscoTransferEvImpl")
							: ciscoTransferEvImplClass,
					ciscoTransferStartEvImplClass == null ? ciscoTransferStartEvImplClass = classForName("com.cisco.jtapi.CiscoTransferStartEvImpl")
							: ciscoTransferStartEvImplClass,
					conferenceManagerClass == null ? conferenceManagerClass = classForName("com.cisco.jtapi.ConferenceManager")
							: conferenceManagerClass,
					connAlertingEvImplClass == null ? connAlertingEvImplClass = classForName("com.cisco.jtapi.ConnAlertingEvImpl")
							: connAlertingEvImplClass,
					connConnectedEvImplClass == null ? connConnectedEvImplClass = classForName("com.cisco.jtapi.ConnConnectedEvImpl")
							: connConnectedEvImplClass,
					connCreatedEvImplClass == null ? connCreatedEvImplClass = classForName("com.cisco.jtapi.ConnCreatedEvImpl")
							: connCreatedEvImplClass,
					connDisconnectedEvImplClass == null ? connDisconnectedEvImplClass = classForName("com.cisco.jtapi.ConnDisconnectedEvImpl")
							: connDisconnectedEvImplClass,
					connectionCapabilitiesImplClass == null ? connectionCapabilitiesImplClass = classForName("com.cisco.jtapi.ConnectionCapabilitiesImpl")
							: connectionCapabilitiesImplClass,
					connectionIDImplClass == null ? connectionIDImplClass = classForName("com.cisco.jtapi.ConnectionIDImpl")
							: connectionIDImplClass,
					connectionImplClass == null ? connectionImplClass = classForName("com.cisco.jtapi.ConnectionImpl")
							: connectionImplClass,
					connEvImplClass == null ? connEvImplClass = classForName("com.cisco.jtapi.ConnEvImpl")
							: connEvImplClass,
					connFailedEvImplClass == null ? connFailedEvImplClass = classForName("com.cisco.jtapi.ConnFailedEvImpl")
							: connFailedEvImplClass,
					connInProgressEvImplClass == null ? connInProgressEvImplClass = classForName("com.cisco.jtapi.ConnInProgressEvImpl")
							: connInProgressEvImplClass,
					connUnknownEvImplClass == null ? connUnknownEvImplClass = classForName("com.cisco.jtapi.ConnUnknownEvImpl")
							: connUnknownEvImplClass,
					deviceOpenFailedExceptionClass == null ? deviceOpenFailedExceptionClass = classForName("com.cisco.jtapi.DeviceOpenFailedException")
							: deviceOpenFailedExceptionClass,
					eventClass == null ? eventClass = classForName("com.cisco.jtapi.Event")
							: eventClass,
					eventDelivererClass == null ? eventDelivererClass = classForName("com.cisco.jtapi.EventDeliverer")
							: eventDelivererClass,
					eventListClass == null ? eventListClass = classForName("com.cisco.jtapi.EventList")
							: eventListClass,
					eventVectorClass == null ? eventVectorClass = classForName("com.cisco.jtapi.EventVector")
							: eventVectorClass,
					evImplClass == null ? evImplClass = classForName("com.cisco.jtapi.EvImpl")
							: evImplClass,
					exHandlerClass == null ? exHandlerClass = classForName("com.cisco.jtapi.ExHandler")
							: exHandlerClass,
					externalConnIDClass == null ? externalConnIDClass = classForName("com.cisco.jtapi.ExternalConnID")
							: externalConnIDClass,
					extraProviderAddressClass == null ? extraProviderAddressClass = classForName("com.cisco.jtapi.ExtraProviderAddress")
							: extraProviderAddressClass,
					intraProviderAddressClass == null ? intraProviderAddressClass = classForName("com.cisco.jtapi.IntraProviderAddress")
							: intraProviderAddressClass,
					jtapiAddressEventSetClass == null ? jtapiAddressEventSetClass = classForName("com.cisco.jtapi.JtapiAddressEventSet")
							: jtapiAddressEventSetClass,
					jtapiCallEventSetClass == null ? jtapiCallEventSetClass = classForName("com.cisco.jtapi.JtapiCallEventSet")
							: jtapiCallEventSetClass,
					jTAPIDecoderClass == null ? jTAPIDecoderClass = classForName("com.cisco.jtapi.JTAPIDecoder")
							: jTAPIDecoderClass,
					jtapiEventSetClass == null ? jtapiEventSetClass = classForName("com.cisco.jtapi.JtapiEventSet")
							: jtapiEventSetClass,
					jtapiProviderEventSetClass == null ? jtapiProviderEventSetClass = classForName("com.cisco.jtapi.JtapiProviderEventSet")
							: jtapiProviderEventSetClass,
					jtapiTerminalEventSetClass == null ? jtapiTerminalEventSetClass = classForName("com.cisco.jtapi.JtapiTerminalEventSet")
							: jtapiTerminalEventSetClass,
					lineObserverImplClass == null ? lineObserverImplClass = classForName("com.cisco.jtapi.LineObserverImpl")
							: lineObserverImplClass,
					lineOpenFailedExceptionClass == null ? lineOpenFailedExceptionClass = classForName("com.cisco.jtapi.LineOpenFailedException")
							: lineOpenFailedExceptionClass,
					mediaTermConnDtmfEvImplClass == null ? mediaTermConnDtmfEvImplClass = classForName("com.cisco.jtapi.MediaTermConnDtmfEvImpl")
							: mediaTermConnDtmfEvImplClass,
					mediaTermConnEvImplClass == null ? mediaTermConnEvImplClass = classForName("com.cisco.jtapi.MediaTermConnEvImpl")
							: mediaTermConnEvImplClass,
					mediaTerminalImplClass == null ? mediaTerminalImplClass = classForName("com.cisco.jtapi.MediaTerminalImpl")
							: mediaTerminalImplClass,
					multiMapClass == null ? multiMapClass = classForName("com.cisco.jtapi.MultiMap")
							: multiMapClass,
					objectContainerImplClass == null ? objectContainerImplClass = classForName("com.cisco.jtapi.ObjectContainerImpl")
							: objectContainerImplClass,
					observerManagerClass == null ? observerManagerClass = classForName("com.cisco.jtapi.ObserverManager")
							: observerManagerClass,
					observerProxyClass == null ? observerProxyClass = classForName("com.cisco.jtapi.ObserverProxy")
							: observerProxyClass,
					observerThreadClass == null ? observerThreadClass = classForName("com.cisco.jtapi.ObserverThread")
							: observerThreadClass,
					provEvImplClass == null ? provEvImplClass = classForName("com.cisco.jtapi.ProvEvImpl")
							: provEvImplClass,
					providerCapabilitiesImplClass == null ? providerCapabilitiesImplClass = classForName("com.cisco.jtapi.ProviderCapabilitiesImpl")
							: providerCapabilitiesImplClass,
					providerImplClass == null ? providerImplClass = classForName("com.cisco.jtapi.ProviderImpl")
							: providerImplClass,
					provInServiceEvImplClass == null ? provInServiceEvImplClass = classForName("com.cisco.jtapi.ProvInServiceEvImpl")
							: provInServiceEvImplClass,
					provObservationEndedEvImplClass == null ? provObservationEndedEvImplClass = classForName("com.cisco.jtapi.ProvObservationEndedEvImpl")
							: provObservationEndedEvImplClass,
					provOutOfServiceEvImplClass == null ? provOutOfServiceEvImplClass = classForName("com.cisco.jtapi.ProvOutOfServiceEvImpl")
							: provOutOfServiceEvImplClass,
					provShutdownEvImplClass == null ? provShutdownEvImplClass = classForName("com.cisco.jtapi.ProvShutdownEvImpl")
							: provShutdownEvImplClass,
					proxyMapClass == null ? proxyMapClass = classForName("com.cisco.jtapi.ProxyMap")
							: proxyMapClass,
					reRouteEventImplClass == null ? reRouteEventImplClass = classForName("com.cisco.jtapi.ReRouteEventImpl")
							: reRouteEventImplClass,
					routeAddressCallObserverClass == null ? routeAddressCallObserverClass = classForName("com.cisco.jtapi.RouteAddressCallObserver")
							: routeAddressCallObserverClass,
					routeAddressImplClass == null ? routeAddressImplClass = classForName("com.cisco.jtapi.RouteAddressImpl")
							: routeAddressImplClass,
					routeCallbackEndedEventImplClass == null ? routeCallbackEndedEventImplClass = classForName("com.cisco.jtapi.RouteCallbackEndedEventImpl")
							: routeCallbackEndedEventImplClass,
					routeEndEventImplClass == null ? routeEndEventImplClass = classForName("com.cisco.jtapi.RouteEndEventImpl")
							: routeEndEventImplClass,
					routeEventImplClass == null ? routeEventImplClass = classForName("com.cisco.jtapi.RouteEventImpl")
							: routeEventImplClass,
					routeSessionEventImplClass == null ? routeSessionEventImplClass = classForName("com.cisco.jtapi.RouteSessionEventImpl")
							: routeSessionEventImplClass,
					routeSessionImplClass == null ? routeSessionImplClass = classForName("com.cisco.jtapi.RouteSessionImpl")
							: routeSessionImplClass,
					routeUsedEventImplClass == null ? routeUsedEventImplClass = classForName("com.cisco.jtapi.RouteUsedEventImpl")
							: routeUsedEventImplClass,
					rTPInputPropertiesClass == null ? rTPInputPropertiesClass = classForName("com.cisco.jtapi.RTPInputProperties")
							: rTPInputPropertiesClass,
					rTPOutputPropertiesClass == null ? rTPOutputPropertiesClass = classForName("com.cisco.jtapi.RTPOutputProperties")
							: rTPOutputPropertiesClass,
					situationClass == null ? situationClass = classForName("com.cisco.jtapi.Situation")
							: situationClass,
					termConnActiveEvImplClass == null ? termConnActiveEvImplClass = classForName("com.cisco.jtapi.TermConnActiveEvImpl")
							: termConnActiveEvImplClass,
					termConnCapabilitiesImplClass == null ? termConnCapabilitiesImplClass = classForName("com.cisco.jtapi.TermConnCapabilitiesImpl")
							: termConnCapabilitiesImplClass,
					termConnCreatedEvImplClass == null ? termConnCreatedEvImplClass = classForName("com.cisco.jtapi.TermConnCreatedEvImpl")
							: termConnCreatedEvImplClass,
					termConnDroppedEvImplClass == null ? termConnDroppedEvImplClass = classForName("com.cisco.jtapi.TermConnDroppedEvImpl")
							: termConnDroppedEvImplClass,
					termConnEvImplClass == null ? termConnEvImplClass = classForName("com.cisco.jtapi.TermConnEvImpl")
							: termConnEvImplClass,
					termConnPassiveEvImplClass == null ? termConnPassiveEvImplClass = classForName("com.cisco.jtapi.TermConnPassiveEvImpl")
							: termConnPassiveEvImplClass,
					termConnRingingEvImplClass == null ? termConnRingingEvImplClass = classForName("com.cisco.jtapi.TermConnRingingEvImpl")
							: termConnRingingEvImplClass,
					termConnUnknownEvImplClass == null ? termConnUnknownEvImplClass = classForName("com.cisco.jtapi.TermConnUnknownEvImpl")
							: termConnUnknownEvImplClass,
					termEvImplClass == null ? termEvImplClass = classForName("com.cisco.jtapi.TermEvImpl")
							: termEvImplClass,
					terminalCapabilitiesImplClass == null ? terminalCapabilitiesImplClass = classForName("com.cisco.jtapi.TerminalCapabilitiesImpl")
							: terminalCapabilitiesImplClass,
					terminalConnectionImplClass == null ? terminalConnectionImplClass = classForName("com.cisco.jtapi.TerminalConnectionImpl")
							: terminalConnectionImplClass,
					terminalImplClass == null ? terminalImplClass = classForName("com.cisco.jtapi.TerminalImpl")
							: terminalImplClass,
					termObservationEndedEvImplClass == null ? termObservationEndedEvImplClass = classForName("com.cisco.jtapi.TermObservationEndedEvImpl")
							: termObservationEndedEvImplClass,
					traceModuleImplClass == null ? traceModuleImplClass = classForName("com.cisco.jtapi.TraceModuleImpl")
							: traceModuleImplClass,
					transferManagerClass == null ? transferManagerClass = classForName("com.cisco.jtapi.TransferManager")
							: transferManagerClass,
					transferringSituationClass == null ? transferringSituationClass = classForName("com.cisco.jtapi.TransferringSituation")
							: transferringSituationClass,
					uniqueIDClass == null ? uniqueIDClass = classForName("com.cisco.jtapi.UniqueID")
							: uniqueIDClass };
		} catch (Throwable t) {
			// Catches Throwable so that the Error raised by classForName also lands here; what
			// happens next, including whether anything is rethrown, is decided by
			// ThrowableHandler.check with the JTAPI implementation debug trace.
			ThrowableHandler.check("CiscoJtapiPeerImpl: preloadClasses", t,
					jtapiTraceModule.jtapiImplDebug);
		}
	}

	/**
	 * Uses the runtime class, so a subclass of this peer reports its own fully qualified name
	 * rather than this one.
	 */
	public String getName() {
		return getClass().getName();
	}

	/**
	 * Converts an empty array from the properties into null, so callers see null when no services
	 * are configured and the array itself otherwise.
	 */
	public String[] getServices() {
		// The result is dereferenced through length right away, so a null array from the
		// properties would raise NullPointerException here.
		String[] services = jtapiProperties.getServices();
		if (services.length == 0)
			return null;
		else
			return services;
	}

	/**
	 * Builds the provider first and only then starts the listener, so a constructor that fails
	 * with CCNException leaves the listener unstarted and goes straight to the error mapping
	 * below.
	 */
	public Provider getProvider(String providerString)
			throws ProviderUnavailableException {
		try {
			// Create the provider
			Provider provider = new ProviderImpl(providerString,
					jtapiProperties, jtapiTraceModule, ctiTraceModule);
			// The check and the assignment are separate steps on a static field, and after the
			// first listener is stored every later call skips this block.
			if (jtprefsSocketListener == null)
			{
			   // Start the socket listener
			   jtprefsSocketListener = new JtprefsSocketListener(this, jtapiProperties);
			   // start() returns at once; binding the port and accepting connections happen on the
			   // listener's own thread, so a bind failure is not seen by this caller.
			   jtprefsSocketListener.start();
			}
			return provider;
		} catch (CCNException e) {
			String msg;
			// The numeric result code is kept and passed to PlatformExceptionImpl together with
			// the message, so the caller gets the original code as well as the text.
			int hresult = e.getHResult();

			// Each listed code gets a fixed message; any other code takes the default branch, so a
			// CCNException whose message is "x" and whose code is not listed yields "Unable to
			// create provider -- x".
			switch (hresult) {
			case -1932787641:
				msg = "Unable to create provider -- maximum provider limit reached";
				break;
			case -1932787618:
				msg = "Unable to create provider -- directory tempararily not available";
				break;
			case -1932787617:
				msg = "Unable to create provider -- user is not authorized, please check CM administration.";
				break;
			case -1932787616:
				msg = "Unable to create provider -- bad login or password.";
				break;
			case -1932787595:
				msg = "Unable to create provider -- directory login timeout";
				break;
			default:
				msg = "Unable to create provider -- " + e.getMessage();
				break;
			}

			// The exception is raised through ExHandler.throwIt with this peer as the source; the
			// return null after it is reached only if throwIt returns without throwing.
			ExHandler.throwIt(this, new PlatformExceptionImpl(msg, hresult));
			return null;
		}
	}

	/**
	 * Final, and the same text as getName, the runtime class name.
	 */
	public final String toString() {
		return getName();
	}

	/**
	 * Delegates to the shared JTAPI trace module, so every peer returns the same trace manager.
	 */
	public final TraceManager getTraceManager() {
		return jtapiTraceModule.getTraceManager();
	}

	/**
	 * Also delegated, so every peer reports the module name given when the shared module was
	 * built, "JTAPI".
	 */
	public final String getTraceModuleName() {
		return jtapiTraceModule.getTraceModuleName();
	}

	/**
	 * Returns the shared properties object itself, the one the socket listener reloads, so values
	 * read from it later can reflect a "jtpref" reload.
	 */
	public CiscoJtapiProperties getJtapiProperties() {
		return jtapiProperties;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
	 * it can be called inside the array initializer without a throws clause, and the catch of
	 * Throwable in preloadClasses still receives it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * A daemon thread that listens on the notification port from the properties and handles one
	 * connection at a time. When data read from a connection starts with the six characters
	 * "jtpref", it reloads the properties and resets the conditional traces of both shared trace
	 * modules. After each connection, successful or not, it pauses five seconds before accepting
	 * the next one. Being a static nested class, it reaches the outer trace modules through the
	 * static fields, not through the peer.
	 */
	static class JtprefsSocketListener extends Thread {
		/**
		 * Volatile because run() assigns it on the listener thread while kill() and finalize() may
		 * close it from other threads.
		 */
		private volatile ServerSocket serverSocket;

		/**
		 * Read once in the constructor; reloading the properties later does not move the listener
		 * to another port.
		 */
		private int port;

		/**
		 * Volatile so that kill() on another thread is seen by the loop in run(); the flag is only
		 * tested between connections, not while accept() is blocked.
		 */
		private volatile boolean isAlive;

		private JTAPIProperties jtapiProperties;

		@SuppressWarnings("unused")
		private final CiscoJtapiPeerImpl peer;

		/**
		 * Constructor
		 * 
		 * @param peer
		 * @param properties
		 */
		JtprefsSocketListener(CiscoJtapiPeerImpl peer, JTAPIProperties properties) {
			// The daemon flag has to be set before start(), which is why it is set here; a daemon
			// thread does not keep the JVM running on its own.
			this.peer = peer;
			isAlive = true;
			jtapiProperties = properties;
			port = jtapiProperties.getJTAPINotificationPort();
			setDaemon(true);
		}

		/**
		 * super.finalize() errors are swallowed so that dispose() always runs and the server
		 * socket is closed even then.
		 */
		protected void finalize() {
			try {
				super.finalize();
			}
			catch (Throwable t){}
			dispose();
		}

		/**
		 * serverSocket is null if run() has not started yet or failed to bind, in which case there
		 * is nothing to close; errors from close() are ignored.
		 */
		private void dispose() {
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Exit thread
		 */
		public void kill() {
			// Clearing the flag before closing matters: closing makes a blocked accept() throw,
			// the catch swallows it, the finally sleeps five seconds, and then the loop test reads
			// false and run() returns, so the thread can take about five seconds to end after
			// kill().
			isAlive = false;
			dispose();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// If the port cannot be bound, run() returns at once and the thread ends without
			// reporting anything; the static field in the peer still refers to this listener, so
			// getProvider starts no replacement.
			try {
				serverSocket = new ServerSocket(port);
			} catch (Exception e) {
				// Exit, if can't create socket
				return;
			}
			// Declared outside the loop so the finally block can reach them; both keep the
			// previous connection's references until accept() returns a new socket.
			Socket inSocket = null;
			InputStream is = null;
			// Each pass serves exactly one connection: accept it, read it, close it, sleep.
			while (isAlive) {
				try {
					inSocket = serverSocket.accept();
					is = inSocket.getInputStream();
					// Each read fills at most 256 bytes; longer input is consumed over several
					// reads and checked chunk by chunk.
					byte[] buffer = new byte[256];
					int numRead = 0;
					// Read until the "jtpref" command arrives, then reload the trace levels once
					while ((numRead = is.read(buffer)) != -1) {
						// Only the first six bytes of the buffer are decoded, six being the length
						// of "jtpref", with the platform default charset; for example sending
						// "jtpref\n" makes the first read start with "jtpref" and triggers a
						// reload, and anything after the sixth byte is ignored.
						String command = new String(buffer, 0, "jtpref"
								.length());
						if (command.equals("jtpref")) {
							modifyDebugLevels();
							// Stops reading after the first match, so one connection causes at
							// most one reload however many commands it carries.
							break;
						}
					}
				} catch (Exception e) {
				} finally {
					// Closes the socket and stream when they are non-null, then always sleeps five
					// seconds, which also paces the loop when accept() keeps failing, for example
					// after the server socket is closed.
					try {
						if (inSocket != null)
							inSocket.close();
						if (is != null)
							is.close();
						Thread.sleep(5000);
					} catch (Exception e) {
					}
				}
			}// end of while
		}

		/**
		 * This method turns the traces based on the new values
		 * 
		 */
		private void modifyDebugLevels() {
			// Applies the reload to the JTAPI module first and the CTI module second; each call
			// reloads the properties before reading them, so one command loads them twice.
			modifyDebugLevels(jtapiTraceModule);
			modifyDebugLevels(ctiTraceModule);
		}

		/**
		 * This method reloads the JTAPIProperties and enables or disables
		 * each conditional trace of the module according to them.
		 * 
		 * @param module
		 */
		private void modifyDebugLevels(TraceModule module) {
			// Refreshes the shared properties before any value is read, so the trace states follow
			// the values read by this load().
			jtapiProperties.load();
			String subFacility;
			TraceManager traceManager = module.getTraceManager();
			ConditionalTrace cTrace;
			// Walks every trace the module's trace manager enumerates; the cast below assumes each
			// element is a Trace.
			for (Enumeration traces = traceManager.getTraces(); traces
					.hasMoreElements();) {
				Trace trace = (Trace) traces.nextElement();

				// Traces that are not ConditionalTrace are left as they are, since only
				// conditional traces can be switched on and off here.
				if (trace instanceof ConditionalTrace) {
					cTrace = (ConditionalTrace) trace;
					// Types 4, 6 and 7 are mapped to the property keys WARNING, INFORMATIONAL and
					// subfacility plus "_DEBUGGING"; any other type is left unchanged. For
					// example, a type-7 trace whose subfacility is "CTI" is set from the value of
					// "CTI_DEBUGGING".
					switch (trace.getType()) {
					case 4:
						setConditionalTrace(cTrace, jtapiProperties
								.getTraceValue("WARNING"));
						break;

					case 6:
						setConditionalTrace(cTrace, jtapiProperties
								.getTraceValue("INFORMATIONAL"));
						break;

					case 7:
						subFacility = trace.getSubFacility();
						setConditionalTrace(cTrace, jtapiProperties
								.getTraceValue(subFacility + "_"
										+ "DEBUGGING"));
						break;
					}
				}
			}
		}

		/**
		 * This method sets the value to turn trace on/off
		 * 
		 * @param trace
		 * @param enable
		 */
		private void setConditionalTrace(ConditionalTrace trace, boolean enable) {
			// Silently ignores a null trace instead of failing.
			if (trace == null)
				return;
			// true calls enable() and false calls disable(), so each reload sets the trace state
			// directly and does not depend on its earlier state.
			if (enable) {
				trace.enable();
			} else {
				trace.disable();
			}
		}
	}
}
