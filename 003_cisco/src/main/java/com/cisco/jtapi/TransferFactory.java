package com.cisco.jtapi;

import java.util.Hashtable;

/**
 * <tt>TransferFactory</tt> holds the TransferManagers
 * and also creates them.
 */
final class TransferFactory
{

    /**
     * Parent Provider creating this factory
     */
    ProviderImpl provider;

    /**
     * Hashtable to hold TransferManager.
     * Hashtable key will be the Transaction ID
     */
    Hashtable transMgrHashtable = new Hashtable();

    /**
     * Initializes this instance of <tt>TransferFactory</tt>
     */
    TransferFactory(ProviderImpl provider)
    {
        this.provider = provider;
    }

    /**  
     * Returns the Transfer Manager for the transaction,
     * creating it if it does not exist yet
     */
    TransferManager getTransferManager(int transactionID)
    {

        TransferManager transMgr = null;

        Integer transMgrID = new Integer(transactionID);
        // Keys are Integer objects compared by value, so a fresh Integer for the same id finds the
        // stored manager.
        transMgr = (TransferManager) transMgrHashtable.get(transMgrID);

        // A lookup miss creates a new manager, even for an id that was deleted earlier. Use
        // getExistingTransferManager to look up without creating.
        if (transMgr == null)
        { // new transaction starts

            transMgr = new TransferManager(provider, transactionID, this);
            transMgrHashtable.put(transMgrID, transMgr);

        }

        return transMgr;
    }

    /** 
      * Deletes the Transfer Manager of the transaction
      */
    void deleteTransferManager(int transactionID)
    {
        transMgrHashtable.remove(new Integer(transactionID));
    }

    /**
     * Empties the table without calling anything on the managers it held.
     */
    void deleteAll()
    {
        transMgrHashtable.clear();
    }

    /**
     * Returns null when no manager is held for the id.
     */
    TransferManager getExistingTransferManager(int transactionID)
    {
        return (TransferManager) transMgrHashtable.get(new Integer(transactionID));
    }
}
