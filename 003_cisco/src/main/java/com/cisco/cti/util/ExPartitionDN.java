package com.cisco.cti.util;

/**
 *  Extended Partition DN class. Used for associating DN and Partition
 *  information.
 */


public class ExPartitionDN extends PartitionDN
{

    /** Constructor
     *@param  number  a String of dn
     *@param  partition a String of partition name
     **/
    public ExPartitionDN(String number, String partition, int _addType )
    {
        super(number, partition);

        addrType = _addType;

    }


    public int getAddrType()
    {
        return addrType;
    }


    public void setAddrType( int _addType )
    {
        addrType = _addType;
    }

    /** overriding the original Object equals method.
     *	@param test ExPartitionDN to be match with
     *  @return  true if the number and partition are the same,
     *		 Empty ("") partition match with null partition,
     *		 and the address types are equal or this address type is 4
     *  @cautions: this object shall not have null number
     **/

    public boolean equals(Object test)
    {
        // Anything that is not a non-null ExPartitionDN never matches.
        if (!(test instanceof ExPartitionDN))
            return false;
        String tempPartition = ( (ExPartitionDN) test).getPartition();
        String tempNumber = ( (ExPartitionDN) test).getDN();
        boolean retValue = false;

        if (getDN().equals(tempNumber))
        {
            // Partitions match when equal, when both are null, or when one is null and the other
            // empty. null and "" are treated alike.
            if ((tempPartition != null) && (this.getPartition() != null))
            {
                if (this.getPartition().equals(tempPartition))
                {
                    retValue = true;
                }
                else
                {
                    retValue = false;
                }
            }
            else if ((this.getPartition() == null) && (tempPartition == null))
            {
                retValue = true;
            }
            else if (getPartition() == null)
            {
                if (tempPartition.equals(""))
                    retValue = true;
            }
            else if ((tempPartition == null) && getPartition().equals(""))
            {
                retValue = true;
            }
        }

        if (retValue)
        {
            // Address type 4 on this side matches any type on the other side, so a.equals(b) can
            // be true while b.equals(a) is false.
            if (addrType != ( (ExPartitionDN) test).getAddrType())
            {
                if (addrType != 4)
                    return false;
                else
                    return true;
            }
            else
                return true;
        }
        else
            return false;
    }


    private int addrType;
}
