/*
 * Builds two lookup tables once, by reflection over the declared fields of CiscoCallEv and
 * CiscoFeatureReason, each mapping an int value to its constant's name; the getters then turn a
 * code into that name or into "Unknown: " followed by the code.
 */
package GUI.Events;

import com.cisco.jtapi.extensions.CiscoCallEv;
import com.cisco.jtapi.extensions.CiscoFeatureReason;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Names the Cisco cause and feature reason values of call events by their CiscoCallEv CAUSE_ and
 * CiscoFeatureReason REASON_ constants.
 */
public class CiscoCallEventDecoder
{
    private HashMap<Integer, String> causes = new HashMap<Integer, String>();
    private HashMap<Integer, String> reasons = new HashMap<Integer, String>();

    public CiscoCallEventDecoder()
    {
        putFields(CiscoCallEv.class, "CAUSE_", causes);
        putFields(CiscoFeatureReason.class, "REASON_", reasons);
    }

    /**
     * Every field whose name starts with the prefix is read as a static int; one that is not a
     * static int throws, is logged and skipped. When two constants share a value, the one read
     * later replaces the earlier name.
     */
    private void putFields(Class argClass, String prefix, HashMap<Integer, String> map)
    {
        Field[] fields = argClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                if (fields[i].getName().startsWith(prefix))
                    map.put(fields[i].getInt(null), fields[i].getName());
            } catch (Exception excp) {
                System.out.println("Exception in CiscoCallEventDecoder.putFields: " + excp.toString());
            }
        }
    }

    public String getCiscoCallCause(int cause)
    {
        String name = causes.get(cause);
        return name != null ? name : "Unknown: " + cause;
    }

    public String getFeatureReason(int reason)
    {
        String name = reasons.get(reason);
        return name != null ? name : "Unknown: " + reason;
    }
}
