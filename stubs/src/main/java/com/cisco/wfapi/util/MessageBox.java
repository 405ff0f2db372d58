/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageBox
{
    /** Shows message in a dialog over parent's window until OK is pressed. */
    public static void display(Component parent, String title, String message)
    {
        while (parent != null && !(parent instanceof Window))
            parent = parent.getParent();
        final Dialog dialog = new Dialog((Window)parent, title);
        Button ok = new Button("OK");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dialog.dispose();
            }
        });
        dialog.add(new Label(message), BorderLayout.CENTER);
        dialog.add(ok, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
