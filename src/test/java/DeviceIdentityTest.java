/*
 * Checks how Blive identifies the phone: the IMEI it reports and sends in the update query, and
 * the network codes it reads from system properties. Both tests share one MIDlet launched once
 * before them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class DeviceIdentityTest
{
	static Blive midlet;

	@BeforeClass
	public static void launch() throws Exception
	{
		Phone.start("1.0.0");
		// The cast is made after Phone.start has waited for the update query, so the MIDlet is
		// already running.
		midlet = (Blive) MIDletBridge.getCurrentMIDlet();
	}

	@Test
	public void withoutImeiPropertyAUidIsMadeOnceAndKept() throws Exception
	{
		String imei = midlet.getIMEI();
		assertTrue(imei, imei.matches("UID[0-9]+"));
		assertTrue(Phone.update.lastQuery.endsWith("&IMEI=" + imei));
		RecordStore store = RecordStore.openRecordStore("BliveUniqueNumber", false);
		// One record whose ID 1 holds the same UID shows the number is stored once and read back
		// rather than made anew on each call.
		assertEquals(1, store.getNumRecords());
		assertEquals(imei, new String(store.getRecord(1)));
	}

	@Test
	public void networkCodesComeFromNokiaPropertiesElseFFFF()
	{
		assertEquals("0xFFFF", midlet.getIMSI());
		assertEquals("0xFFFF", midlet.getCountryCode());
		System.setProperty("com.nokia.mid.imsi", "520011234567890");
		System.setProperty("com.nokia.mid.countrycode", "520");
		System.setProperty("com.nokia.mid.networkid", "01");
		assertEquals("520011234567890", midlet.getIMSI());
		assertEquals("520", midlet.getCountryCode());
		assertEquals("01", midlet.getNetworkCode());
	}
}
