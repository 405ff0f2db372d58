/*
 * Collects elements one at a time into two parallel vectors, the values and their display texts,
 * then on Add Array copies the values into a new array of the element type and passes it, with the
 * list text, to the CommandPanel as one argument. Elements come from tree objects dropped on the
 * list, through a handler whose dropped is redirected to addElement, or from the text field,
 * parsed by the element type. Each element is checked against the element type before it is kept,
 * so the final Array.set calls get matching values; the window disposes itself after handing over
 * the array.
 */
package GUI.ExtraInsert;

import GUI.Command.CommandPanel;
import GUI.Command.FunctionTransferHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Window that builds an array of the parameter's type from tree objects dropped on its list and
 * from typed text (String, int, boolean elements), and passes it to the CommandPanel.
 */
public class Insert_Array extends JFrame
{
    CommandPanel cp;
    Class elementType;
    Vector elements = new Vector();
    Vector<String> element_strings = new Vector<String>();
    private JList element_list;
    private JTextField element_text;

    public Insert_Array(CommandPanel CP, Class paramType)
    {
        cp = CP;
        // A non-array parameter type is used as the element type itself, so a String parameter and
        // a String[] parameter both build a String array.
        elementType = paramType.isArray() ? paramType.getComponentType() : paramType;
        initComponents();
    }

    private void initComponents()
    {
        element_list = new JList();
        element_text = new JTextField();
        JScrollPane list_pane = new JScrollPane(element_list);
        JButton add_button = new JButton("Add Text");
        JButton clear_button = new JButton("Clear");
        JButton done_button = new JButton("Add Array");

        setTitle(elementType.getSimpleName() + "[] - drop objects on the list or type a value");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Overriding dropped sends a dropped tree object to this window's list instead of the
        // command list; canImport and importData still come from the base class.
        element_list.setTransferHandler(new FunctionTransferHandler(cp) {
            protected void dropped(Object obj) {
                addElement(obj, obj.toString());
            }
        });
        add_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_buttonActionPerformed(evt);
            }
        });
        // Pressing Enter in the text field adds its text just as the Add Text button does.
        element_text.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                add_buttonActionPerformed(evt);
            }
        });
        // Both vectors are emptied together so their indexes stay paired.
        clear_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                elements.clear();
                element_strings.clear();
                element_list.setListData(element_strings);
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
                .add(list_pane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .add(element_text)
                .add(layout.createSequentialGroup().add(add_button).addPreferredGap(LayoutStyle.RELATED)
                    .add(clear_button).addPreferredGap(LayoutStyle.RELATED).add(done_button)))
            .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
            .add(list_pane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(element_text, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(add_button).add(clear_button).add(done_button))
            .addContainerGap());
        pack();
    }

    /** Adds the element when it fits the array; int and boolean elements come as their wrappers. */
    void addElement(Object obj, String display)
    {
        // Primitive element types are swapped for their wrappers because isInstance on int.class
        // or boolean.class is false for every object; for example a dropped Integer is accepted
        // for an int array.
        Class type = elementType == int.class ? Integer.class : elementType == boolean.class ? Boolean.class : elementType;
        if (type.isInstance(obj)) {
            elements.add(obj);
            element_strings.add(display);
            element_list.setListData(element_strings);
        } else {
            // A mismatch is only logged; the element lists stay as they were.
            System.out.println("Failed to add element: Needed: " + elementType + " Tried: " + obj.getClass().getName());
        }
    }

    private void add_buttonActionPerformed(ActionEvent evt)
    {
        String text = element_text.getText();
        try {
            // Integer.valueOf throws NumberFormatException on text such as "abc", which skips the
            // setText below and leaves the text in the field; Boolean.valueOf never throws and
            // yields false for any text but "true" in any case.
            if (elementType == int.class) addElement(Integer.valueOf(text), text);
            else if (elementType == boolean.class) addElement(Boolean.valueOf(text), text);
            else addElement(text, text);
            element_text.setText("");
        } catch (NumberFormatException excp) {
            System.out.println("Exception in Insert_Array.add: " + excp.toString());
        }
    }

    private void done_buttonActionPerformed(ActionEvent evt)
    {
        // For an int element type this makes an int[]; Array.set unwraps each Integer into it, so
        // elements 3 and 5 become int[] {3, 5}.
        Object array = Array.newInstance(elementType, elements.size());
        for (int i = 0; i < elements.size(); i++)
            Array.set(array, i, elements.get(i));
        // The display text is the vector's toString, such as "[3, 5]".
        cp.addSelectedArgument(array, element_strings.toString());
        dispose();
    }
}
