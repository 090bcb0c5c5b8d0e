/*
 * Splash screen that shows a width-matched background for five seconds and then switches the
 * MIDlet to the player, while an update check runs in the background. The constructor prepares an
 * update thread but does not start it; showNotify starts it once the canvas is shown. StartUpdate
 * builds a query and HttpGet reads the first line of the response. Any reply other than the two
 * known markers is handed to the MIDlet as an address to open.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BLiveSplashPage extends Canvas
{
	// Splash
	private Image splashBackground = null;
	private Blive  	   midlet;
	private Timer timer;
	private TimerControl timerControl;
	private String appversion;
	private String appName;
	private String result;
	private Thread update;
	
	
	BLiveSplashPage(Blive lmidlet, String appName, String appversion, String imei, String imsi, String Ccode, String Ncode)
	{
		midlet = lmidlet;
		
		// Connecting for Update, off the UI thread, starts when the splash shows
		update = new Thread()
		{
			public void run()
			{
				StartUpdate(appName, appversion, imei,imsi, Ccode, Ncode);
			}
		};
		
		// Create Splash
		setFullScreenMode(true);
		// Uses the same width-to-folder mapping as the player page; other widths leave
		// splashBackground null, and paint then draws nothing.
		if(this.getWidth() == 128)
		{
			try	{ splashBackground = Image.createImage("/128x160/splash.png");	}
  			catch	(IOException e) { System.out.println("Splash::Constructor::Error: " + e.getMessage());}
		}
		
		if(this.getWidth() == 176)
		{
			try	{ splashBackground = Image.createImage("/176x220/splash.png");	}
  			catch	(IOException e) { System.out.println("Splash::Constructor::Error: " + e.getMessage());}
		}
		
		if(this.getWidth() == 240)
		{
			try	{ splashBackground = Image.createImage("/240x320/splash.png");	}
  			catch	(IOException e) { System.out.println("Splash::Constructor::Error: " + e.getMessage());}
		}
              
        timer = new Timer();
        // After 5000 ms TimerControl switches to the player, whether or not the update check has
        // finished.
        timer.schedule(new TimerControl(this, midlet), 5000);//5 seconds
	}	
	
	
	protected void showNotify()
	{
		// Starts the update thread only on the first showing; clearing the reference prevents a
		// second start, which Thread would reject.
		if (update != null) update.start();
		update = null;
	}
	
	protected void paint(Graphics g) 
	{
		setFullScreenMode(true);
		if (splashBackground != null) g.drawImage(splashBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
		
	}
	
	static class TimerControl extends TimerTask 
	{
		final private BLiveSplashPage splashPage;
		Blive midletptr;
		
	    TimerControl(BLiveSplashPage splashPage, Blive midlet) 
	    {
	      this.splashPage = splashPage;
	      this.midletptr = midlet;
	    }

	    public void run() 
	    {
	      // The Timer runs on its own thread, so callSerially queues the screen change onto the UI
	      // event thread.
	      midletptr.getDisplay().callSerially(new Runnable() 
	      {
	        public void run() 
	        {
	          midletptr.DisplayPlayer();
	        }
	      });
	    }
	}
	
	/**
	 * Returns the first line of the response body without its line break, trimmed; e.g. a body
	 * "abc\r\nxyz" gives "abc". Any failure while opening or reading gives "Error".
	 */
	public String HttpGet(String url) 
	{
		HttpConnection c = null;
		InputStreamReader r = null;
		StringBuffer b = new StringBuffer();
		
		try {
			c = (HttpConnection) Connector.open(url);
			r = new InputStreamReader(c.openInputStream());
			int ch;
			// read only the first line
			while ((ch = r.read()) != -1) {
				if (ch == '\n' | ch == '\r') {
					break;
				}
				b.append((char) ch);
			}
		} catch (Exception e) {
			b = new StringBuffer("Error");
		} finally {
			try {
				if (c != null) {
					c.close();
				}
				if (r != null) {
					r.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	    return b.toString().trim();
	}
	
	public void StartUpdate(String appname, String appversion, String imei, String imsi, String Ccode, String Ncode)
	{
		// Sanity Check
		String imeiPrefix = "IMEI";
		// Removes a leading "IMEI" label, e.g. "IMEI 12345" becomes "12345".
		if(imei.startsWith(imeiPrefix)) { imei = imei.substring(imeiPrefix.length(), imei.length()).trim(); }

		String strAPIurl = "http://update-host.example/update.php?version="+appversion+"&"+"name="+appname+"&"+"IMEI="+imei;
		System.out.println(strAPIurl);
		result = HttpGet(strAPIurl);
		System.out.println(result);
		// Anything other than "No-Update" or "Error" is taken as the address to open.
		if (result.compareTo("No-Update")!=0 && result.compareTo("Error")!=0)
		{
			midlet.updateRequest(result);				
		}
	}
}
