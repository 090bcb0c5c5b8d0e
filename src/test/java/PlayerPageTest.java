/*
 * Drives the player page of one Blive launch shared by all tests, so volume and channel carry over
 * from one test to the next. Results are read through the page's private fields, its playingString
 * and the player's volume level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerPageTest
{
	static BLivePlayerPage page;

	@BeforeClass
	public static void launch() throws Exception
	{
		Phone.start("1.0.0");
		page = Phone.waitForPlayer();
	}

	@Test
	public void volumeMovesWithinZeroToNine() throws Exception
	{
		Phone.keys(-1, -36, -1, -1);
		assertEquals(9, Phone.field(page, "currentVolume"));
		Phone.keys(-1);
		assertEquals(9, Phone.field(page, "currentVolume"));
		Phone.keys(-2, -37, -2, -2, -2, -2, -2, -2, -2);
		assertEquals(0, Phone.field(page, "currentVolume"));
		Phone.keys(-37);
		assertEquals(0, Phone.field(page, "currentVolume"));
	}

	@Test
	public void channelMovesWithinOneToThree() throws Exception
	{
		// Two presses of -4 reach 3 even from channel 1, and a third leaves it there; -3 then
		// walks back to the floor of 1.
		Phone.keys(-4, -4);
		assertEquals(3, Phone.field(page, "currentChannel"));
		Phone.keys(-4);
		assertEquals(3, Phone.field(page, "currentChannel"));
		Phone.keys(-3, -3);
		assertEquals(1, Phone.field(page, "currentChannel"));
		Phone.keys(-3);
		assertEquals(1, Phone.field(page, "currentChannel"));
	}

	@Test
	public void animationShowsEveryFrameAndWrapsFrom13To0() throws Exception
	{
		Set<Object> seen = new HashSet<Object>();
		boolean wrapped = false;
		Object last = Phone.field(page, "imgIndex");
		// Samples imgIndex every 10 ms for 3 seconds, noting any step straight from 13 to 0; 14
		// distinct indexes must turn up.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10))
		{
			Object index = Phone.field(page, "imgIndex");
			wrapped |= last.equals(13) && index.equals(0);
			seen.add(index);
			last = index;
		}
		assertTrue(wrapped);
		assertEquals(14, seen.size());
	}

	@Test
	public void selectPlaysTheChannelAndVolumeReachesThePlayer() throws Exception
	{
		// Two presses of -3 bring the channel to 1 and -4 moves it to 2 before -5 selects it; the
		// player then reports Buffering and, once its buffering events end, the channel's playing
		// text.
		Phone.keys(-3, -3, -4, -5);
		Phone.waitFor(() -> page.playingString.equals("Buffering"), 3000);
		Phone.waitFor(() -> page.playingString.equals("Playing English Hits ..."), 3000);

		Phone.keys(-1, -1, -2);
		Streamer streamer = (Streamer) Phone.field(page, "streamer");
		// The player level is ten times the page volume, so volume 9 gives level 90.
		assertEquals(10 * (Integer) Phone.field(page, "currentVolume"), streamer.volumeControl.getLevel());
	}

	@Test
	public void noPlayerForTheLocatorShowsErrorConnecting()
	{
		new Streamer(page).StartStream("http://stream-host.example/bliveradio1.mp3");
		assertEquals("Error Connecting, Try Later ...", page.playingString);
	}
}
