/*
 * Keeps one BargeManager per barge transaction and indexes it three ways: by transaction ID, by
 * target global call ID and by initiator global call ID. getBargeManager creates a manager and
 * registers it under all three keys. deleteBargeManager removes all three entries, and the manager
 * calls it once its start and end events balance. getExistingBargeManager lets event handlers find
 * a manager from either call ID or from the transaction.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;

import java.util.Hashtable;

final class BargeFactory
{
    ProviderImpl      provider;
    Hashtable         bargeManagers = new Hashtable();
    Hashtable         targetBargeManagers = new Hashtable();
    Hashtable         initiatorBargeManagers = new Hashtable();
    
    /**
     * Constructs an <code>BargeFactory</code> instance, storing the parent
     * <code>ProviderImpl</code> object in an instance variable.
     *
     *
     * @param   ProviderImpl p  a <code>ProviderImpl</code> instance
     *
     * @return  none
     */
    BargeFactory(ProviderImpl p)
    {
        provider = p;
    }
    
    /**
     * Only the transaction ID decides whether a manager already exists. When one is found, the
     * target and initiator arguments are ignored and the call-ID maps are not touched.
     */
    BargeManager getBargeManager(int transactionID, CCNGlobalCallID target, CCNGlobalCallID initiator)
    {
        BargeManager      b = null;
        Integer           bargeMgrID = new Integer(transactionID);
		
		b = (BargeManager) bargeManagers.get(bargeMgrID);
		if (b == null) {
            b = new BargeManager(provider, transactionID, this, target, initiator);
            bargeManagers.put(bargeMgrID, b);
            targetBargeManagers.put(target, b);
            initiatorBargeManagers.put(initiator, b);
    		ProviderImpl.out.jtapiImplDebugTrace("BargeFactory:getBargeManager "
				+ "Creating BargeManager BargeManagerID=" + bargeMgrID +
				" Target=" + target + " Initiator=" + initiator
    		);
		}
        return b;
    }

    void deleteBargeManager(int transactionID, CCNGlobalCallID target, CCNGlobalCallID initiator)
    {
        // Removes whatever is stored under the three given keys. Callers pass the IDs used at
        // creation so that all three maps drop the manager together.
        bargeManagers.remove(new Integer(transactionID));
        targetBargeManagers.remove(target);
        initiatorBargeManagers.remove(initiator);
    }

	void deleteAll() {
		bargeManagers.clear();
        targetBargeManagers.clear();
        initiatorBargeManagers.clear();
	}
	
	BargeManager getExistingBargeManager(CCNGlobalCallID ccnGlobalCallId) {
		BargeManager bargeManager = null;
		
		// The target map is searched before the initiator map, so an ID present in both resolves
		// to the manager registered for it as a target.
		bargeManager = (BargeManager) targetBargeManagers.get(ccnGlobalCallId);
		if (bargeManager == null) {
			bargeManager = (BargeManager) initiatorBargeManagers.get(ccnGlobalCallId);
		}
		return bargeManager;
	}

	BargeManager getExistingBargeManager(int transId) {
		return (BargeManager) bargeManagers.get(new Integer(transId));
	}
}
