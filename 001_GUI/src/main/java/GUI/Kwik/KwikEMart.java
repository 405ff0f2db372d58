/*
 * Builds a window that stacks one KwikCall panel above one KwikConference panel, both made for the
 * given core. The group layout stretches both panels to the window's width, and each keeps its
 * preferred height. The window icon comes from the icon manager, keyed by the class text. pack
 * sizes the window to fit the panels.
 */
package GUI.Kwik;

import Core.JTAPICore;

import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;

/**
 * Window holding a Kwik Call and a Kwik Conference for one core. Closing it only hides it.
 */
public class KwikEMart extends JFrame
{
    public KwikEMart(JTAPICore core)
    {
        KwikCall kwikCall = new KwikCall(core);
        KwikConference kwikConference = new KwikConference(core);

        setTitle("KwikEMart");
        setIconImage(core.myPanel.myIconManager.getPromptIcon(KwikEMart.class.toString()));
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(kwikCall, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(kwikConference, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .add(kwikCall, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(kwikConference, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        pack();
    }
}
