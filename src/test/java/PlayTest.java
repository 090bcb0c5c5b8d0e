import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		List<String> states = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && !page.playingString.startsWith("Playing"); Thread.sleep(5))
		{
			if (states.isEmpty() || !states.get(states.size() - 1).equals(page.playingString)) states.add(page.playingString);
		}
		states.add(page.playingString);
		assertEquals(Arrays.asList("Buffering", "Playing English Hits ..."), states.subList(states.size() - 2, states.size()));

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
