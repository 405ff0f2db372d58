package GUI.Command;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A method of the command list: the method, its display text and its parameter names from the
 * parameter file (null when the file has none). Sorted and shown by its display text.
 */
public class Generic_Method_Class implements Comparable<Generic_Method_Class>
{
    private Method currentMethod;
    private String output;
    private Vector<String> parameters;

    public Generic_Method_Class(Method method, String display, Vector<String> params)
    {
        currentMethod = method;
        output = display;
        parameters = params;
    }

    public Method getCurrentMethod() { return currentMethod; }

    public String getOutput() { return output; }

    public Vector<String> getParameters() { return parameters; }

    public int compareTo(Generic_Method_Class other) { return output.compareTo(other.output); }

    public String toString() { return output; }
}
