/*
 * Public value holder for one call participant's numbers, name, PI flags, endpoint type, state and
 * partition, with equality shaped to identify the same party.
 */
package com.cisco.jtapi;

public final class JTAPICCNParticipantInfo{
    public String modifiedNumber;
    public String number;
    public String name;
    public boolean numberPI;
    public boolean namePI;
    public int endpointType;
    public int state;
    public String partition;

    public JTAPICCNParticipantInfo(String modifiedNumber , String n, String name, boolean numberPI, boolean namePI, int endpointType, int state,String partition) {
        this.modifiedNumber = modifiedNumber;
        number = n;
        this.name = name;
        this.numberPI = numberPI;
        this.namePI = namePI;
        this.endpointType = endpointType;
        this.state = state;
        this.partition = partition;
    }

    public boolean equals(Object other) 
    {
        // Equality compares number, name, endpointType and both PI flags; modifiedNumber and state
        // are ignored, so two records differing only in state are equal.
        if (other != null && other instanceof JTAPICCNParticipantInfo) 
        {
            JTAPICCNParticipantInfo ccnPI = (JTAPICCNParticipantInfo)other;
             boolean correctNumber = false, correctName = false;
            if(number == null)
            {
               correctNumber = (ccnPI.number == null);
            }
            else
            {
               // Partition is compared only when number is non-null: "1000" in partitions "A" and
               // "B" is unequal, while two null numbers match whatever their partitions.
               correctNumber = number.equals(ccnPI.number)
                    && (partition == null ? ccnPI.partition == null : partition.equals(ccnPI.partition));
            }

            if (correctNumber) 
            {
              if(name == null)
              {
                 correctName = (ccnPI.name == null) ;             
              }
              else
              {
                 correctName = name.equals(ccnPI.name);
              } 
              if(correctName)
              {
                 return endpointType == ccnPI.endpointType
                    && numberPI == ccnPI.numberPI
                    && namePI == ccnPI.namePI;
              }
            }
        }
        return false;
    }

    public int hashCode() {
       // Hashing on number alone, with 1 for null, keeps equal objects on equal hashes because
       // equals requires equal numbers.
       if(number != null) return number.hashCode();
       else return 1;
    }
}
