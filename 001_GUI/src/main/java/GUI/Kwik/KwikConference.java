package GUI.Kwik;

import Core.JTAPICore;

import GUI.Events.Event_Panel;
import GUI.Kwik.Observers.KwikConferenceObserver;

import com.cisco.cti.util.Condition;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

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
import javax.telephony.TerminalConnection;
import javax.telephony.events.CallEv;

/**
 * Builds a conference of three or more addresses. The first two are joined by a normal call, then
 * each further address is consulted and merged into that first call, one at a time.
 */
public class KwikConference extends JPanel {

    /**
     * Instance of the JTAPICore that was instantiated by the initiating JFrame.
     */
    private JTAPICore                   myCore;
    
    /**
     * Observer created by this panel.
     */
    private KwikConferenceObserver myCallObserver;
    
    /**
     * Event Panel for the conference events.
     */
    private Event_Panel                 myEventPanel;
    
    /**
     * This condition is true once the originating JTAPI Terminal Connection
     * has answered a call.  This is used to synchronize the conference.
     * Causes the application to block until a Call is Originated.
     */
    private Condition termConnAnswered;
    
    /**
     * This condition is reached when a Conference Call has Finished
     * This allows the next conference to execute and is used to synchronize
     * the conference.
     */
    private Condition conferenceEnded;
    
    /** 
     * Creates new form KwikNailConference 
     * @param core See myCore field documentation
     */
    public KwikConference(JTAPICore core) {
        initComponents();
        
        myCore               = core;
        
        
    }
    /**
     * When ever a conference is made this method gets called.
     */
    private void initializeObserver() {
        

        // New conditions for each conference, so states left over from a previous run cannot let
        // the waits pass early.
        termConnAnswered     = new Condition();
        conferenceEnded      = new Condition();
        
        // The observer is handed the conditions that conference() waits on.
        myCallObserver = new KwikConferenceObserver(myCore, 
                termConnAnswered, conferenceEnded);
        // Unlike KwikCall, the event panel is always created and attached; only showing the window
        // depends on the checkbox.
        myEventPanel = new Event_Panel(CallEv.class);
            myCallObserver.addEventPanel(myEventPanel);
        
            if(GUIViewEvents.isSelected())
                launchEventPanel(getPanelName());
    }
    
    /**
     * Adds the standard call observer to the given address for validation
     * and synchronization of the conferences.
     * @param argAddr Address that an observers is going to be added to
     */
    private void controlAddress(Address argAddr) {
        
        try {
            myCore.handleAddObserver(argAddr, myCore.stdCallOb);
            
        }catch(Exception excp) {
            
            myCore.processException(excp);
            System.out.println("Exception in KwikConference." +
                    "controlAddress: " + excp.toString());
            
        }  
    } 
    /**
     * Adds the ability for the given call to be controlled.
     * 
     * If the event panel is viewed then the standard create call should
     * be called.
     * @param argCall The next call in the conference chain.
     */
    private void controlCall(Call argCall) {
        
        try{
           // conference() waits on conditions tied to this observer, so it is attached in both
           // branches. When events are viewed, the call is added through the core's handlers
           // instead of directly.
           if(GUIViewEvents.isSelected()) {
               myCore.handleCreateCall(argCall);
               myCore.handleAddObserver(argCall, myCallObserver);
           }else {
               argCall.addObserver(myCallObserver);
           }
        }catch(Exception excp) {
            
            myCore.processException(excp);
            System.out.println("Exception in KwikConference." +
                    "controlAddress: " + excp.toString());
        }
    }
    /**
     * The method that makes the conference happen.
     * This gets the addresses from the GUIParticipantsField and tokenizes
     * them.
     * Each address is controlled and then a JTAPI Call is made as the
     * Controller of the Conference.
     */
    private void conference() {
        
        try {
            // countTokens below and nextToken(", ") both use comma and space as delimiters, so
            // "2000, 3000, 4000" and "2000,3000,4000" each count as 3 and the tokens read are
            // 2000, 3000 and 4000.
            StringTokenizer addrStrings = new StringTokenizer
                    (GUIParticipantsField.getText(), ", ");
            
            if(addrStrings.countTokens() < 3)
                throw new Exception("Not Enough Participants " +
                        "to Conference (Minimum 3)");

            
            // The first participant places the call and the second receives it.
            Address firstAddr = myCore.myProvider.
                    getAddress(addrStrings.nextToken(", "));
            Address secondAddr = myCore.myProvider.
                    getAddress(addrStrings.nextToken(", "));
            
            controlAddress(firstAddr);
            controlAddress(secondAddr);
            
            // Only the first address needs a local terminal to originate from.
            Terminal firstTerm = getTerminalFromAddress(firstAddr);
            if(firstTerm == null)
                return;
           
            
            // The observer and conditions must exist before controlCall attaches the observer to
            // the first call.
            initializeObserver();
            
            CiscoCall firstCall = (CiscoCall)
                myCore.myProvider.createCall();
            controlCall(firstCall);

            // The first address's terminal dials the second address by name.
            firstCall.connect(firstTerm, firstAddr, secondAddr.getName());
           
            // Blocks the calling thread until the first call is answered. From the button or the
            // field, that thread is a background thread started by startConference.
            termConnAnswered.waitTrue();
            
            // The second party's first terminal connection acts as controller for every later
            // consult and merge. If no connection exists, the index throws and the error is
            // reported through the catch.
            TerminalConnection controlTermConn = secondAddr.getConnections()
                    [0].getTerminalConnections()[0];
            
            while (addrStrings.hasMoreTokens()) {
                
                // Each participant gets fresh conditions so the previous round's true states do
                // not satisfy this round's waits.
                termConnAnswered = new Condition();
                conferenceEnded  = new Condition();
                // The observer must be pointed at the new conditions before the next call is
                // created.
                myCallObserver.resetConditions(termConnAnswered,
                        conferenceEnded);

                Address nextAddress = myCore.myProvider.
                        getAddress(addrStrings.nextToken(", "));
                controlAddress(nextAddress);
                CiscoCall nextCall = (CiscoCall)myCore.myProvider.
                        createCall();
                controlCall(nextCall);
                // The consultation call is placed from the controller's terminal connection to the
                // next address.
                nextCall.consult(controlTermConn, 
                        nextAddress.getName());
                
                // The consulted party must answer before the two calls can be merged.
                termConnAnswered.waitTrue();
                
                firstCall.setConferenceController(controlTermConn);
                // Merges the consultation call into the first call.
                firstCall.conference(nextCall);
                    
                // The next participant is not consulted until this merge has completed.
                conferenceEnded.waitTrue();
               
            }
        }catch(Exception excp) {
            
            myCore.processException(excp);
            System.out.println("Exception in KwikConference.conference: " 
                    + excp.toString());
            
        }finally {
            // The participants field is cleared whether the conference succeeds or fails.
            clearFields();
        }
        
    }
    
    /**
     * Runs conference() on its own thread so the event dispatch thread is not blocked.
     */
    private void startConference() {
        new Thread(new Runnable() {
            public void run() {
                conference();
            }
        }).start();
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
            
            if(fromTerms == null)
                throw new Exception("No Terminals available at Address: "
                        + argAddr.getName());
            // Picks the first terminal that is in service; setting i to the length stops the loop.
            for(int i = 0; i < fromTerms.length; i++) {
                // State 1: terminal is in service
                if(((CiscoTerminal)fromTerms[i]).getState() == 1) {
                    toReturn = fromTerms[i];
                    i = fromTerms.length;
                }
            }
            // This covers an empty terminal array as well as terminals that are all out of
            // service.
            if(toReturn == null) 
                throw new Exception("No Terminals Are Available on Address: "
                        + argAddr.getName());
        }catch(Exception excp) {
            // Errors are swallowed here; the caller receives null.
            myCore.processException(excp);
            System.out.println("Exception in KwikCall.getFromTerminal: " 
                    + excp.toString());
        }
       return toReturn;
    }
    /**
     * Builds the title of the event panel window from the participants.
     * @return The name of the window that holds the event panel.
     */
    private String getPanelName() {
        
       // Default delimiters keep the commas, so "2000, 3000, 4000" gives "Kwik Conference: 2000,
       // 3000, 4000 " with a trailing space.
       StringTokenizer addresses = new StringTokenizer(
               GUIParticipantsField.getText());
       String panelName = "Kwik Conference: ";
       
       while(addresses.hasMoreTokens())
           panelName += addresses.nextToken() + " ";
       
       return panelName;
    }
    /**
     * Clears the GUI Fields after an applicaton has been run.
     */
    private void clearFields() {
        GUIParticipantsField.setText(null);
    }
     /**
     * Creates the Window that holds the Event_Panel for this class.
     * The window is built on the event dispatch thread.
     * @param title The name of the window that holds the event panel.
     */
    private void launchEventPanel(final String title) {
        
        // The frame is built on the event dispatch thread after the current handler returns.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame myFrame = new JFrame();
                myFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                myFrame.setTitle(title);
                myFrame.setIconImage(myCore.myPanel.
                        myIconManager.
                        getPromptIcon(KwikEMart.class.toString()));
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
        jLabel2 = new JLabel();
        GUIParticipantsField = new JTextField();
        GUIConference = new JButton();
        GUIClear = new JButton();
        GUIViewEvents = new JCheckBox();
        jLabel3 = new JLabel();

        setBorder(BorderFactory.createTitledBorder(null, "Kwik Conference", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10), new java.awt.Color(0, 99, 130)));
        jLabel2.setText("Participants");

        GUIParticipantsField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUIParticipantsFieldActionPerformed(evt);
            }
        });

        GUIConference.setText("Conference");
        GUIConference.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUIConferenceActionPerformed(evt);
            }
        });

        GUIClear.setText("Clear");
        GUIClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GUIClearActionPerformed(evt);
            }
        });

        GUIViewEvents.setText("View Events");
        GUIViewEvents.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GUIViewEvents.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The example format matches the comma-and-space parsing done in conference().
        jLabel3.setText("(Example: 2000, 3000, 4000) (Minimum 3)");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(GUIParticipantsField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(GUIConference, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(GUIClear, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
                    .add(GUIViewEvents, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(GUIParticipantsField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(GUIViewEvents)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(GUIConference)
                    .add(GUIClear))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Pressing Enter in the participants field starts the conference, the same as the Conference
     * button.
     */
    private void GUIParticipantsFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUIParticipantsFieldActionPerformed
        startConference();
    }//GEN-LAST:event_GUIParticipantsFieldActionPerformed

    private void GUIConferenceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GUIConferenceActionPerformed
        startConference();
    }//GEN-LAST:event_GUIConferenceActionPerformed

    private void GUIClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_GUIClearActionPerformed
        clearFields();
    }//GEN-LAST:event_GUIClearActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton GUIClear;
    private JButton GUIConference;
    private JTextField GUIParticipantsField;
    private JCheckBox GUIViewEvents;
    private JLabel jLabel2;
    private JLabel jLabel3;
    // End of variables declaration//GEN-END:variables
    
}
