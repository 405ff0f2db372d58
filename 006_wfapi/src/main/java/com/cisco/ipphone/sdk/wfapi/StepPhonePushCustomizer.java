/*
 * Provides the property editor for a phone push workflow step (StepPhonePush), with one tab
 * holding two expression fields, for the XML data and the target, and a combo box for the target
 * type. setObject copies the bean's stored values into these controls once the step's workflow
 * context can be reached. canClose validates the fields and writes them back to the bean.
 * addNotify hooks the editor into its enclosing dialog so that windowOpened can move focus to the
 * XML data field. setObject must run before canClose or getContext, because both use the bean
 * reference that setObject stores.
 */
package com.cisco.ipphone.sdk.wfapi;

import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.expression.ExpressionPanel;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.jbstep.WFJBStep;
import com.cisco.wfapi.util.MessageBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.TabPanel;

/**
 * Serves as the bean customizer and as the window listener of its own dialog.
 */
public class StepPhonePushCustomizer extends Container implements Customizer, WindowListener, ExtendedCustomizerUI {
	/**
	 * Null until setObject runs; canClose and getContext dereference it without a check.
	 */
	private StepPhonePush theBean;
	
        /**
         * Returned unchanged by getHelpTag.
         */
        private static final String helpTag = "PhonePush";
                
	/**
	 * Its bounds, 528x468, also decide getPreferredSize.
	 */
	TabPanel Basic = new TabPanel();
	Panel pushInfo = new Panel();
	Label xmlData = new Label();
	Label target = new Label();
    Label targetType = new Label();
    /**
     * The item index is the integer stored as the bean's target type: 0 means DeviceName and 1
     * means Extension.
     */
    ComboBox targetTypeCombo = new ComboBox();
    
	ExpressionPanel expressionPanelXmlData = new ExpressionPanel();
	ExpressionPanel expressionPanelTarget = new ExpressionPanel();
	
	public StepPhonePushCustomizer() {
        getInsets();
        
        try {
            Basic.setPanelLabels(new String[]{"PUSH information"});
        } catch (PropertyVetoException ex) {
        }
        add(Basic);
        Basic.setBounds(12,0,528,468);
        
        // With no layout manager, every child is placed only by the absolute setBounds calls that
        // follow.
        pushInfo.setLayout(null);
        Basic.add(pushInfo);
        pushInfo.setBounds(12,33,504,424);
        
        xmlData.setText("XML Data:");
        pushInfo.add(xmlData);
        xmlData.setBounds(25,30,100,20);
        
        expressionPanelXmlData.setLayout(null);
        pushInfo.add(expressionPanelXmlData);
        expressionPanelXmlData.setBounds(150,30,250, 50);
        
        targetType.setText("Target Type:");
        pushInfo.add(targetType);
        targetType.setBounds(25,130,100,20);
        
        try {
        	targetTypeCombo.addItem("DeviceName");
        	targetTypeCombo.addItem("Extension");
        	
        	// DeviceName is the default until setObject selects the bean's stored index.
        	targetTypeCombo.select(0);
            targetTypeCombo.setBounds(150,130,250,100);
        	
        } catch (PropertyVetoException ex) {
        	
        }
        pushInfo.add(targetTypeCombo);
        
        target.setText("Target:");
        pushInfo.add(target);
        target.setBounds(25,230,100,20);
        
        expressionPanelTarget.setLayout(null);
        pushInfo.add(expressionPanelTarget);
        expressionPanelTarget.setBounds(150,230,250, 50);
        
        
        try {
            // Shows the only tab.
            Basic.setCurrentPanelNdx(0);
        } catch (PropertyVetoException ex) {
        }
    }

    /**
     * Add a listener for the PropertyChange event.
     * Listeners are not tracked; no events are fired.
     * @param listener - The PropertyChangeListener object
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        
    }


    /**
     * Remove the listener for the PropertyChange event.
     * Listeners are not tracked, so this does nothing.
     * @param listener - The PropertyChangeListener object
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        
    }


    /**
     * Set the bean that you wish to customize.
     * @param bean - The JavaBean getting customized
     */
    public void setObject(java.lang.Object bean) {
    	// A bean that is not a StepPhonePush throws ClassCastException here, before any field is
    	// touched.
    	theBean = (StepPhonePush)bean;
        WFContextDefinition ctx = getContext();
        
        //Be sure that the context has been set before going further.
        if (ctx == null)
        	return;
        
        // Each field gets the workflow context and a fresh Expression whose formula is the bean's
        // stored string.
        expressionPanelXmlData.setContext(ctx);
        Expression exprXmlData = new Expression();
        exprXmlData.setFormula(theBean.getXmlData());
        expressionPanelXmlData.setNewExpr(exprXmlData);
        
        expressionPanelTarget.setContext(ctx);
        Expression exprTarget = new Expression();
        exprTarget.setFormula(theBean.getTarget());
        expressionPanelTarget.setNewExpr(exprTarget);
        
        try {
	        // The bean's integer is used directly as the combo index.
	        targetTypeCombo.select(theBean.getTargetType());
	    } catch (PropertyVetoException ex) {

		}
        
        try {
        	// Both fields are told to expect an expression that yields a String.
        	expressionPanelXmlData.setExpectedReturnType(Class.forName("java.lang.String"));
        	expressionPanelTarget.setExpectedReturnType(Class.forName("java.lang.String"));
        } catch (ClassNotFoundException ex) {
        }
        
        
    }
    
    /**
     * Follows the step to its workflow and then to that workflow's context definition, returning
     * null if either link is missing.
     */
    WFContextDefinition getContext()
    {
        WFWorkflow container;
        
        container = ((WFJBStep)theBean).getContainer();
        if (container == null)
            return null;
        WFContextDefinition ctx = container.getContextDefinition();
        if (ctx == null)
        {
            return null;
        }
        return ctx;
    }
    
    /** The preferred size is the Basic tabpanel's size */
    public Dimension getPreferredSize() {
        // Reports the tab panel's fixed size, because the null layout gives no computed size.
        Rectangle r = Basic.getBounds();
        Dimension d = new Dimension(r.getSize());
        return d;
    }

    public String getHelpTag() {
        return helpTag;
    }

    /** 
     * Test if the contents of this customizer are valid
     * @return true if it's ok to close
     */
    public boolean canClose() {
    	// Fields are checked in order; a failure shows a message and keeps the dialog open.
    	if(!expressionPanelXmlData.valid()){
    		MessageBox.display(this, "Invalid Field", "Invalid XML Data");
    		return false; 
    	}
    	// The XML data is stored before the target is checked, so an invalid target still leaves
    	// the new XML data on the bean.
    	theBean.setXmlData(expressionPanelXmlData.getFormula());
    	
    	if(!expressionPanelTarget.valid()){
    		MessageBox.display(this, "Invalid Field", "Invalid Target");
    		return false; 
    	}
    	theBean.setTarget(expressionPanelTarget.getFormula());
    	// Stores the selected position, 0 or 1, as the target type.
    	theBean.setTargetType(targetTypeCombo.getSelectedIndex());
        return true;
    }

    // When the dialog is opened, bring up the XML data field
    public void windowOpened(WindowEvent e) {
    	// Makes the XML data field visible and focuses it when the dialog first appears.
    	expressionPanelXmlData.setVisible(true);
    	expressionPanelXmlData.setFocus();
    }

    /**
     * The remaining window events need no handling.
     */
    public void windowClosed(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}

    /**
     * We add ourself as a WindowListener on the enclosing dialog so the
     * XML data field gets focus when the dialog opens
     */
    public void addNotify() {
        // Registers the listener only when the direct parent is a Dialog; any other parent means
        // windowOpened never fires.
        super.addNotify();
        Container cbox = getParent();
        if (cbox instanceof Dialog)
            ((Dialog)cbox).addWindowListener(this);
    }
    
    
}
