/* Plain stand-in for the AWT widget library 006_wfapi's customizer uses, written from its calls: only the members it uses. */
package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

/** Panels added to it are its pages, shown one at a time; a row of tab buttons above selects them. */
public class TabPanel extends Panel implements ActionListener
{
    private Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private Panel pages = new Panel(new CardLayout());

    public TabPanel()
    {
        super(new BorderLayout());
        super.addImpl(tabs, BorderLayout.NORTH, -1);
        super.addImpl(pages, BorderLayout.CENTER, -1);
    }

    protected void addImpl(Component page, Object constraints, int index)
    {
        pages.add(page, String.valueOf(pages.getComponentCount()));
    }

    public void setPanelLabels(String[] labels) throws PropertyVetoException
    {
        tabs.removeAll();
        for (int i = 0; i < labels.length; i++)
        {
            Button tab = new Button(labels[i]);
            tab.setActionCommand(String.valueOf(i));
            tab.addActionListener(this);
            tabs.add(tab);
        }
    }

    public void setCurrentPanelNdx(int index) throws PropertyVetoException
    {
        ((CardLayout)pages.getLayout()).show(pages, String.valueOf(index));
    }

    public void actionPerformed(ActionEvent e)
    {
        ((CardLayout)pages.getLayout()).show(pages, e.getActionCommand());
    }
}
