package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
 * A centralized place for handling the exceptions.
 * 
 * 
 */

final class ExHandler {

	/**
	 * Handle a <code>PlatformExceptionImpl</code>, optionally log it in the
	 * trace, and rethrow it as a <code>PlatformException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param pex
	 *            <code>PlatformExceptionImpl</code>
	 * 
	 * @exception PlatformException
	 */
	static void throwIt(Object tc, PlatformExceptionImpl pex)
			throws PlatformException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]PlatformExceptionImpl caught: " + pex.getMessage());
		// The Impl object is thrown unchanged rather than wrapped, so the caller's catch clause
		// sees the public JTAPI type.
		throw pex;
	}

	/**
	 * Handle a <code>InvalidArgumentExceptionImpl</code>, optionally log it in
	 * the trace, and rethrow it as a <code>InvalidArgumentException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param iaex
	 *            <code>InvalidArgumentExceptionImpl</code>
	 * 
	 * @exception InvalidArgumentException
	 */
	static void throwIt(Object tc, InvalidArgumentExceptionImpl iaex)
			throws InvalidArgumentException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]InvalidArgumentExceptionImpl caught: " + iaex.getMessage());
		throw iaex;
	}

	/**
	 * Handle a <code>InvalidStateExceptionImpl</code>, optionally log it in the
	 * trace, and rethrow it as a <code>InvalidStateException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param isex
	 *            <code>InvalidStateExceptionImpl</code>
	 * 
	 * @exception InvalidStateException
	 */
	static void throwIt(Object tc, InvalidStateExceptionImpl isex)
			throws InvalidStateException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]InvalidStateExceptionImpl caught: " + isex.getMessage());
		throw isex;
	}

	/**
	 * Handle a <code>ResourceUnavailableExceptionImpl</code>, optionally log it
	 * in the trace, and rethrow it as a
	 * <code>ResourceUnavailableException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param ruex
	 *            <code>ResourceUnavailableExceptionImpl</code>
	 * 
	 * @exception ResourceUnavailableException
	 */
	static void throwIt(Object tc, ResourceUnavailableExceptionImpl ruex)
			throws ResourceUnavailableException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]ResourceUnavailableExceptionImpl caught: " + ruex.getMessage());
		throw ruex;
	}

	/**
	 * Handle a <code>InvalidPartyExceptionImpl</code>, optionally log it in the
	 * trace, and rethrow it as a <code>InvalidPartyException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param ipex
	 *            <code>InvalidPartyExceptionImpl</code>
	 * 
	 * @exception InvalidPartyException
	 */
	static void throwIt(Object tc, InvalidPartyExceptionImpl ipex)
			throws InvalidPartyException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]InvalidPartyExceptionImpl caught: " + ipex.getMessage());
		throw ipex;
	}

	/**
	 * Handle a <code>PrivilegeViolationExceptionImpl</code>, optionally log it
	 * in the trace, and rethrow it as a
	 * <code>PrivilegeViolationException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param pvex
	 *            <code>PrivilegeViolationExceptionImpl</code>
	 * 
	 * @exception PrivilegeViolationException
	 */
	static void throwIt(Object tc, PrivilegeViolationExceptionImpl pvex)
			throws PrivilegeViolationException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]PrivilegeViolationExceptionImpl caught: " + pvex.getMessage());
		throw pvex;
	}

	/**
	 * Handle a <code>LineOpenFailedException</code>, optionally log it in the
	 * trace, and rethrow it as a <code>LineOpenFailedException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param lex
	 *            <code>LineOpenFailedException</code>
	 * 
	 * @exception LineOpenFailedException
	 */
	static void throwIt(Object tc, LineOpenFailedException lex)
			throws LineOpenFailedException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]LineOpenFailedException caught: " + lex.getMessage());
		throw lex;
	}

	/**
	 * Handle a <code>DeviceOpenFailedException</code>, optionally log it in the
	 * trace, and rethrow it as a <code>DeviceOpenFailedException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param dex
	 *            <code>DeviceOpenFailedException</code>
	 * 
	 * @exception DeviceOpenFailedException
	 */
	static void throwIt(Object tc, DeviceOpenFailedException dex)
			throws DeviceOpenFailedException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]DeviceOpenFailedException caught: " + dex.getMessage());
		throw dex;
	}

	/**
	 * Handle a <code>ProviderUnavailableExceptionImpl</code>, optionally log it
	 * in the trace, and rethrow it as a
	 * <code>ProviderUnavailableException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param puex
	 *            <code>ProviderUnavailableExceptionImpl</code>
	 * 
	 * @exception ProviderUnavailableException
	 */
	static void throwIt(Object tc, ProviderUnavailableExceptionImpl puex)
			throws ProviderUnavailableException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]ProviderUnavailableExceptionImpl caught: " + puex.getMessage());
		throw puex;
	}

	/**
	 * Handle a <code>CiscoRegistrationExceptionImpl</code>, optionally log it
	 * in the trace, and rethrow it as a
	 * <code>CiscoRegistrationException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param crex
	 *            <code>CiscoRegistrationExceptionImpl</code>
	 * 
	 * @exception CiscoRegistrationException
	 */
	static void throwIt(Object tc, CiscoRegistrationExceptionImpl crex)
			throws CiscoRegistrationException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]CiscoRegistrationExceptionImpl caught: " + crex.getMessage());
		throw crex;
	}

	/**
	 * Handle a <code>CiscoUnregistrationExceptionImpl</code>, optionally log it
	 * in the trace, and rethrow it as a
	 * <code>CiscoUnregistrationException</code>.
	 * 
	 * @param tc
	 *            For log entry purposes, a reference to the object that
	 *            received the exception.
	 * @param cux
	 *            <code>CiscoUnregistrationExceptionImpl</code>
	 * 
	 * @exception CiscoUnregistrationException
	 */
	static void throwIt(Object tc, CiscoUnregistrationExceptionImpl cux)
			throws CiscoUnregistrationException {
		ProviderImpl.out.jtapiDebugTrace("[" + tc + "]CiscoUnregistrationExceptionImpl caught: " + cux.getMessage());
		throw cux;
	}
}
