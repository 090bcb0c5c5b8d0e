/*
 * With the server offering version 2.0.0, Blive must hand the newer JAD address to the device,
 * which the emulator reports as a message, then end without showing the player page.
 */
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class UpdateOfferTest
{
	@Test
	public void newerVersionIsHandedToThePhoneAndBliveEnds() throws Exception
	{
		List<String> messages = new Vector<String>();
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Phone.start("2.0.0");
		Phone.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: "
				+ "http://update-host.example/BLive-2.0.0.jad"), 3000);
		Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Blive), 3000);
		// Waits past the 5-second splash so a late switch to the player page would still be
		// caught.
		Thread.sleep(5500);
		assertFalse(Phone.current() instanceof BLivePlayerPage);
	}
}
