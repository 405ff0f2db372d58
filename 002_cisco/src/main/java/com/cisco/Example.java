package com.cisco;

import com.cisco.audio.SilenceAudioInputStream;
import com.cisco.audio.WavAudioInputStream;
import com.cisco.cmd.Command;
import com.cisco.cmd.CommandContext;
import com.cisco.cmd.CommandException;
import com.cisco.cmd.CommandFactory;
import com.cisco.cmd.CommandInterpretor;
import com.cisco.cmd.CoreCommand;
import com.cisco.cmd.EventCommand;
import com.cisco.cmd.UnexpectedEventException;
import com.cisco.event.Event;
import com.cisco.event.EventListener;
import com.cisco.event.EventListenerMap;
import com.cisco.event.SimpleEventQueue;
import com.cisco.io.FileObserver;
import com.cisco.io.IndentingPrintWriter;
import com.cisco.io.ObservableFile;
import com.cisco.text.LocaleFormat;
import com.cisco.util.ConfigProperties;
import com.cisco.util.Properties;

import java.io.*;
import java.util.Locale;

/**
 * Uses the library's parts together: typed configuration with defaults (util), locale display
 * names (text), a silence WAV written to a watched file and read back (audio, io), and a command
 * script that rings a line through an event queue and waits for each ring (cmd, event).
 */
public class Example {

	/** An event for one line, delivered by the queue to RingListeners. */
	static class Ring extends Event {
		Ring(String line) { super(line, 1); }
		protected void dispatchEvent(EventListener l, EventListenerMap map) { ((RingListener) l).ringing(this); }
		public String paramString() { return "line=" + getSource(); }
	}

	interface RingListener extends EventListener { void ringing(Ring ring); }

	static final String SCRIPT =
		"define [keyword=@line@, value=1001]\n" +
		"while lt [var=%count%, value=%rings%, number=3]\n" +
		"ring [line=@line@]\n" +
		"expect [line=@line@, timeout=2000]\n" +
		"count [var=%count%]\n";

	public static void main(String[] args) throws Exception {
		final IndentingPrintWriter out = new IndentingPrintWriter(new PrintWriter(System.out), "  ");

		Properties defaults = new Properties();
		defaults.setProperty("silence.ms", "250");
		defaults.setProperty("locale", "it_IT");
		ConfigProperties config = new ConfigProperties(new Properties(), defaults);
		config.setIntProperty("rings", 3);
		config.list(out); // util: the configuration reads through to its defaults

		Locale locale = config.getLocaleProperty("locale"); // text
		out.println("locale: " + LocaleFormat.getDisplayString(locale, locale));

		// audio + io: write silence to a watched file, then read the WAV back.
		System.setProperty("file.monitoring.interval", "1");
		ObservableFile wav = new ObservableFile(System.getProperty("java.io.tmpdir") + "/example_silence.wav");
		final int[] updates = { 0 };
		wav.addObserver(new FileObserver() {
			public void update(ObservableFile f) { synchronized (updates) { updates[0]++; updates.notify(); } }
			public void failure(ObservableFile f) { }
		});
		synchronized (updates) {
			copy(new SilenceAudioInputStream(config.getIntProperty("silence.ms")), new FileOutputStream(wav));
			updates.wait(15000);
			out.println(wav.getName() + ": " + wav.length() + " bytes written, observer updates: " + updates[0]);
		}
		WavAudioInputStream in = new WavAudioInputStream(new FileInputStream(wav));
		out.println("read back: " + in.getAudioFormat() + "; " + copy(in, null) + " data bytes");

		// event + cmd: "ring" posts a Ring to the queue, whose listener hands it to the
		// interpretor; "expect" waits for it.
		final SimpleEventQueue queue = new SimpleEventQueue();
		final CommandInterpretor interpretor = new CommandInterpretor(new CommandFactory() {
			public Command create(Command c) throws CommandException {
				if (c.getCommand().equals("ring")) return new CoreCommand(c) {
					public void run(CommandInterpretor i, CommandContext ctx) throws Exception {
						queue.postEvent(new Ring(getString("line", ctx)));
					}};
				if (c.getCommand().equals("expect")) return new EventCommand(c) {
					public void received(Object e, CommandInterpretor i, CommandContext ctx) throws Exception {
						if (!(e instanceof Ring) || !((Ring) e).getSource().equals(getString("line", ctx)))
							throw new UnexpectedEventException("Ring on " + getString("line", ctx), this, "unexpected event");
					}};
				if (c.getCommand().equals("count")) return new CoreCommand(c) {
					public void run(CommandInterpretor i, CommandContext ctx) throws Exception {
						ctx.put(getVariableName("var"), new Integer(getInt("var", ctx).intValue() + 1));
					}};
				return null;
			}
		}, out);
		queue.addEventListener(new RingListener() {
			public void ringing(Ring ring) { interpretor.postEvent(ring); }
		}, Ring.class);
		CommandContext ctx = new CommandInterpretor.MapContext();
		ctx.put("count", new Integer(0));
		ctx.put("rings", new Integer(config.getIntProperty("rings")));
		out.increaseIndent();
		interpretor.interpret(interpretor.parse("example", new StringReader(SCRIPT)), ctx);
		out.decreaseIndent();
		out.println("script done: count=" + ctx.get("count"));
		out.flush();
	}

	/** Copies in to out (or just counts, when out is null) and closes both; returns the bytes. */
	static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[1024];
		int total = 0;
		for (int n; (n = in.read(buf)) != -1; total += n)
			if (out != null) out.write(buf, 0, n);
		in.close();
		if (out != null) out.close();
		return total;
	}
}
