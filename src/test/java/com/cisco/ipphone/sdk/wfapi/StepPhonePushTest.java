/*
 * Starts a CTI server from a properties file on port 2748, registers a directory user and brings
 * up an IPPhoneServicesSubsystem that logs in to it, then runs StepPhonePush against that setup.
 * Each step is compiled, preprocessed and executed with a phone variable from a shared context
 * definition, and the test reads the output label the step leaves by. Other tests cover a second
 * subsystem's shutdown, compile errors and the step's customizer dialog. start must finish before
 * the tests, and stop undoes it in reverse order.
 */
package com.cisco.ipphone.sdk.wfapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import ctiserver.CtiServer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.telephony.Provider;
import javax.telephony.Terminal;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** The engine's part, played against the stand-in CTI server with the shipped configuration. */
public class StepPhonePushTest {

    static final File CONFIG = new File("ipphoneservices.properties");
    /**
     * Set only when start copied the configuration in, so stop deletes only a file the test
     * created.
     */
    static boolean copied;
    static CtiServer server;
    static IPPhoneServicesSubsystem subsystem;
    static WFContextDefinition definition = new WFContextDefinition();

    @BeforeClass
    public static void start() throws Exception {
        // the subsystem reads its configuration from the working directory
        if (!CONFIG.exists()) {
            Files.copy(new File("006_wfapi", CONFIG.getName()).toPath(), CONFIG.toPath());
            copied = true;
        }
        Properties data = new Properties();
        data.load(new FileInputStream("stubs/ctiserver.properties"));
        server = new CtiServer(data);
        server.start(2748);
        // Extension 1002 leads to device SEP000000001002 through this user, which
        // stepPushesToAnExtension relies on.
        LDAPProvider.addUser(new User("bob", "1002", new String[] {"SEP000000001002"}));
        // Step targets are expressions over this variable; a target naming anything else fails
        // compilation.
        definition.defineVariable("phone", String.class);

        subsystem = new IPPhoneServicesSubsystem();
        subsystem.init(new WFSubsystemConfig() {
            public WFSubsystemContainer getContainer() {
                return new WFSubsystemContainer();
            }
        });
        // Waits up to 300 × 100 ms = 30 s while the subsystem reports state 1.
        for (int i = 0; i < 300 && subsystem.getState() == 1; i++)
            Thread.sleep(100);
        // provider may still be null if login did not finish, in which case there are no terminals
        // to wait for.
        Terminal[] t = subsystem.provider != null ? subsystem.provider.getTerminals() : new Terminal[0];
        // Each terminal gets up to 50 × 100 ms = 5 s to reach IN_SERVICE.
        for (int i = 0; i < t.length; i++)
            for (int j = 0; j < 50 && ((CiscoTerminal) t[i]).getState() != CiscoTerminal.IN_SERVICE; j++)
                Thread.sleep(100);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Destroys the subsystem before stopping the server it is connected to.
        subsystem.destroy();
        if (subsystem.provider != null)
            subsystem.provider.shutdown();
        server.stop();
        if (copied)
            CONFIG.delete();
    }

    static StepPhonePush step(String target, int targetType) {
        StepPhonePush step = new StepPhonePush();
        step.setContainer(new WFWorkflow("test", definition, new WFWorkflowRTContainer()));
        step.setTarget(target);
        step.setXmlData("\"<CiscoIPPhoneText><Text>Hello</Text></CiscoIPPhoneText>\"");
        step.setTargetType(targetType);
        return step;
    }

    /**
     * Compilation must yield no errors before preprocess; execute returns an output index that
     * getOutputLabelAt turns into a label such as Success or Fail.
     */
    static String run(StepPhonePush step, String phone) throws Exception {
        CompilationReport report = new CompilationReport();
        step.compile(report);
        assertEquals(0, report.getCompileErrors().length);
        step.preprocess();
        WFContext context = new WFContext(definition);
        context.setValue("phone", phone);
        return step.getOutputLabelAt(step.execute(new WFWorkflowTask(context)));
    }

    @Test
    public void subsystemLogsInToTheCtiServer() {
        assertEquals(2, subsystem.getState());
        assertEquals(Provider.IN_SERVICE, subsystem.provider.getState());
    }

    @Test(timeout = 30000)
    public void stepPushesToAPhone() throws Exception {
        assertEquals("Success", run(step("phone", StepPhonePush.TYPE_DEVICENAME), "SEP000000001001"));
    }

    @Test(timeout = 30000)
    public void pushToAnUnknownPhoneFails() throws Exception {
        assertEquals("Fail", run(step("phone", StepPhonePush.TYPE_DEVICENAME), "SEP000000009999"));
    }

    /** The extension leads through the directory's user to the phone it controls. */
    @Test(timeout = 30000)
    public void stepPushesToAnExtension() throws Exception {
        assertEquals("Success", run(step("phone", StepPhonePush.TYPE_EXTENSION), "1002"));
        // start adds a user only for extension 1002, so 1003 leads to no phone.
        assertEquals("Fail", run(step("phone", StepPhonePush.TYPE_EXTENSION), "1003"));
    }

    /** A second subsystem logs in; its destroy shuts its provider down. */
    @Test(timeout = 30000)
    public void destroyShutsTheProviderDown() throws Exception {
        IPPhoneServicesSubsystem other = new IPPhoneServicesSubsystem();
        IPPhoneServicesSubsystem.instance = subsystem;
        other.init(new WFSubsystemConfig() {
            public WFSubsystemContainer getContainer() {
                return new WFSubsystemContainer();
            }
        });
        // This loop has no bound; the test's 30 s timeout stops it if the second login never
        // completes.
        while (other.getState() == 1)
            Thread.sleep(100);
        other.destroy();
        assertEquals(Provider.SHUTDOWN, other.provider.getState());
    }

    @Test
    public void compileReportsAnUndeclaredVariable() {
        CompilationReport report = new CompilationReport();
        // nosuch is not defined in definition, so compilation reports it as an invalid phone name.
        step("nosuch", StepPhonePush.TYPE_DEVICENAME).compile(report);
        String[] errors = report.getCompileErrors();
        assertEquals(1, errors.length);
        assertEquals("PhonePush to nosuch: Invalid phone name nosuch", errors[0]);
    }

    @Test
    public void customizerShowsAndValidatesTheStepsValues() {
        // Skips, rather than fails, where no display is available.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        StepPhonePush step = step("phone", StepPhonePush.TYPE_EXTENSION);
        StepPhonePushCustomizer customizer = new StepPhonePushCustomizer();
        customizer.setObject(step);
        Dialog dialog = new Dialog(new Frame(), "PhonePush");
        dialog.add(customizer);
        dialog.pack();
        dialog.setVisible(true);
        try {
            assertEquals("phone", customizer.expressionPanelTarget.getFormula());
            assertEquals(StepPhonePush.TYPE_EXTENSION, customizer.targetTypeCombo.getSelectedIndex());
            assertTrue(customizer.canClose());
            // An undefined target makes canClose refuse, so the dialog cannot be closed with
            // invalid values.
            step.setTarget("nosuch");
            customizer.setObject(step);
            assertFalse(customizer.canClose());
        } finally {
            // Disposes every window, the owner Frame included, so no AWT window outlives the test.
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                windows[i].dispose();
        }
    }
}
