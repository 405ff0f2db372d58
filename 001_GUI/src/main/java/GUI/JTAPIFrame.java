/*
 * Builds the main window as a split pane with one tab per logged-in JTAPIPanel on the left and the
 * selected panel's command panel on the right, plus a menu bar whose items act on whichever tab is
 * selected when clicked. Login creates a panel, lets it initialize, and only on success adds and
 * selects its tab; each tab change reaches updateCurrentPanel through the change listener, which
 * syncs the tab title, window title and right side. Every Provider and View item checks that a tab
 * exists before reaching into the panel or its core. The login fields live in one panel reused by
 * every login dialog.
 */
package GUI;

import GUI.Icons.JTAPIIconManager;
import GUI.Prompt.TerminalControlPrompt;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Main window. Each login gets its own JTAPIPanel in a tab named by the panel; the command panel
 * of the current tab is shown beside the tabs.
 */
public class JTAPIFrame extends JFrame
{
    /** Folder of the images; the icon suites are folders below it. */
    public static final String iconDirectory = System.getProperty("user.dir") + "/images/";

    public JTAPIFrame()
    {
        initComponents();
    }

    /**
     * Logs in with a new panel. A refused login leaves no panel; the core has already shown the
     * error.
     */
    public boolean login(String server, String username, String password, String parameters)
    {
        // A failed initializePanel returns before addTab, so the tabs only hold panels whose
        // initialization succeeded.
        JTAPIPanel panel = new JTAPIPanel(this);
        if (!panel.initializePanel(server, username, password, parameters))
            return false;
        GUIPanelTabs.addTab(panel.myName, new ImageIcon(iconDirectory + "smCiscoJTAPI.png"), panel);
        // Selecting the new tab fires the change listener when the selection moves; the direct
        // updateCurrentPanel call after it also covers the case where no change event fires.
        GUIPanelTabs.setSelectedComponent(panel);
        updateCurrentPanel();
        return true;
    }

    /** Re-reads the current panel's name and command panel, which a restart replaces. */
    public void updateCurrentPanel()
    {
        JTAPIPanel panel = getCurrentPanel();
        // With no tabs getSelectedComponent returns null, so there is nothing to show yet.
        if (panel == null)
            return;
        GUIPanelTabs.setTitleAt(GUIPanelTabs.getSelectedIndex(), panel.myName);
        // Setting the right component replaces the command panel shown before, so only the
        // selected tab's command panel is ever visible.
        GUIMainSplitPane.setRightComponent(panel.myCommandPanel);
        setTitle("JTAPI - " + panel.myName);
    }

    public JTAPIPanel getCurrentPanel()
    {
        // The cast holds because login is the only code shown that adds tabs, and it adds
        // JTAPIPanels; the result is null when there is no tab.
        return (JTAPIPanel) GUIPanelTabs.getSelectedComponent();
    }

    public void showLoginDialog()
    {
        // The same GUILoginPanel is shown each time, so the previous server, user, password and
        // parameters stay filled in; Cancel or closing the dialog skips login, and the login
        // result is ignored here.
        if (JOptionPane.showConfirmDialog(this, GUILoginPanel, "Login", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
            login(GUIServerField.getText(), GUIUserField.getText(), new String(GUIPasswordField.getPassword()),
                    GUIParametersField.getText());
    }

    private void initComponents()
    {
        GUIPanelTabs = new JTabbedPane();
        GUIMainSplitPane = new JSplitPane();
        GUIServerField = new JTextField("localhost", 20);
        GUIUserField = new JTextField();
        GUIPasswordField = new JPasswordField();
        GUIParametersField = new JTextField();
        GUILoginPanel = new JPanel();

        setTitle("JTAPI");
        setIconImage(new ImageIcon(iconDirectory + "smCiscoJTAPI.png").getImage());
        // Closing the main window exits the program, whatever logins are still open.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        GUIPanelTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                updateCurrentPanel();
            }
        });
        GUIMainSplitPane.setLeftComponent(GUIPanelTabs);
        // The right side stays empty until the first login sets a command panel.
        GUIMainSplitPane.setRightComponent(null);
        // A resize weight of 0.6 gives the tabs 60 percent of any extra width when the window
        // grows.
        GUIMainSplitPane.setResizeWeight(0.6);

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        addMenuItem(fileMenu, "New Login...", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showLoginDialog();
            }
        });
        JMenu providerMenu = new JMenu("Provider");
        // Each item looks up the current panel at click time, so it acts on the tab selected then;
        // with no tab it does nothing.
        addMenuItem(providerMenu, "Restart", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() != null) getCurrentPanel().restartPanel();
            }
        });
        addMenuItem(providerMenu, "Shutdown", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() != null) getCurrentPanel().myCore.shutdown();
            }
        });
        addMenuItem(providerMenu, "KwikEMart", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() != null) getCurrentPanel().myKwikEMart.setVisible(true);
            }
        });
        addMenuItem(providerMenu, "Terminal Control", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() == null) return;
                try {
                    // A new TerminalControlPrompt is made on every click over the core's one
                    // TerminalControlCenter; a failure goes to the core's processException instead
                    // of escaping the event thread.
                    new TerminalControlPrompt(getCurrentPanel().myCore.myTerminalControlCenter).setVisible(true);
                } catch (Exception excp) {
                    getCurrentPanel().myCore.processException(excp);
                }
            }
        });
        JMenu viewMenu = new JMenu("View");
        addMenuItem(viewMenu, "JTAPI Icons", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Icon suites are switched per panel, not for the whole window.
                if (getCurrentPanel() != null) getCurrentPanel().setIcon(JTAPIIconManager.JTAPI);
            }
        });
        addMenuItem(viewMenu, "No Icons", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() != null) getCurrentPanel().setIcon(JTAPIIconManager.NONE);
            }
        });
        viewMenu.addSeparator();
        addMenuItem(viewMenu, "Show Observers", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Observer visibility is changed only in the selected tab's core.
                if (getCurrentPanel() != null) getCurrentPanel().myCore.handleSetObserversVisible(true);
            }
        });
        addMenuItem(viewMenu, "Hide Observers", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (getCurrentPanel() != null) getCurrentPanel().myCore.handleSetObserversVisible(false);
            }
        });
        menuBar.add(fileMenu);
        menuBar.add(providerMenu);
        menuBar.add(viewMenu);
        setJMenuBar(menuBar);

        JLabel serverLabel = new JLabel("Server");
        JLabel userLabel = new JLabel("User");
        JLabel passwordLabel = new JLabel("Password");
        JLabel parametersLabel = new JLabel("Parameters");
        GroupLayout loginLayout = new GroupLayout(GUILoginPanel);
        GUILoginPanel.setLayout(loginLayout);
        loginLayout.setHorizontalGroup(loginLayout.createSequentialGroup()
            .add(loginLayout.createParallelGroup(GroupLayout.LEADING)
                .add(serverLabel).add(userLabel).add(passwordLabel).add(parametersLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(loginLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GUIServerField).add(GUIUserField).add(GUIPasswordField).add(GUIParametersField)));
        loginLayout.setVerticalGroup(loginLayout.createSequentialGroup()
            .add(loginLayout.createParallelGroup(GroupLayout.BASELINE).add(serverLabel).add(GUIServerField))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(loginLayout.createParallelGroup(GroupLayout.BASELINE).add(userLabel).add(GUIUserField))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(loginLayout.createParallelGroup(GroupLayout.BASELINE).add(passwordLabel).add(GUIPasswordField))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(loginLayout.createParallelGroup(GroupLayout.BASELINE).add(parametersLabel).add(GUIParametersField)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The split pane fills the content pane; its preferred size of 1000 by 700 sets the window
        // size that pack gives on start.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GUIMainSplitPane, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GUIMainSplitPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE));
        pack();
    }

    /**
     * Menu items appear in the order this is called.
     */
    private void addMenuItem(JMenu menu, String label, ActionListener listener)
    {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(listener);
        menu.add(item);
    }

    /**
     * Opens the window and the login dialog; with arguments server user password [parameters]
     * it logs in with them instead.
     */
    public static void main(final String[] args)
    {
        // The window is built and shown on the Swing event thread, where Swing components must be
        // created and used.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JTAPIFrame frame = new JTAPIFrame();
                frame.setVisible(true);
                // With exactly three arguments the parameters are null and anything after the
                // fourth is ignored; one or two arguments are ignored entirely and the dialog
                // opens instead.
                if (args.length >= 3)
                    frame.login(args[0], args[1], args[2], args.length > 3 ? args[3] : null);
                else
                    frame.showLoginDialog();
            }
        });
    }

    /**
     * These are created in initComponents, which the constructor runs before any other method can
     * read them.
     */
    private JTabbedPane GUIPanelTabs;
    private JSplitPane GUIMainSplitPane;
    private JPanel GUILoginPanel;
    private JTextField GUIServerField;
    private JTextField GUIUserField;
    private JPasswordField GUIPasswordField;
    private JTextField GUIParametersField;
}
