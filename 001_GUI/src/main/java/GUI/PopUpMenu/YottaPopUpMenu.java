/*
 * Builds pop-up menus whose item labels are also their commands. Each leaf item is wired to
 * actionPerformed, which passes the item's text to act. act then dispatches on that text against
 * selectedObj, the tree object that show stores just before the menu opens. Submenus are tracked
 * for icons but get no listener, so their own label never reaches act. Any exception from a
 * command is printed and handed to core.processException, and ask and choose return null on
 * cancel.
 */
package GUI.PopUpMenu;

import Core.JTAPICore;
import Core.Observers.YottaAddressObserver;
import Core.Observers.YottaCallObserver;
import Core.Observers.YottaMediaTerminalObserver;
import Core.Observers.YottaRouteCallBack;
import Core.Observers.YottaTerminalObserver;

import GUI.Prompt.SetTerminalEventFilterPrompt;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;

/**
 * Pop-up menu of a tree node. Subclasses list their item labels; each label does the same thing in
 * every menu, through a JTAPICore handler or the API method it names. Item icons come from the
 * icon manager under the menu class text followed by the label.
 */
public class YottaPopUpMenu extends JPopupMenu implements ActionListener
{
    /**
     * Core whose provider, panel, standard observers and handlers every command uses.
     */
    protected JTAPICore core;
    /**
     * Object the menu was opened on; show sets it, and act casts it to the type each label
     * expects: a call, connection, terminal, address or list index.
     */
    protected Object selectedObj;
    /**
     * Every item and submenu made through newItem, in creation order, so show can refresh all
     * icons, nested ones included.
     */
    private Vector<JMenuItem> items = new Vector<JMenuItem>();

    public YottaPopUpMenu(JTAPICore c)
    {
        core = c;
    }

    /** Adds the items to this menu. */
    protected void addItems(String[] labels)
    {
        for (int i = 0; i < labels.length; i++)
            add(newItem(new JMenuItem(labels[i])));
    }

    /** Adds a sub menu holding the items. */
    protected void addMenu(String label, String[] labels)
    {
        // The submenu passes through newItem so it is listed for an icon; newItem gives a JMenu no
        // listener.
        JMenu menu = (JMenu) newItem(new JMenu(label));
        for (int i = 0; i < labels.length; i++)
            menu.add(newItem(new JMenuItem(labels[i])));
        add(menu);
    }

    private JMenuItem newItem(JMenuItem item)
    {
        // Only leaf items listen. Because the Add Observer submenus never dispatch, the provider
        // menu's plain Add Observer item is the only one that reaches that branch of act.
        if (!(item instanceof JMenu))
            item.addActionListener(this);
        items.add(item);
        return item;
    }

    public void show(Object selected, Component invoker, int x, int y)
    {
        // Must be stored before the menu appears, since a click runs act against it.
        selectedObj = selected;
        // Icon key is the runtime class text followed by the label, e.g. "class
        // GUI.PopUpMenu.CallPopUpMenu" plus "Drop Call"; submenu children are keyed under the same
        // outer class.
        for (int i = 0; i < items.size(); i++)
            items.get(i).setIcon(core.myPanel.myIconManager.getPopUpMenuIcon(getClass().toString() + items.get(i).getText()));
        show(invoker, x, y);
    }

    public void actionPerformed(ActionEvent evt)
    {
        try {
            // With no action command set, Swing reports the item's text, so the label itself
            // selects the command.
            act(evt.getActionCommand());
        } catch (Exception excp) {
            System.out.println("Exception in YottaPopUpMenu.actionPerformed: " + excp.toString());
            // Any failure, whether from the telephony API or from a cast of selectedObj, ends
            // here, and the menu stays usable.
            core.processException(excp);
        }
    }

    protected void act(String label) throws Exception
    {
        // Read once so every branch uses the same provider.
        Provider prov = core.myProvider;
        if (label.equals("Shutdown")) core.shutdown();
        else if (label.equals("Restart")) core.myPanel.restartPanel();
        else if (label.equals("Add Observer")) core.handleAddObserver(core.stdProviderOb);
        else if (label.equals("Register Features")) ((CiscoProvider) prov).registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
        else if (label.equals("Drop Call")) ((CallControlCall) selectedObj).drop();
        else if (label.equals("Delete Call")) {
            ((CiscoProvider) prov).deleteCall((Call) selectedObj);
            // Runs only after the provider delete returns; if the delete throws, the core's
            // handler is skipped.
            core.handleDeleteCall((Call) selectedObj);
        }
        else if (label.equals("Blind Transfer")) {
            String dest = ask(label, "Transfer to");
            // A cancelled dialog returns null, and nothing is transferred.
            if (dest != null) ((CallControlCall) selectedObj).transfer(dest);
        }
        else if (label.equals("Consult")) consult((CallControlCall) selectedObj);
        else if (label.equals("Connect")) connect((Call) selectedObj);
        else if (label.equals("Accept")) ((CallControlConnection) selectedObj).accept();
        else if (label.equals("Reject")) ((CallControlConnection) selectedObj).reject();
        else if (label.equals("Disconnect")) ((Connection) selectedObj).disconnect();
        else if (label.equals("Park")) JOptionPane.showMessageDialog(null, "Parked at " + ((CiscoConnection) selectedObj).park());
        else if (label.equals("Redirect")) {
            String dest = ask(label, "Redirect to");
            if (dest != null) ((CallControlConnection) selectedObj).redirect(dest);
        }
        else if (label.equals("Answer")) ((TerminalConnection) selectedObj).answer();
        else if (label.equals("Hold")) ((CallControlTerminalConnection) selectedObj).hold();
        else if (label.equals("Unhold")) ((CallControlTerminalConnection) selectedObj).unhold();
        else if (label.equals("Standard Call Observer")) core.handleAddObserver(core.stdCallOb);
        else if (label.equals("Standard Address Observer")) core.handleAddObserver(core.stdAddressOb);
        else if (label.equals("Standard Terminal Observer")) core.handleAddObserver(core.stdTerminalOb);
        else if (label.equals("Special Call Observer")) core.handleAddSpecialObserver(new YottaCallObserver(core));
        else if (label.equals("Special Address Observer")) core.handleAddSpecialObserver(new YottaAddressObserver(core));
        else if (label.equals("Special Terminal Observer")) core.handleAddSpecialObserver(new YottaTerminalObserver(core));
        else if (label.equals("Media Terminal Observer")) core.handleAddSpecialObserver(new YottaMediaTerminalObserver(core));
        else if (label.equals("Register Route Call Back")) core.handleAddSpecialObserver(new YottaRouteCallBack(core));
        else if (label.equals("Set Auto Accept")) setAutoAccept((CiscoAddress) selectedObj);
        else if (label.equals("Set Terminal Event Filter") || label.equals("Set Address Event Filter"))
            new SetTerminalEventFilterPrompt(core, selectedObj).setVisible(true);
        else if (label.equals("Unpark")) {
            // The park number is asked for first; choose then skips its dialog when the terminal
            // has exactly one address.
            String parkedAt = ask(label, "Park number");
            if (parkedAt != null)
                ((CiscoTerminal) selectedObj).unPark((Address) choose(label, ((Terminal) selectedObj).getAddresses()), parkedAt);
        }
        else if (label.equals("Send Data")) {
            String data = ask(label, "Data");
            if (data != null) JOptionPane.showMessageDialog(null, ((CiscoTerminal) selectedObj).sendData(data));
        }
        else if (label.equals("Register")) {
            // A route terminal goes to its own handler; any other selected object is registered as
            // a media terminal.
            if (selectedObj instanceof CiscoRouteTerminal) core.handleRegisterCiscoRouteTerminal();
            else core.handleRegisterCiscoMediaTerminal();
        }
        else if (label.equals("Remove")) core.handleRemoveObserver();
        else if (label.equals("Rename")) {
            String name = ask(label, "New name");
            if (name != null) core.handleRenameObserver(name);
        }
        else if (label.equals("Reconfigure Call Back")) core.handleReconfigureCallBack();
        else if (label.equals("Flip")) core.flip();
        else if (label.equals("Add Call Observers")) core.handleAddObservers(core.stdCallOb, listedObjects());
        else if (label.equals("Add Observers")) {
            // The list node is recognized by equality with JTAPICore.AddressListIndex; any other
            // node counts as the terminal list.
            if (JTAPICore.AddressListIndex.equals(selectedObj)) core.handleAddObservers(core.stdAddressOb, listedObjects());
            else core.handleAddObservers(core.stdTerminalOb, listedObjects());
        }
        else if (label.equals("Register Media Terminals")) core.handleRegisterAllCiscoMediaTerminals();
        else if (label.equals("Delete/Drop All")) {
            // Handled per call state: for example, one idle and one active call give one delete,
            // one drop and two core handler calls. A null array means there is nothing to do.
            Call[] calls = prov.getCalls();
            for (int i = 0; calls != null && i < calls.length; i++) {
                if (calls[i].getState() == Call.IDLE) ((CiscoProvider) prov).deleteCall(calls[i]);
                else ((CallControlCall) calls[i]).drop();
                core.handleDeleteCall(calls[i]);
            }
        }
        else if (label.equals("Create Call")) {
            // The core learns of the new call before the standard call observer is attached to it.
            Call call = prov.createCall();
            core.handleCreateCall(call);
            core.handleAddObserver(call, core.stdCallOb);
        }
    }

    /** The addresses under the address list node, or the terminals under the terminal list node. */
    private Object[] listedObjects() throws Exception
    {
        if (JTAPICore.AddressListIndex.equals(selectedObj))
            return core.myProvider.getAddresses();
        return core.myProvider.getTerminals();
    }

    private void connect(Call call) throws Exception
    {
        // Cancelling here returns before anything is looked up; the name typed is resolved to an
        // Address through the provider.
        String from = ask("Connect", "From address");
        if (from == null) return;
        Address fromAddr = core.myProvider.getAddress(from);
        // With one terminal on the address, no dialog appears.
        Terminal fromTerm = (Terminal) choose("Connect", fromAddr.getTerminals());
        String to = ask("Connect", "To");
        // Cancelling the destination leaves the call unconnected, since nothing has been sent yet.
        if (to != null) call.connect(fromTerm, fromAddr, to);
    }

    /**
     * Places a consult call from a talking terminal connection of the call, then offers to
     * complete it by conference or transfer once the other party has answered.
     */
    private void consult(final CallControlCall call) throws Exception
    {
        // Candidates to control the consult: every terminal connection in TALKING state, across
        // all connections of the call.
        Vector<TerminalConnection> talking = new Vector<TerminalConnection>();
        Connection[] conns = call.getConnections();
        for (int i = 0; conns != null && i < conns.length; i++) {
            TerminalConnection[] tcs = conns[i].getTerminalConnections();
            for (int j = 0; tcs != null && j < tcs.length; j++)
                if (((CallControlTerminalConnection) tcs[j]).getCallControlState() == CallControlTerminalConnection.TALKING)
                    talking.add(tcs[j]);
        }
        // When exactly one terminal connection is talking, it is used without asking.
        TerminalConnection controller = (TerminalConnection) choose("Consult", talking.toArray());
        String dest = ask("Consult", "Consult to");
        if (dest == null) return;
        // The consult call is registered with the core and observed before consult is placed, so
        // the observer is attached when the call's events begin.
        final CallControlCall consultCall = (CallControlCall) core.myProvider.createCall();
        core.handleCreateCall(consultCall);
        core.handleAddObserver(consultCall, core.stdCallOb);
        consultCall.consult(controller, dest);

        final JOptionPane pane = new JOptionPane("Complete the consult call to " + dest, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, new Object[] { "Conference", "Transfer", "Cancel" });
        JDialog dialog = pane.createDialog(null, "Consult");
        // Non-modal, so act returns and the application stays usable while the consulted party is
        // reached; the user completes the consult later.
        dialog.setModal(false);
        // Fires when a button is pressed. Cancel, or closing the dialog, leaves both calls as they
        // are.
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Caught here because this runs after act has returned, outside the try in
                // actionPerformed.
                try {
                    if ("Conference".equals(evt.getNewValue())) call.conference(consultCall);
                    else if ("Transfer".equals(evt.getNewValue())) call.transfer(consultCall);
                } catch (Exception excp) {
                    core.processException(excp);
                }
            }
        });
        dialog.setVisible(true);
    }

    private void setAutoAccept(CiscoAddress addr) throws Exception
    {
        int answer = JOptionPane.showConfirmDialog(null, "Accept calls automatically at " + addr.getName() + "?",
                "Set Auto Accept", JOptionPane.YES_NO_OPTION);
        // Closing the dialog changes nothing; Yes turns auto accept on and No turns it off.
        if (answer == JOptionPane.CLOSED_OPTION) return;
        int status = answer == JOptionPane.YES_OPTION ? CiscoAddress.AUTOACCEPT_ON : CiscoAddress.AUTOACCEPT_OFF;
        Terminal[] terms = addr.getTerminals();
        // Status is set per terminal of the address, so an address with no terminals gets no call.
        for (int i = 0; terms != null && i < terms.length; i++)
            addr.setAutoAcceptStatus(status, terms[i]);
    }

    protected String ask(String title, String question)
    {
        // Returns null on Cancel, which each caller takes as stop; OK with nothing typed gives an
        // empty string, which is passed on.
        return JOptionPane.showInputDialog(null, question, title, JOptionPane.QUESTION_MESSAGE);
    }

    /** The only option, or the one the user picks. */
    protected Object choose(String title, Object[] options)
    {
        if (options != null && options.length == 1)
            return options[0];
        // Zero or several options show a selection dialog, and Cancel there returns null.
        return JOptionPane.showInputDialog(null, "Choose", title, JOptionPane.QUESTION_MESSAGE, null, options, null);
    }
}
