package GUI;

import Core.JTAPICore;
import Core.Observers.YottaObserver;
import Core.Observers.YottaRouteCallBack;

import GUI.Command.CommandPanel;
import GUI.Icons.JTAPIIconManager;
import GUI.Kwik.KwikEMart;
import GUI.PopUpMenu.AddrTermListPopUpMenu;
import GUI.PopUpMenu.AddressPopUpMenu;
import GUI.PopUpMenu.CallListPopUpMenu;
import GUI.PopUpMenu.CallPopUpMenu;
import GUI.PopUpMenu.CiscoMediaTerminalPopUpMenu;
import GUI.PopUpMenu.CiscoRouteTerminalPopUpMenu;
import GUI.PopUpMenu.ConnectionPopUpMenu;
import GUI.PopUpMenu.ObserverPopUpMenu;
import GUI.PopUpMenu.ProviderPopUpMenu;
import GUI.PopUpMenu.RouteAddressPopUpMenu;
import GUI.PopUpMenu.RouteCallBackPopUpMenu;
import GUI.PopUpMenu.TerminalConnectionPopUpMenu;
import GUI.PopUpMenu.TerminalListPopUpMenu;
import GUI.PopUpMenu.TerminalPopUpMenu;
import GUI.PopUpMenu.YottaPopUpMenu;
import GUI.Tree.InvisibleTreeModel;
import GUI.Tree.JTAPITree;

import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;

import org.jdesktop.layout.GroupLayout;

public class JTAPIPanel extends javax.swing.JPanel {

    //constructors
    /** Creates new panel */
    public JTAPIPanel(JTAPIFrame f) 
    {
        initComponents();
        myFrame = f;         
    }//end JTAPIPanel
    
    public boolean initializePanel( String server, String username, String password, String parameters )
    {
        //set parameters
        myServer = server;
        // The server and login values are kept so restartPanel can reconnect with the same
        // settings.
        myUserName = username;
        myPassword = password;
        myParameters = parameters;
       
        //create the attached objects
        myCore = new JTAPICore(this);
        //connect to JTAPI server
        if ( myCore.connect( server, username, password, parameters ) )
        {
            myIconManager = new JTAPIIconManager(); //initialize icons
            myIconManager.setIcon("JTAPI/"); //set initial icon suite
            myCore.initializeTree(); //initialize tree
            // The listener and menus work on myTree, so they must come after initializeTree.
            initializeTreeListener(); //set tree listener
            initializeTreeNodeMenus(); //set menus for tree
            GUITreePane.setViewportView(myTree); //replace tree with the one passed by the core
            myCore.initializeObsAndEventPanels(); //init event and observer tracker
            // This assumes the provider is a CiscoProvider. Any other provider throws
            // ClassCastException here, which is not caught in this method.
            myName = myCore.myProvider.getName() + " | Ver. " + ((CiscoProvider) myCore.myProvider).getVersion();
            myKwikEMart = new KwikEMart(myCore);  //initialize the KwikEMart
            initializeCommandPanel();
            return true;
        } //end if
        else
        {
            // On a failed connect the icons, tree, menus and command panel are left as they were,
            // but myCore already points at the new core.
            return false;
        } //end else
    } //end initializePanel
    
    public void initializeCommandPanel()
    {
        myCommandPanel = new CommandPanel(myCore); //create command panel
    } //end initializeCommandPanel 

    public void initializeTreeNodeMenus()
    {
        //initialize popmenus and store in a hash
        classToMenu = new HashMap(); //create new hashmap
        classToMenu.put(Provider.class, new ProviderPopUpMenu(myCore)); //Provider
        classToMenu.put(Call.class, new CallPopUpMenu(myCore)); //Call
        classToMenu.put(Connection.class, new ConnectionPopUpMenu(myCore)); //Connection
        classToMenu.put(TerminalConnection.class, new TerminalConnectionPopUpMenu(myCore)); //TC
        classToMenu.put(RouteAddress.class, new RouteAddressPopUpMenu(myCore)); //Route Address
        classToMenu.put(Address.class, new AddressPopUpMenu(myCore)); //Address
        classToMenu.put(CiscoMediaTerminal.class, new CiscoMediaTerminalPopUpMenu(myCore)); //MediaTerm
        classToMenu.put(CiscoRouteTerminal.class, new CiscoRouteTerminalPopUpMenu(myCore)); //RouteTerm
        classToMenu.put(Terminal.class, new TerminalPopUpMenu(myCore)); //Terminal
        classToMenu.put(YottaRouteCallBack.class, new RouteCallBackPopUpMenu(myCore)); //RouteCallBack
        classToMenu.put(YottaObserver.class, new ObserverPopUpMenu(myCore)); //Observer
        // The array keys are never matched by type. showPopUpMenu picks them by the tree's label
        // strings instead.
        classToMenu.put(Address[].class, new AddrTermListPopUpMenu(myCore)); //Address List
        classToMenu.put(Terminal[].class, new TerminalListPopUpMenu(myCore)); //Terminal List
        classToMenu.put(Call[].class, new CallListPopUpMenu(myCore)); //Call List
        //initialize the list to look for matches
        classesToLook = new LinkedList(); //create new link list
        // Order matters here, because showPopUpMenu uses the first class whose isInstance matches.
        // RouteAddress must stay ahead of Address, and CiscoMediaTerminal and CiscoRouteTerminal
        // ahead of Terminal. Otherwise the subtypes get the generic menu. Every class added here
        // also needs a key in classToMenu.
        classesToLook.addLast(Provider.class); //Provider
        classesToLook.addLast(Call.class); //Call
        classesToLook.addLast(Connection.class); //Connection
        classesToLook.addLast(TerminalConnection.class); //TC
        classesToLook.addLast(RouteAddress.class); //Route Address
        classesToLook.addLast(Address.class); //Address
        classesToLook.addLast(CiscoMediaTerminal.class); //MediaTerm
        classesToLook.addLast(CiscoRouteTerminal.class); //RouteTerm
        classesToLook.addLast(Terminal.class); //Terminal
        classesToLook.addLast(YottaRouteCallBack.class); //RouteCallBack
        classesToLook.addLast(YottaObserver.class); //Observer
    } //end initializeTreeNodeMenus
    
    
    //restart panel
    public void restartPanel()
    {
        //disconnect existing connection
        myCore.shutdown();
        //restart the connection
        if ( !initializePanel(myServer, myUserName, myPassword, myParameters) )
        {
            GUITreePane.setViewportView(null); //drop the tree of the closed connection; the core has shown the error
        } //end if
        //update labels
        myFrame.updateCurrentPanel();
    } //end restartPanel

    
    private void initializeTreeListener()
    {
        myTree.addMouseListener(new MouseAdapter()  //add mouse listener
        {
            @Override
            public void mouseReleased(MouseEvent evt) //select and maybe show popup
            {
                // Selecting the node under the cursor first makes a right click act on that node.
                // A click outside any node clears the selection.
                myTree.setSelectionPath(myTree.getPathForLocation(evt.getX(), evt.getY()));
                System.out.println(evt.toString());
                if ( evt.getButton() == MouseEvent.BUTTON3 )  //right click
                {
                    showPopUpMenu( evt ); //show the appropriate popup
                } //end if
            } //end mouseReleased
 
            @Override
            public void mousePressed(MouseEvent evt) //drag
            {
                // Only a single left press starts a drag, so double clicks are left to the tree.
                // The drag always copies and never moves the node.
                if ( evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() < 2 ) //left click?
                {
                    JComponent c = (JComponent)evt.getSource(); //this component
                    TransferHandler handler = c.getTransferHandler(); //who is handling the drag
                    handler.exportAsDrag(c, evt, TransferHandler.COPY); //initiate drag
                }
            } //end mousePressed
            
        }); //end new mouseListener


    }


    private void showPopUpMenu( MouseEvent evt )
    {
        boolean shown = false; //shown
        Iterator<Class> classIterator = classesToLook.listIterator(); //get an iterator
        Object selectedObj = myTree.getSelectedObject(); //get the selected obj
        while ( classIterator.hasNext() && !shown ) //an unshown popup?
        {
            Class selectedClass = classIterator.next(); //save the class
            if ( selectedClass.isInstance(selectedObj) ) //instance of this class?
            {
                // Setting shown stops the loop, so only the most specific class in classesToLook
                // gets its menu.
                classToMenu.get(selectedClass).show( selectedObj, evt.getComponent(), evt.getX(), evt.getY() ); //show this popup
                shown = true; //popup is shown
            } //fi
        } //elihw
        // A String node matches none of the classes above, so at most one popup shows. Each label
        // must equal the tree's node text exactly, or no menu appears.
        if ( selectedObj instanceof String )
        {
            if ( "Address(es)".compareTo((String)selectedObj) == 0 )
            {
                classToMenu.get(Address[].class).show( selectedObj, evt.getComponent(), evt.getX(), evt.getY() );
            } //end if
            else if ( "Terminal(s)".compareTo((String)selectedObj) == 0 )
            {
                classToMenu.get(Terminal[].class).show( selectedObj, evt.getComponent(), evt.getX(), evt.getY() );
            } //end if
            else if ( "Call(s)".compareTo((String)selectedObj) == 0 )
            {
                classToMenu.get(Call[].class).show( selectedObj, evt.getComponent(), evt.getX(), evt.getY() );
            } //end if
        } //end if
    } //end showPopUpMenu
    
    public void setIcon( String iconSuite )
    {
        myIconManager.setIcon(iconSuite);
        ((InvisibleTreeModel)myTree.getModel()).reload();
        myTree.validate();
    } //end setIcon

    //protected data
    protected JTAPIFrame myFrame; //view window
    
    //attached objects    
    public JTAPICore myCore; //core attached to this window
    public JTAPITree myTree; //tree for this core
    public JTAPIIconManager myIconManager; //icons for this window
    public CommandPanel myCommandPanel; //command panel for this window
    public KwikEMart myKwikEMart; //KwikEMart for this window
    
    public String myName; //name for this core
    
    private String myServer;
    private String myUserName;
    private String myPassword;
    private String myParameters;

    private HashMap<Class,YottaPopUpMenu> classToMenu; //storage for a hash from class to popup
    private LinkedList<Class> classesToLook; //hold classes for quick searching
    
    /** This method is called from within the constructor to
     * initialize the form.
     */

    @SuppressWarnings("unchecked")
    private void initComponents() {

        EventTabbedPaneMenu = new JPopupMenu();
        EventTabClose = new JMenuItem();
        GUIMainSplitPane = new JSplitPane();
        GUITreePane = new JScrollPane();
        GUIEventTabbedPane = new JTabbedPane();

        EventTabClose.setText("Close");
        EventTabClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EventTabCloseActionPerformed(evt);
            }
        });
        EventTabbedPaneMenu.add(EventTabClose);

        GUIMainSplitPane.setDividerLocation(400);
        GUIMainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // A zero minimum size lets the divider move all the way to either edge.
        GUITreePane.setMinimumSize(new Dimension(0, 0));
        GUIMainSplitPane.setTopComponent(GUITreePane);

        GUIEventTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        GUIEventTabbedPane.setMinimumSize(new Dimension(0, 0));
        GUIEventTabbedPane.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                GUIEventTabbedPaneMouseReleased(evt);
            }
            public void mousePressed(MouseEvent evt) {
                GUIEventTabbedPaneMouseReleased(evt);
            }
        });
        // In a vertical split the right component is the bottom one, below the tree.
        GUIMainSplitPane.setRightComponent(GUIEventTabbedPane);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GUIMainSplitPane, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GUIMainSplitPane, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
        );
    }

    private void EventTabCloseActionPerformed(ActionEvent evt) {
        GUIEventTabbedPane.remove( GUIEventTabbedPane.getSelectedComponent() );
    }

    private void GUIEventTabbedPaneMouseReleased(MouseEvent evt) {
        // Only a popup-trigger release opens the Close menu, and Close removes whichever tab is
        // selected.
        if ( evt.isPopupTrigger() )
        {
            EventTabbedPaneMenu.show( evt.getComponent(), evt.getX(), evt.getY());
        } //end if
    }

    private JMenuItem EventTabClose;
    private JPopupMenu EventTabbedPaneMenu;
    public JTabbedPane GUIEventTabbedPane;
    public JSplitPane GUIMainSplitPane;
    private JScrollPane GUITreePane;
}
