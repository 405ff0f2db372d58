/*
 * Loads method signatures and their parameter descriptions from a text file in the "parameters"
 * folder under the working directory. Each line read becomes one map entry: the key is a signature
 * built from parameter types only, and the value lists the full text of each parameter.
 */
package GUI.Command.ParameterIO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadParameters {


    /**
     * Returns null when the file is missing. On any other read error it prints the trace and
     * returns the entries parsed so far. A later line with the same key replaces the earlier
     * entry.
     */
    public static HashMap<String, Vector<String>> getParameters(String file_name)
    {
        HashMap<String, Vector<String>> temp_map = new HashMap<String, Vector<String>>();
        String current_dir = System.getProperty("user.dir");
        File new_file = new File(current_dir + "/parameters/" + file_name);
        StringTokenizer stringtok = null;
        StringBuffer text= new StringBuffer();


        BufferedReader input = null;
        try {
            input = new BufferedReader(new FileReader(new_file));
            String current_line = null;
            // Reading stops at end of file or at the first empty line, so any lines after a blank
            // line are ignored.
            while((( current_line = input.readLine() ) != null) && (current_line.length() > 0)) {
                stringtok = new StringTokenizer(current_line, "(");
                String method_name = stringtok.nextToken();
                String parsed_parameters = (current_line.subSequence(current_line.indexOf("(") + 1, current_line.indexOf(")"))).toString();
                StringTokenizer param_tok = new StringTokenizer(parsed_parameters, ",");

                // Parameters must be separated by a comma and a single space. For example,
                // "connect(String host, int port)" splits into ["String host", "int port"] with
                // key "connect(String, int)", while "foo()" gives key "foo()" and a value holding
                // one empty string.
                String[] parsed_string = parsed_parameters.split(", ");
                String parsing = method_name + "(";
                for (int i = 0; i < parsed_string.length; i++)
                {
                    // Only the first space-separated word of each parameter, its type, goes into
                    // the key.
                    String temp_parse[] = parsed_string[i].split(" ");
                    if (i < parsed_string.length -1)
                        parsing += temp_parse[0] + ", ";
                    else
                        parsing += temp_parse[0];
                }
                parsing += ")";

                Vector<String> temp_vector = new Vector<String>();
                for (String paramValue: parsed_string)
                {
                    temp_vector.add(paramValue);
                }

                temp_map.put(parsing, temp_vector);
            }
        } catch( FileNotFoundException ex) {
            System.out.println( "File not found: " + file_name );
            return null;
        } catch( IOException ex ) {
                ex.printStackTrace();
        } finally {
            try {
                if( input != null )
                    input.close();
            } catch( IOException ex ) {
                ex.printStackTrace();
            }
        }

        return temp_map;
    }

    public static void main( String[] args ) throws IOException {
        System.out.println(ReadParameters.getParameters("CiscoConnection.txt"));
       
    }
}
