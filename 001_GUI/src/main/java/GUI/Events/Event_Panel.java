/*
 * Swing panel that turns arrays of JTAPI telephony events into rows of a table and into colored
 * lines of a text pane, with one scroll pane showing one of the two at a time. A one-argument
 * constructor picks the column set from an observed object or event class, and the matching
 * event_parser overload must build its row values in that same column order. Each parsed event
 * appends a color to event_table_colors, which the cell renderer reads by row index. While Queue?
 * is checked, rows and lines wait in two first-in-first-out buffers until Next Events or
 * unchecking releases them.
 */
package GUI.Events;

import com.cisco.jtapi.JTAPIDecoder;
import GUI.GetView.GUIGetField;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Provider;
import javax.telephony.Terminal;

/**
 * Every event_parser overload depends on the table, model, buffers, color list and text pane that
 * initTable creates. The no-argument constructor does not run initTable, so those fields stay null
 * for a panel built that way.
 */
public class Event_Panel extends javax.swing.JPanel {

    /**
     * Extra pixels added to the widest measured cell when a column's preferred width is set. A
     * column whose widest cell measured 80 px is set to 85 px.
     */
    static final int RESIZE_PADDING = 5;
    /**
     * Separator placed after each field in text pane lines and inside the getCiscoEvent
     * descriptions. Table cells mostly get bare values, so the separator appears in table cells
     * only within the CiscoEvent and route description columns.
     */
    private static final String COL_SEP = " :: ";
    /*
     * Marker that splits a text pane line into the info part, the event part
     * and the two values used to pick the event color.
     */
    private static final String INFO_COLOR = "janedoe";
    /*
     * Some info on this table...
     * Cells are re-sized to fit their contents as rows are added.
     *
     * However, auto resizing is disabled, meaning resizing a single column
     * will not affect any other column.  If the columns do not fit the viewable
     * area, a scroll bar lets users scroll left to right.
     *
     * To hide a column, select the desired column in the Table Column Options Menu.
     * This is the scroll list in the Options Panel which is located at the bottom of
     * this main panel.  Afterward, click HIDE.
     */
    JTable event_table;
    /*
     * DTM is just an alias for the InvisibleTableModel
     * which is inside the JTable.  Makes our life easier
     * type wise.
     */
    InvisibleTableModel DTM;
    /*
     * Call Event Decoder object is used to provide the
     * user with some insight on what the event.getCiscoCause()
     * and event.getCiscoFeatureReason() messages mean.
     */
    CiscoCallEventDecoder cced;
    /*
     * Widest cell width seen so far for each column name.
     */
    HashMap<String, Integer> cell_size_map;
    /*
     * Column visibility labels shown in the options list.
     */
    Vector<String> visible_col_list;
    /*
     * The current columns we are looking at.
     */
    Vector<String> current_col_list;
    /*
     * The event buffer used if we decide to queue events
     */
    LinkedList<Vector> event_buffer;
    /*
     * We need to keep track of the time.
     */
    Date date_obj;
    /**
     * Uses a 12-hour clock with an AM/PM marker. Each row's TimeStamp is formatted when the event
     * is parsed, so a queued row keeps its arrival time, not the time it is released.
     */
    SimpleDateFormat SDF;
    /*
     * GUIGetField helper used to decode values for display
     */
    GUIGetField GGF;
    /*
     * Another linked list to store our queued event strings for the text pane.
     */
    LinkedList<String> event_buffer_text;
    /*
     * EventPanel will also have a text panel, just incase you want
     * to get a faster view of the events that are happening
     */
    JTextPane event_textpane;
    /**
     * Document behind event_textpane. textpane_insert always appends at its current length, so the
     * newest event line is always last.
     */
    DefaultStyledDocument doc;
    /**
     * Default style from the shared default StyleContext. initTextPane sets its foreground to
     * green, and both styles below name it as their parent.
     */
    Style style_def;
    /**
     * Its foreground is set again before each inserted line, to the color computed from that
     * line's event ID and batch index.
     */
    Style event_color;
    /**
     * Used for the leading identity part of each line. It sets no color of its own, so it shows
     * the green that it looks up from its parent style_def.
     */
    Style information_color;
    /*
     * This is a toggle that determines if the Active_Events is in
     * Table Version or TextMode.
     */
    boolean table_flag;
    /*
     * Row colors, one per event, derived from the event ID and its index
     */
    Vector<Color> event_table_colors;

    /**
     * Builds only the generated form and the cause decoder. Without initTable there are no
     * columns, no buffers, no color list and no text pane.
     */
    public Event_Panel() {
        initComponents();
        cced = new CiscoCallEventDecoder();
    }

    /**
     * The column set is chosen by exact class equality with CallEv, AddrEv, TermEv, ProvEv or
     * RouteSessionEvent. A subclass or any other class matches none of them and gets only the
     * TimeStamp column.
     */
    public Event_Panel(Class evclass) {
        initComponents();
        cced = new CiscoCallEventDecoder();
        initTable(evclass);
    }

    /**
     * The column set is chosen by instanceof tests on Call, Address, Terminal and Provider. Any
     * other object, including null, gets only the TimeStamp column.
     */
    public Event_Panel(Object aobj) {
        initComponents();
        cced = new CiscoCallEventDecoder();
        initTable(aobj);
    }

    /**
     * The order matters here. initTableHelper creates cell_size_map, which genColID fills while
     * generateColumns runs, and it also creates DTM. DTM must hold the column identifiers before
     * generateVisibleStatus asks it for each column's visibility.
     */
    private void initTable(Object aobj) {
        initTableHelper();
        current_col_list = generateColumns(aobj);
        DTM.setColumnIdentifiers(current_col_list);
        generateVisibleStatus(current_col_list);
    }

    /**
     * Runs the same sequence as the object overload. Only the source of the column names differs.
     */
    private void initTable(Class evclass) {
        initTableHelper();
        current_col_list = generateColumns(evclass);
        DTM.setColumnIdentifiers(current_col_list);
        generateVisibleStatus(current_col_list);
    }

    /**
     * Creates all shared state in a fixed order: buffers and the width map, then the table with
     * its model, renderers, listeners and header, then the time format, text pane and row color
     * list. The current_col_list created here is replaced by the caller straight afterwards.
     */
    private void initTableHelper() {
        current_col_list = new Vector<String>();
        visible_col_list = new Vector<String>();
        cell_size_map = new HashMap<String, Integer>();
        event_buffer = new LinkedList<Vector>();
        GGF = new GUIGetField();
        /*
         * Set the Model
         */
        event_table = new JTable(new InvisibleTableModel());
        /*
         * We want only the table model for this table to be accessible
         */
        DTM = (InvisibleTableModel) event_table.getModel();
        /*
         * These are two lame cell models that make Strings Appear Nice.
         */
        event_table.setDefaultRenderer(Object.class, new HelperCellRenderer());
        // Both default renderers must be HelperCellRenderer, because cell_resize casts whatever
        // renderer the table returns for a cell to that class.
        event_table.setDefaultRenderer(String.class, new HelperCellRenderer());
        /*
         * This listener handles some keyboard events.
         */
        event_table.addKeyListener(new JTableKeyListener());
        /*
         * This listener shows the option popup menu on a popup trigger click.
         */
        event_table.addMouseListener(new JTableMouseListener());
        /*
         * Hide the grid lines.
         */
        event_table.setShowGrid(false);
        /*
         * Set Auto Resize mode and add the table to the Table_Pane Scroll Panel
         */
        event_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The scroll pane starts out on the table. GUI_PANEL_TOGGLE_BUTTON later swaps its view to
        // the text pane and back without rebuilding either component.
        GUI_Table_Pane.setViewportView(event_table);
        // Sets the label shown before any event arrives. Later updates come from updateQueueCount,
        // which names either the table queue or the text queue.
        GUI_Queue_Count.setText("Queue Count: " + event_buffer.size());
        /*
         * We want to toggle show->hide for the option panel....
         */
        GUI_OPTION_PANEL.setVisible(false);
        /*
         * Custom header that shows column names as tooltips
         */
        EPHeader EPH = new EPHeader(event_table.getColumnModel());
        // The header is a separate component that receives its own mouse events. Giving it the
        // popup listener lets a right-click on the column titles also open the options menu.
        EPH.addMouseListener(new JTableMouseListener());
        event_table.setTableHeader(EPH);
        /*
         * Date/Time SetUp
         */
        date_obj = new Date();
        // Timestamps use only the time of day, with no date, so rows from different days cannot be
        // told apart by this column.
        SDF = new SimpleDateFormat("hh:mm:ss a");
        /*
         * Event_TextPane
         */
        initTextPane();
        /*
         * Boolean used to manage whether or not we display the Event Text
         * panel or the Event Table Panel at startup.
         */
        table_flag = true;
        /*
         * Event row colors...
         */
        event_table_colors = new Vector<Color>();
    }

    /**
     * Builds the text view: a pane that does not wrap lines, its styled document, the two line
     * styles and the queue of pending text lines.
     */
    private void initTextPane() {
        event_textpane = new javax.swing.JTextPane() {

            @Override
            public void setSize(java.awt.Dimension d) {
                // Keeps the pane at least as wide as its parent viewport. Short text still fills
                // the visible width, while long lines make the pane wider and the scroll pane can
                // scroll sideways.
                if (d.width < getParent().getSize().width) {
                    d.width = getParent().getSize().width;
                }
                super.setSize(d);
            }

            @Override
            public boolean getScrollableTracksViewportWidth() {
                // Returning false stops the viewport from forcing the pane to its own width.
                // Together with the setSize override, this keeps each long event line on one line
                // instead of wrapping.
                return false;
            }
        };
        // A JTextPane creates a DefaultStyledDocument by default, which is what makes this cast
        // hold.
        doc = (DefaultStyledDocument) event_textpane.getStyledDocument();
        /*
         * These are some styles we want for text pane
         */
        style_def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        // Both styles are created with style_def as their parent, so any attribute they do not set
        // is looked up there.
        event_color = doc.addStyle("event color", style_def);
        information_color = doc.addStyle("info color", style_def);
        // This runs after the child styles are created, and they still show green. A child style
        // resolves unset attributes through its parent at the moment they are read.
        StyleConstants.setForeground(style_def, new Color(0, 255, 0));
        event_buffer_text = new LinkedList<String>();
    }

    /**
     * Rebuilds the option list labels from scratch, one per column in current order. List index i
     * therefore always refers to model column i, and the Hide and Unhide buttons rely on this. An
     * empty column list produces an empty options list.
     */
    private void generateVisibleStatus(Vector<String> colid) {
        visible_col_list.clear();
        for (int i = 0; i < colid.size(); i++) {
            if (DTM.getVisibleStatus(i)) {
                visible_col_list.add(colid.get(i) + ": VISIBLE");
            } else {
                visible_col_list.add(colid.get(i) + ": NOT VISIBLE");
            }
        }
        GUI_Visible_List.setListData(visible_col_list);
    }

    /**
     * Columns for an observed object. Their order must match the value order built by the
     * event_parser overload for that object's events: the Call case gives 10 columns plus
     * TimeStamp, matching the 11 values of the CallEv parser.
     */
    private Vector<String> generateColumns(Object aobj) {
        Vector<String> tempcols = new Vector<String>();
        if (aobj instanceof Call) {
            genColID(tempcols, "CallID");
            genColID(tempcols, "Event");
            genColID(tempcols, "Current Called");
            genColID(tempcols, "Current Calling");
            genColID(tempcols, "Last Redirected");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoReason");
            genColID(tempcols, "Feature");
            genColID(tempcols, "CiscoEvent");

        } else if (aobj instanceof Address) {
            // Address and Terminal each give 5 columns plus TimeStamp. This matches the six values
            // that the AddrEv and TermEv parsers add in the same order.
            genColID(tempcols, "Address");
            genColID(tempcols, "Event");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoEvent");
        } else if (aobj instanceof Terminal) {
            genColID(tempcols, "Terminal");
            genColID(tempcols, "Event");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoEvent");
        } else if (aobj instanceof Provider) {
            // Provider gives 3 columns plus TimeStamp, matching the four values of the ProvEv
            // parser.
            genColID(tempcols, "Provider");
            genColID(tempcols, "Event");
            genColID(tempcols, "CiscoEvent");
        }
        // TimeStamp is appended for every type, so it is always the last column. This matches each
        // parser adding its formatted time as the last value.
        genColID(tempcols, "TimeStamp");
        return tempcols;
    }

    /**
     * Class-based column sets. The CallEv list matches the 11 values of the CallEv parser, with
     * the two Cisco columns here named for the cause and feature reason they receive.
     */
    private Vector<String> generateColumns(Class evclass) {
        Vector<String> tempcols = new Vector<String>();
        if (evclass.equals(javax.telephony.events.CallEv.class)) {
            genColID(tempcols, "CallID");
            genColID(tempcols, "Event");
            genColID(tempcols, "Current Called");
            genColID(tempcols, "Current Calling");
            genColID(tempcols, "Last Redirected");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoCause");
            genColID(tempcols, "CiscoFeatureReason");
            genColID(tempcols, "CiscoEvent");

        } else if (evclass.equals(javax.telephony.events.AddrEv.class)) {
            genColID(tempcols, "Address");
            genColID(tempcols, "Event");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoEvent");
        } else if (evclass.equals(javax.telephony.events.TermEv.class)) {
            genColID(tempcols, "Terminal");
            genColID(tempcols, "Event");
            genColID(tempcols, "Cause");
            genColID(tempcols, "CallCtlCause");
            genColID(tempcols, "CiscoEvent");
        } else if (evclass.equals(javax.telephony.events.ProvEv.class)) {
            genColID(tempcols, "Provider");
            genColID(tempcols, "Event");
            genColID(tempcols, "CiscoEvent");
        } else if (evclass.equals(javax.telephony.callcenter.events.RouteSessionEvent.class)) {
            // The five route columns plus TimeStamp give six, matching the five descriptions and
            // the time that the RouteSessionEvent parser adds. Each route cell holds either that
            // event type's details or a "No ..." text.
            genColID(tempcols, "RouteUsedEvent");
            genColID(tempcols, "RouteEvent");
            genColID(tempcols, "ReRouteEvent");
            genColID(tempcols, "RouteEndEvent");
            genColID(tempcols, "RouteCallbackEndedEvent");
        }
        genColID(tempcols, "TimeStamp");
        return tempcols;
    }

    /**
     * Registers a column name and seeds its remembered width with -1. The first measured width,
     * which is never negative, therefore always replaces the seed.
     */
    private void genColID(Vector<String> temp, String name) {
        temp.add(name);
        cell_size_map.put(name, -1);
    }

    /**
     * Grows columns to fit only the newest row. Each cell of the last row is rendered off-screen,
     * and its preferred width is compared with the widest width seen for that column name. Earlier
     * rows are never re-measured, so widths only grow. Example: cells measured at 80 px and then
     * 60 px leave the memo at 80, and the column is set to 85. With no rows the method returns at
     * once.
     */
    private void cell_resize() {
        int last_row_index = event_table.getRowCount() - 1;
        if (last_row_index < 0) {
            return;
        }
        for (int j = 0; j < event_table.getColumnCount(); j++) {
            // This cast depends on initTableHelper having installed HelperCellRenderer for both
            // the Object and String column classes.
            HelperCellRenderer dtcr = (HelperCellRenderer) event_table.getCellRenderer(last_row_index, j);
            // The cell is rendered with selection and focus off. The renderer sets the text on its
            // single text field, so the preferred width that follows is the width of this value.
            Component c = dtcr.getTableCellRendererComponent(event_table, event_table.getValueAt(last_row_index, j), false, false, last_row_index, j);
            if (event_table.getColumnName(j).equalsIgnoreCase("event")) {
            }

            Double cur_col_pref_width = c.getPreferredSize().getWidth();

            // Columns are looked up by their displayed name. A name missing from cell_size_map
            // ends the whole pass, and the columns after it keep their current width.
            if (!cell_size_map.containsKey(event_table.getColumnName(j))) {
                return;
            } else {
                int cur_col_memo = cell_size_map.get(event_table.getColumnName(j));
                if (cur_col_memo < cur_col_pref_width.intValue()) {
                    cur_col_memo = cur_col_pref_width.intValue();
                    cell_size_map.put(event_table.getColumnName(j), cur_col_memo);
                }
                // The width is applied on every pass, even when it did not grow. Columns rebuilt
                // after a hide or unhide therefore get their remembered width back.
                event_table.getColumnModel().getColumn(j).setPreferredWidth(cur_col_memo + RESIZE_PADDING);
            }
        }
    }

    /**
     * Path used by the parsers and the queue release: add the row, size the columns to it, then
     * scroll to it. The row's color must already be in event_table_colors, because cell_resize
     * renders the new row at once and the renderer reads that list at the row's index.
     */
    private void addToModel(Vector to_add_vector) {
        DTM.addRow(to_add_vector);
        cell_resize();
        // Passing true to getCellRect includes the intercell spacing, so scrolling brings the
        // whole new last row into view.
        event_table.scrollRectToVisible(event_table.getCellRect(event_table.getRowCount() - 1, 0, true));
    }

    /**
     * Appends the row color itself right before adding the row, which keeps the color index equal
     * to the row index. The parsers append their own colors and call addToModel instead.
     */
    private void addToModelColor(Vector to_add_vector, Color row_color) {
        event_table_colors.add(row_color);
        DTM.addRow(to_add_vector);
        cell_resize();
        event_table.scrollRectToVisible(event_table.getCellRect(event_table.getRowCount() - 1, 0, true));
    }

    /**
     * Turns each call event into an 11-value row and a marked text line. The values follow the
     * column order CallID, Event, called, calling, last redirected, Cause, CallCtlCause, Cisco
     * cause, feature reason, CiscoEvent, TimeStamp. Missing pieces are filled with placeholder
     * text so that positions never shift. An exception stops the batch at that event, and rows
     * already added stay.
     */
    public void event_parser(javax.telephony.events.CallEv[] ev) {
        Vector ev_vector = new Vector();
        String temp_output = "";
        try {
            for (int i = 0; i < ev.length; i++) {
                //CallID, Event: Address, Cause, CallCtlCause, CiscoCause, FeatureReason, CiscoEvent
                ev_vector.clear();
                // The call is cast to CiscoCall to reach its call ID and party details. A null
                // call passes the cast and is handled by the placeholder branches.
                com.cisco.jtapi.extensions.CiscoCall cc = (com.cisco.jtapi.extensions.CiscoCall) ev[i].getCall();
                if (cc != null) {
                    // The text line starts with the identity part, then the marker.
                    // textpane_insert shows everything before the first marker in the green info
                    // style. Example: a call whose ID prints as 42 begins "CallID: 42 :: ".
                    temp_output = "CallID: " + cc.getCallID() + COL_SEP + INFO_COLOR + " ";
                    ev_vector.add(cc.getCallID());
                } else {
                    temp_output = "Null CallID" + COL_SEP + INFO_COLOR + " ";
                    ev_vector.add("Null CallID");
                }

                // The origin comes from the first matching interface in this order. Any other
                // event leaves it empty, so the Event cell ends with " : " and nothing after it.
                String event_origin = "";
                if (ev[i] instanceof javax.telephony.events.ConnEv) {
                    event_origin = "Address: " + ((javax.telephony.events.ConnEv) ev[i]).getConnection().getAddress().getName();
                } else if (ev[i] instanceof javax.telephony.events.TermEv) {
                    event_origin = "Terminal: " + ((javax.telephony.events.TermEv) ev[i]).getTerminal().getName();
                } else if (ev[i] instanceof javax.telephony.events.TermConnEv) {
                    event_origin = "Terminal: " + ((javax.telephony.events.TermConnEv) ev[i]).getTerminalConnection().getTerminal().getName();
                } else if (ev[i] instanceof javax.telephony.events.CallObservationEndedEv) {
                    event_origin = ((javax.telephony.events.CallObservationEndedEv) ev[i]).getEndedObject().toString();
                }

                temp_output += "Event: " + JTAPIDecoder.getEvent(ev[i].getID()) + " : " + event_origin + COL_SEP;
                ev_vector.add(JTAPIDecoder.getEvent(ev[i].getID()) + " : " + event_origin);
                // Without a call there are no party details. Three "null" strings hold the Current
                // Called, Current Calling and Last Redirected positions, so Cause still lands in
                // the sixth column.
                if (cc == null) {
                    ev_vector.add("null");
                    ev_vector.add("null");
                    ev_vector.add("null");
                } else {
                    // Each party may be absent on its own. A missing party puts "null" in its cell
                    // and a "No ..." note in the text line, while the other parties are still
                    // shown.
                    if (cc.getCurrentCalledPartyInfo() != null) {
                        temp_output += "CurrentCalledAddress: " + cc.getCurrentCalledPartyInfo().getAddress().getName() + COL_SEP;
                        ev_vector.add(cc.getCurrentCalledPartyInfo().getAddress().getName());
                    } else {
                        temp_output += "No CurrentCalledAddress" + COL_SEP;
                        ev_vector.add("null");
                    }

                    if (cc.getCurrentCallingPartyInfo() != null) {
                        temp_output += "CurrentCallingAddress: " + cc.getCurrentCallingPartyInfo().getAddress().getName() + COL_SEP;
                        ev_vector.add(cc.getCurrentCallingPartyInfo().getAddress().getName());
                    } else {
                        temp_output += "No CurrentCallingAddress" + COL_SEP;
                        ev_vector.add("null");
                    }

                    if (cc.getLastRedirectedPartyInfo() != null) {
                        temp_output += "LastRedirectedPartyAddress: " + cc.getLastRedirectedPartyInfo().getAddress().getName() + COL_SEP;
                        ev_vector.add(cc.getLastRedirectedPartyInfo().getAddress().getName());
                    } else {
                        temp_output += "No LastRedirectedPartyAddress" + COL_SEP;
                        ev_vector.add("null");
                    }
                }

                temp_output += "Cause : " + JTAPIDecoder.getCause(ev[i].getCause()) + COL_SEP;
                ev_vector.add(JTAPIDecoder.getCause(ev[i].getCause()));
                // Only call-control events carry a call control cause. Other events put a fixed
                // text in that column so the positions stay aligned.
                if (ev[i] instanceof javax.telephony.callcontrol.events.CallCtlEv) {
                    temp_output += "CallCtlCause: " + JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()) + COL_SEP;
                    ev_vector.add(JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()));
                } else {
                    temp_output += "No CalLCtlCause" + COL_SEP;
                    ev_vector.add("No CallCtlCause");
                }
                // For a CiscoCallEv, the cause, feature reason and CiscoEvent columns are filled
                // from the decoder and from getCiscoEvent. Otherwise the same fixed text fills all
                // three, so TimeStamp still lands in the eleventh column.
                if (ev[i] instanceof com.cisco.jtapi.extensions.CiscoCallEv) {
                    temp_output += "CiscoCause: " + cced.getCiscoCallCause(((com.cisco.jtapi.extensions.CiscoCallEv) ev[i]).getCiscoCause()) + COL_SEP;
                    ev_vector.add(cced.getCiscoCallCause(((com.cisco.jtapi.extensions.CiscoCallEv) ev[i]).getCiscoCause()));
                    temp_output += "CiscoFeatureReason: " + cced.getFeatureReason(((com.cisco.jtapi.extensions.CiscoCallEv) ev[i]).getCiscoFeatureReason()) + COL_SEP;
                    ev_vector.add(cced.getFeatureReason(((com.cisco.jtapi.extensions.CiscoCallEv) ev[i]).getCiscoFeatureReason()));
                    temp_output += "CiscoEvent: " + getCiscoEvent((com.cisco.jtapi.extensions.CiscoEv) ev[i]);
                    String temp_cisco = getCiscoEvent((com.cisco.jtapi.extensions.CiscoEv) ev[i]);
                    ev_vector.add(temp_cisco);
                } else {
                    temp_output += "No CiscoEv";
                    ev_vector.add("No CiscoEv");
                    ev_vector.add("No CiscoEv");
                    ev_vector.add("No CiscoEv");
                }
                ev_vector.add(SDF.format(new java.util.Date()));
                // Adds the tail of the text line: marker, numeric event ID, marker, index in this
                // batch. textpane_insert parses these back as the last two pieces to pick the line
                // color. Example: ID 106 at index 0 gives the pieces "106" and "0", and the color
                // (156,36,136).
                temp_output += INFO_COLOR + ev[i].getID() + INFO_COLOR + i;
                /*
                 * addToModel() method will handle cell size changes
                 */

                event_table_colors.add(generate_event_color(ev[i].getID(), i));

                // Queue mode. The row is copied because ev_vector is cleared and reused for the
                // next event. The text line is queued alongside, so both queues grow together, and
                // the color appended earlier keeps the parse-order position.
                if (GUI_check_event_queue.isSelected()) {
                    Vector temp_buff_vector = new Vector(ev_vector);
                    event_buffer.add(temp_buff_vector);
                    event_buffer_text.add(temp_output);
                    updateQueueCount();
                } else {
                    // Adds to the table first, then the text pane. The TermEv parser does the same
                    // two steps in the other order; the two views hold separate state, so the
                    // result is the same.
                    addToModel(ev_vector);
                    textpane_insert(event_color, temp_output);
                }

                temp_output = "";

            }
        } catch (Exception e) {
            // The stack trace is printed, and the events after the failing one in this array are
            // not processed.
            e.printStackTrace();
        }
    }

    /**
     * Builds six values per event: Address, Event, Cause, CallCtlCause, CiscoEvent, TimeStamp. The
     * table cell uses the address's toString, while the text line uses its getName.
     */
    public void event_parser(javax.telephony.events.AddrEv[] ev) {
        Vector ev_vector = new Vector();
        String temp_output = new String("");
        try {
            for (int i = 0; i < ev.length; i++) {
                ev_vector.clear();
                // The identity part ends with "::" instead of COL_SEP, then the marker. Everything
                // before the marker is shown in the info style.
                temp_output = "Address: " + ev[i].getAddress().getName() + ":: " + INFO_COLOR + " ";
                ev_vector.add(ev[i].getAddress().toString());
                temp_output += "Event: " + JTAPIDecoder.getEvent(ev[i].getID()) + COL_SEP;
                ev_vector.add(JTAPIDecoder.getEvent(ev[i].getID()));
                temp_output += "Cause: " + JTAPIDecoder.getCause(ev[i].getCause()) + COL_SEP;
                ev_vector.add(JTAPIDecoder.getCause(ev[i].getCause()));
                if (ev[i] instanceof javax.telephony.callcontrol.events.CallCtlEv) {
                    temp_output += "CallCtlCause: " + JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()) + COL_SEP;
                    ev_vector.add(JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()));
                } else {
                    temp_output += "No CallCtlCause" + COL_SEP;
                    ev_vector.add("No CallCtlCause");
                }
                // For a CiscoEv, the whole getCiscoEvent description goes into one cell.
                // getCiscoEvent returns "No Cisco Event Found" when none of the subtypes it knows
                // matched.
                if (ev[i] instanceof com.cisco.jtapi.extensions.CiscoEv) {
                    temp_output += getCiscoEvent(ev[i]);
                    ev_vector.add(getCiscoEvent(ev[i]));
                } else {
                    temp_output += "No CiscoEvent" + COL_SEP;
                    ev_vector.add("No CiscoEvent");
                }
                ev_vector.add(SDF.format(new java.util.Date()));
                temp_output += INFO_COLOR + ev[i].getID() + INFO_COLOR + i;

                // The color is appended even in queue mode. Rows reach the table in parse order,
                // because unchecking Queue? flushes the queue before direct adds resume, so colors
                // and rows stay paired by index.
                event_table_colors.add(generate_event_color(ev[i].getID(), i));

                if (GUI_check_event_queue.isSelected()) {
                    Vector temp_buff_vector = new Vector(ev_vector);
                    event_buffer.add(temp_buff_vector);
                    event_buffer_text.add(temp_output);
                    updateQueueCount();
                } else {
                    addToModel(ev_vector);
                    textpane_insert(event_color, temp_output);
                }
                temp_output = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same six-value layout as the address parser, keyed by terminal name. Here the try
     * also covers creating the row vector.
     */
    public void event_parser(javax.telephony.events.TermEv[] ev) {
        try {
            Vector ev_vector = new Vector();
            String temp_output = new String("");
            for (int i = 0; i < ev.length; i++) {
                ev_vector.clear();
                temp_output = "Terminal : " + ev[i].getTerminal().getName() + ":: " + INFO_COLOR + " ";
                ev_vector.add(ev[i].getTerminal().getName());
                temp_output += "Event: " + JTAPIDecoder.getEvent(ev[i].getID()) + COL_SEP;
                ev_vector.add(JTAPIDecoder.getEvent(ev[i].getID()));
                temp_output += "Cause: " + JTAPIDecoder.getCause(ev[i].getCause()) + COL_SEP;
                ev_vector.add(JTAPIDecoder.getCause(ev[i].getCause()));
                if (ev[i] instanceof javax.telephony.callcontrol.events.CallCtlEv) {
                    temp_output += "CallCtlCause: " + JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()) + COL_SEP;
                    ev_vector.add(JTAPIDecoder.getCallCtlCause(((javax.telephony.callcontrol.events.CallCtlEv) ev[i]).getCallControlCause()));
                } else {
                    temp_output += "No CallCtlCause" + COL_SEP;
                    ev_vector.add("No CallCtlCause");
                }
                if (ev[i] instanceof com.cisco.jtapi.extensions.CiscoEv) {
                    temp_output += getCiscoEvent(ev[i]);
                    ev_vector.add(getCiscoEvent(ev[i]));
                } else {
                    temp_output += "No CiscoEvent" + COL_SEP;
                    ev_vector.add("No CiscoEvent");
                }
                ev_vector.add(SDF.format(new java.util.Date()));
                temp_output += INFO_COLOR + ev[i].getID() + INFO_COLOR + i;

                event_table_colors.add(generate_event_color(ev[i].getID(), i));

                if (GUI_check_event_queue.isSelected()) {
                    Vector temp_buff_vector = new Vector(ev_vector);
                    event_buffer.add(temp_buff_vector);
                    event_buffer_text.add(temp_output);
                    updateQueueCount();
                } else {
                    textpane_insert(event_color, temp_output);
                    addToModel(ev_vector);
                }
                temp_output = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives a row color from the event ID and its index in the batch, so the same event type
     * shades differently by position. Red and green use the ID divided by index+1; blue uses the
     * ID alone. Example: ID 106 at index 1 gives 53, so red 53%200+50=103, green 53%100+30=83,
     * blue 106%210+30=136. For non-negative IDs every component stays between 30 and 249.
     */
    private Color generate_event_color(int evID, int evIndex) {
        return new Color((evID / (evIndex + 1)) % 200 + 50, (evID / (evIndex + 1)) % 100 + 30, (evID) % 210 + 30);
    }

    /**
     * Splits a marked line back into its parts. Piece 0 is the identity text, piece 1 the event
     * details, and pieces 2 and 3 the ID and batch index used for the color. A line that does not
     * split into exactly four pieces, for example because a value contains the marker, is dropped
     * with no output. A non-numeric piece 2 or 3 throws NumberFormatException, which this catch
     * does not handle.
     */
    private void textpane_insert(javax.swing.text.Style astyle, String to_insert) {
        try {
            String[] temp_split_one = to_insert.split(INFO_COLOR);
            if (temp_split_one.length != 4) {
                return;
            }
            doc.insertString(doc.getLength(), temp_split_one[0], information_color);
            int temp_ID = Integer.parseInt(temp_split_one[2]);
            int color_val = Integer.parseInt(temp_split_one[3]);
            // The passed style is the same object for every line. Its foreground is reset just
            // before this insert so that the line gets its own event's color.
            StyleConstants.setForeground(astyle, generate_event_color(temp_ID, color_val));
            doc.insertString(doc.getLength(), temp_split_one[1] + "\n", astyle);
            // Moves the caret to the document end, which makes the scroll pane follow the newest
            // line.
            event_textpane.setCaretPosition(event_textpane.getDocument().getLength());
        } catch (BadLocationException ble) {
            ble.printStackTrace();
        }
    }

    /**
     * Each route session event becomes five description cells, one per route event type, plus
     * TimeStamp. An event fills the cell of every interface it implements, and the other cells get
     * "No ..." texts. There is no try here, so an exception leaves this method and ends the batch.
     */
    public void event_parser(javax.telephony.callcenter.events.RouteSessionEvent[] ev) {
        Vector ev_vector = new Vector();
        for (int i = 0; i < ev.length; i++) {
            ev_vector.clear();
            String final_output = "";
            // Each description cell joins its fields with COL_SEP. The route-used cell names the
            // calling address and terminal, the domain and the route used.
            if (ev[i] instanceof javax.telephony.callcenter.events.RouteUsedEvent) {
                javax.telephony.callcenter.events.RouteUsedEvent rev = (javax.telephony.callcenter.events.RouteUsedEvent) ev[i];
                final_output += "RouteUsedEvent: Calling Address: " + rev.getCallingAddress().getName() + COL_SEP;
                final_output += "Calling Terminal: " + rev.getCallingTerminal().getName() + COL_SEP;
                final_output += "Domain: " + rev.getDomain() + COL_SEP;
                final_output += "RouteUsed: " + rev.getRouteUsed().getName() + COL_SEP;
            } else {
                final_output += "No RouteUsedEvent";
            }
            ev_vector.add(final_output);
            final_output = "";

            if (ev[i] instanceof javax.telephony.callcenter.events.RouteEvent) {
                javax.telephony.callcenter.events.RouteEvent rev = (javax.telephony.callcenter.events.RouteEvent) ev[i];
                // Only vendor route events give the calling party's IPv4 and IPv6 addresses. For
                // other route events rev1 is null and those two fields are left out.
                com.cisco.jtapi.extensions.CiscoRouteEvent rev1 = ev[i] instanceof com.cisco.jtapi.extensions.CiscoRouteEvent ? (com.cisco.jtapi.extensions.CiscoRouteEvent) ev[i] : null;
                final_output += "RouteEvent: Calling Address: " + rev.getCallingAddress().getName() + COL_SEP;
                final_output += "Calling Terminal: " + rev.getCallingTerminal().getName() + COL_SEP;
                final_output += "Current Route Address: " + rev.getCurrentRouteAddress().getName() + COL_SEP;
                final_output += "Current Setup: " + rev.getSetupInformation() + COL_SEP;
                if (rev1 != null) {
                    final_output += "CallingPartyIPAddress(v4): " + rev1.getCallingPartyIpAddr() + COL_SEP;
                    final_output += "CallingPartyIPAddress(v6): " + rev1.getCallingPartyIpAddr_v6() + COL_SEP;
                }
            } else {
                final_output = "No RouteEvent";
            }
            ev_vector.add(final_output);
            final_output = "";

            if (ev[i] instanceof javax.telephony.callcenter.events.ReRouteEvent) {
                final_output += "ReRouteEvent" + COL_SEP;
            } else {
                final_output = "No ReRouteEvent";
            }
            ev_vector.add(final_output);
            final_output = "";

            if (ev[i] instanceof javax.telephony.callcenter.events.RouteEndEvent) {
                final_output += "RouteEndEvent" + COL_SEP;
            } else {
                final_output = "No RouteEndEvent";
            }
            ev_vector.add(final_output);
            final_output = "";

            if (ev[i] instanceof javax.telephony.callcenter.events.RouteCallbackEndedEvent) {
                javax.telephony.callcenter.events.RouteCallbackEndedEvent rev = (javax.telephony.callcenter.events.RouteCallbackEndedEvent) ev[i];
                final_output += "RouteCallbackEndedEvent: Address: " + rev.getRouteAddress().getName() + COL_SEP;
            } else {
                final_output = "No RouteCallbackEndedEvent";
            }
            ev_vector.add(final_output);

            ev_vector.add(SDF.format(new java.util.Date()));
            // Builds the text line: a fixed identity part, the five descriptions printed as a
            // bracketed list, then i*i as the ID and i as the index. Example: the third event, i =
            // 2, uses ID 4 and index 2; 4/3 = 1 gives the color (51,31,34).
            final_output = "RouteSession" + COL_SEP + INFO_COLOR + " " + ev_vector.subList(0, 5) + INFO_COLOR + (i * i) + INFO_COLOR + i;
            // The row color uses the same i*i and i as the text line, so the row and the line for
            // one event get the same color.
            event_table_colors.add(generate_event_color(i * i, i));
            if (GUI_check_event_queue.isSelected()) {
                Vector temp_buff_vector = new Vector(ev_vector);
                event_buffer.add(temp_buff_vector);
                event_buffer_text.add(final_output);
                updateQueueCount();
            } else {
                addToModel(ev_vector);
                textpane_insert(event_color, final_output);
            }
            final_output = "";
        }
    }

    /**
     * Builds four values per event: Provider, Event, CiscoEvent, TimeStamp. Unlike the other
     * parsers, the Provider and Event cells keep their "Provider: " and "Event: " labels.
     */
    public void event_parser(javax.telephony.events.ProvEv[] ev) {
        Vector ev_vector = new Vector();
        String temp_output = new String("");
        try {
            for (int i = 0; i < ev.length; i++) {
                //Provider, Event, and CiscoEvent
                ev_vector.clear();
                // Appending with += works because temp_output starts empty and is reset to empty
                // at the end of every pass.
                temp_output += "Provider : " + ev[i].getProvider().getName() + ":: " + INFO_COLOR + " ";
                ev_vector.add("Provider: " + ev[i].getProvider().getName());
                temp_output += "Event: " + JTAPIDecoder.getEvent(ev[i].getID()) + COL_SEP;
                ev_vector.add("Event: " + JTAPIDecoder.getEvent(ev[i].getID()));
                if (ev[i] instanceof com.cisco.jtapi.extensions.CiscoEv) {
                    temp_output += getCiscoEvent(ev[i]);
                    ev_vector.add(getCiscoEvent(ev[i]));
                } else if (ev[i] instanceof com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv) {
                    temp_output += getCiscoEvent(ev[i]);
                    ev_vector.add(getCiscoEvent(ev[i]));
                } else {
                    temp_output += "No CiscoEvent";
                    ev_vector.add("No CiscoEvent");
                }
                ev_vector.add(SDF.format(new java.util.Date()));
                temp_output += INFO_COLOR + ev[i].getID() + INFO_COLOR + i;

                event_table_colors.add(generate_event_color(ev[i].getID(), i));

                if (GUI_check_event_queue.isSelected()) {
                    Vector temp_buff_vector = new Vector(ev_vector);
                    event_buffer.add(temp_buff_vector);
                    event_buffer_text.add(temp_output);
                    updateQueueCount();

                } else {
                    addToModel(ev_vector);
                    textpane_insert(event_color, temp_output);
                }
                temp_output = "";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        GUI_Option_Menu = new javax.swing.JPopupMenu();
        GUI_OPTION_SHOW = new javax.swing.JMenuItem();
        GUI_OPTION_HIDE = new javax.swing.JMenuItem();
        GUI_Table_Pane = new javax.swing.JScrollPane();
        GUI_OPTION_PANEL = new javax.swing.JPanel();
        GUI_Col_Visible_Pane = new javax.swing.JScrollPane();
        GUI_Visible_List = new javax.swing.JList();
        GUI_HIDE_BUTTON = new javax.swing.JButton();
        GUI_UNHIDE_BUTTON = new javax.swing.JButton();
        GUI_check_event_queue = new javax.swing.JCheckBox();
        GUI_next_event_button = new javax.swing.JButton();
        GUI_Queue_Count = new javax.swing.JLabel();
        GUI_BUTTON_CLEAR_PANEL = new javax.swing.JButton();
        GUI_CLEAR_QUEUE_CHECK = new javax.swing.JCheckBox();
        GUI_PANEL_TOGGLE_BUTTON = new javax.swing.JButton();

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        GUI_OPTION_SHOW.setText("Show Options");
        // The popup's two items only show or hide the options panel, which initTableHelper starts
        // hidden.
        GUI_OPTION_SHOW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_OPTION_SHOWActionPerformed(evt);
            }
        });

        GUI_Option_Menu.add(GUI_OPTION_SHOW);

        GUI_OPTION_HIDE.setText("Hide Options");
        GUI_OPTION_HIDE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_OPTION_HIDEActionPerformed(evt);
            }
        });

        GUI_Option_Menu.add(GUI_OPTION_HIDE);

        // Both press and release go to formMouseReleased because platforms differ in which of the
        // two is the popup trigger. The check inside ignores the one that is not.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        GUI_Col_Visible_Pane.setViewportView(GUI_Visible_List);

        GUI_HIDE_BUTTON.setText("Hide");
        GUI_HIDE_BUTTON.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_HIDE_BUTTONActionPerformed(evt);
            }
        });

        GUI_UNHIDE_BUTTON.setText("Unhide");
        GUI_UNHIDE_BUTTON.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_UNHIDE_BUTTONActionPerformed(evt);
            }
        });

        // The parsers read this box for each event, so checking it makes queuing start with the
        // next event. Its action handler acts only on unchecking.
        GUI_check_event_queue.setText("Queue?");
        GUI_check_event_queue.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GUI_check_event_queue.setMargin(new java.awt.Insets(0, 0, 0, 0));
        GUI_check_event_queue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_check_event_queueActionPerformed(evt);
            }
        });

        GUI_next_event_button.setText("Next Events");
        GUI_next_event_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_next_event_buttonActionPerformed(evt);
            }
        });

        GUI_BUTTON_CLEAR_PANEL.setText("Clear Panel");
        GUI_BUTTON_CLEAR_PANEL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_BUTTON_CLEAR_PANELActionPerformed(evt);
            }
        });

        // This box has no listener. Its state is read only when Clear Panel is pressed.
        GUI_CLEAR_QUEUE_CHECK.setText("Clear Queue?");
        GUI_CLEAR_QUEUE_CHECK.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GUI_CLEAR_QUEUE_CHECK.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The label names the view the button will switch to. It starts as "Text?" because the
        // table is shown first.
        GUI_PANEL_TOGGLE_BUTTON.setText("Text?");
        GUI_PANEL_TOGGLE_BUTTON.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUI_PANEL_TOGGLE_BUTTONActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout GUI_OPTION_PANELLayout = new org.jdesktop.layout.GroupLayout(GUI_OPTION_PANEL);
        GUI_OPTION_PANEL.setLayout(GUI_OPTION_PANELLayout);
        GUI_OPTION_PANELLayout.setHorizontalGroup(
            GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(GUI_OPTION_PANELLayout.createSequentialGroup()
                .add(GUI_Col_Visible_Pane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 159, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUI_OPTION_PANELLayout.createSequentialGroup()
                        .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(GUI_OPTION_PANELLayout.createSequentialGroup()
                                .add(GUI_HIDE_BUTTON, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                                .add(10, 10, 10))
                            .add(GUI_OPTION_PANELLayout.createSequentialGroup()
                                .add(GUI_UNHIDE_BUTTON, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                        .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(GUI_next_event_button, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GUI_BUTTON_CLEAR_PANEL, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(GUI_Queue_Count, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 149, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(GUI_PANEL_TOGGLE_BUTTON, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GUI_CLEAR_QUEUE_CHECK, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GUI_check_event_queue))
                .add(32, 32, 32))
        );

        // Forces the Hide and Unhide buttons to the same width.
        GUI_OPTION_PANELLayout.linkSize(new java.awt.Component[] {GUI_HIDE_BUTTON, GUI_UNHIDE_BUTTON}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        GUI_OPTION_PANELLayout.setVerticalGroup(
            GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(GUI_OPTION_PANELLayout.createSequentialGroup()
                .addContainerGap()
                .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUI_Col_Visible_Pane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, GUI_OPTION_PANELLayout.createSequentialGroup()
                        .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(GUI_check_event_queue)
                            .add(GUI_Queue_Count, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(GUI_HIDE_BUTTON)
                            .add(GUI_next_event_button)
                            .add(GUI_PANEL_TOGGLE_BUTTON))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(GUI_OPTION_PANELLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(GUI_UNHIDE_BUTTON)
                            .add(GUI_BUTTON_CLEAR_PANEL)
                            .add(GUI_CLEAR_QUEUE_CHECK))))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The main layout stacks the table scroll pane above the options panel, and both can grow
        // with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUI_Table_Pane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, GUI_OPTION_PANEL, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(GUI_Table_Pane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(GUI_OPTION_PANEL, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * Switches the scroll pane between the table and the text pane. Both views keep receiving
     * events while hidden, and the queue label is refreshed because it reports the queue of the
     * view now shown.
     */
    private void GUI_PANEL_TOGGLE_BUTTONActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_PANEL_TOGGLE_BUTTONActionPerformed
        if (table_flag) {
            table_flag = false;
            GUI_PANEL_TOGGLE_BUTTON.setText("Table?");
            GUI_Table_Pane.setViewportView(event_textpane);
            updateQueueCount();
            return;
        }
        table_flag = true;
        GUI_PANEL_TOGGLE_BUTTON.setText("Text?");
        GUI_Table_Pane.setViewportView(event_table);
        updateQueueCount();
    }//GEN-LAST:event_GUI_PANEL_TOGGLE_BUTTONActionPerformed

    /**
     * Empties both views. Queued rows and lines survive unless Clear Queue? is checked, and the
     * widths remembered in cell_size_map stay, so columns keep their widths.
     */
    private void GUI_BUTTON_CLEAR_PANELActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_BUTTON_CLEAR_PANELActionPerformed
        // Removes row colors from the last row index down to index 0. Going backwards keeps the
        // lower indices valid while removing. Colors of queued events are left unless Clear Queue?
        // is checked, in which case the whole list is emptied below.
        if (DTM.getDataVector().size() > 0) {
            // Example: with 3 rows shown and 2 events queued there are 5 colors. Indices 2, 1 and
            // 0 are removed, and the 2 colors left become the colors of rows 0 and 1 once the
            // queue is released.
            for (int i = DTM.getDataVector().size() - 1; i >= 0; i--) {
                event_table_colors.remove(i);
            }
        }
        // Both data vectors are emptied in place, which sends no model events.
        // fireTableDataChanged then tells the table to drop its rows.
        DTM.getDataVector().removeAllElements();
        DTM.getInvisibleDataVector().removeAllElements();
        DTM.fireTableDataChanged();
        event_textpane.setText("");
        // With Clear Queue? checked, the queued rows, lines and their colors go too, leaving an
        // empty color list to match the empty table.
        if (GUI_CLEAR_QUEUE_CHECK.isSelected()) {
            event_table_colors.clear();
            event_buffer.clear();
            event_buffer_text.clear();
            updateQueueCount();
        }
    }//GEN-LAST:event_GUI_BUTTON_CLEAR_PANELActionPerformed

    private void GUI_OPTION_HIDEActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_OPTION_HIDEActionPerformed
        GUI_OPTION_PANEL.setVisible(false);
    }//GEN-LAST:event_GUI_OPTION_HIDEActionPerformed

    private void GUI_OPTION_SHOWActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_OPTION_SHOWActionPerformed
        GUI_OPTION_PANEL.setVisible(true);
    }//GEN-LAST:event_GUI_OPTION_SHOWActionPerformed

    /**
     * Opens the options popup at the click point when the panel itself, outside the table and
     * header, gets a popup-trigger press or release.
     */
    private void formMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseReleased
        if (evt.isPopupTrigger()) {
            GUI_Option_Menu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_formMouseReleased

    /**
     * Releases the oldest queued row and the oldest queued line. Both queues are filled together,
     * so one click normally shows one event in each view. Queue? stays checked, so new events keep
     * queuing.
     */
    private void GUI_next_event_buttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_next_event_buttonActionPerformed
        if (event_buffer.size() > 0) {
            addToModel(event_buffer.poll());
            updateQueueCount();
        }
        if (event_buffer_text.size() > 0) {
            textpane_insert(event_color, event_buffer_text.poll());
            updateQueueCount();
        }
    }//GEN-LAST:event_GUI_next_event_buttonActionPerformed

    /**
     * Unchecking flushes both queues fully into their views in arrival order. Checking does
     * nothing here, because the parsers start queuing by themselves.
     */
    private void GUI_check_event_queueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_check_event_queueActionPerformed
        if (!GUI_check_event_queue.isSelected()) {
            while (!event_buffer.isEmpty()) {
                addToModel(event_buffer.poll());
            }
            while (!event_buffer_text.isEmpty()) {
                textpane_insert(event_color, event_buffer_text.poll());
            }
            updateQueueCount();
        }
    }//GEN-LAST:event_GUI_check_event_queueActionPerformed

    /**
     * getSelectedIndices returns an empty array when nothing is selected, so the loop then does
     * nothing. Each list index is a model column index, because of how generateVisibleStatus
     * builds the list.
     */
    private void GUI_UNHIDE_BUTTONActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_UNHIDE_BUTTONActionPerformed
        int[] indices = GUI_Visible_List.getSelectedIndices();
        if (indices == null) {
            return;
        }

        for (int i = 0; i < indices.length; i++) {
            DTM.setVisibleStatus(indices[i], true);
            // The structure change rebuilds the table's columns at default widths. cell_resize
            // then puts back the remembered widths by measuring the last row.
            DTM.fireTableStructureChanged();
            cell_resize();
        }
        // The labels are rebuilt afterwards so they show each column's new status.
        generateVisibleStatus(current_col_list);
    }//GEN-LAST:event_GUI_UNHIDE_BUTTONActionPerformed

    /**
     * Shows only the size of the queue for the visible view. Both queues fill and drain together,
     * so the two sizes are normally equal.
     */
    private void updateQueueCount() {
        if (table_flag) {
            GUI_Queue_Count.setText("Queue Count Table: " + event_buffer.size());
        } else {
            GUI_Queue_Count.setText("Queue Count Text: " + event_buffer_text.size());
        }
    }

    /**
     * Works the same way as Unhide but marks the selected columns hidden, then resizes and
     * relabels.
     */
    private void GUI_HIDE_BUTTONActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUI_HIDE_BUTTONActionPerformed
        int[] indices = GUI_Visible_List.getSelectedIndices();
        if (indices == null) {
            return;
        }

        for (int i = 0; i < indices.length; i++) {
            DTM.setVisibleStatus(indices[i], false);
            DTM.fireTableStructureChanged();
            cell_resize();
        }
        generateVisibleStatus(current_col_list);
    }//GEN-LAST:event_GUI_HIDE_BUTTONActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton GUI_BUTTON_CLEAR_PANEL;
    private javax.swing.JCheckBox GUI_CLEAR_QUEUE_CHECK;
    private javax.swing.JScrollPane GUI_Col_Visible_Pane;
    private javax.swing.JButton GUI_HIDE_BUTTON;
    private javax.swing.JMenuItem GUI_OPTION_HIDE;
    private javax.swing.JPanel GUI_OPTION_PANEL;
    private javax.swing.JMenuItem GUI_OPTION_SHOW;
    private javax.swing.JPopupMenu GUI_Option_Menu;
    private javax.swing.JButton GUI_PANEL_TOGGLE_BUTTON;
    private javax.swing.JLabel GUI_Queue_Count;
    private javax.swing.JScrollPane GUI_Table_Pane;
    private javax.swing.JButton GUI_UNHIDE_BUTTON;
    private javax.swing.JList GUI_Visible_List;
    private javax.swing.JCheckBox GUI_check_event_queue;
    private javax.swing.JButton GUI_next_event_button;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

    private String getCiscoEvent(javax.telephony.events.Ev ev) {
        // Builds one description from every matching vendor event type. The checks are independent
        // ifs, not else-ifs, so an event that implements several of these interfaces gets each
        // section in turn. If nothing matches, the empty result becomes "No Cisco Event Found".
        String final_output = "";

        if (ev instanceof com.cisco.jtapi.extensions.CiscoTransferStartEv) {
            com.cisco.jtapi.extensions.CiscoTransferStartEv ctev = (com.cisco.jtapi.extensions.CiscoTransferStartEv) ev;
            final_output += "CiscoTransferStartEv: Controller Address: " + ctev.getTransferControllerAddress().getName() + COL_SEP;
            // The partition needs the controller address to be a CiscoAddress. If it is not, the
            // cast throws and the exception goes to the calling parser's catch.
            final_output += "Partion: " + ((com.cisco.jtapi.extensions.CiscoAddress) ctev.getTransferControllerAddress()).getPartition() + COL_SEP;
            final_output += "Controller Terminal Name: " + ctev.getControllerTerminalName() + COL_SEP;
            final_output += "Controller Terminal Connection: " + ctev.getTransferController().toString() + COL_SEP;
            final_output += "Controller Connection: " + ctev.getTransferController().getConnection().toString() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTransferEndEv) {
            com.cisco.jtapi.extensions.CiscoTransferEndEv ctev = (com.cisco.jtapi.extensions.CiscoTransferEndEv) ev;
            final_output += "CiscoTransferEndEv: Controller Address: " + ctev.getTransferControllerAddress().getName() + COL_SEP;
            final_output += "Partion: " + ((com.cisco.jtapi.extensions.CiscoAddress) ctev.getTransferControllerAddress()).getPartition() + COL_SEP;
            final_output += "Controller Terminal Connection: " + ctev.getTransferController().toString() + COL_SEP;
            final_output += "Controller Connection: " + ctev.getTransferController().getConnection().toString() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoConferenceStartEv) {
            com.cisco.jtapi.extensions.CiscoConferenceStartEv ccse = (com.cisco.jtapi.extensions.CiscoConferenceStartEv) ev;
            final_output += "CiscoConferenceStartEv: Controller Address: " + ccse.getConferenceControllerAddress().getName() + COL_SEP;
            final_output += "Partion: " + ((com.cisco.jtapi.extensions.CiscoAddress) ccse.getConferenceControllerAddress()).getPartition() + COL_SEP;
            final_output += "Controller Terminal Name: " + ccse.getControllerTerminalName() + COL_SEP;
            final_output += "OriginalController Address: " + ccse.getOriginalConferenceControllerAddress().getName() + COL_SEP;
            final_output += "Partion: " + ((com.cisco.jtapi.extensions.CiscoAddress) ccse.getOriginalConferenceControllerAddress()).getPartition() + COL_SEP;
            final_output += "Held Conference Controller: " + ccse.getHeldConferenceController().toString() + COL_SEP;
            final_output += "Talkign Conference Controller: " + ccse.getTalkingConferenceController().toString() + COL_SEP;
            // Both calls are cast to CiscoCall to reach their call IDs.
            final_output += "Conferenced Call: " + ((com.cisco.jtapi.extensions.CiscoCall) ccse.getConferencedCall()).getCallID() + COL_SEP;
            final_output += "Final Call: " + ((com.cisco.jtapi.extensions.CiscoCall) ccse.getFinalCall()).getCallID() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoConferenceEndEv) {
            com.cisco.jtapi.extensions.CiscoConferenceEndEv ccee = (com.cisco.jtapi.extensions.CiscoConferenceEndEv) ev;
            final_output += "CiscoConferenceEndEv: Controller Address: " + ccee.getConferenceControllerAddress().getName() + COL_SEP;
            final_output += "Partition: " + ((com.cisco.jtapi.extensions.CiscoAddress) ccee.getConferenceControllerAddress()).getPartition() + COL_SEP;
            final_output += "Held Conference Controller: " + ccee.getHeldConferenceController().toString() + COL_SEP;
            final_output += "Talkign Conference Controller: " + ccee.getTalkingConferenceController().toString() + COL_SEP;
            final_output += "Conferenced Call: " + ((com.cisco.jtapi.extensions.CiscoCall) ccee.getConferencedCall()).getCallID() + COL_SEP;
            final_output += "Final Call: " + ((com.cisco.jtapi.extensions.CiscoCall) ccee.getFinalCall()).getCallID() + COL_SEP;
            final_output += "Sucess?: " + ccee.isSuccess() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoProvCallParkEv) {
            com.cisco.jtapi.extensions.CiscoProvCallParkEv cpcpe = (com.cisco.jtapi.extensions.CiscoProvCallParkEv) ev;
            final_output += "CiscoProvCallParkEv: Park DN: " + cpcpe.getParkDN() + COL_SEP;
            final_output += "Parked Party: " + cpcpe.getParkedParty() + COL_SEP;
            final_output += "Parked Party Partition: " + cpcpe.getParkedPartyPartition() + COL_SEP;
            final_output += "Parking Party: " + cpcpe.getParkingParty() + COL_SEP;
            final_output += "Parking Party Partion: " + cpcpe.getParkingPartyPartition() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRestrictedEv) {
            com.cisco.jtapi.extensions.CiscoAddrRestrictedEv cev = (com.cisco.jtapi.extensions.CiscoAddrRestrictedEv) ev;
            final_output += "CiscoAddrRestrictedEv Address: " + cev.getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv) {
            com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv cev = (com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv) ev;
            final_output += "CiscoAddrRestrictedOnTerminalEv Terminal: " + cev.getTerminal().getName() + COL_SEP;
            final_output += "Address: " + cev.getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrInServiceEv) {
            com.cisco.jtapi.extensions.CiscoAddrInServiceEv cev = (com.cisco.jtapi.extensions.CiscoAddrInServiceEv) ev;
            final_output += "CiscoAddrInServiceEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Partition: " + ((com.cisco.jtapi.extensions.CiscoAddress) cev.getAddress()).getPartition() + COL_SEP;
            final_output += "Terminal: " + ((com.cisco.jtapi.extensions.CiscoAddrInServiceEv) ev).getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv) {
            com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv cev = (com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv) ev;
            final_output += "CiscoAddrOutOfServiceEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Partition: " + ((com.cisco.jtapi.extensions.CiscoAddress) cev.getAddress()).getPartition() + COL_SEP;
            final_output += "Terminal: " + ((com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv) ev).getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrParkStatusEv) {
            com.cisco.jtapi.extensions.CiscoAddrParkStatusEv cev = (com.cisco.jtapi.extensions.CiscoAddrParkStatusEv) ev;
            final_output += "CiscoAddrParkStatusEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "ParkStatus: " + cev.getParkState() + COL_SEP;
            final_output += "Terminal: " + cev.getTerminal() + COL_SEP;
            final_output += "CiscoCallID: " + cev.getCiscoCallID() + COL_SEP;
            final_output += "Transaction ID: " + cev.getTransactionID() + COL_SEP;
            final_output += "Park DN: " + cev.getParkDN() + COL_SEP;
            final_output += "Park DN partition: " + cev.getParkDNPartition() + COL_SEP;
            final_output += "Parked party: " + cev.getParkedParty() + COL_SEP;
            final_output += "Parked party partition: " + cev.getParkedPartyPartition() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermInServiceEv) {
            com.cisco.jtapi.extensions.CiscoTermInServiceEv cev = (com.cisco.jtapi.extensions.CiscoTermInServiceEv) ev;
            final_output += "CiscoTermInServiceEv: " + cev.getTerminal().getName() + COL_SEP;
            final_output += "DNDSTATUS: " + ((com.cisco.jtapi.extensions.CiscoTermInServiceEv) ev).getDNDStatus() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv) {
            com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv cev = (com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv) ev;
            final_output += "CiscoTermOutOfServiceEv: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv) {
            com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv cev = (com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv) ev;
            // Media events identify their stream by RTP handle. The open-channel and started
            // sections print the handle's getHandle value.
            final_output += "CiscoMediaOpenLogicalChannelEv: " + cev.getCiscoRTPHandle().getHandle() + COL_SEP;
            final_output += "MediaConnectionMode: " + cev.getMediaConnectionMode() + COL_SEP;
            final_output += "PacketSize: " + cev.getPacketSize() + COL_SEP;
            final_output += "PayloadType: " + cev.getPayLoadType() + COL_SEP;
            final_output += "MediaAddressingMode: " + cev.getAddressingModeForMedia() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPInputKeyEv) {
            com.cisco.jtapi.extensions.CiscoRTPInputKeyEv cev = (com.cisco.jtapi.extensions.CiscoRTPInputKeyEv) ev;
            final_output += "CiscoRTPInputKeyEv: RTPHandle: " + cev.getCiscoRTPHandle().getHandle() + COL_SEP;
            // The encryption key info may be absent. Only then is a short null note written in
            // place of the algorithm, key, salt and derivation rate.
            if (cev.getCiscoMediaEncryptionKeyInfo() != null) {
                final_output += "EncryptionKeyInfo: ID: " + cev.getCiscoMediaEncryptionKeyInfo().getAlgorithmID() + COL_SEP;
                final_output += "Key: " + cev.getCiscoMediaEncryptionKeyInfo().getKey() + COL_SEP;
                final_output += "Salt: " + cev.getCiscoMediaEncryptionKeyInfo().getSalt() + COL_SEP;
                final_output += "KeyDerivationRate: " + cev.getCiscoMediaEncryptionKeyInfo().keyDerivationRate() + COL_SEP;
            } else {
                final_output += "EncryptionKeyInfo: ID: null + :: ";
            }
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPInputStartedEv) {
            com.cisco.jtapi.extensions.CiscoRTPInputStartedEv cev = (com.cisco.jtapi.extensions.CiscoRTPInputStartedEv) ev;
            final_output += "CiscoRTPInputStartedEv: RTPHandle: " + cev.getCiscoRTPHandle().getHandle() + COL_SEP;
            final_output += "ConnectionMode: " + cev.getMediaConnectionMode() + COL_SEP;
            final_output += "RTPInput: BitRate:" + cev.getRTPInputProperties().getBitRate() + COL_SEP;
            final_output += "EchoCancellation: " + cev.getRTPInputProperties().getEchoCancellation() + COL_SEP;
            final_output += "LocalAddress: " + cev.getRTPInputProperties().getLocalAddress().toString() + COL_SEP;
            final_output += "LocalPort: " + cev.getRTPInputProperties().getLocalPort() + COL_SEP;
            final_output += "PacketSize: " + cev.getRTPInputProperties().getPacketSize() + COL_SEP;
            final_output += "PayLoadType: " + cev.getRTPInputProperties().getPayloadType() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPInputStoppedEv) {
            com.cisco.jtapi.extensions.CiscoRTPInputStoppedEv cev = (com.cisco.jtapi.extensions.CiscoRTPInputStoppedEv) ev;
            // The stopped sections print the handle object itself, not its getHandle value.
            final_output += "CiscoRTPInputStoppedEv: RTPHandle: " + cev.getCiscoRTPHandle() + COL_SEP;
            final_output += "ConnectionMode: " + cev.getMediaConnectionMode() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPOutputKeyEv) {
            com.cisco.jtapi.extensions.CiscoRTPOutputKeyEv cev = (com.cisco.jtapi.extensions.CiscoRTPOutputKeyEv) ev;
            final_output += "CiscoRTPInputKeyEv: RTPHandle: " + cev.getCiscoRTPHandle().getHandle() + COL_SEP;
            if (cev.getCiscoMediaEncryptionKeyInfo() != null) {
                final_output += "EncryptionKeyInfo: ID: " + cev.getCiscoMediaEncryptionKeyInfo().getAlgorithmID() + COL_SEP;
                final_output += "Key: " + cev.getCiscoMediaEncryptionKeyInfo().getKey() + COL_SEP;
                final_output += "Salt: " + cev.getCiscoMediaEncryptionKeyInfo().getSalt() + COL_SEP;
                final_output += "KeyDerivationRate: " + cev.getCiscoMediaEncryptionKeyInfo().keyDerivationRate() + COL_SEP;
            } else {
                final_output += "EncryptionKeyInfo: null";
            }
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv) {
            com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv cev = (com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv) ev;
            final_output += "CiscoRTPOutputStartedEv: RTPHandle: " + cev.getCiscoRTPHandle().getHandle() + COL_SEP;
            final_output += "ConnectionMode: " + cev.getMediaConnectionMode() + COL_SEP;
            final_output += "RTPInput: BitRate:" + cev.getRTPOutputProperties().getBitRate() + COL_SEP;
            final_output += "MaxFramesPerPacket: " + cev.getRTPOutputProperties().getMaxFramesPerPacket() + COL_SEP;
            final_output += "RemoteAddress: " + cev.getRTPOutputProperties().getRemoteAddress().toString() + COL_SEP;
            final_output += "RemotePort: " + cev.getRTPOutputProperties().getRemotePort() + COL_SEP;
            final_output += "PacketSize: " + cev.getRTPOutputProperties().getPacketSize() + COL_SEP;
            final_output += "PayLoadType: " + cev.getRTPOutputProperties().getPayloadType() + COL_SEP;
            final_output += "PrecedenceValue: " + cev.getRTPOutputProperties().getPrecedenceValue() + COL_SEP;
            final_output += "SilentSuppression: " + cev.getRTPOutputProperties().getSilenceSuppression() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv) {
            com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv cev = (com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv) ev;
            final_output += "CiscoRTPOutputStoppedEv: RTPHandle: " + cev.getCiscoRTPHandle() + COL_SEP;
            final_output += "ConnectionMode: " + cev.getMediaConnectionMode() + COL_SEP;

        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermButtonPressedEv) {
            com.cisco.jtapi.extensions.CiscoTermButtonPressedEv cev = (com.cisco.jtapi.extensions.CiscoTermButtonPressedEv) ev;
            final_output += "CiscoTermButtonPressedEv: Button Pressed: " + cev.getButtonPressed() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDataEv) {
            com.cisco.jtapi.extensions.CiscoTermDataEv cev = (com.cisco.jtapi.extensions.CiscoTermDataEv) ev;
            final_output += "CiscoTermDataEv: Data: " + cev.getData() + COL_SEP;
            final_output += "TermData: " + cev.getTermData() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDNDStatusChangedEv) {
            com.cisco.jtapi.extensions.CiscoTermDNDStatusChangedEv cev = (com.cisco.jtapi.extensions.CiscoTermDNDStatusChangedEv) ev;
            final_output += "CiscoTermDNDStatusChangedEv: DNDStatus: " + cev.getDNDStatus() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrActivatedOnTerminalEv) {
            com.cisco.jtapi.extensions.CiscoAddrActivatedOnTerminalEv cev = (com.cisco.jtapi.extensions.CiscoAddrActivatedOnTerminalEv) ev;
            final_output += "CiscoAddrActivatedOnTerminalEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Terminal: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv) {
            com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv cev = (com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv) ev;
            final_output += "CiscoAddrAddedToTerminalEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Terminal: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrCreatedEv) {
            com.cisco.jtapi.extensions.CiscoAddrCreatedEv cev = (com.cisco.jtapi.extensions.CiscoAddrCreatedEv) ev;
            final_output += "CiscoAddrCreatedEv: Address: " + cev.getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv) {
            com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv cev = (com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv) ev;
            final_output += "CiscoAddrRemovedFromTerminalEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Terminal: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv) {
            com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv cev = (com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv) ev;
            final_output += "CiscoAddrRestrictedOnTerminalEv: Address: " + cev.getAddress().getName() + COL_SEP;
            final_output += "Terminal: " + cev.getTerminal() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrActivatedEv) {
            com.cisco.jtapi.extensions.CiscoAddrActivatedEv cev = (com.cisco.jtapi.extensions.CiscoAddrActivatedEv) ev;
            final_output += "CiscoAddrActivatedEv: Address: " + cev.getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermCreatedEv) {
            com.cisco.jtapi.extensions.CiscoTermCreatedEv cev = (com.cisco.jtapi.extensions.CiscoTermCreatedEv) ev;
            final_output += "CiscoTermCreatedEv: Terminal: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermRemovedEv) {
            com.cisco.jtapi.extensions.CiscoTermRemovedEv cev = (com.cisco.jtapi.extensions.CiscoTermRemovedEv) ev;
            final_output += "CiscoTermRemovedEv: Terminal: " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv) {
            com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv cev = (com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv) ev;
            final_output += "CiscoAddrAutoAcceptStatusChangedEv : AutoAcceptStatus: " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoAddress.class, "getAutoAcceptStatus", cev.getAutoAcceptStatus());
            final_output += "Terminal : " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrIntercomInfoChangedEv) {
            com.cisco.jtapi.extensions.CiscoAddrIntercomInfoChangedEv cev = (com.cisco.jtapi.extensions.CiscoAddrIntercomInfoChangedEv) ev;
            final_output += "CiscoAddrIntercomInfoChangedEv : Address: " + cev.getIntercomAddress().getName() + COL_SEP;
            final_output += "Default Target : " + cev.getIntercomAddress().getDefaultIntercomTargetNumber() + COL_SEP;
            final_output += "Application Target: " + cev.getIntercomAddress().getIntercomTargetNumber() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrIntercomInfoRestorationFailedEv) {
            com.cisco.jtapi.extensions.CiscoAddrIntercomInfoRestorationFailedEv cev = (com.cisco.jtapi.extensions.CiscoAddrIntercomInfoRestorationFailedEv) ev;
            final_output += "CiscoAddrIntercomInfoRestorationFailedEv : Address: " + cev.getIntercomAddress().getName() + COL_SEP;
            final_output += "Default Target : " + cev.getIntercomAddress().getDefaultIntercomTargetNumber() + COL_SEP;
            final_output += "Application Target: " + cev.getIntercomAddress().getIntercomTargetNumber() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRecordingConfigChangedEv) {
            com.cisco.jtapi.extensions.CiscoAddrRecordingConfigChangedEv cev = (com.cisco.jtapi.extensions.CiscoAddrRecordingConfigChangedEv) ev;
            final_output += "CiscoAddrRecordingConfigChangedEv : Terminal : " + cev.getTerminal() + COL_SEP;
            final_output += "RecordingConfig: " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoAddress.class, "getRecordingConfig", cev.getRecordingConfig());
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoAddrRemovedEv) {
            com.cisco.jtapi.extensions.CiscoAddrRemovedEv cev = (com.cisco.jtapi.extensions.CiscoAddrRemovedEv) ev;
            final_output += "CiscoAddrRemovedEv : Address : " + cev.getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoCallChangedEv) {
            com.cisco.jtapi.extensions.CiscoCallChangedEv cev = (com.cisco.jtapi.extensions.CiscoCallChangedEv) ev;
            // Shows the ID of the original call and the ID of the surviving call.
            final_output += "CiscoCallChangedEv : OldCall ID: " + cev.getOriginalCall().getCallID() + COL_SEP;
            final_output += "New Call ID: " + cev.getSurvivingCall().getCallID() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoCallSecurityStatusChangedEv) {
            com.cisco.jtapi.extensions.CiscoCallSecurityStatusChangedEv cev = (com.cisco.jtapi.extensions.CiscoCallSecurityStatusChangedEv) ev;
            final_output += "CiscoCallSecurityStatusChangedEv : Status : " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoCall.class, "getCallSecurityStatus", cev.getCallSecurityStatus()) + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv) {
            com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv cev = (com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv) ev;
            final_output += "CiscoConferenceChainAddedEv : Connection created" + COL_SEP;
            final_output += "Address added to : " + cev.getAddedConnection().getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv) {
            com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv cev = (com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv) ev;
            final_output += "CiscoConferenceChainRemovedEv : Connection removed" + COL_SEP;
            final_output += "Address removed from : " + cev.getRemovedConnection().getAddress().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoConsultCallActiveEv) {
            com.cisco.jtapi.extensions.CiscoConsultCallActiveEv cev = (com.cisco.jtapi.extensions.CiscoConsultCallActiveEv) ev;
            final_output += "CiscoConsultCallActiveEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoOutOfServiceEv) {
            com.cisco.jtapi.extensions.CiscoOutOfServiceEv cev = (com.cisco.jtapi.extensions.CiscoOutOfServiceEv) ev;
            final_output += "CiscoOutOfServiceEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoProvFeatureEv) {
            com.cisco.jtapi.extensions.CiscoProvFeatureEv cev = (com.cisco.jtapi.extensions.CiscoProvFeatureEv) ev;
            final_output += "CiscoProvFeatureEv : FeatureID: " + cev.getFeatureID();
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoRestrictedEv) {
            com.cisco.jtapi.extensions.CiscoRestrictedEv cev = (com.cisco.jtapi.extensions.CiscoRestrictedEv) ev;
            // This section prints the interface's ID constant, not a value read from the event
            // object.
            final_output += "CiscoRestrictedEv : ID: " + com.cisco.jtapi.extensions.CiscoRestrictedEv.ID + " :: ";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermActivatedEv) {
            com.cisco.jtapi.extensions.CiscoTermActivatedEv cev = (com.cisco.jtapi.extensions.CiscoTermActivatedEv) ev;
            final_output += "CiscoTermActivatedEv : Terminal : " + cev.getTerminal().getName() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv) {
            com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv cev = (com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv) ev;
            final_output += "CiscoTermDeviceStateActiveEv : ID: " + com.cisco.jtapi.extensions.CiscoTermDeviceStateActiveEv.ID;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv) {
            com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv cev = (com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv) ev;
            final_output += "CiscoTermDeviceStateAlertingEv : ID : " + com.cisco.jtapi.extensions.CiscoTermDeviceStateAlertingEv.ID;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv) {
            com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv cev = (com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv) ev;
            final_output += "CiscoTermDeviceStateHeldEv : ID : " + com.cisco.jtapi.extensions.CiscoTermDeviceStateHeldEv.ID;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv) {
            com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv cev = (com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv) ev;
            final_output += "CiscoTermDeviceStateIdleEv : ID : " + com.cisco.jtapi.extensions.CiscoTermDeviceStateIdleEv.ID;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermDeviceStateWhisperEv) {
            com.cisco.jtapi.extensions.CiscoTermDeviceStateWhisperEv cev = (com.cisco.jtapi.extensions.CiscoTermDeviceStateWhisperEv) ev;
            final_output += "CiscoTermDeviceStateWhisperEv : ID : " + com.cisco.jtapi.extensions.CiscoTermDeviceStateWhisperEv.ID;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv) {
            com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv cev = (com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv) ev;
            final_output += "CiscoTermRegistrationFailedEv : ID : " + com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv.ID + COL_SEP;
            final_output += "Error : Code : " + cev.getErrorCode() + COL_SEP;
            final_output += "Error : " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv.class, "getErrorCode", cev.getErrorCode());
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermRestrictedEv) {
            com.cisco.jtapi.extensions.CiscoTermRestrictedEv cev = (com.cisco.jtapi.extensions.CiscoTermRestrictedEv) ev;
            final_output += "CiscoTermRestrictedEv : Terminal : " + cev.getTerminal() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv) {
            com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv cev = (com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv) ev;
            final_output += "CiscoTermSnapshotCompletedEv : ID: " + com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv.ID + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermSnapshotEv) {
            com.cisco.jtapi.extensions.CiscoTermSnapshotEv cev = (com.cisco.jtapi.extensions.CiscoTermSnapshotEv) ev;
            final_output += "CiscoTermSnapshotEv : ID : " + com.cisco.jtapi.extensions.CiscoTermSnapshotEv.ID + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoToneChangedEv) {
            com.cisco.jtapi.extensions.CiscoToneChangedEv cev = (com.cisco.jtapi.extensions.CiscoToneChangedEv) ev;
            final_output += "CiscoToneChangedEv : Code Required : " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoToneChangedEv.class, "getWhichCodeRequired", cev.getWhichCodeRequired()) + COL_SEP;
            final_output += "Tone : " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoTone.class, "", cev.getTone()) + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv) {
            com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv cev = (com.cisco.jtapi.extensions.CiscoTermConnMonitoringEndEv) ev;
            final_output += "CiscoTermConnMonitoringEndEv : Monitoring Type: " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoCall.class, "getMonitorType", cev.getMonitorType());
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnMonitoringStartEv) {
            com.cisco.jtapi.extensions.CiscoTermConnMonitoringStartEv cev = (com.cisco.jtapi.extensions.CiscoTermConnMonitoringStartEv) ev;
            final_output += "CiscoTermConnMonitoringStartEv : Monitoring Type: " + GGF.getCiscoAddressOther(com.cisco.jtapi.extensions.CiscoCall.class, "getMonitorType", cev.getMonitorType());
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv) {
            com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv cev = (com.cisco.jtapi.extensions.CiscoTermConnMonitorInitiatorInfoEv) ev;
            final_output += "CiscoTermConnMonitorInitiatorInfoEv : Address : " + cev.getCiscoMonitorInitiatorInfo().getAddress().getName() + COL_SEP;
            final_output += " Terminal : " + cev.getCiscoMonitorInitiatorInfo().getTerminalName() + COL_SEP;
            final_output += "callLegID : " + cev.getCiscoMonitorInitiatorInfo().getMonitorInitiatorCallLegHandle();
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv) {
            com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv cev = (com.cisco.jtapi.extensions.CiscoTermConnMonitorTargetInfoEv) ev;
            final_output += "CiscoTermConnMonitorTargetInfoEv : Address : " + cev.getCiscoMonitorTargetInfo().getAddress().getName() + COL_SEP;
            final_output += " Terminal : " + cev.getCiscoMonitorTargetInfo().getTerminalName() + COL_SEP;
            final_output += "callLegID : " + cev.getCiscoMonitorTargetInfo().getMonitorTargetCallLegHandle();
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnPrivacyChangedEv) {
            com.cisco.jtapi.extensions.CiscoTermConnPrivacyChangedEv cev = (com.cisco.jtapi.extensions.CiscoTermConnPrivacyChangedEv) ev;
            final_output += "CiscoTermConnPrivacyChangedEv : Terminal: " + cev.getTerminalConnection().getTerminal().getName() + COL_SEP;
            final_output += " State: " + GGF.getState(cev.getTerminalConnection().getClass(), cev.getTerminalConnection().getState());
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnRecordingEndEv) {
            com.cisco.jtapi.extensions.CiscoTermConnRecordingEndEv cev = (com.cisco.jtapi.extensions.CiscoTermConnRecordingEndEv) ev;
            final_output += "CiscoTermConnRecordingEndEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnRecordingStartEv) {
            com.cisco.jtapi.extensions.CiscoTermConnRecordingStartEv cev = (com.cisco.jtapi.extensions.CiscoTermConnRecordingStartEv) ev;
            final_output += "CiscoTermConnRecordingStartEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv) {
            com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv cev = (com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv) ev;
            final_output += "CiscoTermConnRecordingTargetInfoEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv) {
            com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv cev = (com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv) ev;
            final_output += "CiscoTermConnRecordingTargetInfoEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoCallCtlTermConnHeldReversionEv) {
            com.cisco.jtapi.extensions.CiscoCallCtlTermConnHeldReversionEv cev = (com.cisco.jtapi.extensions.CiscoCallCtlTermConnHeldReversionEv) ev;
            final_output += "CiscoCallCtlTermConnHeldReversionEv";
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoCallCtlConnOfferedEv) {
            com.cisco.jtapi.extensions.CiscoCallCtlConnOfferedEv cev = (com.cisco.jtapi.extensions.CiscoCallCtlConnOfferedEv) ev;
            final_output += "CiscoCallCtlConnOfferedEv: IP(v4): " + cev.getCallingPartyIpAddr() + COL_SEP;
            final_output += "Called Address : " + cev.getCalledAddress().getName() + COL_SEP;
            final_output += "Calling Address : " + cev.getCallingAddress().getName() + COL_SEP;
            final_output += "CiscoCallCtlConnOfferedEv: IP(v6): " + cev.getCallingPartyIpAddr_v6() + COL_SEP;
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoProvTerminalCapabilityChangedEv) {
            com.cisco.jtapi.extensions.CiscoProvTerminalCapabilityChangedEv cev = (com.cisco.jtapi.extensions.CiscoProvTerminalCapabilityChangedEv) ev;
            // Lists each affected terminal, numbered from 1. Media and route terminals also get
            // their IP addressing mode. An empty array leaves only the heading.
            com.cisco.jtapi.extensions.CiscoTerminal[] terms = cev.getTerminals();
            final_output += "CiscoProvTerminalCapabilityChangedEv: ";
            for (int i = 0; i < terms.length; i++) {
                com.cisco.jtapi.extensions.CiscoTerminal evTerm = terms[i];
                final_output += "Terminal " + (i + 1) + " :" + evTerm + COL_SEP;
                if (evTerm instanceof com.cisco.jtapi.extensions.CiscoMediaTerminal) {
                    final_output += "IPAddressingMode : " + ((com.cisco.jtapi.extensions.CiscoMediaTerminal) evTerm).getIPAddressingMode() + COL_SEP;
                }
                if (evTerm instanceof com.cisco.jtapi.extensions.CiscoRouteTerminal) {
                    final_output += "IPAddressingMode : " + ((com.cisco.jtapi.extensions.CiscoRouteTerminal) evTerm).getIPAddressingMode() + COL_SEP;
                }
            }
        }
        if (ev instanceof com.cisco.jtapi.extensions.CiscoCallFeatureCancelledEv) {
            com.cisco.jtapi.extensions.CiscoCallFeatureCancelledEv cev = (com.cisco.jtapi.extensions.CiscoCallFeatureCancelledEv) ev;
            final_output += "CiscoCallFeatureCancelledEv: ParentCall: " + cev.getCall() + COL_SEP;
            final_output += "ConsultCall: " + cev.getConsultCall() + COL_SEP;
        }
        // The capability flags are joined with spaces, not COL_SEP.
        if (ev instanceof com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv) {
            com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv Evt = (com.cisco.jtapi.extensions.CiscoProviderCapabilityChangedEv) ev;
            final_output += "Connected Tx/Conf Change " + Evt.hasConnectedTransferConferenceCapabilityChanged() + " ";
            final_output += "Connected Tx/Conf Cap " + Evt.getCapability().canSupportConnectedTransferConference();

            final_output += "rollover Change " + Evt.hasObserveTerminalsWithRollOverModeChanged() + " ";
            final_output += "RollOver Cap " + Evt.getCapability().canObserveTerminalsWithRollOverMode();
        }
        if (final_output.equals("")) {
            return "No Cisco Event Found";
        }
        return final_output;
    }

    /**
     * Renders every cell with one shared text field. The CallID, Address, Terminal and Provider
     * columns, matched ignoring case, are drawn green, and all other columns use the color stored
     * for that row. The row index is used directly as an index into event_table_colors, so that
     * list needs an entry for every row shown.
     */
    class HelperCellRenderer extends JTextField implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean selected, boolean focused, int row,
                int column) {

            // The same component is returned for every cell, so the text, color and tooltip are
            // set again on each call. The tooltip gets the full text, so a value cut off in a
            // narrow column can still be read.
            setText(value.toString());


            // With no border the field looks like a plain label, and the widths measured by
            // cell_resize include no border insets.
            setBorder(null);
            if (table.getColumnName(column).equalsIgnoreCase("callid") ||
                    table.getColumnName(column).equalsIgnoreCase("address") ||
                    table.getColumnName(column).equalsIgnoreCase("terminal") ||
                    table.getColumnName(column).equalsIgnoreCase("provider")) {
                setForeground(Color.GREEN);
            } else {
                setForeground(event_table_colors.get(row));
            }
            //set table cell tooltip
            setToolTipText(value.toString());
            return this;
        }
    }

    /**
     * The header's tooltip is the name of the column under the mouse, which helps when a narrow
     * column cuts off its title. Beyond the last column the index is -1, and an empty string is
     * returned.
     */
    class EPHeader extends JTableHeader {

        /**
         * The header shares the table's column model, so hidden or resized columns show the same
         * way in the header and the body.
         */
        public EPHeader(TableColumnModel TCM) {
            super(TCM);
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            String tip = null;
            java.awt.Point p = e.getPoint();
            int index = event_table.getColumnModel().getColumnIndexAtX(p.x);
            if (index < 0) {
                return "";
            }
            return event_table.getColumnName(index);
        }
    }

    class ColumnSorter implements java.util.Comparator {

        public int compare(Object a, Object b) {
            return 0;
        }
    }

    /**
     * Attached to both the table and its header. A popup-trigger press or release opens the
     * options menu at the click point.
     */
    class JTableMouseListener implements MouseListener {

        public void mouseClicked(MouseEvent e) {
            if (e.getSource() instanceof JTableHeader) {
                if (e.getClickCount() > 1) {
                    java.awt.Point p = e.getPoint();
                    int index = event_table.getColumnModel().getColumnIndexAtX(p.x);
                    int real_index = event_table.getColumnModel().getColumn(index).getModelIndex();
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        /**
         * The press is forwarded to the release handler because some platforms report the popup
         * trigger on press and others on release.
         */
        public void mousePressed(MouseEvent e) {
            mouseReleased(e);
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                GUI_Option_Menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    class JTableKeyListener implements KeyListener {

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
            if (KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("ctrl") &&
                    KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("j")) {
                System.out.println("KLJ");
            }
        }
    }
}
