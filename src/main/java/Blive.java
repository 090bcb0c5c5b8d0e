/*
 * MIDlet entry point that builds both screens at construction, shows the splash on start, and
 * switches to the player or exits when those screens ask. It also gathers device identifiers from
 * vendor system properties for the update query. When no IMEI property exists, a random "UID"
 * number is generated once and kept in a record store, so later runs reuse it.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Blive extends MIDlet 
{
	private Display 	 display;
	private BLiveSplashPage 	 splash;
	private BLivePlayerPage 	 player;
	private String result;
	
	public Blive() 
	{
		 String version = getAppProperty("MIDlet-Version");
		 String appname = getAppProperty("MIDlet-Name");
		 display = Display.getDisplay(this);
		 // Both pages are built here, so the player's images load and its animation thread starts
		 // before the splash is shown.
		 splash  = new BLiveSplashPage(this, appname, version, getIMEI(), getIMSI(), getCountryCode(), getNetworkCode());
		 player = new BLivePlayerPage(this);
	}

	protected void startApp() 
	{
		display.setCurrent(splash);
	}

	protected void pauseApp() {}

	protected void destroyApp(boolean unconditional) 
	{
		display.setCurrent(null);
	}
	
	public void exitMIDlet()
	{
		destroyApp(true);
		notifyDestroyed();
	}
	
	public void DisplayPlayer()
	{
		display.setCurrent(player);
	}
	
	public Display getDisplay()
	{
		return display;
	}
	
	/**
	 * Asks the platform to open the given address and exits right afterwards; if platformRequest
	 * throws, the MIDlet stays running.
	 */
	public void updateRequest(String url)
	{
		try
		{
			platformRequest(url);
			exitMIDlet();
		}
		catch(Exception e)
		{
			System.out.println("UpdateRequest::Error: " + e.getMessage());			
		}
	}
	
	public String getIMEI()
	{
		String imei;

		// Tries the vendor property names in this order and returns the first non-null value.
		if ((imei = System.getProperty("phone.imei")) != null) return imei;
		if ((imei = System.getProperty("com.nokia.IMEI")) != null)	return imei;
		if ((imei = System.getProperty("com.nokia.mid.imei")) != null) return imei;
		if ((imei = System.getProperty("com.sonyericsson.imei")) != null) return imei;
		if ((imei = System.getProperty("IMEI")) != null) return imei;
		if ((imei = System.getProperty("com.motorola.IMEI")) != null) return imei;
		if ((imei = System.getProperty("com.samsung.imei")) != null) return imei;
		if ((imei = System.getProperty("com.siemens.imei")) != null) return imei;

		return uniqueNumberGenerator();
	}
	
	public String getIMSI()
	{
		String imsi;
		
		if ((imsi = System.getProperty("com.nokia.mid.imsi")) != null)
			return imsi;
		
		// Fixed fallback when the property is absent; the country and network code getters return
		// the same value.
		return "0xFFFF";
	}
	
	public String getCountryCode()
	{
		String cc;
		
		if ((cc = System.getProperty("com.nokia.mid.countrycode")) != null)
			return cc;
		
		return "0xFFFF";
	}
	
	public String getNetworkCode()
	{
		String nc;
		
		if ((nc = System.getProperty("com.nokia.mid.networkid")) != null)
			return nc;
		
		return "0xFFFF";
	}
	
	/**
	 * Returns the first stored record that begins with "UID". Otherwise it draws a random int and
	 * stores "UID" plus its absolute value, e.g. 48213 gives "UID48213", then returns that string.
	 * If the second store access fails it returns "0xffff".
	 */
	public String uniqueNumberGenerator()
	{
		// CHECK FOR STRING
		int rid; //RecordID
		String uString;
		
		try
		{
			RecordStore rs = RecordStore.openRecordStore("BliveUniqueNumber", true);
			
			System.out.println("number of record  = " + rs.getNumRecords());
			
			RecordEnumeration records = rs.enumerateRecords(null, null, false);
			
			while(records.hasNextElement())
			{
				uString = new String(records.nextRecord());
				System.out.println("Record: " + uString);
				if (uString.startsWith("UID"))
				{
					System.out.println("uniqueNumber Got it: " + uString);
					return uString;
				}
			}
		}
		catch ( RecordStoreException ex )
		{
			System.err.println(ex.toString());
		}
		
		// GET THE UNIQUE NUMBER & SAVE IT TO RMS

		Random generator = new Random();
		int number = Math.abs(generator.nextInt());
		String tmp = Integer.toString(number);
		System.out.println(tmp);
		
		try 
		{
			System.out.println("creating data base");
			RecordStore rs = RecordStore.openRecordStore("BliveUniqueNumber", true );
		
			uString = "UID" + tmp;
			System.out.println("UString = " + uString);
			// Add name to the database
			rid = addString(uString,rs);
			System.out.println("RID = " + rid);
			rs.closeRecordStore();
			
			return uString;
		}
		catch ( RecordStoreException ex )
		{
			System.err.println(ex.toString());
		}
		
		uString = "0xffff";
		return uString;
	}
	
	/**
	 * Appends the string's bytes as a new record and returns the record id, or 0 when adding
	 * fails.
	 */
	private int addString (String string, RecordStore rs)
	{
		byte[] data = string.getBytes();
		int    id   = 0;
		
		try
		{
			System.out.println("writing  " + string);
			id = rs.addRecord(data, 0, data.length);
		}
		catch (RecordStoreException error)
		{ 
			System.err.println(error.toString());
			
			try	{ rs.deleteRecord (id); }	
			catch (Exception exception) { System.err.println(exception.toString()); }
		}
		
		return (id);
	}
	
	
}
