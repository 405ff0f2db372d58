/*
 * Builds a list of forwarding entries from a destination field and a type combo box, keeping each
 * CallControlForwarding beside its display text in two parallel vectors. Add creates an entry from
 * the current field and selection; Add Array turns the vector into a CallControlForwarding[] and
 * gives it, with the display list as text, to the CommandPanel as one argument. Finishing or
 * closing only hides the window, so its entries survive until clearform runs.
 */
package GUI.ExtraInsert;

import GUI.Command.CommandPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.telephony.callcontrol.CallControlForwarding;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Window that builds a CallControlForwarding[] (destination and forwarding type per entry) and
 * passes it to the CommandPanel. One window is reused; clearform empties it.
 */
public class Insert_CallControlFwd extends JFrame
{
    /**
     * TYPES and TYPE_VALUES are matched by index: the combo box shows TYPES and its selected index
     * picks the constant, so index 1, "On Busy", gives FORWARD_ON_BUSY. Both arrays must keep the
     * same order and length.
     */
    private static final String[] TYPES = { "Unconditionally", "On Busy", "On No Answer" };
    private static final int[] TYPE_VALUES = { CallControlForwarding.FORWARD_UNCONDITIONALLY,
        CallControlForwarding.FORWARD_ON_BUSY, CallControlForwarding.FORWARD_ON_NOANSWER };

    CommandPanel cp;
    Vector<CallControlForwarding> forwardings = new Vector<CallControlForwarding>();
    Vector<String> forwarding_strings = new Vector<String>();
    private JList forwarding_list;
    private JTextField destination_field;
    private JComboBox type_box;

    public Insert_CallControlFwd(CommandPanel CP)
    {
        cp = CP;
        initComponents();
    }

    /**
     * Resets the entries, the shown list, the destination text and the type selection, but does
     * not show the window.
     */
    public void clearform()
    {
        forwardings.clear();
        forwarding_strings.clear();
        forwarding_list.setListData(forwarding_strings);
        destination_field.setText("");
        // Index 0 is "Unconditionally".
        type_box.setSelectedIndex(0);
    }

    private void initComponents()
    {
        JLabel destination_label = new JLabel("Destination");
        JLabel type_label = new JLabel("Forward");
        destination_field = new JTextField();
        type_box = new JComboBox(TYPES);
        forwarding_list = new JList();
        JScrollPane list_pane = new JScrollPane(forwarding_list);
        JButton add_button = new JButton("Add");
        JButton done_button = new JButton("Add Array");

        setTitle("CallControlForwarding[]");
        // Hiding instead of disposing keeps the entries, so entries added earlier are still there
        // when the window is shown again unless clearform runs first.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setAlwaysOnTop(true);
        add_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_buttonActionPerformed(evt);
            }
        });
        done_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                done_buttonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(GroupLayout.LEADING).add(destination_label).add(type_label))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(destination_field, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).add(type_box, 0, 200, Short.MAX_VALUE)))
                .add(list_pane, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .add(layout.createSequentialGroup().add(add_button).addPreferredGap(LayoutStyle.RELATED).add(done_button)))
            .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(destination_label)
                .add(destination_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(type_label)
                .add(type_box, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(list_pane, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(add_button).add(done_button))
            .addContainerGap());
        pack();
    }

    private void add_buttonActionPerformed(ActionEvent evt)
    {
        // An empty destination still makes an entry; the field text is passed to the
        // CallControlForwarding constructor as it is.
        forwardings.add(new CallControlForwarding(destination_field.getText(), TYPE_VALUES[type_box.getSelectedIndex()]));
        // The display text reads as the type followed by "to" and the destination, for example "On
        // Busy to" and the number typed.
        forwarding_strings.add(type_box.getSelectedItem() + " to " + destination_field.getText());
        forwarding_list.setListData(forwarding_strings);
        // Only the destination is cleared, so the chosen type stays for the next entry.
        destination_field.setText("");
    }

    private void done_buttonActionPerformed(ActionEvent evt)
    {
        // toArray with a sized array yields a typed CallControlForwarding[], empty when no entries
        // were added; the entries are not cleared here, so a second Add Array passes them again.
        cp.addSelectedArgument(forwardings.toArray(new CallControlForwarding[forwardings.size()]), forwarding_strings.toString());
        setVisible(false);
    }
}
