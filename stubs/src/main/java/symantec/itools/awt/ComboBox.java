/* Plain stand-in for the AWT widget library 006_wfapi's customizer uses, written from its calls: only the members it uses. */
package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/** A drop-down list of items at the top of its area. */
public class ComboBox extends Panel
{
    private Choice choice = new Choice();

    public ComboBox()
    {
        super(new BorderLayout());
        add(choice, BorderLayout.NORTH);
    }

    public void addItem(String item) throws PropertyVetoException
    {
        choice.addItem(item);
    }

    public void select(int index) throws PropertyVetoException
    {
        choice.select(index);
    }

    public int getSelectedIndex()
    {
        return choice.getSelectedIndex();
    }
}
