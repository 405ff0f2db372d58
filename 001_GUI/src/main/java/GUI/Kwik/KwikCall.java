package GUI.Kwik;

import Core.JTAPICore;
import Core.Observers.YottaCallObserver;

import GUI.Events.Event_Panel;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.events.CallEv;

/**
 * Class for creating Kwik Calls.
 * This class will make a call between two devices.
 */
public class KwikCall extends JPanel {

   
    /**
     * Instance of JTAPICore from innitiating JFrame
     */
    private JTAPICore      myCore;
    
    /**
     * Observer used by the JFrame to create events
     * This Observer is only created when the user asks to view events.
     */
    private YottaCallObserver         myCallObserver;
    
    /**
     * Event Panel for Call events.
     */
    private Event_Panel    myEventPanel;
    
    
    /** Creates new form KwikCall
     * 
     * @param core Used by this instance to make a new call.
     */
    public KwikCall(JTAPICore core) {
        // Components and their listeners exist before the core is set; the listeners only use
        // myCore when the user acts, by which point it is assigned.
        initComponents();
        myCore = core;
    }
    
    
    /**
     * Initializes the YottaCallObservers needed to view the event panel.
     * This only happens if the user requests a view of the events.
     */
    private void initializeObserver() {
        
        // The observer and event panel exist only when View Events is checked. makeCall checks the
        // same box again before it uses them, so both checks must stay consistent.
        if(GUIViewEvents.isSelected()) {
            myCallObserver = new YottaCallObserver(myCore);
            myCallObserver.changeName("Kwik Call Observer");
            myEventPanel = new Event_Panel(CallEv.class);
            myCallObserver.addEventPanel(myEventPanel);
        }
      
    }
    
    /**
     * Runs after every call attempt, whether it succeeded or failed, and from the Clear button.
     */
    private void clearFields() {
        GUIFromField.setText(null);
        GUIToField.setText(null);
    }
    
    /**
     * Creates an outgoing call from one address to another.
     */
    private void makeCall() {
        
        try {
           
            // An address that is unknown to the provider, or that is not a Cisco address, fails
            // here. The error goes to the catch below, and no call is created.
            CiscoAddress fromAddr   = 
                (CiscoAddress)myCore.myProvider.
                getAddress(GUIFromField.getText());
            CiscoAddress toAddr     = 
                (CiscoAddress)myCore.myProvider.getAddress(GUIToField.getText());
            
            // The standard observer goes on both addresses before the call exists, so it can see
            // the events of this call.
            controlAddresses(fromAddr, toAddr);
            
            // This returns null if no terminal is in service; the failure has already been
            // reported inside the lookup.
            Terminal     fromTerm   = getTerminalFromAddress(fromAddr);
            if(fromTerm == null)
                return;
            
            // The observer and panel must exist before launchEventPanel runs, because its runnable
            // reads myEventPanel.
            initializeObserver();

            //Launch event panel if the user wants to view event.
            if(GUIViewEvents.isSelected()) {
                // The window title is built from the provider's address names, for example "Kwik
                // Call: 2000 - 3000".
                launchEventPanel("Kwik Call: " + fromAddr.getName() + 
                        " - " + toAddr.getName());
            }
            
            //Creates The Call
            Call call = myCore.myProvider.createCall();
            // The call is registered with the core and observed before connect, so the events
            // produced by connect reach the event panel.
            if(GUIViewEvents.isSelected()) {
                myCore.handleCreateCall(call);
                myCore.handleAddObserver(call, myCallObserver);
            }
            // The far end is dialed by name; only the originating side needs a terminal.
            call.connect(fromTerm, fromAddr, toAddr.getName());
            
        }catch(Exception excp) {
            
            // Failures are reported to the core and printed; nothing is rethrown to the Swing
            // listener.
            myCore.processException(excp);
            System.out.println("Exception in KwikCall.makeCall: " 
                    + excp.toString());
            
        }finally {
            // The fields are cleared on success and on failure alike.
            clearFields();
        }  
    }

    /**
     * Adds the standard observer to make address listeners.
     * Takes the to and from addreses as arguments.
     * @param fromAddr
     * @param toAddr
     */
    private void controlAddresses(Address fromAddr, Address toAddr) {
        // Both ends get the same shared observer from the core.
        myCore.handleAddObserver(fromAddr, myCore.stdCallOb);
        myCore.handleAddObserver(toAddr, myCore.stdCallOb);
    }
    /**
     * Takes the fromAddress and finds an available terminal for
     * an outgoing call.
     * @param argAddr The address that the call will be made from.
     * @return A terminal that will be used for an outgoing call, or null
     * if none is available.
     */
    private Terminal getTerminalFromAddress(Address argAddr) {
        
        Terminal toReturn = null;
        
        try {
            Terminal[] fromTerms = argAddr.getTerminals();
            
            // A null terminal array is treated the same as having no usable terminal.
            if(fromTerms == null)
                throw new Exception("No Terminals available at Address: "
                        + argAddr.getName());
            // Picks the first terminal that is in service. Setting i to the length ends the loop
            // early. A terminal that is not a Cisco terminal fails the cast and is reported
            // through the catch.
            for(int i = 0; i < fromTerms.length; i++) {
                // State 1: terminal is in service
                if(((CiscoTerminal)fromTerms[i]).getState() == 1) {
                    toReturn = fromTerms[i];
                    i = fromTerms.length;
                }
            }
            // This covers an empty array as well as terminals that are all out of service.
            if(toReturn == null) 
                throw new Exception("No Terminals Are Available on Address: "
                        + argAddr.getName());

        }catch(Exception excp) {
            // Errors are reported here and not propagated, so the caller must accept a null
            // return.
            myCore.processException(excp);
            System.out.println("Exception in KwikCall.getFromTerminal: " 
                    + excp.toString());
        }
        
       return toReturn;
    }
    /**
     * Creates the switched in JFrame that holds the event panel.
     * @param title Title of the JFrame.
     */
    private void launchEventPanel(final String title) {
        
        // invokeLater builds the frame on the event dispatch thread after the current handler
        // returns, so the window appears once makeCall has finished.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame myFrame = new JFrame();
                myFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                myFrame.setTitle(title);
                // The icon is looked up using the string form of KwikEMart's class as the key.
                myFrame.setIconImage(myCore.myPanel.
                        myIconManager.
                        getPromptIcon(KwikEMart.class.toString()));
                // myEventPanel is read when the runnable runs, not when it is queued.
                myFrame.getContentPane().add(myEventPanel, BorderLayout.CENTER);
                myFrame.pack();
                myFrame.setVisible(true);
            }
        });
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        GUIFromLabel = new JLabel();
        GUIToLabel = new JLabel();
        GUIFromField = new JTextField();
        GUIToField = new JTextField();
        GUICallButton = new JButton();
        GUIClearButton = new JButton();
        GUIViewEvents = new JCheckBox();

        setBorder(BorderFactory.createTitledBorder(null, "Kwik Call", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10), new java.awt.Color(0, 99, 130)));
        GUIFromLabel.setText("From");

        GUIToLabel.setText("To");

        // Pressing Enter in the To field places the call, the same as pressing the Call button.
        GUIToField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUIToFieldActionPerformed(evt);
            }
        });

        GUICallButton.setText("Call");
        GUICallButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUICallButtonActionPerformed(evt);
            }
        });

        GUIClearButton.setText("Clear");
        GUIClearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUIClearButtonActionPerformed(evt);
            }
        });

        GUIViewEvents.setText("View Events");
        GUIViewEvents.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GUIViewEvents.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUIViewEvents, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, GUIToLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(GUIFromLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(GUIFromField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                            .add(GUIToField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .add(GUICallButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(GUIClearButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUIFromLabel)
                    .add(GUIFromField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(GUIToField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(GUIToLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(GUIViewEvents)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(GUICallButton)
                    .add(GUIClearButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs makeCall on the event dispatch thread.
     */
    private void GUIToFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUIToFieldActionPerformed
        makeCall();
    }//GEN-LAST:event_GUIToFieldActionPerformed

    private void GUICallButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUICallButtonActionPerformed
        makeCall();
    }//GEN-LAST:event_GUICallButtonActionPerformed

    private void GUIClearButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_GUIClearButtonActionPerformed
        clearFields();
    }//GEN-LAST:event_GUIClearButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton GUICallButton;
    private JButton GUIClearButton;
    private JTextField GUIFromField;
    private JLabel GUIFromLabel;
    private JTextField GUIToField;
    private JLabel GUIToLabel;
    private JCheckBox GUIViewEvents;
    // End of variables declaration//GEN-END:variables
    
}
