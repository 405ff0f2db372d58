/*
 * Builds a Swing panel that lists the methods a JTAPI object's interfaces declare, collects
 * arguments for the chosen method and calls it by reflection on the object picked in a tree. At
 * construction, reflection over six interface families (provider, call, connection, terminal
 * connection, address, terminal) fills one sorted method vector per family and one map of int
 * constant names to values, and global_field_map points each listed interface at its family's
 * shared map. setCommandList picks the vector and constants for the selected object. Choosing a
 * method resets arg_count; each add-argument path checks the next parameter's type, appends to the
 * parallel object and display vectors and advances arg_count. handleSelectedCommand invokes the
 * method on curSelectedObj, may open a tree view of the result, and appends each invocation or
 * error to a per-session text file.
 */
package GUI.Command;

import Core.JTAPICore;

import GUI.Command.ParameterIO.ReadParameters;
import GUI.ExtraInsert.Insert_Array;
import GUI.ExtraInsert.Insert_CallControlFwd;
import GUI.ExtraInsert.Insert_CiscoMediaCap;
import GUI.GetView.GuiInfoTree;
import GUI.GetView.GuiViewTreeFrame;
import GUI.Tree.JTAPITree;
import GUI.Tree.JTAPITreeLUT;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminal;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.media.MediaTerminalConnection;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/** 
 * CommandPanel
 * 
 * Panel that allows user to call different methods
 * on the current selected object in the tree.  
 * Function 
 * 1. Display all methods and extension methods of:
 *    provider, terminal, address, call, connection, terminalconnection
 *    terminalconnectioncallcontrol, connectioncallcontrol
 * 2. Allow user to call a method in this list by some selected 
 *    object in the JTAPITree the callpanel may be registered to 
 * 
 */
public class CommandPanel extends javax.swing.JPanel
{ 
   /**
    * Installed on GUICommandList by the constructor; setCommandList empties it each time the
    * caller object changes.
    */
   private DefaultListModel myCommandListModel; 
   /**
    * Target of every reflective invoke; setCommandList stores it even when null, and a null target
    * makes handleSelectedCommand do nothing.
    */
   private Object curSelectedObj;
   
   public JTAPICore jtapicore;
   
   /**
    * Index of the next parameter to fill and of the slot highlighted in the syntax pane. It is
    * reset to 0 on method selection, on execute, on double-click and after a failed call, and each
    * add path refuses to add once it reaches the parameter count.
    */
   int arg_count; 
   /* Holds in Generic Method Classes for different clases */
   Vector<Generic_Method_Class> call_method_vector = new Vector();
   /**
    * Each family vector holds Generic_Method_Class entries from the base interface plus its
    * extensions, sorted once at startup and handed straight to GUICommandList.setListData.
    */
   Vector<Generic_Method_Class> prov_method_vector = new Vector();
   Vector<Generic_Method_Class> conn_method_vector = new Vector();
   Vector<Generic_Method_Class> termconn_method_vector = new Vector();
   Vector<Generic_Method_Class> term_method_vector = new Vector();
   Vector<Generic_Method_Class> addr_method_vector = new Vector();
   Vector<String> method_check_vector = new Vector();
   
   /**
    * The string and object vectors are kept index-aligned: entry i of one describes entry i of the
    * other, so every add and replace path updates both and then pushes the string vector to
    * GUIArgumentList.
    */
   Vector<String> argument_string_vector = new Vector(); // -- only to be used for argument list box
   Vector argument_object_vector = new Vector(); // -- only used for function Calls
   
   /**
    * Keys take the form "SimpleName.FIELD", for example "Call.ACTIVE". One map per family gathers
    * constants from all of that family's interfaces, so a Call method can take a CallControlCall
    * constant.
    */
   HashMap<String, Integer> call_field_map = new HashMap<String, Integer>();
   HashMap<String, Integer> prov_field_map = new HashMap<String, Integer>();
   HashMap<String, Integer> conn_field_map = new HashMap<String, Integer>();
   HashMap<String, Integer> termconn_field_map = new HashMap<String, Integer>();
   HashMap<String, Integer> term_field_map = new HashMap<String, Integer>();
   HashMap<String, Integer> addr_field_map = new HashMap<String, Integer>();
   /**
    * Keyed by interface Class, so a method's getDeclaringClass() finds its family's map; several
    * keys share the same map instance.
    */
   HashMap<Class, HashMap<String, Integer>> global_field_map = new HashMap(); // -- for easy access
   /**
    * One model is reused for the constants combo box; resetFieldModel empties and refills it for
    * the current family.
    */
   DefaultComboBoxModel current_field_model = new DefaultComboBoxModel();
   /* String Contents related variables.  Used only for presentation. */
   DefaultStyledDocument doc;
   /**
    * Base style that the two argument styles inherit from, so they differ only in foreground
    * colour.
    */
   Style style_def;
   Style arg_style_notcurrent, arg_style_current;
   /**
    * GIT builds the result tree shown after an invocation; ICCF is created once and reused for
    * every forwarding dialog.
    */
   JTAPITreeLUT jtapilut;
   GuiInfoTree GIT; 
   Insert_CallControlFwd ICCF;
   /* Used for writing sessions to a file. */
   File current_session_file;
   /**
    * Used both for the session file name and for each log timestamp. The pattern holds only a
    * 12-hour time with an AM/PM marker, so a later session started at the same clock second
    * appends to the same file.
    */
   SimpleDateFormat SDF; 
   /**
    * Platform line separator, appended after each session line.
    */
   String file_newline; 

   /** 
    * Constructor
    */
   public CommandPanel( JTAPICore JTC )
   {
      // Kept for later calls into the core (createCall/deleteCall handling, tree access); its
      // provider name is also read below for the session header.
      jtapicore = JTC;
      
      // Widgets must exist before the models, transfer handlers and styles below are attached to
      // them; initFunctions only touches the method vectors and maps.
      initComponents();
      initFunctions();
      
      myCommandListModel = new DefaultListModel();
      GUICommandList.setModel(myCommandListModel);
      // Set TransferHandlers
      GUICommandList.setTransferHandler( new FunctionTransferHandler( this ) );  
      GUIArgumentList.setTransferHandler( new ArgumentTransferHandler( this ) ); 
      
      curSelectedObj = null;
      arg_count = 0; 
      /* Styles for highlighting the current argument in the syntax pane */
      doc = (DefaultStyledDocument)GUI_arg_textpane.getStyledDocument();
      style_def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
      
      // The variable, not the style name, decides use: arg_style_notcurrent draws black text and
      // arg_style_current draws pure green for the slot at arg_count.
      arg_style_notcurrent = doc.addStyle("arg current", style_def); // arg_count doesn't equal this instance's arg number 
      StyleConstants.setForeground(arg_style_notcurrent, new Color(0,0,0));
      arg_style_current = doc.addStyle("arg notcurrent", style_def); // arg_count equals this instance's arg number
      StyleConstants.setForeground(arg_style_current, new Color(0,255,0));
      
      // One tree builder is shared by every invocation.
      GIT = new GuiInfoTree();
      // Created once with this panel; insert_fwdActionPerformed clears and reshows it.
      ICCF = new Insert_CallControlFwd( this ); 
      
      /* File Creation Code -- For Session Playback */
      SDF = new SimpleDateFormat( "hh.mm.ss.a" );
      // Sessions go in a commandsession folder under the working directory, created only when it
      // is not already a directory.
      String user_dir = System.getProperty("user.dir");
      // With the "hh.mm.ss.a" pattern this reads like 09.05.07.PM, and it becomes the file name
      // below.
      String time_created = SDF.format( new Date() ); 
      String provider_name = JTC.myProvider.getName();
      File commandsessiondir = new File( user_dir + "/commandsession");
      if (!commandsessiondir.isDirectory())
      {
         commandsessiondir.mkdir(); 
      }
      // The file itself is not created here; the first write_header call creates it in append
      // mode.
      current_session_file = new File( user_dir + "/commandsession/" +time_created+".txt");

      // Read before the header is written because write_header appends this after each line.
      file_newline = System.getProperty("line.separator");
      
      /* Header */
      write_header( "Created: " + time_created + "; Provider: " + provider_name );

   }
   
   /* Appends a line to the session file */
   private void write_header(String content)
   {
      // Opens the file in append mode, writes one line and closes it on every call, so each line
      // reaches disk at once and no handle stays open between invocations. Failures are printed
      // rather than rethrown, so a logging error never stops a command from running.
      Writer output = null;
      try 
      {
         output = new BufferedWriter( new FileWriter( current_session_file, true ) );
         output.write( content + file_newline );
      } catch ( Exception e )
      {
         e.printStackTrace(); 
      } finally {
         try {
            if ( output != null )
            {
               output.close(); 
            }
         } catch ( IOException e )
         {
            e.printStackTrace();
         }
      }
   }
   
   /** Function that init the FUNCTION map vectors for Provider, Terminal,
    *  Address, Call, Connection, Terminal Connection */
   private void initFunctions ()
   {
      // The families are independent; within each one the base vector is assigned first and
      // extension methods are appended, so the base call must stay first or the appended entries
      // would be replaced.
      initProviderFunctions();
      initCallFunctions(); 
      initTerminalConnectionFunctions();
      initConnectionFunctions();
      initAddressFunctions();
      initTerminalFunctions();
   }
   
   /**
    * Provider family: Provider methods plus CiscoProvider additions, sorted, with one constants
    * map registered under both interfaces.
    */
   private void initProviderFunctions()
   {
      /* Normal Function Vector Generation */
      prov_method_vector = getVectorMethods(Provider.class);
      /* Normal Field Vector Generation */
      prov_field_map.putAll(getMethodFieldMap(Provider.class));
      /* Cisco Extension Function Processing */
      initCiscoProviderFunctions();
      //sort
      Collections.sort(prov_method_vector);
      /* Service object map */
      global_field_map.put(Provider.class, prov_field_map);
      global_field_map.put(CiscoProvider.class, prov_field_map);
   }
   
   /* Ciscomethods Handler */
   private void initCiscoProviderFunctions()
   {
      // getDeclaredMethods on an interface lists only what that interface declares, so Provider's
      // methods are not added a second time unless CiscoProvider redeclares them.
      prov_method_vector.addAll(getVectorMethods(CiscoProvider.class));
      prov_field_map.putAll(getMethodFieldMap(CiscoProvider.class));       
   }
   
   /* Initiates all the call functions for Call, CallControlCall and CiscoCall */
   private void initCallFunctions()
   {
      /* Normal Function Vector Generation */
      call_method_vector = getVectorMethods(Call.class);
      /* Normal Field Vector Generation */
      call_field_map.putAll(getMethodFieldMap(Call.class));
      
      /* Callcontrol Function Processing */      
      initCallControlCallFunctions();
      /* Callcontrol Field Processing */
      call_field_map.putAll(getMethodFieldMap(CallControlCall.class));
            
      /* Cisco Call Function Processing */      
      initCiscoCallFunctions();
      // The CallControlCall and CiscoCall constants are merged here, because the two helper
      // methods add only methods.
      call_field_map.putAll(getMethodFieldMap(CiscoCall.class));
      
      
      // Sorting happens after all three interfaces are merged, so base and extension methods
      // interleave in the list according to Generic_Method_Class's ordering.
      Collections.sort(call_method_vector);
      // All three call interfaces share call_field_map, so a constant lookup by a method's
      // declaring class lands on the same merged map.
      global_field_map.put(Call.class, call_field_map);
      global_field_map.put(CallControlCall.class, call_field_map);
      global_field_map.put(CiscoCall.class, call_field_map);
      
   }
   
   /* Init all the address method function for Address, CallControlAddress and CiscoAddress */
   private void initAddressFunctions()
   {
      /* Normal Function Vector Generation */
      addr_method_vector = getVectorMethods(Address.class);
      /* Normal Field Vector Generation */
      addr_field_map.putAll(getMethodFieldMap(Address.class));
      
      /* Callcontrol Function Processing */      
      initCallControlAddressFunctions();
            
      /* Cisco Address Function Processing */      
      initCiscoAddressFunctions();
      
      // Address, CallControlAddress and CiscoAddress methods are sorted together into one list.
      Collections.sort(addr_method_vector);
      global_field_map.put(Address.class, addr_field_map);
      global_field_map.put(CallControlAddress.class, addr_field_map);
      global_field_map.put(CiscoAddress.class, addr_field_map);
      
   }
   
   /**
    * Appends CallControlAddress methods and constants to the address family.
    */
   private void initCallControlAddressFunctions()
   {
      addr_method_vector.addAll(getVectorMethods(CallControlAddress.class));
      addr_field_map.putAll(getMethodFieldMap(CallControlAddress.class));
   }
   
   /**
    * Appends CiscoAddress methods and constants to the address family.
    */
   private void initCiscoAddressFunctions()
   {
      addr_method_vector.addAll(getVectorMethods(CiscoAddress.class));
      addr_field_map.putAll(getMethodFieldMap(CiscoAddress.class));
   }
   
   /* Init all terminal methods for Terminal, CiscoTerminal and CiscoMediaTerminal */
   private void initTerminalFunctions()
   {
      /* Normal Function Vector Generation */
      term_method_vector = getVectorMethods(Terminal.class);
      /* Normal Field Vector Generation */
      term_field_map.putAll(getMethodFieldMap(Terminal.class));
      
      /*Cisco Terminal Function Processing */
      initCiscoTerminalFunctions();
      /* Ciscomedia Terminal Function Processing */
      initiCiscoMediaTerminalFunctions();
            
      // The terminal family merges Terminal, CiscoTerminal and CiscoMediaTerminal before sorting.
      Collections.sort(term_method_vector);
      global_field_map.put(Terminal.class, term_field_map);
      global_field_map.put(CiscoTerminal.class, term_field_map);
      global_field_map.put(CiscoMediaTerminal.class, term_field_map);
      
   }
   
   private void initCallControlTerminalFunctions()
   {
      term_method_vector.addAll(getVectorMethods(CallControlTerminal.class));
      term_field_map.putAll(getMethodFieldMap(CallControlTerminal.class)); 
   }
   
   /**
    * Appends CiscoTerminal methods and constants to the terminal family.
    */
   private void initCiscoTerminalFunctions()
   {
      term_method_vector.addAll(getVectorMethods(CiscoTerminal.class));
      term_field_map.putAll(getMethodFieldMap(CiscoTerminal.class));       
   }
   
   /**
    * Appends CiscoMediaTerminal methods and constants to the terminal family.
    */
   private void initiCiscoMediaTerminalFunctions()
   {
      term_method_vector.addAll(getVectorMethods(CiscoMediaTerminal.class));
      term_field_map.putAll(getMethodFieldMap(CiscoMediaTerminal.class));
   }
   
   /**
    * Appends CallControlCall methods to the call family's list.
    */
   private void initCallControlCallFunctions()
   {
      /* fields for Callcontrol are added by initCallFunctions */
      call_method_vector.addAll(getVectorMethods(CallControlCall.class));
   }
   
   /**
    * Appends CiscoCall methods to the call family's list.
    */
   private void initCiscoCallFunctions()
   {
      /* fields for ciscocall are added by initCallFunctions */
      call_method_vector.addAll(getVectorMethods(CiscoCall.class));
   }
   
   /**
    * Terminal connection family: base interface, then the CallControl, Cisco and Media extensions,
    * all sorted into one list.
    */
   private void initTerminalConnectionFunctions()
   {
      /* Normal Function Vector Generation */
      termconn_method_vector = getVectorMethods(TerminalConnection.class);
      /* Normal Field Vector Generation */
      termconn_field_map.putAll(getMethodFieldMap( TerminalConnection.class ));
      
      /* Callcontrol TC Function Processing */
      initCallControlTerminalConnectionFunctions();
      /* CiscoTC Processing */
      initCiscoTerminalConnectionFunctions();
      /* MediaTC Processing */
      initMediaTerminalConnectionFunctions(); 
      
      // MediaTerminalConnection is registered too, so methods declared there find the shared
      // terminal connection constants.
      Collections.sort(termconn_method_vector);
      global_field_map.put(TerminalConnection.class, termconn_field_map);
      global_field_map.put(CallControlTerminalConnection.class, termconn_field_map);
      global_field_map.put(CiscoTerminalConnection.class, termconn_field_map);
      global_field_map.put(MediaTerminalConnection.class, termconn_field_map);
      
   }
   
   /**
    * Appends MediaTerminalConnection methods and constants to the terminal connection family.
    */
   private void initMediaTerminalConnectionFunctions()
   {
      /* Function Vector generation */
      termconn_method_vector.addAll( getVectorMethods( MediaTerminalConnection.class ));
      /* Field Vector Generation */
      termconn_field_map.putAll(getMethodFieldMap( MediaTerminalConnection.class ));      
   }
   
   /**
    * Appends CallControlTerminalConnection methods and constants to the terminal connection
    * family.
    */
   private void initCallControlTerminalConnectionFunctions()
   {
      termconn_method_vector.addAll(getVectorMethods( CallControlTerminalConnection.class ));
      termconn_field_map.putAll(getMethodFieldMap( CallControlTerminalConnection.class ));      
   }
   
   /**
    * Appends CiscoTerminalConnection methods and constants to the terminal connection family.
    */
   private void initCiscoTerminalConnectionFunctions()
   {
      termconn_method_vector.addAll(getVectorMethods( CiscoTerminalConnection.class ));
      termconn_field_map.putAll(getMethodFieldMap( CiscoTerminalConnection.class ));
   }
      
   /** Init data for connection */
   private void initConnectionFunctions()
   {
      
      // Connection family: base methods are assigned first, then the CallControl and Cisco
      // extensions are appended.
      conn_method_vector = getVectorMethods( Connection.class );
      conn_field_map.putAll(getMethodFieldMap( Connection.class ));
      
      /* Callcontrol Function Processing */      
      initCallControlConnectionFunctions();
            
      /* Cisco Connection Function Processing */      
      initCiscoConnectionFunctions();
      
      // Sorted only after both extensions are in, and the one merged map is registered under all
      // three connection interfaces.
      Collections.sort(conn_method_vector);      
      global_field_map.put(Connection.class, conn_field_map);
      global_field_map.put(CallControlConnection.class, conn_field_map);
      global_field_map.put(CiscoConnection.class, conn_field_map);
      
   }
   
   /**
    * Appends CallControlConnection methods and constants to the connection family.
    */
   private void initCallControlConnectionFunctions()
   {
      conn_method_vector.addAll( getVectorMethods( CallControlConnection.class ));
      conn_field_map.putAll(getMethodFieldMap( CallControlConnection.class ));
   }
   
   /**
    * Appends CiscoConnection methods and constants to the connection family.
    */
   private void initCiscoConnectionFunctions()
   {
      conn_method_vector.addAll(getVectorMethods( CiscoConnection.class ));
      conn_field_map.putAll(getMethodFieldMap( CiscoConnection.class ));
   }
   
   /** Returns a vector of method objects for the specified class */
   private Vector getVectorMethods (Class to_use_class)
   {
      // Builds one Generic_Method_Class per declared method. The display text comes from the
      // parameter file when it has an entry for the method's signature, and from reflected type
      // names otherwise.
      Vector temp_vector = new Vector();
      // The parameter file is named after the interface, for example "Call.txt", and its map is
      // keyed by the signature string that genericMethod produces.
      HashMap<String, Vector<String>> param_map = ReadParameters.getParameters(to_use_class.getSimpleName()+".txt");
      // Declaration order is unspecified, which is one reason the caller sorts afterwards.
      Method[] temp_method = to_use_class.getDeclaredMethods();
      for (int i = 0; (temp_method != null) && (i < temp_method.length); i++)
      {
         String temp_method_string = genericMethod(temp_method[i]);
         /* Check to see if method is in parameter mapping */
         String final_string = "";
         // For an excluded observer method the key is null; HashMap.get(null) then finds nothing
         // unless a null key was stored, final_string becomes null and the method is skipped
         // below.
         Vector<String> param_vector = param_map.get(temp_method_string);
         if ( param_vector == null )
         {
            final_string = temp_method_string;
         } else {
            // With a mapping, the reflected types are replaced by the file's names: a vector
            // [terminal, address, digits] for connect yields "connect(terminal, address, digits)",
            // while a zero-length vector yields "connect()".
            final_string = temp_method[i].getName() + "(";
            for (int j = 0; j < param_vector.size(); j++)
            {
               if (j < (param_vector.size()-1))
               {
                  final_string+= param_vector.get(j) + ", ";
               } else {
                  final_string+= param_vector.get(j);
               }
            }
            final_string+=")"; 
         }

         /* excluded methods have no display string */
         if ( final_string != null )
         {
            // param_vector stays null when the file had no entry; handleHowToHighlight uses that
            // null to fall back to the reflected parameter types.
            temp_vector.add(new Generic_Method_Class(temp_method[i], final_string, param_vector)); 
         }
      }
      return temp_vector;
   }
   
   /**
    * Produces "name(Type1, Type2)" from simple type names: Call.connect(Terminal, Address, String)
    * gives "connect(Terminal, Address, String)" and a no-argument getter gives "getState()". Array
    * types keep their brackets, such as "byte[]".
    */
   private String genericMethod (Method gm)
   {
      String temp_method_string = ""; 
      String temp_method_params = "";
      temp_method_string = gm.getName();
      
      // Observer methods are excluded from the method list
      if ( (temp_method_string.equals("addObserver")) ||
           (temp_method_string.equals("addAddressObserver")) ||
           (temp_method_string.equals("addTerminalObserver")) ||
           (temp_method_string.equals("addCallObserver")) ||
           (temp_method_string.equals("removeObserver")) ||
           (temp_method_string.equals("removeCallObserver")))
      {
         // Null marks the method as excluded; getVectorMethods drops methods whose display string
         // is null.
         return null;
      }
      
      /* Retrieve Parameters -- format: name(param1, param2) */
      temp_method_params+="(";      
      Class[] parameters = gm.getParameterTypes();
      for (int j = 0; (j < parameters.length) && (parameters != null); j++)
      {
         
         // Every type but the last gets ", ", so three parameters produce two separators.
         if (j < (parameters.length-1))
             {
                temp_method_params+=parameters[j].getSimpleName()+", ";
             }
         else
             {
                temp_method_params+=parameters[j].getSimpleName();
             }
      }
      temp_method_params+=")";
      /* name(params) */
      return (temp_method_string + temp_method_params);
   }
   
   /** Returns a map of field names to int values for the specified class */
   private HashMap getMethodFieldMap (Class to_use_class)
   {
      // Reads each declared field as an int. Interface fields are static, so the object passed to
      // getInt is ignored. A field that cannot widen to int throws; the dialog appears, the loop
      // stops, and the constants collected so far are still returned.
      HashMap<String, Integer> temp_map = new HashMap();
      try
      {      
         Field[] temp_field = to_use_class.getDeclaredFields();
         for (int i = 0; i < temp_field.length; i++)
         {
            temp_map.put(to_use_class.getSimpleName()+"."+temp_field[i].getName(), temp_field[i].getInt(temp_field[i]));
         }          
      } catch (Exception excp)
      {
         showErrorDialog(excp.toString());
      }
      return temp_map;
   }
   
   /**
    * HashMap key order is unspecified, so the combo box lists constants in no fixed order, with
    * different interfaces mixed together.
    */
   private void resetFieldModel (HashMap<String,Integer> to_use_map)
   {
      current_field_model.removeAllElements();
      
      Set<String> temp_set = to_use_map.keySet();
      
      for (String s: temp_set)
      {
         current_field_model.addElement(s);
      }
      
   }

    /**  
    * On select of object in tree from list of methods
    */
   public void setCommandList( Object selectedObject )
   {
      /* Clear list model */
      myCommandListModel.removeAllElements();
      /* Set that string textpane to be null */
      GUI_arg_textpane.setText(null);
      // Label used in the caller field; it stays empty when the object matches none of the six
      // families, and the constants model is then left as it was.
      String class_string = "";
      
      try
      {
         if ( selectedObject != null )
          {          
            // The first matching interface wins, so an object implementing several of these
            // interfaces is treated as the earliest one in this chain.
            if  ( selectedObject instanceof Provider )              
            {
               GUICommandList.setListData(prov_method_vector); 
               
               resetFieldModel( prov_field_map );
               
               class_string = "Provider";
               
            } else if ( selectedObject instanceof Call )
            {
               GUICommandList.setListData(call_method_vector);               
               resetFieldModel( call_field_map );
               
               GUI_argument_field_list.setModel( current_field_model ); 
               class_string = "Call";               
               
            } else if ( selectedObject instanceof Connection )
            {
               GUICommandList.setListData(conn_method_vector);
               resetFieldModel ( conn_field_map ); 
               
               class_string = "Connection";               
               
            } else if ( selectedObject instanceof TerminalConnection )
            {
               GUICommandList.setListData(termconn_method_vector);
               resetFieldModel ( termconn_field_map ); 
               
               class_string = "TerminalConnection";               
               
            } else if ( selectedObject instanceof Address )
            {
               GUICommandList.setListData(addr_method_vector);
               resetFieldModel ( addr_field_map );
               
               class_string = "Address";               
               
            } else if ( selectedObject instanceof Terminal )
            {
               GUICommandList.setListData(term_method_vector);
               resetFieldModel ( term_field_map );
               
               class_string = "Terminal";               
               
            }
            
            // Attaches the shared constants model to the combo box for every family, not only for
            // calls.
            GUI_argument_field_list.setModel( current_field_model );

            // The label reads as "Caller Object: Call : " followed by the object's toString.
            GUI_current_obj_field.setText( "Caller Object: " + class_string + " : " + selectedObject.toString() );
          }
          // Assigned outside the null check, so selecting nothing clears the invocation target.
          curSelectedObj = selectedObject;
      
      } catch (Exception excp ) { 
         // Any failure while switching lists is printed and shown as a dialog; curSelectedObj is
         // then left at its old value.
         System.out.println("Exception in CommandPanel.setCommandList: " + excp.toString());
         showErrorDialog(excp.toString());
      }

   }
   
   /** Invokes the selected method on the selected object with the 
    *  collected arguments, shows the returned value if requested and 
    *  logs the invocation to the session file */
   private void handleSelectedCommand()
   {
      // The selected list entry decides which Method is invoked; the argument vectors must already
      // hold one value per parameter, in order.
      Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
      String final_log_line = "";
      String time_stamp = "";
      String current_method_name = ""; 
      String current_arguments = "";
      
      
      try
      {
         // Empties the syntax pane before the call so no stale highlight remains.
         GUI_arg_textpane.setText(null); 
         // Without both a method and a target the call is skipped silently, and nothing is logged
         // or cleared.
         if (( current_method != null ) && (curSelectedObj != null))
         {
            Object caller = curSelectedObj;
            // Reflection unwraps the Integer and Boolean entries into int and boolean parameters.
            // A wrong argument count or type, or a method from an extension interface that the
            // caller does not implement, raises IllegalArgumentException. An exception thrown by
            // the method itself arrives wrapped in InvocationTargetException.
            Object returned_obj = current_method.getCurrentMethod().invoke(caller, argument_object_vector.toArray() );
            
            // A result tree opens for every call when "Show for All" is checked. Otherwise, with
            // the default option, it opens only if the display string contains "get" anywhere or
            // starts with "is": "getState()" opens one, "connect(Terminal, Address, String)" does
            // not.
            if (( option_show_all.isSelected() ) || 
                ( (option_show_only_get.isSelected()) && 
                           ( ( current_method.getOutput().indexOf("get") != -1) || 
                            ( current_method.getOutput().indexOf("is") == 0)) ) )
            {
               // The tree is built from the method name, the returned value (possibly null for
               // void methods), the declaring interface and the main panel's icons.
               JTAPITree aTree = GIT.retrieve_tree(current_method.getCurrentMethod().getName(), returned_obj, current_method.getCurrentMethod().getDeclaringClass(), jtapicore.myPanel.myIconManager);
               GuiViewTreeFrame GFVT = new GuiViewTreeFrame( aTree );
               // The frame is titled with the same display string shown in the method list.
               GFVT.setTitle( current_method.getOutput() );
            }
            /* Special Case for createCall: pass the new call to the core */
            if ( current_method.getCurrentMethod().getName().equals("createCall"))
            {
               // The new call is handed to the core after creation; the cast assumes createCall
               // returned a Call.
               jtapicore.handleCreateCall((Call)returned_obj); 
            }
            
            if ( current_method.getCurrentMethod().getName().equals("deleteCall"))
            {
               // deleteCall receives the call to delete as its first argument, and that argument
               // is what the core is told about.
               jtapicore.handleDeleteCall((Call)argument_object_vector.get(0) ); 
            }            
      
            /* Session Writting Code -- Starts Here *****************************/
            final_log_line = "";
            // Example line: "Invoked At: 09.05.07.PM;  Method: getAddress(String); Arguments:
            // [String: 1000]".
            time_stamp = SDF.format( new Date() ); 
            current_method_name = current_method.getOutput(); 
            current_arguments = argument_string_vector.toString();
            final_log_line = "Invoked At: " + time_stamp + ";  Method: " + 
                              current_method_name + "; Arguments: " +
                              current_arguments;       
            /* Session Writing Code Ends Here ********************/
            write_header(final_log_line);
            // Both vectors are cleared only after a successful call, so the next invocation starts
            // with an empty argument list.
            argument_object_vector.clear();
            argument_string_vector.clear();
            GUIArgumentList.setListData( argument_string_vector );
         }         
      } catch (Exception excp)
      {
         // Failures are logged in the same format as successes, with "; Error: " and the exception
         // text added.
         final_log_line = "";
         time_stamp = SDF.format( new Date() ); 
         current_method_name = current_method.getOutput(); 
         current_arguments = argument_string_vector.toString();
         final_log_line = "Invoked At: " + time_stamp + ";  Method: " + 
                           current_method_name + "; Arguments: " +
                           current_arguments;
         
         // For an exception thrown inside the invoked method, the dialog and log show its cause,
         // not the reflection wrapper.
         if (excp instanceof InvocationTargetException )
         {
            showErrorDialog(((InvocationTargetException)excp).getCause().toString());
            write_header(final_log_line + "; Error: " + 
                  ((InvocationTargetException)excp).getCause().toString());
         } else {
            /* Null Pointer execption case */
            if (GUICommandList.getSelectedValue() == null )
            {
               showErrorDialog("No Method Selected!");
            } else {
               showErrorDialog(excp.toString());
            }            
            write_header(final_log_line + "; Error: " + excp.toString());
         }
         excp.printStackTrace();
         // After an error, the argument count and both vectors are reset, so arguments must be
         // entered again.
         arg_count = 0;
         argument_object_vector.clear();
         argument_string_vector.clear();
         GUIArgumentList.setListData( argument_string_vector ); 
         
      }
      /* Clear the selection */
      GUICommandList.clearSelection();
   }
   
   /* Adds the object as the next argument if its type matches
    * the expected parameter type */
   public void addSelectedArgument (Object selected_obj, String display)
   {
      // Public so other classes can supply an object argument; display is the text shown after the
      // parameter type in the argument list.
      try 
      {
         Object tempObj = selected_obj; 
         Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
         // A null object, or an object offered once every parameter is filled, is ignored without
         // a message. With no method selected, current_method is null, and the resulting exception
         // leads to the "No Method Selected!" dialog below.
         if ((tempObj != null) && (arg_count < current_method.getCurrentMethod().getParameterTypes().length))
         {
             Class tempClass = current_method.getCurrentMethod().getParameterTypes()[arg_count]; 
             // isInstance is false for primitive types, so only reference parameters can be filled
             // here; an interface parameter such as Terminal also accepts a CiscoTerminal.
             if ( tempClass.isInstance(tempObj))
             {           
                argument_object_vector.add(tempObj);
                // Shown as, for example, "Address : " followed by the display text.
                argument_string_vector.add(tempClass.getSimpleName() + " : " + display);
                GUIArgumentList.setListData(argument_string_vector);            
                // The count advances only after both vectors have grown, which keeps arg_count
                // equal to their length.
                arg_count++;
                handleHowToHighlight(current_method); 
             } else {
                System.out.println("Failed to add argument: Needed: " + tempClass); 
                System.out.println("Tried to added: " + tempObj.getClass().getName());
             }                
         }
      } catch (Exception excp) {
         /* Used when no method is selected */
         if (GUICommandList.getSelectedValue() == null )
         {
            showErrorDialog("No Method Selected!");
         } else {
            showErrorDialog(excp.toString());
         }            
         System.out.println("Exception in CommandPanel.addSelectedArgument: " + excp.toString());
      }
   }
   
   /**
    * Converts the text box content into the type of the parameter at arg_count. Empty text and
    * extra arguments beyond the parameter count are ignored.
    */
   private void addTextArgument ()
   {
      try
      {
         Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
         String tempArg = GUIArgumentText.getText();
         if ( (tempArg != null) && (tempArg.length() > 0) && (arg_count < current_method.getCurrentMethod().getParameterTypes().length ) )
         {        
            Class current_class_arg = current_method.getCurrentMethod().getParameterTypes()[arg_count]; 
            // Accepted targets: any type a String is an instance of (so String, Object or
            // CharSequence parameters), int, boolean, byte[] and InetAddress. Any other type is
            // refused with a console message.
            if ( (current_class_arg.isInstance(tempArg)) || 
                 (current_class_arg.getSimpleName().equals("int")) || 
                 (current_class_arg.getSimpleName().equals("boolean")) || 
                 (current_class_arg.getSimpleName().equals("byte[]")) ||
                 (current_class_arg.getSimpleName().equals("InetAddress")))
            {
               /* convert the text to the expected parameter type */
               if ( current_class_arg.isInstance(tempArg) )
               {
                  // Checked first, so an Object parameter receives the raw text rather than a
                  // converted value.
                  argument_object_vector.add(GUIArgumentText.getText());
                  argument_string_vector.add( "String: " + GUIArgumentText.getText());
                  GUIArgumentList.setListData(argument_string_vector);            
               } else if ( current_class_arg.getSimpleName().equals("int") )
                   {
                      // "42" becomes Integer 42. "4x" throws NumberFormatException, which reaches
                      // the catch below: nothing is added, arg_count is unchanged and the text
                      // stays in the box.
                      argument_object_vector.add(Integer.parseInt(GUIArgumentText.getText()));
                      argument_string_vector.add( "Integer: " + GUIArgumentText.getText());
                      GUIArgumentList.setListData(argument_string_vector);
                   } else if ( current_class_arg.getSimpleName().equals("boolean"))
                      {
                         // parseBoolean yields true only for "true", in any letter case; any other
                         // text becomes false.
                         argument_object_vector.add(Boolean.parseBoolean(GUIArgumentText.getText()));
                         argument_string_vector.add( "Boolean: " + GUIArgumentText.getText());
                         GUIArgumentList.setListData(argument_string_vector);                  
                      } else if (current_class_arg.getSimpleName().equals("byte[]"))
                      {
                         // The bytes use the platform's default charset.
                         argument_object_vector.add(GUIArgumentText.getText().getBytes());
                         argument_string_vector.add( "byte[]: " + GUIArgumentText.getText());
                         GUIArgumentList.setListData(argument_string_vector);
                      } else if (current_class_arg.getSimpleName().equals("InetAddress"))
                      {
                         InetAddress temp = InetAddress.getByName(GUIArgumentText.getText());
                         argument_object_vector.add(temp);
                         argument_string_vector.add( "InetAddress: " + temp);
                         GUIArgumentList.setListData(argument_string_vector);
                      }
               // Reached only after the conversion succeeded; the text box is then cleared for the
               // next argument.
               arg_count+=1;
               handleHowToHighlight(current_method); 
               GUIArgumentText.setText("");
            } else {
               System.out.println("Trying to add a string as a: " + current_class_arg); 
            }
         }
      } catch (Exception excp){
         System.out.println("Exception in CommandPanel.addTextArgument: " + excp.toString());
         excp.printStackTrace();
         showErrorDialog(excp.toString());
      }
   }
   
   /**
    * Fires from the constants combo box: the chosen constant's value becomes the next argument,
    * but only when that parameter is an int.
    */
   private void addIntArgument()
   {
      try 
      {
         Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
         if ( (current_method != null) && (arg_count < current_method.getCurrentMethod().getParameterTypes().length ) )
         {
            Class current_class_arg = current_method.getCurrentMethod().getParameterTypes()[arg_count];
            // The selected item is a key such as "Call.ACTIVE".
            String temp_list_choice = GUI_argument_field_list.getSelectedItem().toString(); 
            // The lookup goes through the method's declaring interface: a method declared by
            // CiscoCall maps to call_field_map, which also holds Call and CallControlCall
            // constants.
            Integer tempArg = global_field_map.get( (Class) current_method.getCurrentMethod().getDeclaringClass() ).get( temp_list_choice );
            if ( tempArg != null )
            {
               // Only a primitive int parameter accepts a constant; an Integer or other parameter
               // type is refused with a console message.
               if ( current_class_arg.getSimpleName().equals("int") )
               {
                  argument_object_vector.add(tempArg);
                  argument_string_vector.add("Integer : " + temp_list_choice + " : " + tempArg);
                  GUIArgumentList.setListData(argument_string_vector);
                  arg_count+=1; 
                  handleHowToHighlight(current_method); 
               } else {
                  System.out.println("Trying to add a int as a: " + current_class_arg);  
               }
            } else 
            {
               System.out.println("argument doesn't exist");
            }
         }
      } catch (Exception excp)
      {
         System.out.println("Exception in CommandPanel.addIntArgument: " + excp.toString());
         excp.printStackTrace();
         showErrorDialog(excp.toString());
      }
   }
   /* Remove the arguments 
    * selected in this list */
   private void removeSelectedArgument ()
   {
      try 
      {
         Object tempObj = GUIArgumentList.getSelectedValue(); 
         if ( tempObj != null )
         {
            arg_count--; 
            Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
            handleHowToHighlight(current_method); 
         } 
      } catch (Exception excp)
      {
         System.out.println("Exception on CommandPanel.removeSelectedArgument: "  + excp.toString()); 
         showErrorDialog(excp.toString());
      }
   }
   
   /**
    * Names from the parameter file take priority; reflected types are used only when the file had
    * no entry for the method.
    */
   private void handleHowToHighlight (Generic_Method_Class GMC)
   {
      /* handle if difference format than what is 
       * in the actual field object */
      if (GMC.getParameters() == null )
      {
         handleHighLightText(GMC.getCurrentMethod().getParameterTypes()); 
      } else {
         handleHighLightText(GMC.getParameters()); 
      } 
   }
   
   /**
    * Redraws the parameter list and colours the slot at arg_count. With Terminal, Address, String
    * and arg_count 1, "Terminal, " is black, "Address, " green and "String " black, and the caret
    * lands at offset 10. Once every argument is filled, no slot is green and the caret stays at 0.
    */
   private void handleHighLightText (Class[] classes)
   {
      Style temp_style = null;
      GUI_arg_textpane.setText("");
      int temp_caret = 0; 
      for (int i = 0; i < classes.length; i++)
      {
         if ( i == arg_count )
         {
            temp_style = arg_style_current;
            // Records where the current slot starts so the caret, and with it the visible region,
            // is placed on it.
            temp_caret = doc.getLength(); 
         } else {
            temp_style = arg_style_notcurrent; 
         }
         try {
            if (i < (classes.length-1))
            {
               // Every slot but the last gets ", "; the last gets a trailing space.
               doc.insertString(doc.getLength(), classes[i].getSimpleName() + ", ", temp_style);            
            } else {
               doc.insertString(doc.getLength(), classes[i].getSimpleName() + " ", temp_style);
            }
         } catch (BadLocationException e) {
            e.printStackTrace(); 
         } 
      }
      // Positioning the caret scrolls the single-line pane to the highlighted slot.
      GUI_arg_textpane.setCaretPosition(temp_caret); 
   }
   
   /**
    * Same drawing as the Class[] version, but using the names read from the parameter file.
    */
   private void handleHighLightText(Vector<String> param_set)
{
       Style temp_style = null;
      GUI_arg_textpane.setText("");
      int temp_caret = 0; 
      for (int i = 0; i < param_set.size(); i++)
      {
         if ( i == arg_count )
         {
            temp_style = arg_style_current;
            temp_caret = doc.getLength(); 
         } else {
            temp_style = arg_style_notcurrent; 
         }
         try {
            if (i < (param_set.size()-1))
            {
               doc.insertString(doc.getLength(), param_set.get(i) + ", ", temp_style);            
            } else {
               doc.insertString(doc.getLength(), param_set.get(i) + " ", temp_style);
            }
         } catch (BadLocationException e) {
            e.printStackTrace(); 
         } 
      }
      GUI_arg_textpane.setCaretPosition(temp_caret);
   }
   
   /* Clears the argument list and redraws the argument 
    * syntax for the newly selected method */
   private void handleArgumentForSelectedCommand ()
   {
      // Runs on every selection change, and its caller resets arg_count first.
      try 
      { 
         // The list's clearSelection after an invocation also fires this path; with nothing
         // selected, the argument state is left untouched.
         Generic_Method_Class current_method = (Generic_Method_Class)GUICommandList.getSelectedValue();
         if (current_method != null )
         {
            // Changing the method discards any arguments collected for the previous one.
            argument_string_vector.clear(); 
            argument_object_vector.clear();
            GUI_arg_textpane.setText(null);
            GUIArgumentList.setListData(argument_string_vector);
            // A method without parameters leaves the syntax pane empty.
            if ((current_method.getCurrentMethod()) != null && 
                (current_method.getCurrentMethod().getParameterTypes().length > 0))
            {
               handleHowToHighlight(current_method);
            }
         }
      } catch (Exception excp)
      {
         System.out.println("Exception on CommandPanel.handleArgumentForSelectedCommand: " + excp.toString());
         excp.printStackTrace();
         showErrorDialog(excp.toString());
      }
   }
   
   /**
    * This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {

       // Generated form code: creates every widget, fills two popup menus, wires each listener to
       // its handler method and lays out a vertical split with the method list above the argument
       // panel.
       replace_popup = new JPopupMenu();
       replace_top_menu = new JMenu();
       replace_option = new JMenuItem();
       replace_field = new JMenuItem();
       replace_string = new JMenuItem();
       replace_boolean = new JMenuItem();
       insert_extra_options = new JMenu();
       insert_true_option = new JMenuItem();
       insert_false_option = new JMenuItem();
       jSeparator1 = new JSeparator();
       insert_ciscomediacap = new JMenuItem();
       insert_array = new JMenuItem();
       jSeparator2 = new JSeparator();
       insert_null = new JMenuItem();
       insert_fwd = new JMenuItem();
       jScrollPane1 = new JScrollPane();
       jTextArea1 = new JTextArea();
       command_option_menu = new JPopupMenu();
       option_menu_holder = new JMenu();
       option_show_only_get = new JCheckBoxMenuItem();
       option_show_all = new JCheckBoxMenuItem();
       buttonGroup1 = new ButtonGroup();
       GUIMainSplitPane = new JSplitPane();
       GUIArgumentPanel = new JPanel();
       GUIArgumentText = new JTextField();
       ArgumentListPane = new JScrollPane();
       GUIArgumentList = new JList();
       GUI_argument_field_list = new JComboBox();
       arg_syntax_scroll = new JScrollPane();
       GUI_arg_textpane = new JTextPane();
       GUIAddTextArg = new JButton();
       GUIMethodPanel = new JPanel();
       CommandListPane = new JScrollPane();
       GUICommandList = new JList();
       GUI_current_obj_field = new JTextField();
       execute_button = new JButton();
       insert_ipAddr_v4 = new JMenuItem();
       insert_ipAddr_v6 = new JMenuItem();

       // The argument list's popup has a "Replace With" submenu for editing an existing entry and
       // an "Insert" submenu for values the text box cannot express.
       replace_top_menu.setText("Replace With");

       replace_option.setText("From Tree");
       replace_option.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               replace_optionActionPerformed(evt);
           }
       });
       replace_top_menu.add(replace_option);

       replace_field.setText("From Fields");
       replace_field.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               replace_fieldActionPerformed(evt);
           }
       });
       replace_top_menu.add(replace_field);

       replace_string.setText("From Text");
       replace_string.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               replace_stringActionPerformed(evt);
           }
       });
       replace_top_menu.add(replace_string);

       replace_boolean.setText("Toggle True/False");
       replace_boolean.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               replace_booleanActionPerformed(evt);
           }
       });
       replace_top_menu.add(replace_boolean);

       replace_popup.add(replace_top_menu);

       insert_extra_options.setText("Insert");

       insert_true_option.setText("Insert 'True'");
       insert_true_option.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_true_optionActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_true_option);

       insert_false_option.setText("Insert 'False'");
       insert_false_option.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_false_optionActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_false_option);
       insert_extra_options.add(jSeparator1);

       insert_ciscomediacap.setText("Insert 'CiscoMediaCapability[]'");
       insert_ciscomediacap.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_ciscomediacapActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_ciscomediacap);

       // Mode 0 asks insertInetAddressArg for a local IPv4 address.
       insert_ipAddr_v4.setText("Insert 'IP Address (IPv4)'");
       insert_ipAddr_v4.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_ipAddrActionPerformed(evt, 0);
           }
       });
       insert_extra_options.add(insert_ipAddr_v4);

       // Mode 1 asks insertInetAddressArg for a local IPv6 address.
       insert_ipAddr_v6.setText("Insert 'IP Address (IPv6)'");
       insert_ipAddr_v6.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_ipAddrActionPerformed(evt, 1);
           }
       });
       insert_extra_options.add(insert_ipAddr_v6);

       insert_array.setText("Insert 'Object[]'");
       insert_array.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_arrayActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_array);
       insert_extra_options.add(jSeparator2);

       insert_null.setText("Insert 'null'");
       insert_null.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_nullActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_null);

       insert_fwd.setText("Insert CallControlFwd[]");
       insert_fwd.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               insert_fwdActionPerformed(evt);
           }
       });
       insert_extra_options.add(insert_fwd);

       replace_popup.add(insert_extra_options);

       jTextArea1.setColumns(20);
       jTextArea1.setRows(5);
       jScrollPane1.setViewportView(jTextArea1);

       // The method list's popup holds the options that decide when handleSelectedCommand opens a
       // result tree.
       option_menu_holder.setText("Return Values");

       // By default a result tree opens only for get/is methods.
       option_show_only_get.setSelected(true);
       option_show_only_get.setText("Show 'Get'/'Is' Only");
       option_menu_holder.add(option_show_only_get);

       // The two check items toggle independently here; while "Show for All" is on, every
       // invocation opens a tree whatever the other says.
       option_show_all.setText("Show for All Methods");
       option_menu_holder.add(option_show_all);

       command_option_menu.add(option_menu_holder);

       GUIMainSplitPane.setBorder(null);
       // The vertical split starts with its divider 250 pixels down: method list above, arguments
       // below.
       GUIMainSplitPane.setDividerLocation(250);
       GUIMainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

       GUIArgumentPanel.setBorder(BorderFactory.createTitledBorder(null, "Argument List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 10), new Color(0, 99, 130)));

       GUIArgumentText.setToolTipText("Enter a String, int or boolean argument here");
       // Pressing Enter in the text box adds the argument, the same as the Add Argument button.
       GUIArgumentText.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               GUIArgumentTextActionPerformed(evt);
           }
       });

       ArgumentListPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

       GUIArgumentList.setFont(new Font("Tahoma", 1, 10));
       GUIArgumentList.setForeground(new Color(0, 99, 130));
       GUIArgumentList.setToolTipText("Current List of Arguments");
       GUIArgumentList.setPreferredSize(new Dimension(300, 0));
       // Both press and release go to the popup handler, because isPopupTrigger is true on press
       // on some platforms and on release on others.
       GUIArgumentList.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent evt) {
               GUIArgumentListMouseClicked(evt);
           }
           public void mouseReleased(MouseEvent evt) {
               GUIArgumentListMouseReleased(evt);
           }
           public void mousePressed(MouseEvent evt) {
               GUIArgumentListMouseReleased(evt);
           }
       });
       ArgumentListPane.setViewportView(GUIArgumentList);

       GUI_argument_field_list.setFont(new Font("Tahoma", 0, 10));
       GUI_argument_field_list.setForeground(new Color(0, 99, 130));
       GUI_argument_field_list.setToolTipText("");
       // Any selection in the constants combo box immediately tries to add that constant as the
       // next argument.
       GUI_argument_field_list.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               GUI_argument_field_listActionPerformed(evt);
           }
       });

       // The syntax pane only displays the parameter list; it can be neither edited nor focused.
       GUI_arg_textpane.setEditable(false);
       GUI_arg_textpane.setFont(new Font("Arial Narrow", 0, 11));
       GUI_arg_textpane.setToolTipText("");
       GUI_arg_textpane.setAutoscrolls(false);
       GUI_arg_textpane.setFocusable(false);
       arg_syntax_scroll.setViewportView(GUI_arg_textpane);

       GUIAddTextArg.setText("Add Argument");
       GUIAddTextArg.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               GUIAddTextArgActionPerformed(evt);
           }
       });

       // Argument panel, top to bottom: syntax pane, argument list, constants combo box, then the
       // text box beside its button.
       GroupLayout GUIArgumentPanelLayout = new GroupLayout(GUIArgumentPanel);
       GUIArgumentPanel.setLayout(GUIArgumentPanelLayout);
       GUIArgumentPanelLayout.setHorizontalGroup(
           GUIArgumentPanelLayout.createParallelGroup(GroupLayout.LEADING)
           .add(GUIArgumentPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(GUIArgumentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                   .add(ArgumentListPane, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                   .add(GUI_argument_field_list, 0, 294, Short.MAX_VALUE)
                   .add(arg_syntax_scroll, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                   .add(GUIArgumentPanelLayout.createSequentialGroup()
                       .add(GUIArgumentText, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                       .addPreferredGap(LayoutStyle.RELATED)
                       .add(GUIAddTextArg)))
               .addContainerGap())
       );
       // The syntax and input rows keep fixed heights of 22 and 20 pixels; only the argument list
       // grows with the panel.
       GUIArgumentPanelLayout.setVerticalGroup(
           GUIArgumentPanelLayout.createParallelGroup(GroupLayout.LEADING)
           .add(GroupLayout.TRAILING, GUIArgumentPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(arg_syntax_scroll, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(ArgumentListPane, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(GUI_argument_field_list, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(GUIArgumentPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                   .add(GUIAddTextArg)
                   .add(GUIArgumentText, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
               )
       );

       // In a vertical split the "right" component is the lower one.
       GUIMainSplitPane.setRightComponent(GUIArgumentPanel);

       GUIMethodPanel.setBorder(BorderFactory.createTitledBorder(null, "Method List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 10), new Color(0, 99, 130)));

       GUICommandList.setFont(new Font("Tahoma", 0, 10));
       GUICommandList.setForeground(new Color(0, 99, 130));
       GUICommandList.setToolTipText("Drag an Object from the tree in here");
       // Every selection change resets the argument state for the newly chosen method.
       GUICommandList.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent evt) {
               GUICommandListValueChanged(evt);
           }
       });
       // Double-clicks invoke the method; press and release are checked for the popup menu.
       GUICommandList.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent evt) {
               GUICommandListMouseClicked(evt);
           }
           public void mouseReleased(MouseEvent evt) {
               GUICommandListMouseReleased(evt);
           }
           public void mousePressed(MouseEvent evt) {
               GUICommandListMouseReleased(evt);
           }
       });
       CommandListPane.setViewportView(GUICommandList);

       // The caller label is bold red and never takes focus.
       GUI_current_obj_field.setFont(new Font("Tahoma", 1, 12));
       GUI_current_obj_field.setForeground(new Color(180, 3, 0));
       GUI_current_obj_field.setFocusable(false);

       GroupLayout GUIMethodPanelLayout = new GroupLayout(GUIMethodPanel);
       GUIMethodPanel.setLayout(GUIMethodPanelLayout);
       GUIMethodPanelLayout.setHorizontalGroup(
           GUIMethodPanelLayout.createParallelGroup(GroupLayout.LEADING)
           .add(GroupLayout.TRAILING, GUIMethodPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(GUIMethodPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                   .add(GroupLayout.LEADING, CommandListPane, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                   .add(GroupLayout.LEADING, GUI_current_obj_field, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
               .addContainerGap())
       );
       GUIMethodPanelLayout.setVerticalGroup(
           GUIMethodPanelLayout.createParallelGroup(GroupLayout.LEADING)
           .add(GUIMethodPanelLayout.createSequentialGroup()
               .addContainerGap()
               .add(GUI_current_obj_field, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(CommandListPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
       );

       // In a vertical split the "left" component is the upper one.
       GUIMainSplitPane.setLeftComponent(GUIMethodPanel);

       execute_button.setText("Invoke Method");
       // The button resets arg_count and then invokes the selected method.
       execute_button.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               execute_buttonActionPerformed(evt);
           }
       });

       // The split pane fills the panel, with the invoke button on its own row below it.
       GroupLayout layout = new GroupLayout(this);
       this.setLayout(layout);
       layout.setHorizontalGroup(
           layout.createParallelGroup(GroupLayout.LEADING)
           .add(GUIMainSplitPane)
           .add(GroupLayout.TRAILING, layout.createSequentialGroup()
               .addContainerGap()
               .add(execute_button, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
               .add(10, 10, 10))
       );
       layout.setVerticalGroup(
           layout.createParallelGroup(GroupLayout.LEADING)
           .add(layout.createSequentialGroup()
               .add(GUIMainSplitPane, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(execute_button)
               .addContainerGap())
       );
   }// </editor-fold>

   /**
    * The button and Enter in the text box share one conversion path.
    */
   private void GUIAddTextArgActionPerformed(ActionEvent evt) {
      addTextArgument(); 
   }

   /**
    * Right-clicking the method list offers the return-value options.
    */
   private void GUICommandListMouseReleased(MouseEvent evt) {
       if ( evt.isPopupTrigger() )
       {
          command_option_menu.show(evt.getComponent(), evt.getX(), evt.getY()); 
       }
   }

   /**
    * The one forwarding dialog is cleared before each showing, so earlier input does not carry
    * over.
    */
   private void insert_fwdActionPerformed(ActionEvent evt) {
      ICCF.clearform(); 
      ICCF.setVisible(true); 
      
   }

   /**
    * Adds null as the next argument of any declared type; it shows as, for example, "Address :
    * NULL".
    */
   private void insert_nullActionPerformed(ActionEvent evt) {
      Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue(); 
      if ( GMC == null )
      {
         showErrorDialog("No Method Selected!");
         return;
      }
      /* Check that another argument is expected */
      if ( (arg_count < GMC.getCurrentMethod().getParameterTypes().length ) )
      {
         Class cur_class = GMC.getCurrentMethod().getParameterTypes()[arg_count];
         argument_string_vector.add(cur_class.getSimpleName() + " : NULL");
         // A null entry cannot be edited later, because each replace handler treats a null entry
         // as nothing selected.
         argument_object_vector.add(null);
         GUIArgumentList.setListData(argument_string_vector);
         arg_count++;
         handleHowToHighlight(GMC); 
      }
   }

   private void GUIArgumentTextActionPerformed(ActionEvent evt) {
       addTextArgument();       
   }

   /**
    * Opens an array builder only while a parameter is still unfilled, passing this panel and that
    * parameter's type.
    */
   private void insert_arrayActionPerformed(ActionEvent evt) {
      Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue(); 
      if ( (GMC != null) && (GMC.getCurrentMethod().getParameterTypes().length > 0) && 
           (arg_count < GMC.getCurrentMethod().getParameterTypes().length ) )
      {
         Class current_type = GMC.getCurrentMethod().getParameterTypes()[arg_count];
         Insert_Array IA = new Insert_Array( this, current_type );
         IA.setVisible(true); 
      }
   }

   /**
    * The media capability dialog receives this panel and runs without any check on the selected
    * method.
    */
   private void insert_ciscomediacapActionPerformed(ActionEvent evt) {
      Insert_CiscoMediaCap ICM = new Insert_CiscoMediaCap( this );
      ICM.setVisible(true);
   }
   
   /**
    * The mode selects the address family: 0 for IPv4, 1 for IPv6.
    */
   private void insert_ipAddrActionPerformed(ActionEvent evt, int mode) {
       /* Given the specified InetAddr Mode, this will insert a local
        * IP Address into the Argument while obeying the mode */
       insertInetAddressArg(mode, arg_count); 
   }

   /**
    * Flips a Boolean argument in place: true becomes false and anything else becomes true. Other
    * entry types are refused.
    */
   private void replace_booleanActionPerformed(ActionEvent evt) {
      int to_replace_index = GUIArgumentList.getSelectedIndex();
      // A negative index means no row is selected; it is mapped to null so the guard below returns
      // early.
      Object to_replace = (to_replace_index < 0) ? null : argument_object_vector.get(to_replace_index);
      if ( to_replace == null )
      {
         System.out.println("Nothing valid was selected from the argument list");
         return; 
      }
      Object to_replace_with = null;
      
      if ( Boolean.class.isInstance(to_replace) )
      {
         /* Invert the value */
         if ( to_replace.toString().equals("true") )
         {
            // Autoboxed to Boolean, so the stored entry keeps the type that reflection unwraps for
            // a boolean parameter.
            to_replace_with = false; 
         } else 
         {
            to_replace_with = true; 
         }
         
         /* Set the objects */
         argument_object_vector.set( to_replace_index, to_replace_with );
         argument_string_vector.set( to_replace_index, "Boolean : " + to_replace_with );
         GUIArgumentList.setListData(argument_string_vector);
      } else {
         System.out.println("CANNOT REPLACE"); 
         showErrorDialog("Cannot replace");
      }  
   }

   private void execute_button1ActionPerformed(ActionEvent evt) {
   }

   private void CommandList1ValueChanged(ListSelectionEvent evt) {
   }


   private void CommandList1MouseClicked(MouseEvent evt) {
   }

   private void argument_field_list1ActionPerformed(ActionEvent evt) {
   }


   private void RemoveArgument1ActionPerformed(ActionEvent evt) {
   }


   private void ArgumentList1MouseReleased(MouseEvent evt) {
   } 

   private void ArgumentList1MouseClicked(MouseEvent evt) {
   }


   /**
    * Adds false at the current argument position.
    */
   private void insert_false_optionActionPerformed(ActionEvent evt) {
       insertBooleanArg(false, arg_count);
   }

   /**
    * Adds true at the current argument position.
    */
   private void insert_true_optionActionPerformed(ActionEvent evt) {
       insertBooleanArg(true, arg_count);
   }

   /* Inserts a boolean as the next argument */
   private void insertBooleanArg (Boolean to_insert, int where)
   {
      // The selected method gives the parameter type at arg_count; with no method selected, a
      // dialog appears and nothing changes.
      Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue();
      GUIArgumentList.getSelectedValue();
      if ( GMC == null )
      {
         showErrorDialog("No Method Selected!");
         return;
      }
      if ( arg_count < GMC.getCurrentMethod().getParameterTypes().length )
      {
         Class current_class_arg = GMC.getCurrentMethod().getParameterTypes()[arg_count];
         // Only a primitive boolean parameter accepts the value; a Boolean wrapper parameter is
         // refused with a dialog.
         if ( current_class_arg.getSimpleName().equals("boolean") )
         {
            argument_object_vector.add(to_insert);
            argument_string_vector.add("Boolean : " + to_insert);
            GUIArgumentList.setListData(argument_string_vector);
            arg_count+=1; 
            handleHowToHighlight(GMC); 
         } else {
            System.out.println("Cannot insert boolean: " + to_insert);
            showErrorDialog("Cannot insert boolean: " + to_insert);
         }
      }
   }

   private void insertInetAddressArg (int mode, int where) {
        // Fills an InetAddress parameter with an address of this host, picked by scanning every
        // network interface.
        Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue();
        GUIArgumentList.getSelectedValue();
        if ( GMC == null )
        {
            showErrorDialog("No Method Selected!");
            return;
        }
        InetAddress temp = null;
        if (arg_count < GMC.getCurrentMethod().getParameterTypes().length) {
            /* Get the next AddressType to put in arg */
            Class current_class_arg = GMC.getCurrentMethod().getParameterTypes()[arg_count];
            if (current_class_arg.getSimpleName().equals("InetAddress")) {
               try {
                    // Interfaces are scanned in the order the platform reports them.
                    Enumeration nics = NetworkInterface.getNetworkInterfaces();
                    while (nics.hasMoreElements()) {
                        NetworkInterface iface = (NetworkInterface) nics.nextElement();
                        Enumeration ips = iface.getInetAddresses();
                        while (ips.hasMoreElements()) {
                            InetAddress iAddr = (InetAddress) ips.nextElement();
                            // IPv4 skips only 127.0.0.1. IPv6 skips loopback and addresses whose
                            // text starts with "fe80" (link-local).
                            if ( ((iAddr instanceof Inet4Address) && (mode == 0) && (!iAddr.getHostAddress().equals("127.0.0.1"))) ||    // Address is IPv4
                                 ((iAddr instanceof Inet6Address) && (mode == 1) && (!iAddr.isLoopbackAddress()) && (!iAddr.getHostAddress().startsWith("fe80"))) ) { // Address is IPv6
                                // The break leaves only the inner loop; the outer loop moves on,
                                // so the match from the last interface that has one is the address
                                // kept.
                                temp = iAddr;
                                // Stop scanning this interface's addresses
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // After a scan failure the address found so far, possibly none, is still added
                    // below.
                    System.out.println("Caught Exception while finding InetAddress on local host " + e);
                    showErrorDialog("Caught Exception while finding InetAddress on local host");
                } 
                // Even with no match, null is added and shown as "InetAddress : null", and
                // arg_count still advances.
                argument_object_vector.add( temp );
                argument_string_vector.add("InetAddress" + " : " + temp);
                GUIArgumentList.setListData(argument_string_vector);
                
                arg_count+=1; 
                handleHowToHighlight(GMC);
            } else {
                // Reached when the next parameter is not an InetAddress.
                System.out.println("No InetAddress found with IP Addressing Mode: " + mode);
                showErrorDialog("Cannot insert IP Address with IP Addressing Mode: " + mode);
            }
        }   
   }
   
   /**
    * Replaces the selected argument with the text box content, converted to the type of the entry
    * being replaced rather than to the declared parameter type.
    */
   private void replace_stringActionPerformed(ActionEvent evt) {
      int to_replace_index = GUIArgumentList.getSelectedIndex();
      Object to_replace = (to_replace_index < 0) ? null : argument_object_vector.get(to_replace_index);
      if ( to_replace == null )
      {
         System.out.println("Nothing valid was selected from the argument list");
         return; 
      }
      Object to_replace_with = null;
      // Only String, Integer, Boolean and byte[] entries can be replaced from text; InetAddress
      // entries and tree objects are refused.
      if ( (String.class.isInstance(to_replace)) ||
           (Integer.class.isInstance(to_replace)) ||
           (Boolean.class.isInstance(to_replace)) ||
           (byte[].class.isInstance(to_replace)))
      {
         /* Replace with the text converted to the current argument's type */
         if ( String.class.isInstance(to_replace) )
         {
            to_replace_with = GUIArgumentText.getText();
            argument_object_vector.set(to_replace_index, to_replace_with); 
            argument_string_vector.set(to_replace_index, "String : " + to_replace_with);            
         } else if ( Integer.class.isInstance(to_replace) )
         {
             
             try {
                // On text that is not a number, a dialog appears and the entry keeps its old
                // value.
                to_replace_with = Integer.parseInt(GUIArgumentText.getText()); 
             } catch (NumberFormatException excp) {
                showErrorDialog(excp.toString());
                return;
             }
             argument_object_vector.set(to_replace_index, to_replace_with); 
             argument_string_vector.set(to_replace_index, "Integer : " + to_replace_with);   
         } else if ( Boolean.class.isInstance(to_replace) )
         {
            // Any text other than "true", in any letter case, becomes false.
            to_replace_with = Boolean.parseBoolean(GUIArgumentText.getText()); 
            argument_object_vector.set(to_replace_index, to_replace_with); 
            argument_string_vector.set(to_replace_index, "Boolean : " + to_replace_with);                     
         } else if ( byte[].class.isInstance(to_replace) )
         {
            // The byte[] entry's display keeps the typed text, not the bytes.
            to_replace_with = GUIArgumentText.getText().getBytes(); 
            argument_object_vector.set(to_replace_index, to_replace_with); 
            argument_string_vector.set(to_replace_index, "byte[] : " + GUIArgumentText.getText());             
         }
        
         GUIArgumentList.setListData(argument_string_vector); 
      } else {
         System.out.println("CANNOT REPLACE"); 
         showErrorDialog("Cannot replace");
      }
      
   }

   /**
    * Replaces an Integer or String entry with the value of the constant selected in the combo box;
    * the entry is then labelled Integer either way.
    */
   private void replace_fieldActionPerformed(ActionEvent evt) {
      int to_replace_index = GUIArgumentList.getSelectedIndex();
      Object to_replace = (to_replace_index < 0) ? null : argument_object_vector.get(to_replace_index);
      if ( to_replace == null )
      {
         System.out.println("Nothing valid was selected from the argument list");
         return; 
      }
      Object to_replace_with = null;
      if ( (Integer.class.isInstance(to_replace)) || (String.class.isInstance(to_replace)) )
      {
            /* Replace with the value of the selected field */
            Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue();
            // A key missing from the family map gives null, which is stored and shown as "null".
            to_replace_with = global_field_map.get(GMC.getCurrentMethod().getDeclaringClass()).get(GUI_argument_field_list.getSelectedItem());
            argument_object_vector.set(to_replace_index, to_replace_with); 
            argument_string_vector.set(to_replace_index, "Integer : " + GUI_argument_field_list.getSelectedItem() + " : " + to_replace_with);                     
      } else {
         System.out.println("CANNOT REPLACE"); 
         showErrorDialog("Cannot replace");
      }
   }

   private void GUI_argument_field_listActionPerformed(ActionEvent evt) {
      // A negative index means the model was emptied, so no argument is added.
      if (GUI_argument_field_list.getSelectedIndex() >= 0)
      {
         addIntArgument();
      } 
   }

   /**
    * Resetting first makes arg_count start from 0 for whatever is entered after this call.
    */
   private void execute_buttonActionPerformed(ActionEvent evt) {
      arg_count = 0;
      handleSelectedCommand(); 
   }

   /**
    * Replaces the selected entry. A String entry takes the text box content, an Integer entry
    * takes the selected constant, and any other entry takes the object selected in the tree.
    */
   private void replace_optionActionPerformed(ActionEvent evt) {
      int to_replace_index = GUIArgumentList.getSelectedIndex();
      Object to_replace = (to_replace_index < 0) ? null : argument_object_vector.get(to_replace_index);
      // If nothing is selected in the tree, no replacement is made, even for String and Integer
      // entries that would not use it.
      Object selected_obj = jtapicore.myPanel.myTree.getSelectedObject();
      if ( selected_obj == null )
      {
         showErrorDialog("Nothing valid was selected from the argument list");
         return; 
      }
      if ( String.class.isInstance(to_replace) )
      {
         selected_obj = GUIArgumentText.getText();
      } else if ( Integer.class.isInstance(to_replace)) 
      {
            Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue();
            selected_obj = global_field_map.get(GMC.getCurrentMethod().getDeclaringClass()).get(GUI_argument_field_list.getSelectedItem());
      }
      
      // The replacement must have exactly the same runtime class as the old entry; two different
      // classes that both fit the parameter are refused.
      if ( (to_replace != null) && selected_obj.getClass().equals(to_replace.getClass()))
      {
         Generic_Method_Class GMC = (Generic_Method_Class) GUICommandList.getSelectedValue();
         // The display label uses the declared parameter type at that index, not the runtime
         // class.
         String class_string = GMC.getCurrentMethod().getParameterTypes()[to_replace_index].getSimpleName();
         argument_object_vector.set( to_replace_index, selected_obj);
         argument_string_vector.set( to_replace_index, class_string + " : " + selected_obj );      
         GUIArgumentList.setListData(argument_string_vector); 
      } else {
         System.out.println("CANNOT REPLACE");
         showErrorDialog("Cannot replace");
      } 
   }

   /**
    * Right-clicking an argument shows the replace and insert menus; a replace applies to the row
    * that is selected.
    */
   private void GUIArgumentListMouseReleased(MouseEvent evt) {
       if ( evt.isPopupTrigger() )
       {
          replace_popup.show(evt.getComponent(), evt.getX(), evt.getY()); 
       }
   }

   private void GUIArgumentListMouseClicked(MouseEvent evt) {
   }


   /**
    * A double-click on the already selected method invokes it with the collected arguments; a
    * double-click that changes the selection first clears them through the selection listener.
    */
   private void GUICommandListMouseClicked(MouseEvent evt) {
      if ( evt.getClickCount() >= 2 )
      {
         arg_count = 0;
         handleSelectedCommand();          
      }
   }

   /**
    * Selecting another method discards the current arguments and redraws the parameter syntax.
    */
   private void GUICommandListValueChanged(ListSelectionEvent evt) {
      arg_count = 0;
      handleArgumentForSelectedCommand(); 
   }


   /**
    * With a null parent the dialog is not tied to any window; the title is always "Exception".
    */
   private void showErrorDialog (String msg)
   {
      JOptionPane.showMessageDialog(null,
                                    msg,
                                    "Exception",
                                    JOptionPane.ERROR_MESSAGE);
   }

   private JScrollPane ArgumentListPane;
   private JScrollPane CommandListPane;
   private JButton GUIAddTextArg;
   private JList GUIArgumentList;
   private JPanel GUIArgumentPanel;
   private JTextField GUIArgumentText;
   private JList GUICommandList;
   /**
    * Public, so code outside the panel can reach the split pane.
    */
   public JSplitPane GUIMainSplitPane;
   private JPanel GUIMethodPanel;
   private JTextPane GUI_arg_textpane;
   private JComboBox GUI_argument_field_list;
   private JTextField GUI_current_obj_field;
   private JScrollPane arg_syntax_scroll;
   private ButtonGroup buttonGroup1;
   private JPopupMenu command_option_menu;
   private JButton execute_button;
   private JMenuItem insert_array;
   private JMenuItem insert_ciscomediacap;
   private JMenu insert_extra_options;
   private JMenuItem insert_false_option;
   private JMenuItem insert_fwd;
   private JMenuItem insert_null;
   private JMenuItem insert_true_option;
   private JScrollPane jScrollPane1;
   private JSeparator jSeparator1;
   private JSeparator jSeparator2;
   private JTextArea jTextArea1;
   private JMenu option_menu_holder;
   private JCheckBoxMenuItem option_show_all;
   private JCheckBoxMenuItem option_show_only_get;
   private JMenuItem replace_boolean;
   private JMenuItem replace_field;
   private JMenuItem replace_option;
   private JPopupMenu replace_popup;
   private JMenuItem replace_string;
   private JMenu replace_top_menu;
   // End of variables declaration//GEN-END:variables
   private JMenuItem insert_ipAddr_v4;
   /**
    * The two IP address menu items are declared here but are still created, labelled and wired in
    * initComponents.
    */
   private JMenuItem insert_ipAddr_v6;

    
}
