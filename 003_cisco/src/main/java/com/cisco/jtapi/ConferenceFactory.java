/*
 * Keeps one ConferenceManager per transaction ID for a provider in a Hashtable keyed by the boxed
 * ID. getConferenceManager creates a manager on the first lookup of an ID.
 * getExistingConferenceManager looks one up without creating it and returns null if it is absent.
 * deleteConferenceManager and deleteAll drop entries.
 */
package com.cisco.jtapi;

import java.util.Hashtable;

final class  ConferenceFactory {
    Hashtable               confMgrHashtable;
    ProviderImpl            provider;

    ConferenceFactory(ProviderImpl provider){
	confMgrHashtable = new Hashtable();
	this.provider    = provider;
    }

     ConferenceManager getConferenceManager(int transactionID){
	 ConferenceManager  confMgr = null;
        Integer        confMgrID = new Integer(transactionID);
	confMgr = (ConferenceManager)confMgrHashtable.get(confMgrID);
        
	if (confMgr == null) {
	    confMgr = new ConferenceManager(provider,transactionID);
            confMgrHashtable.put(confMgrID, confMgr);
        }
        return confMgr;
    }
    
    void deleteConferenceManager(int transactionID){
	confMgrHashtable.remove(new Integer(transactionID));
    }
    
    void deleteAll(){
	confMgrHashtable.clear();
    }


    ConferenceManager getExistingConferenceManager(int transactionID) {
       return (ConferenceManager) confMgrHashtable.get(new Integer(transactionID));
         
    }

}
