/*
 * Implements a workflow step that pushes XML data to a phone and has two exits, Success at index 0
 * and Fail at index 1. At design time the target expression, XML expression and targetType are set
 * through the accessors, and compile validates both expressions as String against the workflow's
 * context definition. At run time preprocess registers the tracing log. execute then evaluates
 * both expressions in the task context and hands the results to IPPhoneServicesSubsystem.instance,
 * choosing pushToPhone or pushToExtension by targetType. Custom serialization stores a version
 * number followed by the two expressions and targetType.
 */
package com.cisco.ipphone.sdk.wfapi;

import com.cisco.services.alarm.ParameterList;
import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.WFWorkflowContainer;
import com.cisco.wfapi.WFWorkflowRTContainer;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.expression.WFExpressionException;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.jbstep.WFJBStep;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* This class implements the PhonePush workflow step. It pushes XML data
* to a phone through the IP Phone Services Subsystem.
*/


public class StepPhonePush extends WFJBStep
{
	private static final long serialVersionUID = 4231163436238681556L;

	static final String STEP_NAME					= "PhonePush";
	/**
	 * Tracing sub-facility that preprocess registers to obtain tLog.
	 */
	static final String SUBFACILITYNAME				= "IP_PHONE_STEPS";

	// Connection IDs and labels
    static final String STEP_CONNECTION_0           = "Success";
    static final String STEP_CONNECTION_1           = "Fail";
	/**
	 * Output point indices returned by execute; the constructor labels them with STEP_CONNECTION_0
	 * and STEP_CONNECTION_1.
	 */
	static final int    STEP_CONNECTION_SUCCESS     = 0;
	static final int    STEP_CONNECTION_FAIL        = 1;
	
	/**
	 * Accepted targetType values, set through setTargetType and saved with the step.
	 */
	static final int	TYPE_DEVICENAME				= 0;
	static final int	TYPE_EXTENSION				= 1;

	// name for the Object Class
	private String strTypeName = null;

	/**
	 * Null until preprocess runs; execute traces through it, so preprocess must come before
	 * execute.
	 */
	private transient WFTracingLog tLog = null;
	
	/**
	 * Expression sources saved with the step; each execute stores their evaluated values in the
	 * transient target and xmlData.
	 */
	private String xmlDataExpr = ""; 
	private String targetExpr = "";
	private transient String target = null;
	private transient String xmlData = null;
	
	/**
	 * Marked transient, yet writeObjectCurrentVersion writes it explicitly, so it survives a round
	 * trip just like the two expressions.
	 */
	private transient int targetType = TYPE_DEVICENAME;


    //----------------------------------------------------
    //	Constructor and Init methods
    //----------------------------------------------------

    public StepPhonePush()
    {
        super();
        setNumberOfOutputPoints(2);
        setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
        setOutputLabelAt(STEP_CONNECTION_FAIL, STEP_CONNECTION_1);
    }


    //----------------------------------------------------
    //	WFJBStep methods
    //----------------------------------------------------

	// Override of a compile method of WFJBStep
	public void compile(CompilationReport report)
	{
		// Each expression is checked against the container's context definition with String as the
		// expected type; a false result adds one compile error for that expression.
		WFContextDefinition context = this.getContainer().getContextDefinition();
		
		Expression expression = new Expression();
		
		try {
			if (expression.validate(context, targetExpr, String.class, false) == false) {
              	report.addCompileError(getDescription()+": Invalid phone name "+targetExpr,1);
			}

			if (expression.validate(context, xmlDataExpr, String.class, false) == false) {
              	report.addCompileError(getDescription()+": Invalid XML Data "+xmlDataExpr,1);
			}

		}
		catch (WFExpressionException e) {
          	// An exception stops validation where it is thrown, so a failure on targetExpr leaves
          	// xmlDataExpr unchecked; its message is reported as a single error.
          	report.addCompileError(getDescription()+": "+e.getMessage(), 1);
		}
		catch (Exception e) {
          	report.addCompileError(getDescription()+": "+e.getMessage(), 1);
        }

    }


    // Register the tracing service for this step
    public void preprocess () throws WFPreprocessException
    {
        registerTracingService (SUBFACILITYNAME);
    }

	// Step execute method
    public int execute(WFWorkflowTask task) throws WFExecutionException
    {
	    // Get the wf context
    	WFContext wfContext = task.getContext();

		try 
		{
			Expression expression = new Expression();
			// validate runs before evaluate on the same Expression, which is then reused for the
			// second source; a non-String result fails the cast and lands in the catch.
			expression.validate(wfContext, targetExpr, String.class, false);
			target = (String)expression.evaluate(wfContext);

			expression.validate(wfContext, xmlDataExpr, String.class, false);
			xmlData = (String)expression.evaluate(wfContext);
		}
		catch(Exception e) 
		{
			// Any validation, evaluation or cast failure is traced, raised as a PHONE_PUSH_FAIL
			// alarm with the script name and message, and routed to Fail without a push.
			tLog.trace("Exception occurred in processing properties of Phone PUSH Step", e);
            // Send out alarm.
            ParameterList pl = tLog.createNewParameterList();
            pl.addParameter("SCRIPT_NAME", this.getContainer().getName());
            pl.addParameter("ERROR_MESSAGE", e.getMessage());
            tLog.sendAlarm("PHONE_PUSH_FAIL", pl);
            return STEP_CONNECTION_FAIL;
		}

		boolean pushSuccess = false;
		// Example: targetType 0 treats target as a device name and calls pushToPhone; targetType
		// 1, or any other non-zero value, calls pushToExtension.
		if (targetType == TYPE_DEVICENAME) {
			tLog.trace("Executing pushToPhone()");
			pushSuccess = IPPhoneServicesSubsystem.instance.pushToPhone(target, xmlData);
		}
		else {
			tLog.trace("Executing pushToExtension()");
			pushSuccess = IPPhoneServicesSubsystem.instance.pushToExtension(target, xmlData);
		}
		// A true push result maps to output 0 and false maps to output 1.
		return pushSuccess ? STEP_CONNECTION_SUCCESS : STEP_CONNECTION_FAIL;
    }


    //----------------------------------------------------
    //	Methods to provide this class info to the interface
    //----------------------------------------------------

    // Display name of this step, taken from its BeanInfo
	public String getTypeName() {
		// Computed once and cached; the literal string null is kept when introspection fails or
		// yields no descriptor, so the lookup is not retried.
		if (strTypeName == null) {
			strTypeName = "null";
			try {
				// Use the Bean Info
				BeanInfo bi = Introspector.getBeanInfo(this.getClass());
				if (bi!= null) {
					BeanDescriptor bd = bi.getBeanDescriptor();
					if (bd != null) {
						strTypeName = bd.getDisplayName();
					}
				}
				
			}
			catch (IntrospectionException e) {}
			catch (Exception e) {}
		}
		return strTypeName;
	}


	// This is the Friendly Name of step
	public String getDescription() 
    {
		// Also used as the prefix of every compile error message.
		return "PhonePush to "+targetExpr;
	}

	public String getCompanyName() 
    {
		return "Cisco Systems, Inc.";
	}

	public int getMajorVersion() 
    {
		return 1;
	}

	public int getMinorVersion()
    {
		return 0;
	}


    //----------------------------------------------------
    //	Serialize methods
    //----------------------------------------------------

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        // The stream starts with the long written by writeObject; fields are read only when it
        // equals CURRENT_VERSION, which is 1.
        long serialVersionID = stream.readLong();
        if (serialVersionID == getVersionID())
        {
            // Neither direction uses default serialization, so strTypeName is not stored and
            // getTypeName rebuilds it after reading.
            readObjectCurrentVersion(stream);
        }
        else
        {
            readObjectIncompatibleVersion(serialVersionID, stream);
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        // The version number must come first, matching the read order in readObject.
        stream.writeLong(getVersionID());
        writeObjectCurrentVersion(stream);
    }

    private long getVersionID() 
    {
        return CURRENT_VERSION;
    }

    // read the fields defined in the current version
    private void readObjectCurrentVersion(ObjectInputStream stream)
                throws IOException, ClassNotFoundException
    {
		// Reads in the same order writeObjectCurrentVersion writes: targetExpr, xmlDataExpr, then
		// targetType as an int.
		targetExpr = (String)stream.readObject();
		xmlDataExpr = (String)stream.readObject();

		targetType = stream.readInt();
	}
    
    private void writeObjectCurrentVersion(ObjectOutputStream stream) throws IOException
    {
        // write fields that are defined in this version into the stream
		stream.writeObject(targetExpr);
		stream.writeObject(xmlDataExpr);
		stream.writeInt(targetType);
    }

    /**
     * A stream with any other version id is accepted without reading any field.
     */
    private void readObjectIncompatibleVersion(long serialVersionID, ObjectInputStream stream)
                throws IOException, ClassNotFoundException
    {
        // Other versions are ignored.
    }


    // get the workflow container being executed, if none, return null
    private WFWorkflowRTContainer getWorkflowRTContainer() 
    {
        WFWorkflowRTContainer rtwfcont = null;
        // Returns null unless the container of the step's container is a WFWorkflowRTContainer.
        WFWorkflowContainer container = this.getContainer().getContainer();
        if (container != null && container instanceof WFWorkflowRTContainer) {
            rtwfcont = (WFWorkflowRTContainer)container;
        }
        return rtwfcont;
    }
    
    protected void registerTracingService(String subFacility)
    {
        // Creates tLog from the runtime container found by getWorkflowRTContainer for the given
        // sub-facility.
        tLog = getWorkflowRTContainer().addTracingService(subFacility);
    }

    //----------------------------------------------------
    //	Step's accessor fields and methods
    //----------------------------------------------------
	
	public String getXmlData() 
	{
		// The accessors expose the expression sources, not the values evaluated by execute.
		return xmlDataExpr;
	}

	public void setXmlData(String data)
	{
		xmlDataExpr = data;
	}

	public String getTarget()
	{
		return targetExpr;
	}

	public void setTarget(String str)
	{
		targetExpr = str;
	}

	public int getTargetType()
	{
		return targetType;
	}

	public void setTargetType(int n)
	{
		targetType = n;
	}

    
    //----------------------------------------------------
    //	Constant fields
    //----------------------------------------------------

    private static final long CURRENT_VERSION = 1;


}
