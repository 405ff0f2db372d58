/*
 * Handles a Provider's device line-update requests on a message thread. Each valid message is a
 * DeviceObsReg carrying a device, an observer and an optional registration or unregistration
 * event. A registered event refreshes the device, turns on line update, applies the registration
 * to the provider and then notifies the observer. An unregistered event only notifies the
 * observer. With no event, the device is refreshed and its name is removed from the provider's
 * pending-device set. CCNExceptions from this work are traced when debug tracing is on and are not
 * rethrown.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DeviceRegisteredEvent;
import com.cisco.cti.protocol.DeviceUnregisteredEvent;
import com.cisco.cti.util.MessageThread;

class DeviceLineUpdateThread extends MessageThread {

	DeviceLineUpdateThread(Provider provider) {

		// The thread name is the provider's toString followed by a fixed suffix, so traces from
		// this thread can be told apart per provider.
		super(provider + " DeviceLineUpdateThread", provider.log.ctiImplDebug, provider.log.miscDebug);
		_provider = provider;
	}

	@Override
	protected final void messageReceived(Object msg) {

		// Any other message type is traced as invalid and dropped.
		if (msg instanceof DeviceObsReg) {

			DeviceObsReg obsReg = (DeviceObsReg) msg;
			Device dev = obsReg.dev;
			ICCNProviderEvents obs = obsReg.obs;

			if (obsReg.regUnRegEv != null) {

				// registered or unregistered events
				if (obsReg.regUnRegEv instanceof DeviceRegisteredEvent) {

					DeviceRegisteredEvent ev = (DeviceRegisteredEvent) obsReg.regUnRegEv;

					try {

						// While the provider is closing, the refresh and the registration are
						// skipped, so the observer gets no DeviceRegistered call.
						if (Provider.isClosing(_provider) == false) {

							dev.refresh();
							dev.setLineUpdate(true);
							_provider.applyRegistration(dev, ev);
							// The observer is called last. If refresh, setLineUpdate or
							// applyRegistration throws a CCNException, the observer is not
							// notified.
							obs.DeviceRegistered(
								dev,
								ev.reason,
								ev.loginUserID.unicodedisplayName,
								ev.registrationType,
								ev.unicodeEnabled,
								ev.deviceInfo.locale,
								ev.ctiControl);
						}
					}

					catch (CCNException ccnEx) {

						// Timeouts and other failures are handled the same way; only the trace
						// text differs.
						if (ccnEx instanceof TimeoutException) {

							if (_provider.log.ctiImplDebugTraceEnabled())
								_provider.log.ctiImplDebugTrace(this + " Timeout exception while device line update: " + ccnEx);

						}
						else {

							if (_provider.log.ctiImplDebugTraceEnabled())
								_provider.log.ctiImplDebugTrace(this + " Caught exception while device line update: " + ccnEx);

						}
					}
				}
				else {

					if (obsReg.regUnRegEv instanceof DeviceUnregisteredEvent) {

						DeviceUnregisteredEvent ev = (DeviceUnregisteredEvent) obsReg.regUnRegEv;
						// Unregistration is neither gated on closing nor guarded by a try block.
						obs.DeviceUnregistered(dev, ev.reason, ev.loginUserID.unicodedisplayName);
					}
				}
			}
			else {

				// Line update request without an event. Dev can be null.
				if (dev != null) {

					try {

						if (Provider.isClosing(_provider) == false)
							dev.refresh();
					}

					catch (CCNException ccnEx) {

						if (ccnEx instanceof TimeoutException) {

							if (_provider.log.ctiImplDebugTraceEnabled()) {
								_provider.log.ctiImplDebugTrace(this + " Timeout exception while device line update: " + ccnEx);
							}
						}
						else {

							if (_provider.log.ctiImplDebugTraceEnabled()) {
								_provider.log.ctiImplDebugTrace(this + " Caught exception while device line update: " + ccnEx);
							}
						}

					}
					finally {

						// This runs in finally, so a failed or skipped refresh still clears the
						// pending entry for this device name.
						Provider.getPendingDevices(_provider).remove(dev.getName());
					}

				}
			}
		}
		else {

			if (_provider.log.ctiImplDebugTraceEnabled()) {
				_provider.log.ctiImplDebugTrace(this + " Object passed to DeviceLineUpdateThread is not valid; ERROR!");
			}
		}
	}

	// end messageReceived

	private final Provider _provider;

}
