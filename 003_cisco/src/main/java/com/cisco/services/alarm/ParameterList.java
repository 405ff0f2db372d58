package com.cisco.services.alarm;

import com.cisco.text.ThrowableFormat;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The <CODE>ParameterList</CODE> is used to specify substitution parameters
 * for the mnemonic message.
 * <P>
 * Parameters are simply pairs of Name/Value strings that will be written out with an alarm.
 */
public class ParameterList
{
    /**
     * The main Hashtable of parameters.
     */
    private Hashtable parameters;

    /**
     * Creates a ParameterList with no initial parameters.
     */
    public ParameterList()
    {
        // Hashtable rejects null names and null values with NullPointerException, so every pair
        // must be non-null.
        this.parameters = new Hashtable();
    }

    /**
     * Creates a ParameterList with the given (name, value) pair
     * to associated with the alarm message.
     * 
     * @param name Name of the paramter to add.
     * @param value Value of the paramter to add.
     */
    public ParameterList(String name, String value)
    {
        this();
        parameters.put(name, value);
    }

    /**
     * Adds the given (name, value) parameter pair to this 
     * ParameterList. If one already exists with the same name,
     * the previous value will be replaced.
     * 
     * @param name The name of the parameter to add.
     * @param value The value of the parameter to add.
     */
    public void addParameter(String name, String value)
    {
        // Adding an existing name replaces its value, so each name appears once in the output.
        parameters.put(name, value);
    }
    
    /**
     * Removes the parameter with the given name from this ParameterList.
     * If the parameter with the given name does not exist, nothing is done.
     * 
     * @param parameterName The name of the parameter to remove from this ParameterList.
     */
    public void removeParameter(String parameterName)
    {
        parameters.remove(parameterName);
    }
    
    /**
     * Removes all parameters from this ParameterList.
     */
    public void removeAllParameters()
    {
        parameters.clear();
    }
    
    /**
     * Gets an array of all names for the parameters in this ParameterList.
     * 
     * @return An array of the parameter names in this list.
     */
    public String[] getParameterNames()
    {
        // Sized before the keys are enumerated. The names come out in Hashtable order, not
        // insertion order.
        String[] nameList = new String[parameters.size()];
        int index = 0;
        Enumeration names = parameters.keys();
        while(names.hasMoreElements())
        {
            String name = (String)names.nextElement();
            nameList[index++] = name;
        }

        return nameList;
    }

    /**
     * Gets the value for the given parameter from this ParameterList.
     * Returns null if the parameter is not found.
     * 
     * @param parameterName The name of the parameter to get the value for.
     * @return the value in the hashtable for the the given parameterName.
     */
    public String getParameterValue(String parameterName)
    {
        return (String)parameters.get(parameterName);
    }
    
    private void appendToBuffer(StringBuffer buf)
    {
        //Write out the parameters for this message.
        //<ParamList><Param Name="" Value=""></Param>...</ParamList>
        buf.append("<ParamList>");
        // An empty list still renders as "<ParamList></ParamList>", so the alarm always carries
        // the element.
        if (parameters.isEmpty())
        {
            buf.append("</ParamList>");
        }
        else
        {
            Enumeration names = parameters.keys();
            // The order of the Param elements follows Hashtable enumeration and can differ from
            // the order the parameters were added.
            while(names.hasMoreElements())
            {
                String name = (String)names.nextElement();
                String value = (String)parameters.get(name);
                //Create the parameter listing 
                //(Map each parameter to the name/value pair)
                buf.append("<Param Name=\"");
                // Names and values are escaped for use inside the attribute markup.
                buf.append(ThrowableFormat.escapeHtml(name));
                buf.append("\" Value=\"");
                buf.append(ThrowableFormat.escapeHtml(value));
                buf.append("\"></Param>");
            }
    
            buf.append("</ParamList>");
        }
    }
    
    /**
     * Turns this list into a String for the alarm message,
     * wrapped in the ParamList tag.
     * 
     * @return String a string representation of this ParameterList.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        appendToBuffer(buf);
        return buf.toString();
    }
}
