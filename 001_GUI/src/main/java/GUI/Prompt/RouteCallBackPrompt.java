/*
 * Shows a route callback's waiting route sessions and lets the user answer the selected one.
 * Select Route and End Route both act on the session highlighted in the list. The routes text
 * field feeds Select Route and, while the check box is on, the callback's automatic answers. The
 * list changes only when update is called; nothing in the window polls the callback. Errors from
 * answering go to core.processException.
 */
package GUI.Prompt;

import Core.JTAPICore;
import Core.Observers.YottaRouteCallBack;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.telephony.callcenter.RouteSession;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Window of a route callback: the route sessions waiting for a route, answered with Select Route
 * (the routes typed, tried in order) or End Route (the route point keeps the call); the check box
 * makes the callback answer every route event with the routes typed.
 */
public class RouteCallBackPrompt extends JFrame
{
    private JTAPICore core;
    private YottaRouteCallBack callBack;
    /**
     * Read fresh by routes() on each use, so Select Route sends whatever is typed at the moment of
     * the click.
     */
    private JTextField routesField = new JTextField(20);
    /**
     * Toggling it pushes the typed routes to the callback, or pushes null, which ends automatic
     * answers.
     */
    private JCheckBox autoBox = new JCheckBox("Answer route events with these routes");
    private JList sessionList = new JList();

    public RouteCallBackPrompt(JTAPICore c, YottaRouteCallBack routeCallBack)
    {
        core = c;
        callBack = routeCallBack;
        initComponents();
    }

    private void initComponents()
    {
        setIconImage(core.myPanel.myIconManager.getPromptIcon(RouteCallBackPrompt.class.toString()));
        // Closing only hides the window, so the same prompt and its field values remain for later
        // update calls.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JLabel routesLabel = new JLabel("Routes");
        JLabel sessionsLabel = new JLabel("Route sessions waiting for a route");
        JScrollPane sessionPane = new JScrollPane(sessionList);
        JButton selectButton = new JButton("Select Route");
        JButton endButton = new JButton("End Route");
        // Runs on a check box toggle or on Enter in the routes field; editing the text without
        // pressing Enter leaves the callback's routes unchanged.
        ActionListener reconfigure = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                callBack.setAutoRoutes(autoBox.isSelected() ? routes() : null);
            }
        };
        autoBox.addActionListener(reconfigure);
        routesField.addActionListener(reconfigure);
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                answer(true);
            }
        });
        endButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                answer(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().add(routesLabel).addPreferredGap(LayoutStyle.RELATED).add(routesField))
                .add(autoBox).add(sessionsLabel)
                .add(sessionPane, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .add(layout.createSequentialGroup().add(selectButton).addPreferredGap(LayoutStyle.RELATED).add(endButton)))
            .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(routesLabel).add(routesField))
            .addPreferredGap(LayoutStyle.RELATED).add(autoBox)
            .addPreferredGap(LayoutStyle.UNRELATED).add(sessionsLabel)
            .addPreferredGap(LayoutStyle.RELATED).add(sessionPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE).add(selectButton).add(endButton))
            .addContainerGap());
        pack();
        // null centers the window on the screen.
        setLocationRelativeTo(null);
    }

    /** Shows the callback's waiting sessions; the oldest is selected when none is. */
    public void update()
    {
        // Read before the data is replaced, because setListData installs a new model and clears
        // the selection.
        Object selected = sessionList.getSelectedValue();
        Vector<RouteSession> sessions = callBack.getWaitingSessions();
        // The list gets its own copy of the vector.
        sessionList.setListData(new Vector<RouteSession>(sessions));
        // A session that is still waiting keeps the selection and is scrolled into view; otherwise
        // index 0 is chosen, and an empty list leaves nothing selected.
        if (selected != null && sessions.contains(selected))
            sessionList.setSelectedValue(selected, true);
        else if (!sessions.isEmpty())
            sessionList.setSelectedIndex(0);
    }

    /** The routes typed, split at commas and blanks. */
    private String[] routes()
    {
        String text = routesField.getText().trim();
        // Example: " 1000, 2000  3000 " trims and splits into {"1000", "2000", "3000"}; a blank
        // field gives an empty array rather than {""}.
        return text.length() == 0 ? new String[0] : text.split("[,\\s]+");
    }

    private void answer(boolean select)
    {
        // null when no session is listed or none is selected.
        RouteSession session = (RouteSession) sessionList.getSelectedValue();
        if (session == null) {
            JOptionPane.showMessageDialog(this, "No route session is waiting.");
            return;
        }
        try {
            // With an empty routes field, selectRoute still gets a zero-length array.
            if (select)
                session.selectRoute(routes());
            else
                // RouteSessionImpl.endRoute: a value other than 2, 4 and 7 leaves the call
                // accepted at the route point
                session.endRoute(3);
        } catch (Exception excp) {
            System.out.println("Exception in RouteCallBackPrompt.answer: " + excp.toString());
            // The list is not refreshed here whether the answer succeeds or fails; it changes on
            // the next update.
            core.processException(excp);
        }
    }
}
