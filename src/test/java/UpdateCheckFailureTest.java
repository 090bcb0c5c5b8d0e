/*
 * Launches Blive against a loopback socket that accepts connections but never answers, so the
 * update check hangs; the splash must show meanwhile, and once the socket closes the check fails
 * and the player page still appears.
 */
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class UpdateCheckFailureTest
{
	@Test(timeout = 12000)
	public void splashShowsWhileTheCheckWaitsAndBliveGoesOnWhenItFails() throws Exception
	{
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Phone.launch(silent.getLocalPort());
		Phone.waitFor(() -> Phone.current() instanceof BLiveSplashPage, 3000);
		silent.close();
		Phone.waitForPlayer();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Blive);
	}
}
