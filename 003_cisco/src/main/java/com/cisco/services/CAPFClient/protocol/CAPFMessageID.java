/*
 * Assigns the byte codes for each CAPF message type, numbered one after another from 1 to 21. It
 * also builds classTable, so that a code read off the wire can be turned into the Class of the
 * message it names. Each table slot is loaded by name through classForName while this class is
 * initialized, and the loaded Class is also kept in a matching static field. Table index and code
 * must stay aligned: entry n belongs to code n, and slot 0 is null because no code is 0.
 */
package com.cisco.services.CAPFClient.protocol;

/** A CAPF Message ID.
  */
public abstract class CAPFMessageID 
{
  // message type definitions
  /** request type Message ID definition */
  public static final byte MSG_TYPE_MIN = (byte)1;
  /**
   * Every other code is AUTH_REQ plus an offset, so the codes run without gaps from 1 (AUTH_REQ)
   * to 21 (ABORT_PROC_RES). Inserting a new code in the middle shifts all later values, and it
   * must be matched by a new classTable entry at the same position.
   */
  public static final byte AUTH_REQ = MSG_TYPE_MIN;
  public static final byte AUTH_RES = (byte)(AUTH_REQ+1);
  public static final byte KEY_GEN_REQ = (byte)(AUTH_REQ+2);
  public static final byte KEY_GEN_RES = (byte)(AUTH_REQ+3);
  public static final byte ENCRPT_REQ = (byte)(AUTH_REQ+4);
  public static final byte ENCRPT_RES = (byte)(AUTH_REQ+5);
  public static final byte DECRPT_REQ = (byte)(AUTH_REQ+6);
  public static final byte DECRPT_RES = (byte)(AUTH_REQ+7);
  public static final byte STORE_CERT_REQ = (byte)(AUTH_REQ+8);
  public static final byte STORE_CERT_RES = (byte)(AUTH_REQ+9);
  public static final byte FETCH_CERT_REQ = (byte)(AUTH_REQ+10);
  public static final byte FETCH_CERT_RES = (byte)(AUTH_REQ+11);
  public static final byte DELETE_CERT_REQ = (byte)(AUTH_REQ+12);
  public static final byte DELETE_CERT_RES = (byte)(AUTH_REQ+13);

  /** event type Message ID definition */
  public static final byte END_SESSION = (byte)(AUTH_REQ+14);
  
  /** response type Message ID definition */
  public static final byte RETRY_LATER = (byte)(AUTH_REQ+15);
  /**
   * The grouping comments above do not break the numbering: END_SESSION is 15, RETRY_LATER is 16,
   * and this block continues from 17 to 21.
   */
  public static final byte REQ_IN_PROGRS = (byte)(AUTH_REQ+16);
  public static final byte STATUS_ENQURY = (byte)(AUTH_REQ+17);
  public static final byte STATUS = (byte)(AUTH_REQ+18);
  public static final byte ABORT_PROC_REQ = (byte)(AUTH_REQ+19);
  public static final byte ABORT_PROC_RES = (byte)(AUTH_REQ+20);

  /**
   * MSG_TYPE_MAX is 21, and with MSG_TYPE_MIN it bounds the codes that have a real classTable
   * slot. classTable.length is MSG_TYPE_MAX + 1 = 22, so a code above 21 or below 0 is out of
   * bounds, and 0 yields null.
   */
  public static final byte MSG_TYPE_MAX = ABORT_PROC_RES;

  /** An array of classes indexed by messageIDs */
  public static final Class[] classTable = new Class []
  {
    null,
	CAPFMessageID.serverAutherizationReqClass == null ?  (CAPFMessageID.serverAutherizationReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerAutherizationReq")) : CAPFMessageID.serverAutherizationReqClass,
	CAPFMessageID.clientAutherizationResClass == null ?  (CAPFMessageID.clientAutherizationResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientAutherizationRes")) : CAPFMessageID.clientAutherizationResClass,
	CAPFMessageID.serverKeyGenerationReqClass == null ?  (CAPFMessageID.serverKeyGenerationReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerKeyGenerationReq")) : CAPFMessageID.serverKeyGenerationReqClass,
	CAPFMessageID.clientKeyGenerationResClass == null ?  (CAPFMessageID.clientKeyGenerationResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientKeyGenerationRes")) : CAPFMessageID.clientKeyGenerationResClass,
	CAPFMessageID.serverEncryptReqClass == null ?  (CAPFMessageID.serverEncryptReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerEncryptReq")) : CAPFMessageID.serverEncryptReqClass,
	CAPFMessageID.clientEncryptResClass == null ?  (CAPFMessageID.clientEncryptResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientEncryptRes")) : CAPFMessageID.clientEncryptResClass,
	CAPFMessageID.serverDecryptReqClass == null ?  (CAPFMessageID.serverDecryptReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerDecryptReq")) : CAPFMessageID.serverDecryptReqClass,
	CAPFMessageID.clientDecryptResClass == null ?  (CAPFMessageID.clientDecryptResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientDecryptRes")) : CAPFMessageID.clientDecryptResClass,
	CAPFMessageID.serverStoreCertReqClass == null ?  (CAPFMessageID.serverStoreCertReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerStoreCertReq")) : CAPFMessageID.serverStoreCertReqClass,
	CAPFMessageID.clientStoreCertResClass == null ?  (CAPFMessageID.clientStoreCertResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientStoreCertRes")) : CAPFMessageID.clientStoreCertResClass,
	CAPFMessageID.serverFetchCertReqClass == null ?  (CAPFMessageID.serverFetchCertReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerFetchCertReq")) : CAPFMessageID.serverFetchCertReqClass,
	CAPFMessageID.clientFetchCertResClass == null ?  (CAPFMessageID.clientFetchCertResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientFetchCertRes")) : CAPFMessageID.clientFetchCertResClass,
	CAPFMessageID.serverDeleteCertReqClass == null ?  (CAPFMessageID.serverDeleteCertReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerDeleteCertReq")) : CAPFMessageID.serverDeleteCertReqClass,
	CAPFMessageID.clientDeleteCertResClass == null ?  (CAPFMessageID.clientDeleteCertResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientDeleteCertRes")) : CAPFMessageID.clientDeleteCertResClass,
	CAPFMessageID.serverEndSessionEvClass == null ?  (CAPFMessageID.serverEndSessionEvClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerEndSessionEv")) : CAPFMessageID.serverEndSessionEvClass,
	CAPFMessageID.serverRetryLaterEvClass == null ?  (CAPFMessageID.serverRetryLaterEvClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerRetryLaterEv")) : CAPFMessageID.serverRetryLaterEvClass,
	CAPFMessageID.clientRequestInProgressClass == null ?  (CAPFMessageID.clientRequestInProgressClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientRequestInProgress")) : CAPFMessageID.clientRequestInProgressClass,
	CAPFMessageID.serverStatusEnquiryReqClass == null ?  (CAPFMessageID.serverStatusEnquiryReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerStatusEnquiryReq")) : CAPFMessageID.serverStatusEnquiryReqClass,
	CAPFMessageID.clientStatusEnquiryResClass == null ?  (CAPFMessageID.clientStatusEnquiryResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientStatusEnquiryRes")) : CAPFMessageID.clientStatusEnquiryResClass,
	CAPFMessageID.serverAbortProcReqClass == null ?  (CAPFMessageID.serverAbortProcReqClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFServerAbortProcReq")) : CAPFMessageID.serverAbortProcReqClass,
	CAPFMessageID.clientAbortProcResClass == null ?  (CAPFMessageID.clientAbortProcResClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFClientAbortProcRes")) : CAPFMessageID.clientAbortProcResClass,
  };

  /**
   * Loads and initializes the named class. Static field initializers cannot throw checked
   * exceptions, so a ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError with
   * the same message. A missing message class therefore makes CAPFMessageID itself fail to
   * initialize.
   */
  static Class classForName(String s)
  {
	try {
	  return Class.forName(s);
	} catch (java.lang.ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }

  /**
   * Each field is null until the classTable initializer assigns it, so once initialization
   * finishes every one holds the same Class as its table slot. They are declared after classTable
   * and have no initializers, so nothing resets them. The table reaches them through the qualified
   * CAPFMessageID name because reading a later-declared static field by its simple name in an
   * initializer does not compile.
   */
  static Class serverAutherizationReqClass, clientAutherizationResClass,
		       serverKeyGenerationReqClass, clientKeyGenerationResClass,
			   serverEncryptReqClass, clientEncryptResClass,
			   serverDecryptReqClass, clientDecryptResClass,
			   serverStoreCertReqClass, clientStoreCertResClass,
			   serverFetchCertReqClass, clientFetchCertResClass,
			   serverDeleteCertReqClass, clientDeleteCertResClass,
			   serverEndSessionEvClass, serverRetryLaterEvClass,
			   clientRequestInProgressClass,
			   serverStatusEnquiryReqClass, clientStatusEnquiryResClass,
			   serverAbortProcReqClass, clientAbortProcResClass;
  
}
