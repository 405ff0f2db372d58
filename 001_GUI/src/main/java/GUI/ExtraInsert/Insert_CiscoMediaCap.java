/*
 * A Swing window that lists every public constructor of six Cisco JTAPI media-capability classes,
 * found by reflection. The user picks a constructor and presses Copy, which asks for an integer
 * per parameter, builds the object and adds it to a running selection. Add passes that selection
 * as an array, with a text label, to the owning CommandPanel. Clear empties the selection. Two
 * pairs of vectors are kept index-aligned: constructors with their display labels, and built
 * objects with their labels.
 */
package GUI.ExtraInsert;

import GUI.Command.CommandPanel;

import com.cisco.jtapi.extensions.CiscoG711MediaCapability;
import com.cisco.jtapi.extensions.CiscoG723MediaCapability;
import com.cisco.jtapi.extensions.CiscoG729MediaCapability;
import com.cisco.jtapi.extensions.CiscoGSMMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRTPBitRate;
import com.cisco.jtapi.extensions.CiscoRTPPayload;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

public class Insert_CiscoMediaCap
        extends JFrame {

    private final String ext_wipe = "public com.cisco.jtapi.extensions.";
    CommandPanel cp;
    /**
     * Same order as CMC_string, so a row index in the selection list picks both the constructor
     * and its label.
     */
    Vector<Constructor> CMC_obj;
    Vector<String> CMC_string;
    /**
     * Objects built by Copy; temp_vector holds their labels for the lower list.
     */
    Vector<CiscoMediaCapability> CMC_selected;
    Vector<String> temp_vector;
    private JButton add_button;
    private JButton copy_button;
    private JList current_cap_list;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    private JButton reset_button;
    private JList select_cap_list;

    /**
     * Creates new form Insert_CiscoMediaCap
     */
    public Insert_CiscoMediaCap() {
        this.initComponents();
        this.generateSelectList();
        this.cp = null;
    }

    public Insert_CiscoMediaCap(CommandPanel CP) {
        this.initComponents();
        this.generateSelectList();
        this.cp = CP;
    }

    /**
     * Must run after initComponents because it fills select_cap_list. The vectors are created here
     * before generateSelectVector appends to them.
     */
    private void generateSelectList() {
        this.CMC_obj = new Vector();
        this.CMC_string = new Vector();
        this.CMC_selected = new Vector();
        this.temp_vector = new Vector();
        // Hard-coded list of the six capability classes
        generateSelectVector(com.cisco.jtapi.extensions.CiscoG711MediaCapability.class);
        generateSelectVector(com.cisco.jtapi.extensions.CiscoG723MediaCapability.class);
        generateSelectVector(com.cisco.jtapi.extensions.CiscoG729MediaCapability.class);
        generateSelectVector(com.cisco.jtapi.extensions.CiscoGSMMediaCapability.class);
        generateSelectVector(com.cisco.jtapi.extensions.CiscoRTPBitRate.class);
        generateSelectVector(com.cisco.jtapi.extensions.CiscoRTPPayload.class);
        this.select_cap_list.setListData(this.CMC_string);
    }

    /**
     * Appends each public constructor of the class and its label at matching positions in CMC_obj
     * and CMC_string. Each label is also printed to standard output.
     */
    private void generateSelectVector(Class current_class) {
        Constructor<CiscoMediaCapability>[] temp_cmc = current_class.getConstructors();

        for (int i = 0; (temp_cmc != null) && (i < temp_cmc.length); i++) {
            // Strips the leading modifier and package from the generic signature, so "public
            // com.cisco.jtapi.extensions.Name(args)" becomes "Name(args)".
            String cut_string = temp_cmc[i].toGenericString().substring("public com.cisco.jtapi.extensions.".length());
            System.out.println(cut_string);
            this.CMC_obj.add(temp_cmc[i]);
            this.CMC_string.add(cut_string);
        }
    }

    private void initComponents() {
        this.jScrollPane3 = new JScrollPane();
        this.jTextArea1 = new JTextArea();
        this.jScrollPane1 = new JScrollPane();
        this.current_cap_list = new JList();
        this.jScrollPane2 = new JScrollPane();
        this.select_cap_list = new JList();
        this.copy_button = new JButton();
        this.reset_button = new JButton();
        this.add_button = new JButton();
        this.jScrollPane4 = new JScrollPane();
        this.jTextArea2 = new JTextArea();

        this.jTextArea1.setColumns(20);
        this.jTextArea1.setRows(5);
        this.jScrollPane3.setViewportView(this.jTextArea1);

        // 2 is DISPOSE_ON_CLOSE, so closing this window disposes only this frame and does not exit
        // the program.
        setDefaultCloseOperation(2);
        setAlwaysOnTop(true);

        this.jScrollPane1.setViewportView(this.current_cap_list);

        // 0 is SINGLE_SELECTION, so Copy handles one constructor per press.
        this.select_cap_list.setSelectionMode(0);
        this.jScrollPane2.setViewportView(this.select_cap_list);

        this.copy_button.setText("Copy ");
        this.copy_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Insert_CiscoMediaCap.this.copy_buttonActionPerformed(evt);
            }
        });
        this.reset_button.setText("Clear");
        this.reset_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Insert_CiscoMediaCap.this.reset_buttonActionPerformed(evt);
            }
        });
        this.add_button.setText("Add");
        this.add_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Insert_CiscoMediaCap.this.add_buttonActionPerformed(evt);
            }
        });
        this.jTextArea2.setColumns(20);
        this.jTextArea2.setEditable(false);
        this.jTextArea2.setRows(5);
        this.jTextArea2.setText("'Copy' - Copy the currently selected \nconstructor into the box below\n'Clear' - Clear the form\n'Add' - add the selected constructors \nfrom below to the Argument List as an\nArray");

        this.jScrollPane4.setViewportView(this.jTextArea2);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Everything is stacked in one column that stretches with the window width. The three
        // buttons share one row, each starting near 101 pixels wide.
        layout.setHorizontalGroup(layout.createParallelGroup(1)
                .add(layout.createSequentialGroup().addContainerGap()
                .add(layout.createParallelGroup(1).add(this.jScrollPane4, -1, 316, 32767).add(this.jScrollPane1, 0, 0, 32767).add(this.jScrollPane2, 0, 0, 32767).add(layout.createSequentialGroup().add(this.copy_button, -1, 101, 32767).addPreferredGap(0).add(this.reset_button, -1, 101, 32767).addPreferredGap(0).add(this.add_button, -1, 102, 32767))).addContainerGap()));

        // From top to bottom: constructor list, button row aligned on baseline, help text, a
        // stretchable gap, then the list of chosen capabilities.
        layout.setVerticalGroup(layout.createParallelGroup(1)
                .add(layout.createSequentialGroup().addContainerGap().add(this.jScrollPane2, -2, 87, -2).addPreferredGap(0).add(layout.createParallelGroup(3).add(this.copy_button).add(this.reset_button).add(this.add_button)).addPreferredGap(0).add(this.jScrollPane4, -2, -1, -2).addPreferredGap(0, -1, 32767).add(this.jScrollPane1, -2, 93, -2).addContainerGap()));

        pack();
    }

    /**
     * The array is sized to the selection and filled in order. The label comes from
     * Vector.toString, a bracketed, comma-separated list of each object's toString. The selection
     * is not cleared afterwards, so pressing Add again sends the same objects.
     */
    private void add_buttonActionPerformed(ActionEvent evt) {
        if (this.cp != null) {
            CiscoMediaCapability[]tempcmc = new CiscoMediaCapability[this.CMC_selected.size()];
            tempcmc = this.CMC_selected.toArray(tempcmc);
            this.cp.addSelectedArgument(tempcmc, this.CMC_selected.toString());
        }
    }

    /**
     * Clears both aligned vectors together and reloads the lower list from the now-empty label
     * vector.
     */
    private void reset_buttonActionPerformed(ActionEvent evt) {
        this.CMC_selected.clear();
        this.temp_vector.clear();
        this.current_cap_list.setListData(this.temp_vector);
    }

    /**
     * For each selected row, the parallel vectors give the constructor and its label. The
     * constructor is invoked by reflection, and the new object and its label are appended to
     * CMC_selected and temp_vector.
     */
    private void copy_buttonActionPerformed(ActionEvent evt) {
        int[] indices = this.select_cap_list.getSelectedIndices();


        for (int i = 0; (indices != null) && (i < indices.length); i++) {
            Constructor<CiscoMediaCapability> c = this.CMC_obj.get(indices[i]);
            if (c.getParameterTypes().length > 0) {
                Object[] current_args = new Object[c.getParameterTypes().length];
                String output = "";
                for (int j = 0; j < c.getParameterTypes().length; j++) {
                    // Every parameter is treated as an int, and the prompt shows the constructor's
                    // label. Cancelling or entering non-numeric text makes parseInt throw outside
                    // the try, which ends the handler before anything is added for that row.
                    String current_value = JOptionPane.showInputDialog(null, this.CMC_string.get(indices[i]), "int value:", 1);
                    current_args[j] = Integer.parseInt(current_value);
                    // Builds the displayed suffix, e.g. entering 8 and 160 gives "int: 8int: 160".
                    output = output + "int: " + current_args[j];
                }
                try {
                    this.temp_vector.add(this.CMC_string.get(indices[i]) + " :: " + output);
                    // The boxed Integer values are unwrapped to the int parameters by reflection.
                    // Any construction error is printed and no object is added.
                    this.CMC_selected.add((CiscoMediaCapability) c.newInstance(current_args));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Constructors with no parameters are invoked directly without prompting.
                try {
                    this.temp_vector.add(this.CMC_string.get(indices[i]));
                    this.CMC_selected.add((CiscoMediaCapability) c.newInstance(new Object[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Reloads the lower list so it shows the labels added by this press.
        if (indices != null) {
            this.current_cap_list.setListData(this.temp_vector);
        }
    }

    /**
     * Creates and shows the standalone window on the Swing event thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Insert_CiscoMediaCap().setVisible(true);
            }
        });
    }
}
