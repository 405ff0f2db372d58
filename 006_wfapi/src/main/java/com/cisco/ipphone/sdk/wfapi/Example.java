package com.cisco.ipphone.sdk.wfapi;

import com.cisco.ipphone.sdk.LDAPProvider;
import com.cisco.ipphone.sdk.User;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFSubsystemContainer;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowRTContainer;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.subsystem.WFSubsystemConfig;

import javax.telephony.Terminal;

/**
 * Does the workflow engine's part for one PhonePush step: starts the IP Phone Services subsystem
 * from ipphoneservices.properties in the working directory, compiles and preprocesses the step,
 * executes it once and prints the output point it leaves through.
 * Usage: Example [phone [xml]]. A phone given by digits only is an extension.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        String phone = args.length > 0 ? args[0] : "SEP000000001001";
        String xml = args.length > 1 ? args[1]
            : "<CiscoIPPhoneText><Title>Example</Title><Text>Hello from PhonePush</Text></CiscoIPPhoneText>";

        // The directory the subsystem looks extensions up in: a user and the phone it controls.
        LDAPProvider.addUser(new User("alice", "1001", new String[] {"SEP000000001001"}));
        LDAPProvider.addUser(new User("bob", "1002", new String[] {"SEP000000001002"}));

        // Start the subsystem and wait until it has logged in to the CTI server.
        IPPhoneServicesSubsystem subsystem = new IPPhoneServicesSubsystem();
        subsystem.init(new WFSubsystemConfig()
        {
            WFSubsystemContainer container = new WFSubsystemContainer();
            public WFSubsystemContainer getContainer()
            {
                return container;
            }
        });
        for (int i = 0; i < 300 && subsystem.getState() == 1; i++)
            Thread.sleep(100);
        if (subsystem.getState() != 2)
        {
            System.out.println("The subsystem did not start (state " + subsystem.getState() + ")");
            System.exit(2);
        }
        // The phones come into service a moment after the login.
        Terminal[] terminals = subsystem.provider.getTerminals();
        for (int i = 0; i < terminals.length; i++)
            for (int j = 0; j < 50 && ((CiscoTerminal)terminals[i]).getState() != CiscoTerminal.IN_SERVICE; j++)
                Thread.sleep(100);

        // A workflow with two variables, and the step set up to push the one to the other.
        WFContextDefinition definition = new WFContextDefinition();
        definition.defineVariable("phone", String.class);
        definition.defineVariable("xml", String.class);
        StepPhonePush step = new StepPhonePush();
        step.setContainer(new WFWorkflow("example", definition, new WFWorkflowRTContainer()));
        step.setTarget("phone");
        step.setXmlData("xml");
        step.setTargetType(phone.matches("[0-9]+") ? StepPhonePush.TYPE_EXTENSION : StepPhonePush.TYPE_DEVICENAME);

        CompilationReport report = new CompilationReport();
        step.compile(report);
        String[] errors = report.getCompileErrors();
        for (int i = 0; i < errors.length; i++)
            System.out.println("Compile error: " + errors[i]);
        if (errors.length > 0)
            System.exit(2);
        step.preprocess();

        // One run of the workflow.
        WFContext context = new WFContext(definition);
        context.setValue("phone", phone);
        context.setValue("xml", xml);
        int out = step.execute(new WFWorkflowTask(context));
        System.out.println("PhonePush to " + phone + ": " + step.getOutputLabelAt(out));

        subsystem.destroy();
        System.exit(out);
    }
}
