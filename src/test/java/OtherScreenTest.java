/*
 * Runs Blive on a resizable 200×300 device and paints the splash page, then the player page, into
 * an off-screen image of that size; it passes if neither paint throws.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class OtherScreenTest
{
	@Test
	public void screenWithoutArtOfItsSizeStillPaints() throws Exception
	{
		Phone.start("1.0.0", "--resizableDevice", "200", "300");
		Phone.waitFor(() -> Phone.current() instanceof BLiveSplashPage, 4000);
		Graphics g = Image.createImage(200, 300).getGraphics();
		((BLiveSplashPage) Phone.current()).paint(g);
		Phone.waitForPlayer().paint(g);
	}
}
