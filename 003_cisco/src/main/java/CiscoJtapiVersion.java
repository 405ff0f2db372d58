/*
 * Prints Cisco JTAPI version text or the loaded JTAPI properties from the command line; toString
 * prefixes the inherited Version string, and main picks an action from the first argument's
 * prefix.
 */
import com.cisco.cti.util.Version;
import com.cisco.jtapi.JTAPIProperties;

public class CiscoJtapiVersion extends Version
{
	public String toString()
	{
		return new StringBuffer("Cisco JTAPI version ").append(super.toString())
								.toString();
	}
	
    public static void main(String[] args)
    {
    	// Arguments are matched with startsWith in this order, so -help takes the -h branch, any
    	// other first argument prints nothing, and later arguments are ignored.
    	if(args.length == 0)
    		System.out.println(new CiscoJtapiVersion());
    	else if(args[0].startsWith("-h"))
    	{
    		System.out.println("\n"); 
    		System.out.println(new CiscoJtapiVersion());
    		System.out.println("");
    		System.out.println("Usage: jview CiscoJtapiVersion [options]  *OR*  java CiscoJtapiVersion [options]");
    		System.out.println("");
    		System.out.println("Options:");
    		System.out.println(new StringBuffer("\t")
    								.append("-ver")
    								.append("\t\t")
    								.append("display the Cisco JTAPI version")
    								.toString());
    		System.out.println(new StringBuffer("\t")
    								.append("-parms")
    								.append("\t\t")
    								.append("display the jtapi.ini parameters for the current version")
    								.toString());
   	        }
    	else if(args[0].startsWith("-ver"))
    		System.out.println(new CiscoJtapiVersion());
	else if(args[0].startsWith("-parms"))
	{
		JTAPIProperties props = new JTAPIProperties();
		props.load();
		System.out.println("\n--------------------------------------");
		// Writes the properties loaded above to standard output, below the dashed separator.
		props.save(System.out);
	}
    }	

}
