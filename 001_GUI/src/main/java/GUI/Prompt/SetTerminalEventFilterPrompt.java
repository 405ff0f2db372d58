/*
 * Builds an editor for a Cisco event filter by reflection, so each boolean setting the filter
 * class exposes gets a check box without settings being named in code. The constructor picks
 * terminal or address types, reads the current filter from the owner, and pairs each boolean
 * setter with a check box initialized from its matching getter. Apply writes the boxes into that
 * same filter object and sets it back on the owner.
 */
package GUI.Prompt;

import Core.JTAPICore;

import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edits the event filter of a terminal (CiscoTermEvFilter) or of an address (CiscoAddrEvFilter):
 * one check box per boolean setting of the filter; Apply sets the filter back on its owner.
 */
public class SetTerminalEventFilterPrompt extends JFrame
{
    private JTAPICore core;
    /**
     * A CiscoTerminal; any other object is treated as a CiscoAddress.
     */
    private Object owner;
    private Class ownerClass;
    private Class filterClass;
    private Object filter;
    /**
     * Parallel with boxes: index i of one belongs to index i of the other, which Apply relies on.
     */
    private Vector<Method> setters = new Vector<Method>();
    private Vector<JCheckBox> boxes = new Vector<JCheckBox>();

    public SetTerminalEventFilterPrompt(JTAPICore c, Object filterOwner) throws Exception
    {
        core = c;
        owner = filterOwner;
        ownerClass = owner instanceof CiscoTerminal ? CiscoTerminal.class : CiscoAddress.class;
        filterClass = owner instanceof CiscoTerminal ? CiscoTermEvFilter.class : CiscoAddrEvFilter.class;
        filter = ownerClass.getMethod("getFilter").invoke(owner);
        // getMethods returns public methods in no fixed order, so the order of the boxes can
        // differ between runs.
        Method[] methods = filterClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] params = methods[i].getParameterTypes();
            // Example: setFooEnabled(boolean) passes, giving the setting "FooEnabled", which is
            // read through getFooEnabled(); setters with other parameter types or counts are
            // skipped.
            if (methods[i].getName().startsWith("set") && params.length == 1 && params[0] == boolean.class) {
                String setting = methods[i].getName().substring(3);
                // A missing getter throws NoSuchMethodException out of the constructor, so no
                // window is built.
                Boolean value = (Boolean) filterClass.getMethod("get" + setting).invoke(filter);
                setters.add(methods[i]);
                boxes.add(new JCheckBox(setting, value.booleanValue()));
            }
        }
        initComponents();
    }

    private void initComponents()
    {
        setTitle("Event Filter: " + owner);
        setIconImage(core.myPanel.myIconManager.getPromptIcon(SetTerminalEventFilterPrompt.class.toString()));
        // Closing disposes the window without applying; only Apply writes the filter.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        GroupLayout.ParallelGroup columns = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
        // One box per row, in a single left-aligned column, with Apply beneath them.
        for (int i = 0; i < boxes.size(); i++) {
            columns.add(boxes.get(i));
            rows.add(boxes.get(i));
        }
        columns.add(applyButton);
        rows.addPreferredGap(LayoutStyle.RELATED).add(applyButton).addContainerGap();
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().add(columns).addContainerGap());
        layout.setVerticalGroup(rows);
        pack();
        setLocationRelativeTo(null);
    }

    private void applyButtonActionPerformed(ActionEvent evt)
    {
        try {
            for (int i = 0; i < setters.size(); i++)
                setters.get(i).invoke(filter, Boolean.valueOf(boxes.get(i).isSelected()));
            // Runs only after every box has been written into the filter object.
            ownerClass.getMethod("setFilter", filterClass).invoke(owner, filter);
            // Disposes only on success; a failure keeps the window open with the boxes as they
            // were set.
            dispose();
        } catch (Exception excp) {
            System.out.println("Exception in SetTerminalEventFilterPrompt.apply: " + excp.toString());
            core.processException(excp);
        }
    }
}
