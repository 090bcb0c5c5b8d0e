import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest
{
	static BLivePlayerPage page;

	@BeforeClass
	public static void launch() throws Exception
	{
		Phone.start("1.0.0");
		page = Phone.waitForPlayer();
	}

	@Test
	public void selectPlaysTheChannelAndVolumeReachesThePlayer() throws Exception
	{
		Phone.keys(-4, -5);
		Phone.waitFor(() -> page.playingString.equals("Buffering"), 3000);
		Phone.waitFor(() -> page.playingString.equals("Playing English Hits ..."), 3000);

		Phone.keys(-1);
		Streamer streamer = (Streamer) Phone.field(page, "streamer");
		assertEquals(60, streamer.volumeControl.getLevel());
	}

	@Test
	public void noPlayerForTheLocatorShowsErrorConnecting()
	{
		new Streamer(page).StartStream("http://stream-host.example/bliveradio1.mp3");
		assertEquals("Error Connecting, Try Later ...", page.playingString);
	}
}
