/*
 * Waits for the player page, presses key -7, and checks that Blive stops being the current MIDlet
 * within 3 seconds and leaves no player page on screen.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void rightSoftKeyEndsBlive() throws Exception
	{
		Phone.start("1.0.0");
		Phone.waitForPlayer();
		Phone.display().keyPressed(-7);
		Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Blive), 3000);
		assertFalse(Phone.current() instanceof BLivePlayerPage);
	}
}
