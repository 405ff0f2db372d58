/*
 * Shows bytes written to this stream in an AWT window. Characters collect in a buffer and are
 * appended to the text area at a line break, once the buffer passes 80 characters, or on flush.
 * Pausing, by the button or by iconifying the window, holds output in the buffer until resume
 * flushes it. Closing the window calls dispose, which drops later writes and wakes any thread
 * blocked in waitForClose.
 */
package com.cisco.io;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.OutputStream;

public class ConsoleOutputStream extends OutputStream
{
  private final StringBuffer buf = new StringBuffer();
  private TextArea           area;
  Frame                      frame;
  private Button             pause;
  private boolean            paused = false;

  public ConsoleOutputStream()
  { this(640,480); }

  public ConsoleOutputStream(String title)
  { this(640,480,title); }
  
  public ConsoleOutputStream(int width, int height)
  { this(new Dimension(width,height)); }

  public ConsoleOutputStream(int width, int height, String title)
  { this(new Dimension(width,height),title); }

  public ConsoleOutputStream(Dimension d)
  { this(d,null); }

  public ConsoleOutputStream(Dimension d, String title)
  {
    if(title == null)
      title = "Console Output";
    frame = new Frame(title);
    frame.addWindowListener(new WindowAdapter()
    	{
	  public void windowClosing(WindowEvent e)
	  { dispose(); }

	  public void windowDeiconified(WindowEvent e)
	  { 
	    resume();
	    frame.repaint();
          }

	  public void windowIconified(WindowEvent e)
	  { pause(); }
	});
    frame.setFont(new Font("Courier",Font.PLAIN,12));
    frame.add("Center",area = new TextArea(24,80));
    frame.setSize(d);
    Panel panel = new Panel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    Button clear,close;
    panel.add(clear = new Button("Clear"));
    panel.add(new Label("    "));
    // The button starts as "Resume" and is relabelled "Pause" below, once its listener is
    // attached.
    panel.add(pause = new Button("Resume"));
    panel.add(new Label("    "));
    panel.add(close = new Button("Close"));
    panel.setBackground(new Color(SystemColor.control.getRGB()));
    frame.add(panel,"South");
    clear.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { clear(); } });
    close.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { dispose(); } });
    pause.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if(paused) resume(); else pause(); } });
    pause.setLabel("Pause");
    frame.pack();
    // pack resizes the frame to its preferred size, so the requested size is applied again
    // afterwards.
    frame.setSize(d);
    frame.setVisible(true);
    area.setVisible(true);
  }

  public final synchronized void dispose()
  {
    if(frame != null)
      {
	frame.dispose();
	frame = null;
	area = null;
	pause = null;
      }
    // This runs even when the frame is already gone, so a waiter is still released on a repeated
    // dispose.
    notifyAll();
  }

  /**
   * wait releases the lock until dispose calls notifyAll; with no frame left it returns at once.
   */
  public final synchronized void waitForClose()
    throws InterruptedException
  { if(frame != null) wait(); }

  public final synchronized void waitForClose(long timeout)
    throws InterruptedException
  { if(frame != null) wait(timeout); }

  public final synchronized void clear()
  {
    if(area != null)
      {
        buf.setLength(0);
        area.setText("");
      }
  }

  public final synchronized void pause()
  {
    if(!paused)
      {
        paused = true;
        if(pause != null) pause.setLabel("Resume");
      }
  }

  public final synchronized void resume()
  {
    if(paused)
      {
        paused = false;
        if(pause != null) pause.setLabel("Pause");
        flush();
      }
  }

  public final synchronized void write(int b)
    throws IOException
  {
    if(area != null)
      {
        // The int is cut to a char, so each byte becomes one character: 0x41 gives 'A'.
        Character c = new Character((char)b);
        buf.append(c);
        // Either line-end byte flushes, and so does the 81st buffered character; while paused the
        // buffer only grows.
        if(!paused && (b == 0x0A || b == 0x0D || buf.length() > 80))
          flush();
      }
  }

  public final synchronized void flush()
  {
    // Flushing while paused or after dispose leaves the buffer untouched.
    if(!paused && area != null)
      {
        area.append(buf.toString());
        buf.setLength(0);
      }
  }
}
