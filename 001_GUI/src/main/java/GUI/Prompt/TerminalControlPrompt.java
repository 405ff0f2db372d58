/*
 * Builds a window with one check box per terminal the core's provider reports, each box starting
 * from the center's current control state for that terminal. Ticking or clearing a box asks the
 * center to change control for that terminal; if that call throws, the box is reset to the
 * center's state and the exception goes to the core.
 */
package GUI.Prompt;

import Core.TerminalControl.TerminalControlCenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.telephony.Terminal;

import org.jdesktop.layout.GroupLayout;

/**
 * Window over the core's TerminalControlCenter: one check box per terminal of the provider; a
 * checked terminal is under control and answers the calls that ring at it.
 */
public class TerminalControlPrompt extends JFrame
{
    private TerminalControlCenter center;

    public TerminalControlPrompt(TerminalControlCenter c) throws Exception
    {
        center = c;
        setTitle("Terminal Control");
        // The icon is looked up by this class's toString text as the key.
        setIconImage(center.myCore.myPanel.myIconManager.getPromptIcon(TerminalControlPrompt.class.toString()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        JLabel label = new JLabel("Answer the calls that ring at");
        GroupLayout.ParallelGroup columns = layout.createParallelGroup(GroupLayout.LEADING).add(label);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap().add(label);
        Terminal[] terms = center.myCore.myProvider.getTerminals();
        // A null array from getTerminals leaves a window holding only the label.
        for (int i = 0; terms != null && i < terms.length; i++) {
            final Terminal term = terms[i];
            final JCheckBox box = new JCheckBox(term.getName(), center.isControlled(term));
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    try {
                        center.setControlled(term, box.isSelected());
                    } catch (Exception excp) {
                        System.out.println("Exception in TerminalControlPrompt: " + excp.toString());
                        // Puts the box back to the center's real state, so it never shows a change
                        // that did not take effect.
                        box.setSelected(center.isControlled(term));
                        center.myCore.processException(excp);
                    }
                }
            });
            columns.add(box);
            rows.add(box);
        }
        // Each box was added to both the column group and the row sequence, so boxes stack under
        // the label, left aligned, with container gaps around them.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().add(columns).addContainerGap());
        layout.setVerticalGroup(rows.addContainerGap());
        pack();
        setLocationRelativeTo(null);
    }
}
