/*
 * Stand-in for the phone's JSR-135 Manager, with only what Streamer calls. MicroEmulator 2.0.4's own
 * Manager.createPlayer(String) returns null, and the JSR-135 module that streams rtsp:// is not served;
 * the phone's streaming player is a device and the radio's stream server can't be had, so neither is
 * rebuilt. This class must come before the MicroEmulator jar on the class path.
 * An rtsp:// locator gives a Player that realizes, prefetches and starts, then tells its listeners
 * bufferingStarted and bufferingStopped as a streaming player does when its buffer fills; it plays no
 * sound and reaches no server. Any other locator throws MediaException.
 */
package javax.microedition.media;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.media.control.VolumeControl;

import org.microemu.midp.media.BasicPlayer;

public final class Manager
{
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (!locator.startsWith("rtsp://"))
		{
			throw new MediaException("Cannot create a player for " + locator);
		}
		return new StreamPlayer();
	}

	static class StreamPlayer extends BasicPlayer implements VolumeControl, Runnable
	{
		private int level = 100;
		private boolean muted;

		public synchronized void start() throws MediaException
		{
			if (getState() == CLOSED) throw new IllegalStateException("Player is closed");
			super.start();
			new Thread(this).start();
		}

		// the buffer fills while the stream plays
		public void run()
		{
			notifyListeners("bufferingStarted");
			try { Thread.sleep(500); } catch (InterruptedException e) { }
			notifyListeners("bufferingStopped");
		}

		private void notifyListeners(String event)
		{
			if (getState() != STARTED) return;
			for (Enumeration e = getListenersVector().elements(); e.hasMoreElements();)
			{
				((PlayerListener) e.nextElement()).playerUpdate(this, event, null);
			}
		}

		public void close()
		{
			setState(CLOSED);
		}

		public String getContentType()
		{
			return "audio/rtsp";
		}

		public Control getControl(String controlType)
		{
			return "VolumeControl".equals(controlType) ? this : null;
		}

		public Control[] getControls()
		{
			return new Control[] { this };
		}

		public int setLevel(int level)
		{
			// Any level is kept as given here, unlike JSR-135, which clamps it to 0 to 100.
			this.level = level;
			return level;
		}

		public int getLevel()
		{
			return level;
		}

		public void setMute(boolean muted)
		{
			this.muted = muted;
		}

		public boolean isMuted()
		{
			return muted;
		}
	}
}
