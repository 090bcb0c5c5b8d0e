/*
 * The splash page must appear within 4 seconds with a 176×220 background, and the player page must
 * replace it no sooner than 5 seconds after start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LaunchTest
{
	@Test
	public void splashShowsItsArtThenThePlayerAfterFiveSeconds() throws Exception
	{
		// Taken before Phone.start, so the 5-second bound also covers the wait for the update
		// query.
		long started = System.currentTimeMillis();
		Phone.start("1.0.0");
		Phone.waitFor(() -> Phone.current() != null, 4000);
		assertTrue(Phone.current() instanceof BLiveSplashPage);
		Image splash = (Image) Phone.field(Phone.current(), "splashBackground");
		assertEquals(176, splash.getWidth());
		assertEquals(220, splash.getHeight());

		Phone.waitForPlayer();
		assertTrue(System.currentTimeMillis() - started >= 5000);
	}
}
