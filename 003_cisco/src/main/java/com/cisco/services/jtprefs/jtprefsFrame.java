/*
 * Edits the JTAPI properties file through a six-tab Swing window. The constructor loads the locale
 * strings and the properties, builds every widget in initComponents, then copies each stored value
 * into its widget and sets which controls are enabled. Call-manager edits change both the ten
 * display rows and the parallel globalCMArray/callMgrCount pair. okButtonPressed reads every
 * widget back into the single JTAPIProperties object, saves it to a path chosen from the OS name,
 * pings a local notification port and exits the JVM. A language change rebuilds the trace and
 * debug check boxes and keeps their selections in trcArray and dbgArray.
 */
package com.cisco.services.jtprefs;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * One window holds all editor state as fields, and every handler reaches it directly. loadLocale
 * must run before initComponents, because comboLang_init and setTitle read jtPropLocale.
 * properties must be loaded before initComponents, because two advanced check boxes read it there.
 * Every exit path (Cancel, window close, successful OK) ends in System.exit, so nothing outlives
 * the window.
 */
public class jtprefsFrame
        extends JFrame {

    /* This is the instance of the properties as read from the
     JTAPI properties file.  When values are changed, this object
     is saved and the whole file gets rewritten.*/
    private JTAPIProperties properties = new JTAPIProperties();
    /* This is the path to the JTAPI properties file. */
    private String path = JTAPIProperties.getDefaultPath();
    /* This holds the index of the "Debugging" trace */
    private int debugIndex;
    /* Maximum number of call managers. Unused entries come from the
     JTAPI properties as the string "null" rather than an empty string*/
    static final int MAX_CALL_MANAGERS = 10;
    // Current selected CallManager.
    private int cmIndex = -1;
    /**
     * Ten call-manager slots. Index i matches display row jCMText(i+1) and is the index
     * changeSelectedCM stores in cmIndex. Empty slots hold "" and never null, so the length tests
     * used throughout can run on any slot. Entries of seven or more characters are kept packed at
     * the front.
     */
    private String[] globalCMArray;
    /**
     * Count of real entries at the front of globalCMArray. addNewCallManager writes the next entry
     * at this index and refuses to add once it reaches MAX_CALL_MANAGERS.
     */
    private int callMgrCount = 0;
    // variable for comboBox
    private int current_index = 0;
    /**
     * Trace names from properties.getTraceNames(). The length sizes trcArray and myTRCJCB.
     * onFormLanguageChanged blanks these names and then reloads them.
     */
    private String[] traceLevels;
    /**
     * Debugging names from properties.getDebuggingNames(). This stays null if no trace name
     * matches the localized debug key.
     */
    private String[] debugLevels;
    /**
     * Language names offered in jComboBox1. They must be loaded before initComponents, which calls
     * comboLang_init.
     */
    private String[] avail_lang;
    /**
     * Scratch reference reused for whichever group box title is being retitled or recoloured. It
     * holds no lasting state.
     */
    TitledBorder myBorder;
    /**
     * Selection of each trace check box, captured before onFormLanguageChanged destroys the boxes
     * and used to restore them on the new ones.
     */
    boolean[] trcArray;
    /**
     * Selection of each debug check box, kept across a language change in the same way as
     * trcArray.
     */
    boolean[] dbgArray;
    /**
     * One-shot guard for the warning shown when the trace-file-count field gains focus. The dialog
     * clears it and focus loss re-arms it.
     */
    private boolean checkTraceFlag = true;
    /**
     * The four buttons under the tabs: jButton1 is Cancel, jButton2 is OK, jButton3 is Remove and
     * jButton4 is Add, as labelled in initComponents.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    /**
     * The ten read-only rows of the call-manager list. A row counts as free while its text is
     * shorter than seven characters, and a click on a row selects it for Remove.
     */
    private JTextField jCMText1;
    private JTextField jCMText10;
    private JTextField jCMText2;
    private JTextField jCMText3;
    private JTextField jCMText4;
    private JTextField jCMText5;
    private JTextField jCMText6;
    private JTextField jCMText7;
    private JTextField jCMText8;
    private JTextField jCMText9;
    /**
     * Check boxes: 10 is periodic wakeup, 11 is queue stats, 12 is the alarm service, 13 is
     * syslog, 14 is rotating log files, 15 is same-directory and 16 is the Java console. Each one
     * that gates other fields has a listener that enables or disables them.
     */
    private JCheckBox jCheckBox10;
    private JCheckBox jCheckBox11;
    private JCheckBox jCheckBox12;
    private JCheckBox jCheckBox13;
    private JCheckBox jCheckBox14;
    private JCheckBox jCheckBox15;
    private JCheckBox jCheckBox16;
    private JComboBox<String> jComboBox1;
    /**
     * Empty labels whose TitledBorder draws the alarm (16), syslog (17) and log-file (18) group
     * frames. Only the borders matter, and their titles are localized and recoloured later.
     */
    private JLabel jFrameLabel16;
    private JLabel jFrameLabel17;
    private JLabel jFrameLabel18;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * Fields whose name starts with jTF are non-editable, borderless text fields used as captions.
     * Unlike plain labels in this form, they are enabled and disabled with the group they caption.
     */
    private JTextField jTFCTIRT;
    private JTextField jTFCollector;
    private JTextField jTFCollectorPort;
    private JTextField jTFDirNameBase;
    private JTextField jTFFileExt;
    private JTextField jTFFileNameBase;
    private JTextField jTFHostName;
    private JTextField jTFHostPort;
    private JTextField jTFJPCT;
    private JTextField jTFMaxLogFileSize;
    private JTextField jTFMaxLogFiles;
    private JTextField jTFPORT;
    private JTextField jTFPRI;
    private JTextField jTFPWI;
    private JTextField jTFPath;
    private JTextField jTFQST;
    private JTextField jTFRST;
    private JTextField jTFSHI;
    private JTextField jTFUPD;
    private JTabbedPane jTabbedPane1;
    /**
     * jTextField1 takes a new call-manager address. 2 to 8 hold the advanced timers, 9 and 10 the
     * alarm host and port, 11 and 12 the syslog collector and port, 13 to 16 the trace path,
     * directory, base name and extension. 17 holds the file count, 18 the size in MB, 19 the
     * post-condition timeout and 20 the progress-as-disconnect value.
     */
    private JTextField jTextField1;
    private JTextField jTextField10;
    private JTextField jTextField11;
    private JTextField jTextField12;
    private JTextField jTextField13;
    private JTextField jTextField14;
    private JTextField jTextField15;
    private JTextField jTextField16;
    private JTextField jTextField17;
    private JTextField jTextField18;
    private JTextField jTextField19;
    private JTextField jTextField2;
    private JTextField jTextField20;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField jTextField9;
    private JPanel jSecurityPanel;
    private JCheckBox jSecurityOption;
    /**
     * Certificate flag read from the stored security settings. initFormOnLangSelect uses it to
     * choose the status text, while initSecuritySettings and updateSecuritySettings set the text
     * from whether the certificate file exists.
     */
    private boolean bCertificateStatus;
    private JTextField jCertificateStatus;
    private JTextField jCertificateStatusValue;
    /**
     * Editable security inputs. saveSecuritySettings passes them to
     * setSecurityPropertyForInstance, and the two update methods fill them from the stored table.
     */
    private JTextField jTextFieldUSERNAME;
    private JTextField jTextFieldIID;
    private JTextField jTextFieldAUTHCODE;
    private JTextField jTextFieldTFTPIP;
    private JTextField jTextFieldCAPFIP;
    private JTextField jTextFieldCERTPATH;
    /**
     * Read-only caption fields for the security inputs, retitled by initFormOnLangSelect.
     */
    private JTextField jUSERNAME;
    private JTextField jIID;
    private JTextField jAUTHCODE;
    private JTextField jTFTPIP;
    private JTextField jCAPFIP;
    private JTextField jCERTPATH;
    private JTextField jSecTraceLevel;
    /**
     * Security trace level chooser. Its three items sit at fixed indexes 0 to 2, and the selected
     * index is what gets saved.
     */
    private JComboBox<String> jSecTraceComboBox;
    private JCheckBox bEnableSecTrace;
    /**
     * CAPF and TFTP port inputs and their captions. The inputs default to the port numbers shown
     * in their captions when no security settings are stored.
     */
    private JTextField jTextFieldCAPFIPPort;
    private JTextField jCAPFIPPort;
    private JTextField jTextFieldTFTPIPPort;
    private JTextField jTFTPIPPort;

    /**
     * Enter or Space on the focused Cancel button ends the program without saving, matching a
     * mouse click. The buttons use mouse and key listeners instead of their empty action
     * listeners, so each gets a keyboard twin like this one.
     */
    final void cancelKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
            System.exit(0);
        }
    }

    /**
     * Keyboard twin of the Remove button's mouse handler. It removes the row last clicked, if any.
     */
    final void removeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
            removeCurrentCallManager();
        }
    }

    /**
     * Keyboard twin of the Add button's mouse handler. It validates and adds the address typed
     * into jTextField1.
     */
    final void addKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
            addNewCallManager();
        }
    }

    /**
     * Keyboard twin of the OK button. It saves everything and exits, or shows an error and keeps
     * the window open.
     */
    final void OnOkEnterOrSpace(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
            okButtonPressed();
        }
    }

    /** Creates new form jtprefsFrame */
    public jtprefsFrame() {
        // Order matters in this constructor. The locale is loaded first, then the properties, then
        // widgets are built, then the trace and debug boxes are created, then the call-manager
        // list is loaded, and last the other tabs are filled, so every step finds the objects it
        // reads already present.
        int i;
        // Every slot starts as "", so later length checks and equals calls never meet a null.
        globalCMArray = new String[MAX_CALL_MANAGERS];

        for (i = 0; i < MAX_CALL_MANAGERS; i++) {
            globalCMArray[i] = ""; // init array.
        }

        // load JTAPI Locale properties.
        loadLocale();
        // Must precede initComponents, because comboLang_init inside it loops over avail_lang to
        // fill the language box.
        avail_lang = jtPropLocale.getAvailableLanguages();
        // Must precede initComponents, which reads the periodic-wakeup and queue-stats flags from
        // properties when creating those check boxes.
        properties.load();
        initComponents();
        // Both constraint objects are kept as fields, so onFormLanguageChanged can re-add rebuilt
        // boxes with the same layout and change only gridy.
        myDBGGBC = new GridBagConstraints();
        myTRCGBC = new GridBagConstraints();
        myDBGGBC.gridx = 0;
        myDBGGBC.gridwidth = 2;
        myDBGGBC.ipadx = 269;
        myDBGGBC.ipady = 0;
        myDBGGBC.fill = GridBagConstraints.HORIZONTAL;
        myDBGGBC.insets = new java.awt.Insets(10, 50, 0, 50);
        myDBGGBC.anchor = GridBagConstraints.EAST;
        myTRCGBC.gridx = 0;
        myTRCGBC.gridwidth = 2;
        myTRCGBC.ipadx = 269;
        myTRCGBC.ipady = 0;
        myTRCGBC.fill = GridBagConstraints.HORIZONTAL;
        myTRCGBC.insets = new java.awt.Insets(10, 30, 0, 50);
        myTRCGBC.anchor = GridBagConstraints.EAST;
        // localeTraceNames has three entries, so this loop needs getTraceNames to return no more
        // than three names.
        traceLevels = properties.getTraceNames();
        trcArray = new boolean[traceLevels.length];
        myTRCJCB = new JCheckBox[traceLevels.length];

        for (i = 0; i < traceLevels.length; i++) {
            myTRCGBC.gridy = i;
            // The box label is the localized trace name, and the same text is the key for
            // getTraceValue here and for setTraceValue in okButtonPressed through getText().
            myTRCJCB[i] = new javax.swing.JCheckBox(localeTraceNames[i]);
            myTRCJCB[i].setSelected(properties.getTraceValue(localeTraceNames[i]));
            trcArray[i] = properties.getTraceValue(localeTraceNames[i]);
            myTRCJCB[i].setBackground(new java.awt.Color(255, 255, 255));
            jPanel7.add(myTRCJCB[i], myTRCGBC);
            /* now add debugging level info if this is the Debugging level */
            if (localeTraceNames[i].equals(jtPropLocale.getString("KEY_DEBUG"))) {
                debugIndex = i;
                debugLevels = properties.getDebuggingNames();
                dbgArray = new boolean[debugLevels.length];
                myDBGJCB = new JCheckBox[debugLevels.length];

                for (int k = 0; k < debugLevels.length; k++) {
                    myDBGGBC.gridy = k;
                    myDBGJCB[k] = new javax.swing.JCheckBox(debugLevels[k]);
                    myDBGJCB[k].setBackground(new java.awt.Color(255, 255, 255));
                    // A debug box can be toggled only while the Debugging trace box is ticked.
                    // debugStateChanged keeps this in sync once initLogDialog attaches its
                    // listener.
                    myDBGJCB[k].setEnabled(myTRCJCB[debugIndex].isSelected());
                    // Here the label and the lookup key are the raw name from properties, and
                    // okButtonPressed later saves each box under its label text.
                    myDBGJCB[k].setSelected(properties.getDebuggingValue(debugLevels[k]));
                    dbgArray[k] = properties.getDebuggingValue(debugLevels[k]);
                    jPanel8.add(myDBGJCB[k], myDBGGBC);
                }
            }
        }

        // Replaces the English placeholder captions from initComponents with localized ones. The
        // calls that follow set enable states, and initLogDialog needs myTRCJCB[debugIndex] to
        // exist already.
        initFormOnLangSelect();
        initLogDialog();
        initsysLogDialog();
        alarmChangedEvent();

        // CallManager Settings.
        String[] callManagers = properties.getServices();

        // Each position j in the stored list maps to slot j, so this relies on getServices
        // returning at most MAX_CALL_MANAGERS entries.
        if (callManagers.length > 0) {
            for (int j = 0; j < callManagers.length; j++) {
                // Unused stored slots arrive as the text "null" in any case. They become "" here
                // and are not counted.
                if (!callManagers[j].equalsIgnoreCase("null")) {
                    globalCMArray[j] = callManagers[j];
                    callMgrCount++;
                } else {
                    globalCMArray[j] = "";
                }

                // Each loaded entry goes into the first display row holding fewer than 7
                // characters. A "null" entry is stored as "" and leaves that row free. So on
                // screen the entries are packed together, and globalCMArray is packed the same
                // way after this loop.
                if (jCMText1.getText().length() < 7) {
                    jCMText1.setText(globalCMArray[j]);
                } else if (jCMText2.getText().length() < 7) {
                    jCMText2.setText(globalCMArray[j]);
                } else if (jCMText3.getText().length() < 7) {
                    jCMText3.setText(globalCMArray[j]);
                } else if (jCMText4.getText().length() < 7) {
                    jCMText4.setText(globalCMArray[j]);
                } else if (jCMText5.getText().length() < 7) {
                    jCMText5.setText(globalCMArray[j]);
                } else if (jCMText6.getText().length() < 7) {
                    jCMText6.setText(globalCMArray[j]);
                } else if (jCMText7.getText().length() < 7) {
                    jCMText7.setText(globalCMArray[j]);
                } else if (jCMText8.getText().length() < 7) {
                    jCMText8.setText(globalCMArray[j]);
                } else if (jCMText9.getText().length() < 7) {
                    jCMText9.setText(globalCMArray[j]);
                } else if (jCMText10.getText().length() < 7) {
                    jCMText10.setText(globalCMArray[j]);
                } else {
                    System.out.println("No Space to Put CM IP");
                }

                // Each row is enabled only while it holds an entry. jCMText1 also has its disabled
                // text colour set to white, so a free first row shows nothing.
                boolean show = (jCMText1.getText().length() >= 7);
                jCMText1.setEnabled(show);
                show = (jCMText2.getText().length() >= 7);
                jCMText2.setEnabled(show);
                show = (jCMText3.getText().length() >= 7);
                jCMText3.setEnabled(show);
                show = (jCMText4.getText().length() >= 7);
                jCMText4.setEnabled(show);
                show = (jCMText5.getText().length() >= 7);
                jCMText5.setEnabled(show);
                show = (jCMText6.getText().length() >= 7);
                jCMText6.setEnabled(show);
                show = (jCMText7.getText().length() >= 7);
                jCMText7.setEnabled(show);
                show = (jCMText8.getText().length() >= 7);
                jCMText8.setEnabled(show);
                show = (jCMText9.getText().length() >= 7);
                jCMText9.setEnabled(show);
                show = (jCMText10.getText().length() >= 7);
                jCMText10.setEnabled(show);
            }  // for end

            int filled = 0;

            for (int j = 0; j < MAX_CALL_MANAGERS; j++) {
                if (globalCMArray[j].length() >= 7) {
                    String entry = globalCMArray[j];
                    globalCMArray[j] = "";
                    globalCMArray[filled++] = entry;
                }
            }

            // Recounts from the packed array. An entry shorter than seven characters, such as
            // "abc", was counted above but is dropped by the packing, so this count is the one
            // addNewCallManager must start from.
            callMgrCount = filled;
        }

        // Log settings
        initAdvancedSettings();
        // Sets the alarm check box from properties and reapplies the group's enable state. The
        // earlier alarmChangedEvent call ran while the box was still unticked.
        loadAlarmServiceSetting();
        this.jCheckBox13.setSelected(properties.getUseSyslog());
        this.jTextField11.setText(properties.getSyslogCollector());
        this.jTextField12.setText("" + properties.getSyslogCollectorUDPPort());
        // Group box titles are set here without trimming. initFormOnLangSelect sets the same
        // titles trimmed after a language change.
        myBorder = (TitledBorder) jFrameLabel17.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_SYSLOG_SETTING"));
        myBorder = (TitledBorder) jFrameLabel18.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_LOG_FILE_SETTING"));
        // Applies the syslog enable state now that jCheckBox13 holds the stored value.
        updateSyslogGroupBox();
        this.jCheckBox16.setSelected(properties.getUseJavaConsoleTrace());
        this.jCheckBox14.setSelected(properties.getUseFileTrace());
        // Clamps the stored count to 2..1000, the same range okButtonPressed applies. A stored 0
        // shows as 2 and a stored 5000 as 1000.
        int numTraceFiles = properties.getNumTraceFiles();

        if (numTraceFiles < 2) {
            numTraceFiles = 2;
        } else if (numTraceFiles > 1000) {
            numTraceFiles = 1000;
        }

        this.jTextField17.setText(String.valueOf(numTraceFiles));
        // Shows bytes as whole megabytes by integer division, then clamps to 1..100. 10485760
        // shows as 10, while 500000 divides to 0 and shows as 1.
        int logFileSize = properties.getTraceFileSize() / (1024 * 1024);

        if (logFileSize < 1) {
            logFileSize = 1;
        } else if (logFileSize > 100) {
            logFileSize = 100;
        }

        this.jTextField18.setText(String.valueOf(logFileSize));
        this.jCheckBox15.setSelected(properties.getUseSameDir());
        this.jTextField13.setText(properties.getTracePath());
        this.jTextField14.setText(properties.getTraceDirectory());
        this.jTextField15.setText(properties.getFileNameBase());
        this.jTextField16.setText(properties.getFileNameExtension());
        this.jTextField19.setText(Integer.toString(properties.getJtapiPostConditionTimeout()));
        this.jTextField20.setText(properties.getUseProgressAsDisconnectedCauses());
        myBorder = (TitledBorder) jFrameLabel18.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_LOG_FILE_SETTING"));
        // Applies the log-file enable state now that jCheckBox14 holds the stored value.
        updateLogGroupBox();
        // Runs last, because it fills the security combo box and fields from properties and reads
        // localized status strings.
        initSecuritySettings();
    }

    /**
     * Builds every widget with English placeholder text and fixed GridBag positions, then packs
     * the frame. Tabs are added in the order Tracing, Log Destination, CallManagers, Advanced,
     * Security, Language, and initFormOnLangSelect retitles them by those indexes 0 to 5.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jCheckBox12 = new javax.swing.JCheckBox();
        jCheckBox13 = new javax.swing.JCheckBox();
        jCheckBox14 = new javax.swing.JCheckBox();
        jCheckBox16 = new javax.swing.JCheckBox();
        jTextField12 = new javax.swing.JTextField();
        jTextField11 = new javax.swing.JTextField();
        jTextField9 = new javax.swing.JTextField();
        jTextField10 = new javax.swing.JTextField();
        jFrameLabel16 = new javax.swing.JLabel();
        jFrameLabel17 = new javax.swing.JLabel();
        jFrameLabel18 = new javax.swing.JLabel();
        jTextField13 = new javax.swing.JTextField();
        jTextField14 = new javax.swing.JTextField();
        jTextField15 = new javax.swing.JTextField();
        jTextField16 = new javax.swing.JTextField();
        jTextField17 = new javax.swing.JTextField();
        jTextField18 = new javax.swing.JTextField();
        jCheckBox15 = new javax.swing.JCheckBox();
        jTFPath = new javax.swing.JTextField();
        jTFHostName = new javax.swing.JTextField();
        jTFHostPort = new javax.swing.JTextField();
        jTFCollector = new javax.swing.JTextField();
        jTFCollectorPort = new javax.swing.JTextField();
        jTFMaxLogFiles = new javax.swing.JTextField();
        jTFFileExt = new javax.swing.JTextField();
        jTFFileNameBase = new javax.swing.JTextField();
        jTFDirNameBase = new javax.swing.JTextField();
        jTFMaxLogFileSize = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        jCMText1 = new javax.swing.JTextField();
        jCMText2 = new javax.swing.JTextField();
        jCMText10 = new javax.swing.JTextField();
        jCMText9 = new javax.swing.JTextField();
        jCMText8 = new javax.swing.JTextField();
        jCMText7 = new javax.swing.JTextField();
        jCMText6 = new javax.swing.JTextField();
        jCMText5 = new javax.swing.JTextField();
        jCMText4 = new javax.swing.JTextField();
        jCMText3 = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jCheckBox10 = new javax.swing.JCheckBox();
        // Selected from properties before its item listener is added further down, so no change
        // event fires here. initAdvancedSettings applies the matching enable state.
        jCheckBox10.setSelected(properties.getPeriodicWakeupEnabled());
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jTextField8 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        jTextField7 = new javax.swing.JTextField();
        jCheckBox11 = new javax.swing.JCheckBox();
        // Same as the wakeup box: preselected before its listener exists, with the enable state
        // applied in initAdvancedSettings.
        jCheckBox11.setSelected(properties.getQueueStatsEnabled());
        jTFPRI = new javax.swing.JTextField();
        jTFSHI = new javax.swing.JTextField();
        jTFRST = new javax.swing.JTextField();
        jTFPORT = new javax.swing.JTextField();
        jTFCTIRT = new javax.swing.JTextField();
        jTFQST = new javax.swing.JTextField();
        jTFPWI = new javax.swing.JTextField();
        jTFJPCT = new javax.swing.JTextField();
        jTFUPD = new javax.swing.JTextField();
        jTextField19 = new javax.swing.JTextField();
        jTextField20 = new javax.swing.JTextField();
        //Security
        jSecurityPanel = new javax.swing.JPanel();
        jSecurityOption = new javax.swing.JCheckBox();
        bCertificateStatus = false;
        jCertificateStatus = new javax.swing.JTextField();
        jCertificateStatusValue = new javax.swing.JTextField();
        jTextFieldUSERNAME = new javax.swing.JTextField();
        jTextFieldIID = new javax.swing.JTextField();
        jTextFieldAUTHCODE = new javax.swing.JTextField();
        jTextFieldTFTPIP = new javax.swing.JTextField();
        jTextFieldCAPFIP = new javax.swing.JTextField();
        jTextFieldCERTPATH = new javax.swing.JTextField();
        jUSERNAME = new javax.swing.JTextField();
        jIID = new javax.swing.JTextField();
        jAUTHCODE = new javax.swing.JTextField();
        jTFTPIP = new javax.swing.JTextField();
        jCAPFIP = new javax.swing.JTextField();
        jCERTPATH = new javax.swing.JTextField();
        // Security: Enable Security tracing.
        jSecTraceLevel = new javax.swing.JTextField();
        jSecTraceComboBox = new javax.swing.JComboBox<String>();
        bEnableSecTrace = new javax.swing.JCheckBox();
        // Security: port fields.
        jTextFieldCAPFIPPort = new javax.swing.JTextField();
        jCAPFIPPort = new javax.swing.JTextField();
        jTextFieldTFTPIPPort = new javax.swing.JTextField();
        jTFTPIPPort = new javax.swing.JTextField();
        //Language.
        jPanel6 = new javax.swing.JPanel();;
        jComboBox1 = new javax.swing.JComboBox<String>();
        // Fills and selects the language box before its item listener is attached below, so
        // populating it does not trigger languageChanged.
        comboLang_init();
        jLabel4 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Provisional title with the library version. initFormOnLangSelect sets the same pattern
        // again after the locale is applied.
        setTitle(jtPropLocale.getString("KEY_JTAPI_PREF") + " " + new CiscoJtapiVersion().getVersion() + " " + jtPropLocale.getString("KEY_RELEASE") + "");

        // Closing the window still ends the JVM, because the windowClosing handler below calls
        // exitForm before the dispose takes effect.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(600, 650));
        jPanel1.setMinimumSize(new java.awt.Dimension(500, 700));
        jPanel1.setAlignmentY(0.0F);
        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAutoscrolls(true);
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(520, 560));
        jTabbedPane1.setMinimumSize(new java.awt.Dimension(500, 560));
        jTabbedPane1.setAlignmentX(0.0F);
        jTabbedPane1.setAutoscrolls(true);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(580, 461));
        jPanel2.setMinimumSize(new java.awt.Dimension(500, 400));
        // Each tab panel's componentShown handler sets whether Add and Remove are enabled. Only
        // the CallManagers tab enables them.
        jPanel2.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                traceShown(evt);
            }
        });

        jLabel1.setText("Trace Levels");
        jLabel1.setForeground(new java.awt.Color(0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(10, 70, 0, 382);
        jPanel2.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Debug Levels");
        jLabel2.setForeground(new java.awt.Color(0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(15, 80, 0, 369);
        jPanel2.add(jLabel2, gridBagConstraints);

        jPanel7.setLayout(new java.awt.GridBagLayout());

        jPanel7.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setPreferredSize(new java.awt.Dimension(150, 102));
        jPanel7.setMinimumSize(new java.awt.Dimension(150, 102));
        jPanel7.setAutoscrolls(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 340;
        gridBagConstraints.ipady = 13;
        gridBagConstraints.insets = new java.awt.Insets(3, 20, 0, 15);
        jPanel2.add(jPanel7, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jPanel8.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jPanel8.setBackground(new java.awt.Color(255, 255, 255));
        jPanel8.setPreferredSize(new java.awt.Dimension(150, 202));
        jPanel8.setMinimumSize(new java.awt.Dimension(150, 202));
        jPanel8.setAutoscrolls(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 340;
        gridBagConstraints.ipady = 23;
        gridBagConstraints.insets = new java.awt.Insets(3, 20, 46, 15);
        jPanel2.add(jPanel8, gridBagConstraints);

        jTabbedPane1.addTab("JTAPI Tracing", jPanel2);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setAutoscrolls(true);
        jPanel3.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                logDestShown(evt);
            }
        });

        jCheckBox12.setFont(new java.awt.Font("Dialog", 1, 11));
        jCheckBox12.setText("Enable Alarm Settings");
        // Toggling the alarm box enables or disables the host and port fields and greys the group
        // title.
        jCheckBox12.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                alarmStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 44;
        gridBagConstraints.insets = new java.awt.Insets(10, 70, 0, 0);
        jPanel3.add(jCheckBox12, gridBagConstraints);

        jCheckBox13.setFont(new java.awt.Font("Dialog", 1, 11));
        jCheckBox13.setText("Use Syslog");
        // Toggling syslog calls updateSyslogGroupBox for the collector fields and group title.
        jCheckBox13.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateSysLogDialog(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 44;
        gridBagConstraints.insets = new java.awt.Insets(10, 40, 0, 95);
        jPanel3.add(jCheckBox13, gridBagConstraints);

        jCheckBox14.setFont(new java.awt.Font("Dialog", 1, 11));
        jCheckBox14.setText("Use Rotating Log Files");
        // Toggling rotating log files calls updateLogGroupBox for all log-file fields.
        jCheckBox14.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateDialogState(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(22, 90, 0, 23);
        jPanel3.add(jCheckBox14, gridBagConstraints);

        jCheckBox16.setFont(new java.awt.Font("Dialog", 1, 11));
        jCheckBox16.setText("Use Java Console");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.insets = new java.awt.Insets(22, 60, 0, 75);
        jPanel3.add(jCheckBox16, gridBagConstraints);

        // Placeholder that the constructor replaces with the stored syslog UDP port.
        jTextField12.setText("514");
        jTextField12.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField12.setMinimumSize(new java.awt.Dimension(22, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.insets = new java.awt.Insets(20, 50, 43, 75);
        jPanel3.add(jTextField12, gridBagConstraints);

        jTextField11.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField11.setPreferredSize(new java.awt.Dimension(22, 20));
        jTextField11.setMinimumSize(new java.awt.Dimension(22, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 38;
        gridBagConstraints.insets = new java.awt.Insets(26, 30, 0, 75);
        jPanel3.add(jTextField11, gridBagConstraints);

        // jTextField9 and jTextField10 are the alarm service host and port inputs, placed inside
        // the alarm group frame.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 76;
        gridBagConstraints.insets = new java.awt.Insets(26, 180, 37, 0);
        jPanel3.add(jTextField9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 76;
        gridBagConstraints.insets = new java.awt.Insets(20, 180, 43, 0);
        jPanel3.add(jTextField10, gridBagConstraints);

        jFrameLabel16.setFont(new java.awt.Font("Dialog", 1, 11));
        // An empty label spanning three grid rows. Its TitledBorder draws the alarm group frame
        // around the fields placed in those rows.
        jFrameLabel16.setBorder(new javax.swing.border.TitledBorder(null, "Alarm Service Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.ipadx = 230;
        gridBagConstraints.ipady = 74;
        gridBagConstraints.insets = new java.awt.Insets(6, 30, 24, 90);
        jPanel3.add(jFrameLabel16, gridBagConstraints);

        jFrameLabel17.setBorder(new javax.swing.border.TitledBorder(null, "Syslog Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.ipadx = 180;
        gridBagConstraints.ipady = 74;
        gridBagConstraints.insets = new java.awt.Insets(6, 20, 24, 55);
        jPanel3.add(jFrameLabel17, gridBagConstraints);

        jFrameLabel18.setFont(new java.awt.Font("Dialog", 1, 11));
        jFrameLabel18.setBorder(new javax.swing.border.TitledBorder(null, "Log File Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.ipadx = 470;
        gridBagConstraints.ipady = 234;
        gridBagConstraints.insets = new java.awt.Insets(16, 20, 11, 25);
        jPanel3.add(jFrameLabel18, gridBagConstraints);

        // Placeholder that the constructor replaces with the stored trace path.
        jTextField13.setText(".");
        jTextField13.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField13.setPreferredSize(new java.awt.Dimension(120, 21));
        jTextField13.setMinimumSize(new java.awt.Dimension(120, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipady = -1;
        gridBagConstraints.insets = new java.awt.Insets(20, 50, 0, 95);
        jPanel3.add(jTextField13, gridBagConstraints);

        jTextField14.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField14.setPreferredSize(new java.awt.Dimension(120, 21));
        jTextField14.setMinimumSize(new java.awt.Dimension(120, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 50, 0, 95);
        jPanel3.add(jTextField14, gridBagConstraints);

        jTextField15.setText("CiscoJtapi");
        jTextField15.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField15.setPreferredSize(new java.awt.Dimension(120, 21));
        jTextField15.setMinimumSize(new java.awt.Dimension(120, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(9, 50, 0, 95);
        jPanel3.add(jTextField15, gridBagConstraints);

        jTextField16.setText("log");
        jTextField16.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField16.setPreferredSize(new java.awt.Dimension(120, 21));
        jTextField16.setMinimumSize(new java.awt.Dimension(120, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(9, 50, 30, 95);
        jPanel3.add(jTextField16, gridBagConstraints);

        // Placeholder that the constructor replaces with the clamped stored file count.
        jTextField17.setText("2");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 19;
        gridBagConstraints.insets = new java.awt.Insets(36, 70, 0, 0);
        jPanel3.add(jTextField17, gridBagConstraints);
        // Gaining focus shows the localized warning once, and losing focus re-arms it, so each
        // fresh visit to the field warns again.
        jTextField17.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent arg0) {
                jTextField17ActionPerformed(arg0);
            }

            public void focusLost(FocusEvent arg0) {
                // Re-arm the warning for the next time the field gains focus.
                checkTraceFlag = true;
            }
        });

        jTextField18.setText("1");
        // The listener leads to an empty handler, so pressing Enter in the size field does
        // nothing.
        jTextField18.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField18ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 19;
        gridBagConstraints.insets = new java.awt.Insets(9, 70, 0, 0);
        jPanel3.add(jTextField18, gridBagConstraints);

        jCheckBox15.setFont(new java.awt.Font("Dialog", 1, 11));
        jCheckBox15.setText("Use the Same Directory         ");
        jCheckBox15.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 49;
        gridBagConstraints.ipady = -4;
        gridBagConstraints.insets = new java.awt.Insets(19, 70, 0, 60);
        jPanel3.add(jCheckBox15, gridBagConstraints);

        // Caption built as a read-only text field with an empty border. Enabling or disabling it
        // with its group greys the caption text.
        jTFPath.setEditable(false);
        jTFPath.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFPath.setText("Path");
        jTFPath.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFPath.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFPath.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFPath.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new java.awt.Insets(20, 70, 2, 80);
        jPanel3.add(jTFPath, gridBagConstraints);

        jTFHostName.setEditable(false);
        jTFHostName.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFHostName.setText("Host Name");
        jTFHostName.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFHostName.setPreferredSize(new java.awt.Dimension(64, 18));
        jTFHostName.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFHostName.setMinimumSize(new java.awt.Dimension(64, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 16;
        gridBagConstraints.insets = new java.awt.Insets(26, 90, 2, 90);
        jPanel3.add(jTFHostName, gridBagConstraints);

        jTFHostPort.setEditable(false);
        jTFHostPort.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFHostPort.setText("Host Port");
        jTFHostPort.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFHostPort.setPreferredSize(new java.awt.Dimension(64, 18));
        jTFHostPort.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFHostPort.setMinimumSize(new java.awt.Dimension(64, 18));
        jTFHostPort.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTFHostPortActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 16;
        gridBagConstraints.insets = new java.awt.Insets(20, 90, 0, 90);
        jPanel3.add(jTFHostPort, gridBagConstraints);

        jTFCollector.setEditable(false);
        jTFCollector.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFCollector.setText("Collector");
        jTFCollector.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFCollector.setPreferredSize(new java.awt.Dimension(62, 18));
        jTFCollector.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFCollector.setMinimumSize(new java.awt.Dimension(62, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 28;
        gridBagConstraints.insets = new java.awt.Insets(26, 30, 2, 145);
        jPanel3.add(jTFCollector, gridBagConstraints);

        jTFCollectorPort.setEditable(false);
        jTFCollectorPort.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFCollectorPort.setText("Port");
        jTFCollectorPort.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFCollectorPort.setPreferredSize(new java.awt.Dimension(52, 18));
        jTFCollectorPort.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFCollectorPort.setMinimumSize(new java.awt.Dimension(52, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 48;
        gridBagConstraints.insets = new java.awt.Insets(20, 30, 0, 135);
        jPanel3.add(jTFCollectorPort, gridBagConstraints);

        jTFMaxLogFiles.setEditable(false);
        jTFMaxLogFiles.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFMaxLogFiles.setText("Maximum Number Of Log Files");
        jTFMaxLogFiles.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFMaxLogFiles.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFMaxLogFiles.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFMaxLogFiles.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 90;
        gridBagConstraints.insets = new java.awt.Insets(36, 70, 3, 40);
        jPanel3.add(jTFMaxLogFiles, gridBagConstraints);

        jTFFileExt.setEditable(false);
        jTFFileExt.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFFileExt.setText("File Name Extension");
        jTFFileExt.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFFileExt.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFFileExt.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFFileExt.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new java.awt.Insets(9, 70, 33, 80);
        jPanel3.add(jTFFileExt, gridBagConstraints);

        jTFFileNameBase.setEditable(false);
        jTFFileNameBase.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFFileNameBase.setText("File Name Base");
        jTFFileNameBase.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFFileNameBase.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFFileNameBase.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFFileNameBase.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new java.awt.Insets(9, 70, 3, 80);
        jPanel3.add(jTFFileNameBase, gridBagConstraints);

        jTFDirNameBase.setEditable(false);
        jTFDirNameBase.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFDirNameBase.setText("Directory Name Base");
        jTFDirNameBase.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFDirNameBase.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFDirNameBase.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFDirNameBase.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new java.awt.Insets(10, 70, 3, 80);
        jPanel3.add(jTFDirNameBase, gridBagConstraints);

        jTFMaxLogFileSize.setEditable(false);
        jTFMaxLogFileSize.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFMaxLogFileSize.setText("Maximum Log File Size (MB)");
        jTFMaxLogFileSize.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFMaxLogFileSize.setPreferredSize(new java.awt.Dimension(160, 18));
        jTFMaxLogFileSize.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFMaxLogFileSize.setMinimumSize(new java.awt.Dimension(160, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 90;
        gridBagConstraints.insets = new java.awt.Insets(9, 70, 3, 40);
        jPanel3.add(jTFMaxLogFileSize, gridBagConstraints);

        jTabbedPane1.addTab("Log Destination", jPanel3);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        // Selecting the CallManagers tab is the only time Add and Remove become enabled.
        jPanel4.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                callMgrShown(evt);
            }
        });

        jLabel3.setText("New Call Manager:");
        jLabel3.setToolTipText("Add the IP Address of Call Manager");
        jLabel3.setForeground(new java.awt.Color(0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(30, 30, 54, 0);
        jPanel4.add(jLabel3, gridBagConstraints);

        // Entry field for a new address. Add and OK both read it through addNewCallManager and
        // clear it afterwards.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 116;
        gridBagConstraints.insets = new java.awt.Insets(30, 15, 50, 215);
        jPanel4.add(jTextField1, gridBagConstraints);

        jPanel9.setLayout(new java.awt.GridBagLayout());

        jPanel9.setBorder(new javax.swing.border.TitledBorder(null, "List Of Call Managers", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10), new java.awt.Color(0, 0, 0)));
        jPanel9.setBackground(new java.awt.Color(255, 255, 255));
        jCMText1.setEditable(false);
        jCMText1.setBackground(new java.awt.Color(255, 255, 255));
        // Only the first row gets a white disabled text colour, which hides leftover text while it
        // is disabled.
        jCMText1.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jCMText1.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        // All ten rows share changeSelectedCM, which tells them apart by the event source.
        jCMText1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 0, 10);
        jPanel9.add(jCMText1, gridBagConstraints);

        jCMText2.setEditable(false);
        jCMText2.setBackground(new java.awt.Color(255, 255, 255));
        jCMText2.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText2, gridBagConstraints);

        jCMText10.setEditable(false);
        jCMText10.setBackground(new java.awt.Color(255, 255, 255));
        jCMText10.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText10.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 39, 10);
        jPanel9.add(jCMText10, gridBagConstraints);

        jCMText9.setEditable(false);
        jCMText9.setBackground(new java.awt.Color(255, 255, 255));
        jCMText9.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText9.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText9, gridBagConstraints);

        jCMText8.setEditable(false);
        jCMText8.setBackground(new java.awt.Color(255, 255, 255));
        jCMText8.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText8.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText8, gridBagConstraints);

        jCMText7.setEditable(false);
        jCMText7.setBackground(new java.awt.Color(255, 255, 255));
        jCMText7.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText7.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText7, gridBagConstraints);

        jCMText6.setEditable(false);
        jCMText6.setBackground(new java.awt.Color(255, 255, 255));
        jCMText6.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText6.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText6, gridBagConstraints);

        jCMText5.setEditable(false);
        jCMText5.setBackground(new java.awt.Color(255, 255, 255));
        jCMText5.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText5.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText5, gridBagConstraints);

        jCMText4.setEditable(false);
        jCMText4.setBackground(new java.awt.Color(255, 255, 255));
        jCMText4.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText4.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText4, gridBagConstraints);

        jCMText3.setEditable(false);
        jCMText3.setBackground(new java.awt.Color(255, 255, 255));
        jCMText3.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCMText3.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changeSelectedCM(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 396;
        gridBagConstraints.insets = new java.awt.Insets(9, 10, 0, 10);
        jPanel9.add(jCMText3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = -10;
        gridBagConstraints.ipady = -26;
        gridBagConstraints.insets = new java.awt.Insets(20, 30, 0, 37);
        jPanel4.add(jPanel9, gridBagConstraints);

        jTabbedPane1.addTab("CallManagers",
                null, jPanel4,
                "List of call managers.");

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(475, 531));
        // Selecting the Advanced tab disables Add and Remove.
        jPanel5.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                advancedShown(evt);
            }
        });

        jCheckBox10.setPreferredSize(new java.awt.Dimension(190, 25));
        jCheckBox10.setText("Enable Periodic Wakeup ");
        jCheckBox10.setMaximumSize(new java.awt.Dimension(190, 25));
        jCheckBox10.setMinimumSize(new java.awt.Dimension(190, 25));
        jCheckBox10.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                wakeupStatusUpdate(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.insets = new java.awt.Insets(20, 150, 0, 0);
        jPanel5.add(jCheckBox10, gridBagConstraints);

        // Placeholder that initAdvancedSettings replaces with the stored wakeup interval.
        jTextField2.setText("21");
        jTextField2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jTextField2.setAutoscrolls(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(5, 80, 0, 85);
        jPanel5.add(jTextField2, gridBagConstraints);

        jTextField3.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField3.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextField3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(5, 80, 0, 85);
        jPanel5.add(jTextField3, gridBagConstraints);

        jTextField4.setText("30");
        jTextField4.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextField4.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(21, 80, 0, 85);
        jPanel5.add(jTextField4, gridBagConstraints);

        jTextField5.setText("200");
        jTextField5.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextField5.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(21, 80, 0, 85);
        jPanel5.add(jTextField5, gridBagConstraints);

        jTextField8.setText("5000");
        jTextField8.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextField8.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // The listener leads to an empty handler, so Enter in this field does nothing.
        jTextField8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField8ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(21, 80, 0, 85);
        jPanel5.add(jTextField8, gridBagConstraints);

        jTextField6.setText("30");

        jTextField6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(21, 80, 0, 85);
        jPanel5.add(jTextField6, gridBagConstraints);

        jTextField7.setText("30");

        jTextField7.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(21, 80, 0, 85);
        jPanel5.add(jTextField7, gridBagConstraints);

        jCheckBox11.setText("Enable Queue Stats");
        jCheckBox11.setPreferredSize(new java.awt.Dimension(190, 25));
        jCheckBox11.setMaximumSize(new java.awt.Dimension(190, 25));
        jCheckBox11.setMinimumSize(new java.awt.Dimension(190, 25));
        jCheckBox11.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateQueueStats(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new java.awt.Insets(21, 65, 0, 225);
        jPanel5.add(jCheckBox11, gridBagConstraints);

        jTFPRI.setEditable(false);
        jTFPRI.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFPRI.setText("Provider Retry Interval (sec)");
        jTFPRI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFPRI.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFPRI.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFPRI.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(21, 65, 0, 215);
        jPanel5.add(jTFPRI, gridBagConstraints);

        jTFSHI.setEditable(false);
        jTFSHI.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFSHI.setText("Server Heartbeat Interval (sec)");
        jTFSHI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFSHI.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFSHI.setMinimumSize(new java.awt.Dimension(260, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(21, 145, 0, 215);
        jPanel5.add(jTFSHI, gridBagConstraints);

        jTFRST.setEditable(false);
        jTFRST.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFRST.setText("Route Select Timeout (ms)");
        jTFRST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFRST.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFRST.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFRST.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(21, 65, 0, 215);
        jPanel5.add(jTFRST, gridBagConstraints);

        jTFPORT.setEditable(false);
        jTFPORT.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFPORT.setText("Provider Open Request Timeout (sec)");
        jTFPORT.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFPORT.setPreferredSize(new java.awt.Dimension(260, 19));
        jTFPORT.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFPORT.setMinimumSize(new java.awt.Dimension(260, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(21, 145, 0, 215);
        jPanel5.add(jTFPORT, gridBagConstraints);

        jTFCTIRT.setEditable(false);
        jTFCTIRT.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFCTIRT.setText("CTI Request Timeout (sec)");
        jTFCTIRT.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFCTIRT.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFCTIRT.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFCTIRT.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(21, 65, 0, 215);
        jPanel5.add(jTFCTIRT, gridBagConstraints);

        jTFQST.setEditable(false);
        jTFQST.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFQST.setText("Queue Size Threshold");
        jTFQST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFQST.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFQST.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFQST.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(5, 65, 0, 215);
        jPanel5.add(jTFQST, gridBagConstraints);

        jTFPWI.setEditable(false);
        jTFPWI.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFPWI.setText("Periodic Wakeup Interval (sec)");
        jTFPWI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFPWI.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFPWI.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(5, 60, 0, 215);
        jPanel5.add(jTFPWI, gridBagConstraints);

        jTFJPCT.setEditable(false);
        jTFJPCT.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFJPCT.setText("JTAPI Post Condition Timeout (sec)");
        jTFJPCT.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFJPCT.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFJPCT.setMinimumSize(new java.awt.Dimension(320, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 29;
        gridBagConstraints.insets = new java.awt.Insets(21, 155, 0, 215);
        jPanel5.add(jTFJPCT, gridBagConstraints);

        jTFUPD.setEditable(false);
        jTFUPD.setFont(new java.awt.Font("Dialog", 1, 12));
        jTFUPD.setText("Use Progress As Disconnect");
        jTFUPD.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFUPD.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFUPD.setMinimumSize(new java.awt.Dimension(320, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 29;
        gridBagConstraints.insets = new java.awt.Insets(21, 155, 32, 215);
        jPanel5.add(jTFUPD, gridBagConstraints);

        // The placeholders for fields 19 and 20 are replaced in the constructor from the stored
        // timeout and progress-as-disconnect values.
        jTextField19.setText("0");
        jTextField19.setPreferredSize(new java.awt.Dimension(20, 19));
        jTextField19.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(31, 80, 0, 85);
        jPanel5.add(jTextField19, gridBagConstraints);

        jTextField20.setText("15");
        jTextField20.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jTextField20.setPreferredSize(new java.awt.Dimension(20, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.ipadx = 84;
        gridBagConstraints.insets = new java.awt.Insets(31, 80, 32, 85);
        jPanel5.add(jTextField20, gridBagConstraints);

        jTabbedPane1.addTab("Advanced", jPanel5);
        // Security Tab starts here.
        jSecurityPanel.setLayout(new java.awt.GridBagLayout());

        jSecurityPanel.setPreferredSize(new java.awt.Dimension(475, 531));
        // Selecting the Security tab disables Add and Remove.
        jSecurityPanel.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                securityShown(evt);
            }
        });

        // Security: user name.
        jUSERNAME.setEditable(false);
        jUSERNAME.setFont(new java.awt.Font("Dialog", 1, 10));
        jUSERNAME.setText("User Name");
        jUSERNAME.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jUSERNAME.setPreferredSize(new java.awt.Dimension(176, 19));
        jUSERNAME.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jUSERNAME.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jUSERNAME, gridBagConstraints);

        jTextFieldUSERNAME.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldUSERNAME.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jTextFieldUSERNAME.setFont(new java.awt.Font("Dialog", 1, 10));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldUSERNAME, gridBagConstraints);

        // Security: Enter Instance ID..
        jIID.setEditable(false);
        jIID.setFont(new java.awt.Font("Dialog", 1, 10));
        jIID.setText("Instance ID");
        jIID.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jIID.setPreferredSize(new java.awt.Dimension(176, 19));
        jIID.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jIID.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jIID, gridBagConstraints);

        jTextFieldIID.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldIID.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldIID.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // Leaving the Instance ID field reloads the security inputs for the user and instance now
        // typed, through IIDFocusLister.
        jTextFieldIID.addFocusListener(new IIDFocusLister(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldIID, gridBagConstraints);

        // Security: Enter authentication code.
        jAUTHCODE.setEditable(false);
        jAUTHCODE.setFont(new java.awt.Font("Dialog", 1, 10));
        jAUTHCODE.setText("Authentication String");
        jAUTHCODE.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jAUTHCODE.setPreferredSize(new java.awt.Dimension(176, 19));
        jAUTHCODE.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jAUTHCODE.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jAUTHCODE, gridBagConstraints);

        jTextFieldAUTHCODE.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldAUTHCODE.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldAUTHCODE.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldAUTHCODE, gridBagConstraints);

        // Security: Enter TFTP IP address/ Name.
        jTFTPIP.setEditable(false);
        jTFTPIP.setFont(new java.awt.Font("Dialog", 1, 10));
        jTFTPIP.setText("TFTP Server IP-Address");
        jTFTPIP.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFTPIP.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFTPIP.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFTPIP.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jTFTPIP, gridBagConstraints);

        jTextFieldTFTPIP.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldTFTPIP.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldTFTPIP.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldTFTPIP, gridBagConstraints);

        // Security: TFTP port.
        jTFTPIPPort.setEditable(false);
        jTFTPIPPort.setFont(new java.awt.Font("Dialog", 1, 10));
        jTFTPIPPort.setText("TFTP Server Port(Default:69)");
        jTFTPIPPort.setPreferredSize(new java.awt.Dimension(176, 19));
        jTFTPIPPort.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTFTPIPPort.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jTFTPIPPort.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jTFTPIPPort, gridBagConstraints);

        jTextFieldTFTPIPPort.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldTFTPIPPort.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldTFTPIPPort.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // Default TFTP port, also restored when no stored settings exist for an instance.
        jTextFieldTFTPIPPort.setText("69");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldTFTPIPPort, gridBagConstraints);

        // Security: Enter CAPF IP address/ Name.
        jCAPFIP.setEditable(false);
        jCAPFIP.setFont(new java.awt.Font("Dialog", 1, 10));
        jCAPFIP.setText("CAPF Server IP-Address");
        jCAPFIP.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jCAPFIP.setPreferredSize(new java.awt.Dimension(176, 19));
        jCAPFIP.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCAPFIP.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jCAPFIP, gridBagConstraints);

        jTextFieldCAPFIP.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldCAPFIP.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldCAPFIP.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldCAPFIP, gridBagConstraints);

        // Security: CAPF port.
        jCAPFIPPort.setEditable(false);
        jCAPFIPPort.setFont(new java.awt.Font("Dialog", 1, 10));
        jCAPFIPPort.setText("CAPF Server Port(Default:3804)");
        jCAPFIPPort.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jCAPFIPPort.setPreferredSize(new java.awt.Dimension(176, 19));
        jCAPFIPPort.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCAPFIPPort.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jCAPFIPPort, gridBagConstraints);

        jTextFieldCAPFIPPort.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldCAPFIPPort.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldCAPFIPPort.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // Default CAPF port, also restored when no stored settings exist for an instance.
        jTextFieldCAPFIPPort.setText("3804");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldCAPFIPPort, gridBagConstraints);

        // Security: Enter Certificate Path.
        jCERTPATH.setEditable(false);
        jCERTPATH.setFont(new java.awt.Font("Dialog", 1, 10));
        jCERTPATH.setText("Certificate Path");
        jCERTPATH.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jCERTPATH.setPreferredSize(new java.awt.Dimension(176, 19));
        jCERTPATH.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCERTPATH.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jCERTPATH, gridBagConstraints);

        jTextFieldCERTPATH.setPreferredSize(new java.awt.Dimension(16, 19));
        jTextFieldCERTPATH.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextFieldCERTPATH.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jTextFieldCERTPATH, gridBagConstraints);

        // Security: certificate update status.
        jCertificateStatus.setEditable(false);
        jCertificateStatus.setFont(new java.awt.Font("Dialog", 1, 10));
        jCertificateStatus.setText("Certificate  Update Status");
        jCertificateStatus.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jCertificateStatus.setPreferredSize(new java.awt.Dimension(176, 19));
        jCertificateStatus.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jCertificateStatus.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jCertificateStatus, gridBagConstraints);

        bCertificateStatus = false;
        jCertificateStatusValue.setPreferredSize(new java.awt.Dimension(16, 19));
        jCertificateStatusValue.setEditable(false);
        jCertificateStatusValue.setFont(new java.awt.Font("Dialog", 1, 10));
        jCertificateStatusValue.setText("Not Updated");
        jCertificateStatusValue.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.ipadx = 104;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jCertificateStatusValue, gridBagConstraints);

        // Security: Check box: Enable Secure Connection.
        jSecurityOption.setFont(new java.awt.Font("Dialog", 1, 10));
        jSecurityOption.setText("Enable Secure Connection");
        jCheckBox11.setPreferredSize(new java.awt.Dimension(190, 25));
        jCheckBox11.setMaximumSize(new java.awt.Dimension(190, 25));
        jCheckBox11.setMinimumSize(new java.awt.Dimension(190, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jSecurityOption, gridBagConstraints);

        // Security: Enable Security tracing.
        bEnableSecTrace.setFont(new java.awt.Font("Dialog", 1, 10));
        bEnableSecTrace.setText("Enable Security Tracing");
        bEnableSecTrace.setPreferredSize(new java.awt.Dimension(190, 25));
        bEnableSecTrace.setMaximumSize(new java.awt.Dimension(190, 25));
        bEnableSecTrace.setMinimumSize(new java.awt.Dimension(190, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 0);
        jSecurityPanel.add(bEnableSecTrace, gridBagConstraints);

        // Security: Trace Level.
        jSecTraceLevel.setEditable(false);
        jSecTraceLevel.setFont(new java.awt.Font("Dialog", 1, 10));
        jSecTraceLevel.setText("Select Trace Level");
        jSecTraceLevel.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jSecTraceLevel.setPreferredSize(new java.awt.Dimension(176, 19));
        jSecTraceLevel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jSecTraceLevel.setMinimumSize(new java.awt.Dimension(176, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 74;
        gridBagConstraints.insets = new java.awt.Insets(10, 60, 0, 215);
        jSecurityPanel.add(jSecTraceLevel, gridBagConstraints);

        // Items are inserted later by initSecTraceComboBox, which runs after the locale is
        // available.
        jSecTraceComboBox.setFont(new java.awt.Font("Dialog", 1, 10));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.insets = new java.awt.Insets(5, 50, 0, 85);
        jSecurityPanel.add(jSecTraceComboBox, gridBagConstraints);

        jTabbedPane1.addTab("Security", jSecurityPanel);
        // Security Tab ends here.
        // Language tab start here.
        jPanel6.setLayout(new java.awt.GridBagLayout());
        // Selecting the Language tab disables Add and Remove.
        jPanel6.addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentShown(java.awt.event.ComponentEvent evt) {
                languageShown(evt);
            }
        });

        // Any item change, including deselect events, goes to onFormLanguageChanged, which acts
        // only if the selection differs from the saved language.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                languageChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 268;
        gridBagConstraints.insets = new java.awt.Insets(13, 20, 295, 67);
        jPanel6.add(jComboBox1, gridBagConstraints);

        jLabel4.setText("Select Language");
        jLabel4.setForeground(new java.awt.Color(0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(70, 30, 0, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTabbedPane1.addTab("Language      ", jPanel6);
        // Language tab ends here.

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.ipady = -80;
        gridBagConstraints.insets = new java.awt.Insets(12, 14, 0, 27);
        jPanel1.add(jTabbedPane1, gridBagConstraints);

        jButton4.setText("Add");
        // Add is wired through mouse click and key press, and each path leads to
        // addNewCallManager.
        jButton4.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                addNewCallManager(evt);
            }
        });
        jButton4.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                addKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new java.awt.Insets(18, 80, 16, 0);
        jPanel1.add(jButton4, gridBagConstraints);

        jButton3.setText("Remove");
        // Remove is wired the same way and deletes the row last clicked.
        jButton3.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                removeCallManager(evt);
            }
        });
        jButton3.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                removeKeyPressed(evt);
            }
        });


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new java.awt.Insets(18, 23, 16, 0);
        jPanel1.add(jButton3, gridBagConstraints);

        jButton2.setText("OK");
        // OK saves through okButtonPressed on mouse click or Enter/Space. The action listener
        // leads to an empty handler.
        jButton2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                OnOK(evt);
            }
        });
        jButton2.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                OnOkEnterOrSpace(evt);
            }
        });

        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new java.awt.Insets(18, 29, 16, 0);
        jPanel1.add(jButton2, gridBagConstraints);

        jButton1.setText("Cancel");
        // Cancel exits without saving on mouse click or Enter/Space. The action listener leads to
        // an empty handler.
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelJTAPIPrefs(evt);
            }
        });
        jButton1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                cancelKeyPressed(evt);
            }
        });

        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.insets = new java.awt.Insets(18, 29, 16, 0);
        jPanel1.add(jButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = -29;
        gridBagConstraints.ipady = -94;
        getContentPane().add(jPanel1, gridBagConstraints);

        // Sizes the frame to the preferred sizes set above. The constructor still adds check boxes
        // afterwards.
        pack();
    }

    /**
     * Empty action handler for the read-only host-port caption.
     */
    private void jTFHostPortActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Whitens all ten rows and then greys the clicked one, so at most one row is highlighted.
     * cmIndex records its 0-based position, which is the globalCMArray index that
     * removeCurrentCallManager deletes.
     */
    final void changeSelectedCM(java.awt.event.MouseEvent evt) {
        jCMText1.setBackground(new java.awt.Color(255, 255, 255));
        jCMText2.setBackground(new java.awt.Color(255, 255, 255));
        jCMText3.setBackground(new java.awt.Color(255, 255, 255));
        jCMText4.setBackground(new java.awt.Color(255, 255, 255));
        jCMText5.setBackground(new java.awt.Color(255, 255, 255));
        jCMText6.setBackground(new java.awt.Color(255, 255, 255));
        jCMText7.setBackground(new java.awt.Color(255, 255, 255));
        jCMText8.setBackground(new java.awt.Color(255, 255, 255));
        jCMText9.setBackground(new java.awt.Color(255, 255, 255));
        jCMText10.setBackground(new java.awt.Color(255, 255, 255));

        // The comparison is by identity with each row, so exactly one branch matches for a click
        // on a row.
        if (evt.getSource().equals(jCMText1)) {
            jCMText1.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 0;
        }

        if (evt.getSource().equals(jCMText2)) {
            jCMText2.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 1;
        }

        if (evt.getSource().equals(jCMText3)) {
            jCMText3.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 2;
        }

        if (evt.getSource().equals(jCMText4)) {
            jCMText4.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 3;
        }

        if (evt.getSource().equals(jCMText5)) {
            jCMText5.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 4;
        }

        if (evt.getSource().equals(jCMText6)) {
            jCMText6.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 5;
        }

        if (evt.getSource().equals(jCMText7)) {
            jCMText7.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 6;
        }

        if (evt.getSource().equals(jCMText8)) {
            jCMText8.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 7;
        }

        if (evt.getSource().equals(jCMText9)) {
            jCMText9.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 8;
        }

        if (evt.getSource().equals(jCMText10)) {
            jCMText10.setBackground(new java.awt.Color(200, 200, 200));
            cmIndex = 9;
        }
    }

    /**
     * Called only from focusGained, so the FOCUS_GAINED branch is the one that runs. The localized
     * warning is shown only while checkTraceFlag is set, and the flag is cleared after the dialog
     * returns.
     */
    private void jTextField17ActionPerformed(FocusEvent evt) {
        if (evt.getID() == FocusEvent.FOCUS_GAINED) {
            if (checkTraceFlag == true) {
                String bodyText = jtPropLocale.getString("KEY_MSG_BODY");
                String caption = jtPropLocale.getString("KEY_WARNING");
                JOptionPane.showMessageDialog(null, bodyText, caption, JOptionPane.ERROR_MESSAGE);
                checkTraceFlag = false;
            }
        } else {
            checkTraceFlag = true;
        }
    }

    private void jTextField18ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextField8ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void updateSysLogDialog(java.awt.event.ItemEvent evt) {
        updateSyslogGroupBox();
    }

    private void updateDialogState(java.awt.event.ItemEvent evt) {
        updateLogGroupBox();
    }

    private void alarmStateChanged(java.awt.event.ItemEvent evt) {
        alarmChangedEvent();
    }

    private void languageChanged(java.awt.event.ItemEvent evt) {
        onFormLanguageChanged();
    }

    final void OnOK(java.awt.event.MouseEvent evt) {
        okButtonPressed();
    }

    /**
     * Copies every widget into properties and writes the file. Any exception thrown, such as a
     * NumberFormatException from a blank numeric field or the overflow from the size field, skips
     * the save, shows the localized error dialog and leaves the window open for correction.
     */
    private void okButtonPressed() {
        try {
            for (int i = 0; i < traceLevels.length; i++) {
                // Each box's label text is the property key, matching how the constructor and
                // onFormLanguageChanged labelled the boxes.
                properties.setTraceValue(myTRCJCB[i].getText(), myTRCJCB[i].isSelected());
            }

            for (int j = 0; j < debugLevels.length; j++) {
                properties.setDebuggingValue(myDBGJCB[j].getText(), myDBGJCB[j].isSelected());
            }

            // An address typed but not yet added is added now, so it is saved as well.
            addNewCallManager();

            // Slots shorter than seven characters are written as "", so only real entries reach
            // setServices.
            for (int i = 0; i < MAX_CALL_MANAGERS; i++) {
                if (globalCMArray[i].length() < 7) {
                    globalCMArray[i] = "";
                }
            }

            properties.setServices(globalCMArray);
            properties.setUseJavaConsoleTrace(jCheckBox16.isSelected());
            properties.setUseFileTrace(jCheckBox14.isSelected());
            // The field is in megabytes and the property in bytes: 5 becomes 5 * 1024 * 1024 =
            // 5242880. A product beyond the int range throws ArithmeticException, reported below.
            // Unlike the file count, this value is not clamped on save.
            properties.setTraceFileSize(Math.multiplyExact(Integer.parseInt(jTextField18.getText(), 10), 1024 * 1024));

            // Clamps the count to 2..1000 as the constructor does. "5000" saves 1000, "0" saves 2,
            // and non-numeric text throws into the catch below.
            if ((Integer.parseInt(jTextField17.getText(), 10)) > 1000) {
                properties.setNumTraceFiles(1000);
            } else if ((Integer.parseInt(jTextField17.getText(), 10)) < 2) {
                properties.setNumTraceFiles(2);
            } else {
                properties.setNumTraceFiles(Integer.parseInt(jTextField17.getText(), 10));
            }

            properties.setUseSameDir(jCheckBox15.isSelected());
            properties.setTracePath(jTextField13.getText());
            properties.setTraceDirectory(jTextField14.getText());
            properties.setFileNameBase(jTextField15.getText());
            properties.setFileNameExtension(jTextField16.getText());
            properties.setUseSyslog(jCheckBox13.isSelected());
            properties.setSyslogCollector(jTextField11.getText());
            // The UDP port is passed on as typed text, without parsing here.
            properties.setSyslogCollectorUDPPort(jTextField12.getText());
            // Blank or non-numeric text throws here, and nothing is saved.
            properties.setJtapiPostConditionTimeout(Integer.parseInt(jTextField19.getText()));
            properties.setUseProgressAsDisconnectedCauses(jTextField20.getText());
            // Advanced, alarm service and security tabs.
            saveAdvancedSettings();
            saveAlarmServiceSettings();
            saveSecuritySettings();
            // Write the notification port back unchanged.
            properties.setJTAPINotificationPort(properties.getJTAPINotificationPort());
            // The save path depends on the OS name. Windows uses path as is, and Linux or SunOS
            // put "/" in front. Any other OS name skips the save, but the notification and exit
            // below still run.
            StringBuffer sb = new StringBuffer();
            Properties sysprop = System.getProperties();
            sb.append(sysprop.getProperty("os.name"));

            if (sb.toString().indexOf("Windows") != -1) {
                properties.save(path);
                System.out.println("Properties Saved in " + path);
            } else if ((sb.toString().indexOf("Linux") != -1) || (sb.toString().indexOf("SunOS") != -1)) {
                properties.save("/" + path);
                System.out.println("Properties Saved in /" + path);
            }

            // notifyJTAPI reports its own failures, so the program exits whether or not the ping
            // got through.
            notifyJTAPI();
            System.exit(0);
        } catch (Exception e) {
            System.out.println("caught exception " + e.toString());
            String bodyText = jtPropLocale.getString("KEY_ERROR_DATA");
            String caption = jtPropLocale.getString("KEY_WARNING");
            JOptionPane.showMessageDialog(null, bodyText, caption, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Mouse click on Cancel ends the program with nothing written.
     */
    final void cancelJTAPIPrefs(java.awt.event.MouseEvent evt) {
        System.exit(0);
    }

    final void removeCallManager(java.awt.event.MouseEvent evt) {
        removeCurrentCallManager();
    }

    final void addNewCallManager(java.awt.event.MouseEvent evt) {
        addNewCallManager();
    }

    /**
     * Add and Remove are disabled while the Language tab is shown.
     */
    final void languageShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
    }

    /**
     * Add and Remove are disabled while the Advanced tab is shown.
     */
    final void advancedShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
    }

    /**
     * Add and Remove are disabled while the Security tab is shown.
     */
    final void securityShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
    }

    /**
     * Add and Remove are disabled while the Log Destination tab is shown.
     */
    final void logDestShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
    }

    /**
     * Add and Remove are disabled while the Tracing tab is shown.
     */
    final void traceShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(false);
        jButton4.setEnabled(false);
    }

    /**
     * The CallManagers tab is the only place where Add and Remove are enabled.
     */
    final void callMgrShown(java.awt.event.ComponentEvent evt) {
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
    }

    /**
     * The queue threshold caption and field follow the queue stats box. saveAdvancedSettings
     * parses the field only while the box is ticked.
     */
    private void updateQueueStats(java.awt.event.ItemEvent evt) {
        jTFQST.setEnabled(jCheckBox11.isSelected());
        jTextField3.setEnabled(jCheckBox11.isSelected());
    }

    /**
     * The wakeup interval caption and field follow the wakeup box. saveAdvancedSettings parses the
     * field only while the box is ticked.
     */
    private void wakeupStatusUpdate(java.awt.event.ItemEvent evt) {
        jTFPWI.setEnabled(jCheckBox10.isSelected());
        jTextField2.setEnabled(jCheckBox10.isSelected());
        jTFPWI.setEnabled(jCheckBox10.isSelected());
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Closing the window ends the JVM without saving.
     */
    final void exitForm(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }

    /**
     * show() makes the frame visible. The constructor has already loaded everything from disk.
     */
    public static void main(String args[]) {
        new jtprefsFrame().show();
    }

    /**
     * Inserts the three localized level names at indexes 0, 1 and 2, then selects the stored level
     * directly by index. JComboBox rejects an index below -1 or at 3 or more with
     * IllegalArgumentException.
     */
    private void initSecTraceComboBox() {
        jSecTraceComboBox.insertItemAt(jtPropLocale.getString("KEY_SEC_ERROR"), 0);
        jSecTraceComboBox.insertItemAt(jtPropLocale.getString("KEY_SEC_DEBUG"), 1);
        jSecTraceComboBox.insertItemAt(jtPropLocale.getString("KEY_SEC_DETAILED"), 2);
        int current_index = properties.getSecurityTracelevel();
        jSecTraceComboBox.setSelectedIndex(current_index);
        jSecTraceComboBox.setVisible(true);
    }

    /**
     * Adds every available language, then selects the one named by the current locale. The first
     * addItem already selected item 0, so an unknown name leaves item 0 selected. The loop then
     * records the index. Example: ["English", "French"] with "French" current gives current_index
     * 1.
     */
    private void comboLang_init() {
        String current_lang = jtPropLocale.getString("KEY_LANGUAGE");

        for (int i = 0; i < avail_lang.length; i++) {
            jComboBox1.addItem(avail_lang[i]);
        }

        jComboBox1.setSelectedItem(current_lang);

        for (int i = 0; i < avail_lang.length; i++) {
            if (jComboBox1.getSelectedItem().toString().equals(avail_lang[i])) {
                current_index = i;
                break;
            }
        }

        jComboBox1.setSelectedIndex(current_index);
        jComboBox1.setVisible(true);
    }

    /**
     * Reads the locale file found under the JTAPI install directory. The getString calls below
     * need jtPropLocale, so a failed first load ends construction with an exception from those
     * calls.
     */
    private void loadLocale() {
        try {
            jtPropLocale = new JTAPILocaleProperties(getJTPrefsDefaultPath());
        } catch (Exception e) {
            System.out.println("Could Not Find Language Name Properties File : Please Check Path" + e.getMessage());
            e.printStackTrace();
        }

        // Fixed localized lists in the order warning, informational, debug, and then six debugging
        // names. Their sizes match the three trace names and six debugging levels the loops index
        // into.
        localeTraceNames = new String[3];
        localeTraceNames[0] = jtPropLocale.getString("KEY_WARNING");
        localeTraceNames[1] = jtPropLocale.getString("KEY_INFORMATIONAL");
        localeTraceNames[2] = jtPropLocale.getString("KEY_DEBUG");
        localeDebuggingNames = new String[6];
        localeDebuggingNames[0] = jtPropLocale.getString("KEY_JTAPI_DEBUGGING");
        localeDebuggingNames[1] = jtPropLocale.getString("KEY_JTAPIIMPL_DEBUGGING");
        localeDebuggingNames[2] = jtPropLocale.getString("KEY_CTI_DEBUGGING");
        localeDebuggingNames[3] = jtPropLocale.getString("KEY_CTIIMPL_DEBUGGING");
        localeDebuggingNames[4] = jtPropLocale.getString("KEY_PROTOCOL_DEBUGGING");
        localeDebuggingNames[5] = jtPropLocale.getString("KEY_MISC_DEBUGGING");
    }

    /**
     * Enables the log-file fields from jCheckBox14 and hooks the Debugging trace box to
     * debugStateChanged. Every call adds another listener, so this runs once, and
     * onFormLanguageChanged hooks each rebuilt box itself.
     */
    private void initLogDialog() {
        jTextField13.setEnabled(jCheckBox14.isSelected());
        jTextField14.setEnabled(jCheckBox14.isSelected());
        jTextField15.setEnabled(jCheckBox14.isSelected());
        jTextField16.setEnabled(jCheckBox14.isSelected());
        jTextField17.setEnabled(jCheckBox14.isSelected());
        jTextField18.setEnabled(jCheckBox14.isSelected());
        jCheckBox15.setEnabled(jCheckBox14.isSelected());
        jTFMaxLogFiles.setEnabled(jCheckBox14.isSelected());
        jTFMaxLogFileSize.setEnabled(jCheckBox14.isSelected());
        jTFPath.setEnabled(jCheckBox14.isSelected());
        jTFDirNameBase.setEnabled(jCheckBox14.isSelected());
        jTFFileNameBase.setEnabled(jCheckBox14.isSelected());
        jTFFileExt.setEnabled(jCheckBox14.isSelected());
        myTRCJCB[debugIndex].addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                debugStateChanged(evt);
            }
        });
    }

    /**
     * Enables the syslog fields from jCheckBox13 and greys or blackens the group title, the same
     * work updateSyslogGroupBox does.
     */
    private void initsysLogDialog() {
        boolean enable = jCheckBox13.isSelected();
        jTextField11.setEnabled(enable);
        jTextField12.setEnabled(enable);
        jTFCollector.setEnabled(enable);
        jTFCollectorPort.setEnabled(enable);
        jFrameLabel17.setEnabled(enable);

        if (enable == false) {
            Color myColor = new Color(102, 102, 103);
            myBorder = (TitledBorder) jFrameLabel17.getBorder();
            myBorder.setTitleColor(myColor);
        } else {
            Color myColor = new Color(0, 0, 0);
            myBorder = (TitledBorder) jFrameLabel17.getBorder();
            myBorder.setTitleColor(myColor);
        }
    }

    /**
     * Sets enable states from the two check boxes chosen in initComponents, then overwrites every
     * placeholder with the stored integer values.
     */
    private void initAdvancedSettings() {
        jTFPWI.setEnabled(jCheckBox10.isSelected());
        jTextField2.setEnabled(jCheckBox10.isSelected());
        jTFQST.setEnabled(jCheckBox11.isSelected());
        jTextField3.setEnabled(jCheckBox11.isSelected());
        jTextField2.setText(Integer.toString(properties.getPeriodicWakeupInterval()));
        jTextField3.setText(Integer.toString(properties.getQueueSizeThreshold()));
        jTextField4.setText(Integer.toString(properties.getCtiRequestTimeout()));
        jTextField5.setText(Integer.toString(properties.getProviderOpenRequestTimeout()));
        jTextField6.setText(Integer.toString(properties.getProviderRetryInterval()));
        jTextField7.setText(Integer.toString(properties.getDesiredServerHeartbeatInterval()));
        jTextField8.setText(Integer.toString(properties.getRouteSelectTimeout()));
    }

    /**
     * Initialize Security details.
     */
    private void initSecuritySettings() {
        // Initialize Security tracing check box.
        bEnableSecTrace.setSelected(properties.getSecurityTraceEnable());
        System.out.println("getting setung enabled setting setting=" + properties.getSecurityTraceEnable());
        // Initialize Security Trace combo box with the current seting.
        initSecTraceComboBox();
        // Initialized other details.
        Hashtable value;
        value = properties.getSecurityPropertyForInstance();

        if (!value.isEmpty()) {
            Boolean so = (Boolean) value.get("securityOption");
            jSecurityOption.setSelected(so);
            Boolean cs = (Boolean) value.get("certificateStatus");
            bCertificateStatus = cs;
            jTextFieldUSERNAME.setText((String) value.get("user"));
            jTextFieldIID.setText((String) value.get("instanceID"));
            jTextFieldAUTHCODE.setText((String) value.get("AuthCode"));
            jTextFieldTFTPIP.setText((String) value.get("TFTP"));
            jTextFieldCAPFIP.setText((String) value.get("CAPF"));
            jTextFieldCERTPATH.setText((String) value.get("CertPath"));
            jTextFieldTFTPIPPort.setText((String) value.get("TFTPPort"));
            jTextFieldCAPFIPPort.setText((String) value.get("CAPFPort"));
            // The certificate file name is built by plain joining. For CertPath "/opt/certs/",
            // store name S, user "u1" and instance "i1" it is "/opt/certs/S-u1-i1", so CertPath
            // must end with a separator.
            String certFile = (String) value.get("CertPath") + properties.getClientCertStore()
                    + "-" + (String) value.get("user") + "-" + (String) value.get("instanceID");
            File checkCertFile = new File(certFile);

            if (checkCertFile.exists()) {
                jCertificateStatusValue.setText(jtPropLocale.getString("KEY_UPDATED").trim());
            } else {
                jCertificateStatusValue.setText(jtPropLocale.getString("KEY_NOT_UPDATED").trim());
            }
        } else {
            // With no stored settings, the fields are cleared, the ports fall back to their
            // defaults and the status shows not updated.
            jSecurityOption.setSelected(false);
            bCertificateStatus = false;
            jCertificateStatusValue.setText(jtPropLocale.getString("KEY_NOT_UPDATED").trim());
            jTextFieldUSERNAME.setText("");
            jTextFieldIID.setText("");
            jTextFieldAUTHCODE.setText("");
            jTextFieldTFTPIP.setText("");
            jTextFieldCAPFIP.setText("");
            jTextFieldCERTPATH.setText("");
            jTextFieldTFTPIPPort.setText("69");
            jTextFieldCAPFIPPort.setText("3804");
        }
    }

    /*
     * Update security details when instance changed.
     * @param user
     * @param instanceID
     */
    private void updateSecuritySettings(String user, String instanceID) {
        Hashtable value;
        value = properties.getSecurityPropertyForInstance(user, instanceID);

        if (!value.isEmpty()) {
            Boolean so = (Boolean) value.get("securityOption");
            jSecurityOption.setSelected(so);
            Boolean cs = (Boolean) value.get("certificateStatus");
            bCertificateStatus = cs;
            jTextFieldUSERNAME.setText((String) value.get("user"));
            jTextFieldIID.setText((String) value.get("instanceID"));
            jTextFieldAUTHCODE.setText((String) value.get("AuthCode"));
            jTextFieldTFTPIP.setText((String) value.get("TFTP"));
            jTextFieldCAPFIP.setText((String) value.get("CAPF"));
            jTextFieldCERTPATH.setText((String) value.get("CertPath"));
            jTextFieldTFTPIPPort.setText((String) value.get("TFTPPort"));
            jTextFieldCAPFIPPort.setText((String) value.get("CAPFPort"));
            jTextFieldTFTPIPPort.setText((String) value.get("TFTPPort"));
            jTextFieldCAPFIPPort.setText((String) value.get("CAPFPort"));
            String certFile = (String) value.get("CertPath") + properties.getClientCertStore()
                    + "-" + (String) value.get("user") + "-" + (String) value.get("instanceID");
            File checkCertFile = new File(certFile);

            if (checkCertFile.exists()) {
                jCertificateStatusValue.setText(jtPropLocale.getString("KEY_UPDATED").trim());
            } else {
                jCertificateStatusValue.setText(jtPropLocale.getString("KEY_NOT_UPDATED").trim());
            }
        } else {
            jSecurityOption.setSelected(false);
            bCertificateStatus = false;
            jCertificateStatusValue.setText(jtPropLocale.getString("KEY_NOT_UPDATED").trim());
            jTextFieldAUTHCODE.setText("");
            jTextFieldTFTPIP.setText("");
            jTextFieldCAPFIP.setText("");
            jTextFieldCERTPATH.setText("");
            jTextFieldTFTPIPPort.setText("69");
            jTextFieldCAPFIPPort.setText("3804");
        }
    }

    private void addNewCallManager() {
        int i = callMgrCount;
        int j = 0;

        // When the list is full, the typed text stays in jTextField1, and OK still saves the
        // existing ten.
        if (i == MAX_CALL_MANAGERS) {
            System.out.println("Please Increment Call Manager Count = " + i);
            return;
        }

        if ((jTextField1.getText() != null) && (jTextField1.getText().length() <= 15) && (jTextField1.getText().length() >= 7)) {
            // Only the first callMgrCount slots are compared, which is enough because the list is
            // packed. A duplicate clears the input and adds nothing.
            for (j = 0; j < i; j++) {
                if (globalCMArray[j].equals(jTextField1.getText())) {
                    jTextField1.setText("");
                    return;
                }
            }

            // Reached only when the loop ran to the end without a duplicate.
            if (j == i) {
                globalCMArray[j] = jTextField1.getText();

                if (jCMText1.getText().length() < 7) {
                    jCMText1.setText(globalCMArray[j]);
                    jCMText1.setEnabled(true);
                } else if (jCMText2.getText().length() < 7) {
                    jCMText2.setText(globalCMArray[j]);
                    jCMText2.setEnabled(true);
                } else if (jCMText3.getText().length() < 7) {
                    jCMText3.setText(globalCMArray[j]);
                    jCMText3.setEnabled(true);
                } else if (jCMText4.getText().length() < 7) {
                    jCMText4.setText(globalCMArray[j]);
                    jCMText4.setEnabled(true);
                } else if (jCMText5.getText().length() < 7) {
                    jCMText5.setText(globalCMArray[j]);
                    jCMText5.setEnabled(true);
                } else if (jCMText6.getText().length() < 7) {
                    jCMText6.setText(globalCMArray[j]);
                    jCMText6.setEnabled(true);
                } else if (jCMText7.getText().length() < 7) {
                    jCMText7.setText(globalCMArray[j]);
                    jCMText7.setEnabled(true);
                } else if (jCMText8.getText().length() < 7) {
                    jCMText8.setText(globalCMArray[j]);
                    jCMText8.setEnabled(true);
                } else if (jCMText9.getText().length() < 7) {
                    jCMText9.setText(globalCMArray[j]);
                    jCMText9.setEnabled(true);
                } else if (jCMText10.getText().length() < 7) {
                    jCMText10.setText(globalCMArray[j]);
                    jCMText10.setEnabled(true);
                } else {
                    System.out.println("No Space to Put CM IP");
                }

                callMgrCount++;
            }

            jTextField1.setText("");
        } else {
            // Text shorter than 7 or longer than 15 characters is discarded without a message.
            jTextField1.setText("");
        }
    }

    /**
     * Enables the alarm host and port fields and their captions from jCheckBox12, and sets the
     * group title grey when off or black when on.
     */
    private void alarmChangedEvent() {
        boolean enable = jCheckBox12.isSelected();
        jTextField9.setEnabled(enable);
        jTextField10.setEnabled(enable);
        jTFHostName.setEnabled(enable);
        jTFHostPort.setEnabled(enable);
        jFrameLabel16.setEnabled(enable);

        if (enable == false) {
            Color myColor = new Color(102, 102, 103);
            myBorder = (TitledBorder) jFrameLabel16.getBorder();
            myBorder.setTitleColor(myColor);
        } else {
            Color myColor = new Color(0, 0, 0);
            myBorder = (TitledBorder) jFrameLabel16.getBorder();
            myBorder.setTitleColor(myColor);
        }
    }

    /**
     * Deletes the selected slot by shifting later slots down one, clears the last one and lowers
     * the count, which never goes below 0. Then it shifts the row texts up to match. Example: with
     * cmIndex 2, slots 3 to 9 move to 2 to 8 and slot 9 becomes "".
     */
    private void removeCurrentCallManager() {
        int i = 0;

        // Nothing is removed until a row has been clicked.
        if (cmIndex < 0) {
            return;
        }

        for (i = cmIndex; i < MAX_CALL_MANAGERS - 1; i++) {
            globalCMArray[i] = globalCMArray[i + 1];
        }

        globalCMArray[i] = "";

        // The count is lowered even when the selected row was empty.
        if (callMgrCount > 0) {
            callMgrCount--;
        }

        // Shift the displayed entries up from the removed one.
        switch (cmIndex) {
            // The cases fall through on purpose. Entry at case cmIndex copies each following row
            // up one until case 8, so cmIndex 2 moves rows 4 to 10 into rows 3 to 9. cmIndex 9
            // lands on default.
            case 0:
                jCMText1.setText(jCMText2.getText());

            case 1:
                jCMText2.setText(jCMText3.getText());

            case 2:
                jCMText3.setText(jCMText4.getText());

            case 3:
                jCMText4.setText(jCMText5.getText());

            case 4:
                jCMText5.setText(jCMText6.getText());

            case 5:
                jCMText6.setText(jCMText7.getText());

            case 6:
                jCMText7.setText(jCMText8.getText());

            case 7:
                jCMText8.setText(jCMText9.getText());

            case 8:
                jCMText9.setText(jCMText10.getText());
                break;

            default:
                break;
        }

        // The last row always ends empty after a removal. cmIndex is left unchanged, so the
        // highlight stays on the same row, which now shows the next entry.
        jCMText10.setText("");
    }

    /**
     * Tells a running JTAPI instance on this machine that preferences changed by sending the bytes
     * of "jtpref" to the stored port. Connection and write failures are printed, never thrown.
     */
    private void notifyJTAPI() {
        int port = properties.getJTAPINotificationPort();
        Socket socket = null;
        OutputStream os = null;

        if (port <= 0) {
            return; // nobody home
        }

        try {
            socket = new Socket("localhost", port);
            os = socket.getOutputStream();
            os.write("jtpref".getBytes());
            os.flush();
        } catch (Exception e) {
            System.out.println("Unable to contact JTAPI " + e.toString());
        } finally {
            // Cleanup runs whether or not the write succeeded. Errors while closing are only
            // printed.
            try {
                if (socket != null) {
                    socket.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                System.out.println("caught exception " + e.toString());
            }
        }
    }

    /**
     * Saves the security trace flag and the combo box index, then stores all the security inputs
     * as one entry keyed by the typed user and instance. The ports are passed as the text entered.
     */
    private void saveSecuritySettings() {
        properties.setSecurityTraceEnable(bEnableSecTrace.isSelected());
        System.out.println("saving security enabled setting setting=" + bEnableSecTrace.isSelected());
        properties.setSecurityTracelevel(jSecTraceComboBox.getSelectedIndex());
        System.out.println("saving security enabled setting value=" + jSecTraceComboBox.getSelectedIndex());
        boolean securityOption = jSecurityOption.isSelected();
        String user = jTextFieldUSERNAME.getText();
        String instanceID = jTextFieldIID.getText();
        String authCode = jTextFieldAUTHCODE.getText();
        String tftp = jTextFieldTFTPIP.getText();
        String capf = jTextFieldCAPFIP.getText();
        String certPath = jTextFieldCERTPATH.getText();
        // Port fields
        String capfPort = jTextFieldCAPFIPPort.getText();
        String tftpPort = jTextFieldTFTPIPPort.getText();
        properties.setSecurityPropertyForInstance(user, instanceID,
                authCode, tftp, tftpPort, capf, capfPort, certPath, securityOption);
    }

    /**
     * Each timer field is parsed and stored unless it reads -1. The wakeup and queue values are
     * parsed only while their boxes are ticked, so a disabled field keeps its old stored value.
     * Each value is set, read back and set again, so what is stored is what the getter returns.
     * Parse errors go to okButtonPressed's catch.
     */
    private void saveAdvancedSettings() {
        boolean state = jCheckBox10.isSelected();
        properties.setPeriodicWakeupEnabled(state);
        int value;

        if (state == true) {
            value = Integer.parseInt(jTextField2.getText());

            if (value != -1) {
                properties.setPeriodicWakeupInterval(value);
                value = properties.getPeriodicWakeupInterval();
                properties.setPeriodicWakeupInterval(value);
            }
        }

        state = jCheckBox11.isSelected();
        properties.setQueueStatsEnabled(state);

        if (state == true) {
            value = Integer.parseInt(jTextField3.getText(), 10);

            if (value != -1) {
                properties.setQueueSizeThreshold(value);
                value = properties.getQueueSizeThreshold();
                properties.setQueueSizeThreshold(value);
            }
        }

        value = Integer.parseInt(jTextField4.getText());

        if (value != -1) {
            properties.setCtiRequestTimeout(value);
            value = properties.getCtiRequestTimeout();
            properties.setCtiRequestTimeout(value);
        }

        value = Integer.parseInt(jTextField5.getText());

        if (value != -1) {
            properties.setProviderOpenRequestTimeout(value);
            value = properties.getProviderOpenRequestTimeout();
            properties.setProviderOpenRequestTimeout(value);
        }

        value = Integer.parseInt(jTextField6.getText());

        if (value != -1) {
            properties.setProviderRetryInterval(value);
            value = properties.getProviderRetryInterval();
            properties.setProviderRetryInterval(value);
        }

        value = Integer.parseInt(jTextField7.getText());

        if (value != -1) {
            properties.setDesiredServerHeartbeatInterval(value);
            value = properties.getDesiredServerHeartbeatInterval();
            properties.setDesiredServerHeartbeatInterval(value);
        }

        value = Integer.parseInt(jTextField8.getText());

        if (value != -1) {
            properties.setRouteSelectTimeout(value);
            value = properties.getRouteSelectTimeout();
            properties.setRouteSelectTimeout(value);
        }
    }

    /**
     * Stores the alarm flag. Only when it is on are the port (skipped if -1) and the host name
     * taken from the fields. The host is set, read back and set again, but only if the read-back
     * value is not null.
     */
    private void saveAlarmServiceSettings() {
        int value;
        boolean state = jCheckBox12.isSelected();
        properties.setUseAlarmService(state);
        String hostName;

        if (state == true) {
            value = Integer.parseInt(jTextField10.getText());

            if (value != -1) {
                properties.setAlarmServicePort(value);
                value = properties.getAlarmServicePort();
                properties.setAlarmServicePort(value);
            }

            hostName = jTextField9.getText();
            properties.setAlarmServiceHostname(hostName);
            hostName = properties.getAlarmServiceHostname();

            if (hostName != null) {
                properties.setAlarmServiceHostname(hostName);
            }
        }
    }

    /**
     * Acts only when the chosen language differs, ignoring case, from the saved one. It records
     * the current box states, removes the old boxes, saves the new language, reloads the locale
     * and captions, and recreates the boxes with localized labels and the recorded states.
     */
    private void onFormLanguageChanged() {
        String current_lang = jtPropLocale.getString("KEY_LANGUAGE");

        if (!current_lang.equalsIgnoreCase(jComboBox1.getSelectedItem().toString())) {
            /* remember the current selections and remove the old check boxes */
            for (int i = 0; i < traceLevels.length; i++) {
                trcArray[i] = myTRCJCB[i].isSelected();
                jPanel7.remove(myTRCJCB[i]);
                // Blanked here, then replaced wholesale by getTraceNames below.
                traceLevels[i] = "";	// make it empty string!
            }

            for (int k = 0; k < debugLevels.length; k++) {
                dbgArray[k] = myDBGJCB[k].isSelected();
                jPanel8.remove(myDBGJCB[k]);
                debugLevels[k] = "";	// make it empty
            }

            current_lang = jComboBox1.getSelectedItem().toString();
            current_index = jComboBox1.getSelectedIndex();
            // The choice is written to the locale file at once, so it persists even if the user
            // later cancels.
            jtPropLocale.setLanguage(current_lang);
            jtPropLocale.save();
            loadLocale();
            initFormOnLangSelect();
            // Reloaded so its length again matches trcArray, which the restore loop indexes with
            // the same i.
            traceLevels = properties.getTraceNames();

            for (int i = 0; i < traceLevels.length; i++) {
                myTRCGBC.gridy = i;
                myTRCJCB[i] = new javax.swing.JCheckBox(localeTraceNames[i]);
                myTRCJCB[i].setSelected(trcArray[i]);
                myTRCJCB[i].setBackground(new java.awt.Color(255, 255, 255));
                jPanel7.add(myTRCJCB[i], myTRCGBC);

                /* now add debugging level info if this is the Debugging level */
                if (localeTraceNames[i].equals(jtPropLocale.getString("KEY_DEBUG"))) {
                    debugIndex = i;
                    debugLevels = properties.getDebuggingNames();
                    myDBGJCB = new JCheckBox[debugLevels.length];
                    myTRCJCB[debugIndex].setSelected(trcArray[i]);

                    for (int k = 0; k < debugLevels.length; k++) {
                        myDBGGBC.gridy = k;
                        // Labels now come from localeDebuggingNames, so at most six debugging
                        // names can be shown. okButtonPressed saves each box under this label
                        // text.
                        myDBGJCB[k] = new javax.swing.JCheckBox(localeDebuggingNames[k]);
                        myDBGJCB[k].setBackground(new java.awt.Color(255, 255, 255));
                        // Enabled from the recorded state of the Debugging trace box, as the
                        // constructor did from the live box.
                        myDBGJCB[k].setEnabled(trcArray[debugIndex]);
                        myDBGJCB[k].setSelected(dbgArray[k]);
                        jPanel8.add(myDBGJCB[k], myDBGGBC);
                    }
                }
            }

            // The rebuilt Debugging box needs its own listener, because the old one belonged to
            // the removed box.
            myTRCJCB[debugIndex].addItemListener(new java.awt.event.ItemListener() {

                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    debugStateChanged(evt);
                }
            });
        }
    }

    /**
     * Sets every caption, tab title and button text from jtPropLocale. Tab titles go by fixed
     * index, so the tab order in initComponents must not change. The certificate status text
     * follows bCertificateStatus.
     */
    private void initFormOnLangSelect() {
        setTitle(jtPropLocale.getString("KEY_JTAPI_PREF") + " " + new CiscoJtapiVersion().getVersion() + " " + jtPropLocale.getString("KEY_RELEASE") + "");
        jTabbedPane1.setTitleAt(0, jtPropLocale.getString("KEY_JTAPI_TRACE").trim());
        jTabbedPane1.setTitleAt(1, jtPropLocale.getString("KEY_LOG_DESTINATION").trim());
        jTabbedPane1.setTitleAt(2, jtPropLocale.getString("KEY_CALLMANAGER").trim());
        jTabbedPane1.setTitleAt(3, jtPropLocale.getString("KEY_ADVANCED").trim());
        // Security Tab
        jTabbedPane1.setTitleAt(4, jtPropLocale.getString("KEY_SECURITY").trim());
        // Language
        jTabbedPane1.setTitleAt(5, jtPropLocale.getString("KEY_LANGUAGE_NAME").trim());
        jLabel1.setText(jtPropLocale.getString("KEY_TRACE_LEVELS").trim());
        jLabel2.setText(jtPropLocale.getString("KEY_DEBUG_LEVELS").trim());
        jButton4.setText(jtPropLocale.getString("KEY_ADD").trim());
        jButton3.setText(jtPropLocale.getString("KEY_REMOVE").trim());
        jButton2.setText(jtPropLocale.getString("KEY_OK").trim());
        jButton1.setText(jtPropLocale.getString("KEY_CANCEL").trim());
        jCheckBox16.setText(jtPropLocale.getString("KEY_USE_JAVA_CONSOLE").trim());
        jCheckBox14.setText(jtPropLocale.getString("KEY_USE_RT_LOG_FILE").trim());
        jCheckBox16.setText(jtPropLocale.getString("KEY_USE_JAVA_CONSOLE").trim());
        jCheckBox14.setText(jtPropLocale.getString("KEY_USE_RT_LOG_FILE").trim());
        jTFMaxLogFiles.setText(jtPropLocale.getString("KEY_MAX_NM_LOG_FILE").trim());
        jTFMaxLogFileSize.setText(jtPropLocale.getString("KEY_MAX_NM_LOG_FILE_SZ").trim());
        jTFPath.setText(jtPropLocale.getString("KEY_PATH").trim());
        jTFDirNameBase.setText(jtPropLocale.getString("KEY_DIR_NAME_BASE").trim());
        jTFFileNameBase.setText(jtPropLocale.getString("KEY_FILE_NAME_BASE").trim());
        jTFFileExt.setText(jtPropLocale.getString("KEY_FILE_NAME_EXT").trim());
        jLabel3.setText(jtPropLocale.getString("KEY_NEW_CALLMANAGER").trim());
        jCheckBox15.setText(jtPropLocale.getString("KEY_USE_SAME_DIR").trim());
        jCheckBox13.setText(jtPropLocale.getString("KEY_USE_SYSLOG").trim());
        jTFCollector.setText(jtPropLocale.getString("KEY_COLLECTOR").trim());
        jTFCollectorPort.setText(jtPropLocale.getString("KEY_PORT_NM").trim());
        jCheckBox10.setText(jtPropLocale.getString("KEY_EN_PERIODIC_WKUP").trim());
        // Security Tab.
        jSecTraceLevel.setText(jtPropLocale.getString("KEY_SEC_TRACE_LEVEL").trim());
        bEnableSecTrace.setText(jtPropLocale.getString("KEY_SEC_TRACE_ENABLED").trim());
        jSecurityOption.setText(jtPropLocale.getString("KEY_JTAPI_SECURITY_OPTION").trim());
        jCertificateStatus.setText(jtPropLocale.getString("KEY_JTAPI_CERTIFICATE_STATUS").trim());

        // Status text from the stored flag. initSecuritySettings later sets it again from whether
        // the file exists.
        if (bCertificateStatus) {
            jCertificateStatusValue.setText(jtPropLocale.getString("KEY_UPDATED").trim());
        } else {
            jCertificateStatusValue.setText(jtPropLocale.getString("KEY_NOT_UPDATED").trim());
        }

        jUSERNAME.setText(jtPropLocale.getString("KEY_JTAPI_USER_NAME").trim());
        jIID.setText(jtPropLocale.getString("KEY_JTAPI_USER_INSTANCE_ID").trim());
        jAUTHCODE.setText(jtPropLocale.getString("KEY_JTAPI_AUTHERIZATION_CODE").trim());
        jTFTPIP.setText(jtPropLocale.getString("KEY_JTAPI_TFTP_SERVER").trim());
        jTFTPIPPort.setText(jtPropLocale.getString("KEY_JTAPI_TFTP_SERVER_PORT").trim());
        jCAPFIP.setText(jtPropLocale.getString("KEY_JTAPI_CAPF_SERVER").trim());
        jCAPFIPPort.setText(jtPropLocale.getString("KEY_JTAPI_CAPF_SERVER_PORT").trim());
        jCERTPATH.setText(jtPropLocale.getString("KEY_JTAPI_CERTIFICATE_PATH").trim());
        jTFPWI.setText(jtPropLocale.getString("KEY_PERIODIC_WKUP_INVL").trim());
        jCheckBox11.setText(jtPropLocale.getString("KEY_EN_QUEUE_STAT").trim());
        jTFQST.setText(jtPropLocale.getString("KEY_QUEUE_SZ_THRESHOLD").trim());
        jTFCTIRT.setText(jtPropLocale.getString("KEY_CTI_REQ_TIMEOUT").trim());
        jTFSHI.setText(jtPropLocale.getString("KEY_SRV_HTBT_INTVL").trim());
        jTFPORT.setText(jtPropLocale.getString("KEY_PROVIDER_OPEN_TIMEOUT").trim());
        jTFPRI.setText(jtPropLocale.getString("KEY_PROVIDER_RETRY_INTVL").trim());
        jTFRST.setText(jtPropLocale.getString("KEY_ROUTE_SELECT_TIMEOUT").trim());
        jCheckBox12.setText(jtPropLocale.getString("KEY_ENABLE_ALARM_SERVICE").trim());
        jTFHostName.setText(jtPropLocale.getString("KEY_HOST_NAME").trim());
        jTFHostPort.setText(jtPropLocale.getString("KEY_HOST_PORT").trim());
        myBorder = (TitledBorder) jFrameLabel16.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_ALARM_SRV_SETTING").trim());
        myBorder = (TitledBorder) jFrameLabel17.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_SYSLOG_SETTING").trim());
        myBorder = (TitledBorder) jFrameLabel18.getBorder();
        myBorder.setTitle(jtPropLocale.getString("KEY_LOG_FILE_SETTING").trim());

        jLabel1.setText(jtPropLocale.getString("KEY_TRACE_LEVELS").trim());

        jLabel4.setText(jtPropLocale.getString("KEY_SELECT_LANGUAGE"));
        jTFJPCT.setText(jtPropLocale.getString("KEY_JTAPI_POSTCONDITION_TIMEOUT").trim());
        jTFUPD.setText(jtPropLocale.getString("KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED").trim());
    }

    /* Layout constraints and check boxes for the trace and debug levels. */
    GridBagConstraints myDBGGBC;
    /**
     * Check boxes for the debug and trace levels, in display order. They are recreated on every
     * language change, and okButtonPressed reads labels and states from them.
     */
    JCheckBox[] myDBGJCB;
    GridBagConstraints myTRCGBC;
    JCheckBox[] myTRCJCB;
    /* This holds the translated strings for the Trace/Debug stuff at the language
     of preference */
    private String[] localeDebuggingNames;
    /**
     * Localized trace names in the order warning, informational, debug. The position of the debug
     * name decides debugIndex.
     */
    private String[] localeTraceNames;
    /* This is the Properties object used to translate the strings */
    private JTAPILocaleProperties jtPropLocale;
    /* This is the amount of trace levels that we have. */
    private static final int MAXIMUM_NUM_TRACES = 3;
    /* This is the amount of possible Debugging levels that we have. */
    private static final int MAXIMUM_NUM_DEBUGGING = 6;

    /**
     * Enables or disables every debug box as the Debugging trace box is toggled. The loop bound
     * comes from properties, so it must equal the length of myDBGJCB.
     */
    private void debugStateChanged(java.awt.event.ItemEvent evt) {
        int mylength = properties.getDebuggingNames().length;

        for (int k = 0; k < mylength; k++) {
            myDBGJCB[k].setEnabled(myTRCJCB[debugIndex].isSelected());
        }
    }

    /**
     * Focus listener on the Instance ID field. Being nested, it can read the frame's private
     * fields. Leaving the field reloads the security inputs for the user and instance typed, and
     * gaining focus does nothing.
     */
    static class IIDFocusLister extends FocusAdapter {

        private final jtprefsFrame frame;

        IIDFocusLister(jtprefsFrame frame) {
            this.frame = frame;
        }

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            String user = frame.jTextFieldUSERNAME.getText();
            String instanceID = frame.jTextFieldIID.getText();
            frame.updateSecuritySettings(user, instanceID);
        }
    }

    /**
     * Ticks the alarm box from properties and fills host and port only when the service is on.
     * Otherwise they keep their empty text. It then applies the enable state.
     */
    private void loadAlarmServiceSetting() {
        boolean state = properties.getUseAlarmService();
        jCheckBox12.setSelected(state);

        if (state == true) {
            jTextField9.setText(properties.getAlarmServiceHostname());
            jTextField10.setText(String.valueOf(properties.getAlarmServicePort()));
        }

        checkBoxAlarmServiceEnable_click();
    }

    /**
     * Same enable and title-colour logic as alarmChangedEvent, driven by jCheckBox12.
     */
    private void checkBoxAlarmServiceEnable_click() {
        boolean state = jCheckBox12.isSelected();
        jTextField9.setEnabled(state);
        jTextField10.setEnabled(state);
        jTFHostName.setEnabled(state);
        jTFHostPort.setEnabled(state);
        jFrameLabel16.setEnabled(state);

        if (state == false) {
            Color myColor = new Color(102, 102, 103);
            myBorder = (TitledBorder) jFrameLabel16.getBorder();
            myBorder.setTitleColor(myColor);
        } else {
            Color myColor = new Color(0, 0, 0);
            myBorder = (TitledBorder) jFrameLabel16.getBorder();
            myBorder.setTitleColor(myColor);
        }
    }

    /**
     * Enables the syslog fields from jCheckBox13 and sets the group title grey when off or black
     * when on.
     */
    private void updateSyslogGroupBox() {
        boolean enable = jCheckBox13.isSelected();
        jTextField11.setEnabled(enable);
        jTextField12.setEnabled(enable);
        jTFCollector.setEnabled(enable);
        jTFCollectorPort.setEnabled(enable);
        jFrameLabel17.setEnabled(enable);

        if (enable == false) {
            Color myColor = new Color(102, 102, 103);
            myBorder = (TitledBorder) jFrameLabel17.getBorder();
            myBorder.setTitleColor(myColor);
        } else {
            Color myColor = new Color(0, 0, 0);
            myBorder = (TitledBorder) jFrameLabel17.getBorder();
            myBorder.setTitleColor(myColor);
        }
    }

    /**
     * Enables every log-file field and caption from jCheckBox14 and recolours the group title.
     * setEnabled on jPanel2 does not pass down to its children.
     */
    private void updateLogGroupBox() {
        boolean enable = jCheckBox14.isSelected();
        jPanel2.setEnabled(enable);
        jCheckBox15.setEnabled(enable);
        jTFPath.setEnabled(enable);
        jTFDirNameBase.setEnabled(enable);
        jTFFileNameBase.setEnabled(enable);
        jTFFileExt.setEnabled(enable);
        jTFMaxLogFiles.setEnabled(enable);
        jTFMaxLogFileSize.setEnabled(enable);
        jTextField13.setEnabled(enable);
        jTextField14.setEnabled(enable);
        jTextField15.setEnabled(enable);
        jTextField16.setEnabled(enable);
        jTextField17.setEnabled(enable);
        jTextField18.setEnabled(enable);
        jFrameLabel18.setEnabled(enable);

        if (enable == false) {
            Color myColor = new Color(102, 102, 103);
            myBorder = (TitledBorder) jFrameLabel18.getBorder();
            myBorder.setTitleColor(myColor);
        } else {
            Color myColor = new Color(0, 0, 0);
            myBorder = (TitledBorder) jFrameLabel18.getBorder();
            myBorder.setTitleColor(myColor);
        }
    }

    /** Returns string representation of the JTAPI install directory
     * used when searching for the Jtapi.properties file*/
    public static String getJTPrefsDefaultPath() {
        /* This should be a unique JTAPI class name that can ONLY be in one place! */
        String UNIQUE_JTAPI_FILE = "DefaultJtapiPeer.class";
        // Finds the class resource through the system class loader. If it is absent, the result is
        // "", and the locale file is then looked up from that empty directory.
        URL jtapiInstallURL;

        jtapiInstallURL = ClassLoader.getSystemResource(UNIQUE_JTAPI_FILE);

        if (jtapiInstallURL != null) {
            return (getJTPrefsActualPath(jtapiInstallURL));
        }

        return ("");
    }

    /**
     * Cuts a resource URL's file part down to its directory with a trailing separator. Prefixes
     * are tried in order, and "/ZIP" and "/FILE" come before "/", which also matches them.
     * "file:/C:/jtapi/lib/jtapi.jar!/DefaultJtapiPeer.class" strips to "C:/jtapi/lib/jtapi.jar"
     * and gives "C:/jtapi/lib/".
     */
    static String getJTPrefsActualPath(URL jtapiInstallURL) {
        String shorterPath = "";
        /* the prefixes must stay in the same order and match the same element for the suffixes */
        String[] prefix = {"/ZIP", "/FILE", "file:/", "/"};
        String[] suffix = {"/+/DefaultJtapiPeer.class", "/+/DefaultJtapiPeer.class", "!/DefaultJtapiPeer.class", "DefaultJtapiPeer.class"};
        String[] lastSlash = {"\\", "\\", "/", "/"};

        try {
            String canonicalPath = jtapiInstallURL.getFile();
            int canonicalPathLength = canonicalPath.length();

            for (int i = 0; i < prefix.length; i++) {
                if (canonicalPath.startsWith(prefix[i])) {
                    // Drops the matched prefix and its paired suffix. If the file part is shorter
                    // than both, substring throws and the catch returns "".
                    shorterPath = canonicalPath.substring(prefix[i].length(), canonicalPathLength - suffix[i].length());

                    // With no separator, lastSlashOffset is -1 and the result is "".
                    int lastSlashOffset = shorterPath.lastIndexOf(lastSlash[i]);
                    return (shorterPath.substring(0, lastSlashOffset + 1));
                }
            }
        } catch (Exception e) {
            System.out.println("caught exception " + e.toString() + " do nothing, just return empty string");
        }
        return (shorterPath);
    }
}
