/*
 * Sets an IMEI property and checks the exact update query, whose IMEI value lacks the leading IMEI
 * letters; with no update the player page must follow.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UpdateCheckTest
{
	@Test
	public void asksWithVersionNameAndImeiThenGoesOnWhenNoUpdate() throws Exception
	{
		System.setProperty("com.nokia.mid.imei", "IMEI123");
		Phone.start("1.0.0");
		assertEquals("version=1.0.0&name=BLive&IMEI=123", Phone.update.lastQuery);
		Phone.waitForPlayer();
	}
}
