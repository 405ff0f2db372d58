/*
 * Runs small scripts through a CommandInterpretor whose factory adds two test commands, inc and
 * expect, and checks the resulting variables, log text and errors. Each script is parsed into a
 * command list and interpreted against ctx, so variables persist from one run to the next within a
 * test. JUnit builds a fresh instance for each test method, so log, ctx and interpretor start anew
 * in each.
 */
package com.cisco.cmd;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;

import org.junit.Test;

public class CommandInterpretorTest {

    final StringWriter log = new StringWriter();
    final CommandContext ctx = new CommandInterpretor.MapContext();
    /**
     * Returns null for any name but inc and expect; a name nothing else knows, such as frobnicate,
     * ends in "unknown command".
     */
    final CommandInterpretor interpretor = new CommandInterpretor(new CommandFactory() {
        public Command create(Command c) throws CommandException {
            // inc [var=%v%, value=n]: adds n (default 1) to variable v
            if (c.getCommand().equals("inc")) return new CoreCommand(c) {
                public void run(CommandInterpretor i, CommandContext ctx) throws Exception {
                    // var must be a %name% reference; a bare name such as i fails with "invalid
                    // variable reference".
                    String v = getVariableName("var");
                    Number n = (Number) ctx.get(v);
                    int add = containsKey("value") ? getInt("value", ctx).intValue() : 1;
                    ctx.put(v, new Integer((n == null ? 0 : n.intValue()) + add));
                }};
            // expect [event=x]: waits for the event "x"
            if (c.getCommand().equals("expect")) return new EventCommand(c) {
                public void received(Object e, CommandInterpretor i, CommandContext ctx) throws Exception {
                    // Any other event, such as z when a is expected, fails the command.
                    if (!e.equals(getString("event")))
                        throw new UnexpectedEventException(getString("event"), this, "unexpected event");
                }};
            return null;
        }
    }, new PrintWriter(log));

    void run(String script) throws Exception {
        interpretor.interpret(interpretor.parse("test", new StringReader(script)), ctx);
    }

    Exception fails(String script) {
        try {
            run(script);
        } catch (Exception e) {
            return e;
        }
        fail("no error");
        return null;
    }

    /** Keywords, a labelled while with continue inside an if, and a nested block count. */
    @Test
    public void runsLoopsAndBranches() throws Exception {
        ctx.put("i", new Integer(0));
        // @max@ becomes 5, and the while block is three commands, since the if and its one-line
        // continue count as one. i runs 1..5 and i=2 skips the last inc, so sum = 1+3+4+5 = 13.
        // The final test 5 < 5 logs "Result == false".
        run("# sum of 1..5 without 2\n"
            + "define [keyword=@max@, value=5]\n"
            + "while lt [var=%i%, value=@max@, number=3, label=outer]\n"
            + "inc [var=%i%]\n"
            + "if eq [var=%i%, value=2]\n"
            + "continue [label=outer]\n"
            + "inc [var=%sum%, value=%i%]\n");
        assertEquals(new Integer(13), ctx.get("sum"));
        assertTrue(log.toString().indexOf("Result == false") != -1);

        ctx.put("i", new Integer(0));
        // i starts at 0 and 0 < 0 is false, yet the do body runs once, leaving i = 1. The while
        // then raises n to 1, 2, 3 and breaks once n >= 3.
        run("do lt [var=%i%, value=0]\n"
            + "inc [var=%i%]\n"
            + "while [condition=true, number=2]\n"
            + "inc [var=%n%]\n"
            + "if ge [var=%n%, value=3]\n"
            + "break\n");
        assertEquals("a do loop runs once", new Integer(1), ctx.get("i"));
        assertEquals(new Integer(3), ctx.get("n"));
    }

    @Test
    public void branchingAndParseErrors() {
        assertTrue(fails("break\n").getMessage().startsWith("break outside of loop"));
        assertTrue(fails("while [condition=yes]\ncontinue [label=nope]\n").getMessage().startsWith("undefined label: nope"));
        assertTrue(fails("frobnicate [x=1]\n").getMessage().startsWith("unknown command"));
        assertTrue(fails("if [condition=1, number=2]\ninc [var=%i%]\n").getMessage().startsWith("script ends inside the block"));
        assertTrue(fails("if eq [var=%i%\n").getMessage().startsWith("missing ']'"));
        assertTrue(fails("if foo [var=1]\ninc [var=%i%]\n").getMessage().startsWith("unknown test: foo"));
    }

    /** "exception=" turns the named error into success, and success into an error. */
    @Test
    public void expectedExceptions() throws Exception {
        // The bare i makes inc fail, and the exception parameter turns that failure into success.
        run("inc [var=i, exception=com.cisco.cmd.CommandException]\n");
        assertTrue(fails("inc [var=%i%, exception=com.cisco.cmd.CommandException]\n").getMessage()
                   .startsWith("expecting error: 'com.cisco.cmd.CommandException'"));
        // Without exception= the failure comes back wrapped: detail holds the inc error and num is
        // 1.
        CommandException e = (CommandException) fails("inc [var=i]\n");
        assertTrue(e.detail.getMessage().startsWith("invalid variable reference: i"));
        assertEquals(1, e.num);
    }

    /** After an error the list holds the commands not run. */
    @Test
    public void interpretRemovesRunCommands() throws Exception {
        LinkedList commands = interpretor.parse("test", new StringReader("inc [var=%a%]\nbreak\ninc [var=%b%]\n"));
        try {
            interpretor.interpret(commands, ctx);
            fail();
        } catch (BreakException e) {
            // Of the three parsed commands, the first inc and the break are gone; the last inc
            // never ran.
            assertEquals(1, commands.size());
            assertEquals(new Integer(1), ctx.get("a"));
        }
    }

    /** waitall takes the events in any order; a wrong event or none in time fails. */
    @Test
    public void waitsForEvents() throws Exception {
        interpretor.postEvent("b");
        interpretor.postEvent("a");
        // The events were posted as b then a, yet waitall number=2 takes both, so expects in the
        // order a, b pass.
        run("waitall [number=2]\nexpect [event=a]\nexpect [event=b]\n");
        assertTrue(log.toString().indexOf("Event received: b") != -1);

        // No event is queued, so expect times out after 50 ms, and the expected
        // CommandTimeoutException counts as success.
        run("waitall [number=1, exception=com.cisco.cmd.CommandTimeoutException]\nexpect [event=a, timeout=50]\n");
        assertTrue(fails("expect [event=a, timeout=50]\n").getMessage().indexOf("CommandTimeoutException") != -1);

        interpretor.postEvent("z");
        CommandException e = (CommandException) fails("expect [event=a]\n");
        assertTrue(e.detail instanceof UnexpectedEventException);
        assertTrue(log.toString().indexOf("Event expected: a") != -1);
    }

    /** An unlabelled continue or break acts on the innermost loop, even a labelled one. */
    @Test
    public void unlabelledBranchInLabelledLoop() throws Exception {
        ctx.put("i", new Integer(0));
        // The unlabelled continue skips inc n on all three passes, so n stays unset while i
        // reaches 3; the unlabelled break leaves do loop d after one inc of m.
        run("while lt [var=%i%, value=3, number=3, label=w]\n"
            + "inc [var=%i%]\n"
            + "continue\n"
            + "inc [var=%n%]\n"
            + "do [condition=true, number=2, label=d]\n"
            + "inc [var=%m%]\n"
            + "break\n");
        assertEquals(new Integer(3), ctx.get("i"));
        assertNull(ctx.get("n"));
        assertEquals(new Integer(1), ctx.get("m"));
    }
}
