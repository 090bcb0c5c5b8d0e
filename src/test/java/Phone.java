/*
 * Helpers the tests share for driving Blive in the emulator. start makes a new UpdateServer on a
 * free port, launch points the JVM's HTTP proxy at it and boots the MIDlet, and start then waits
 * until the update query arrives. The server stays in the static update field so tests can read
 * its lastQuery, and each start replaces it. The other helpers read the current screen, send keys,
 * poll conditions and read private fields.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs BLive in MicroEmulator without a window, with the update-server stand-in, and presses the phone's keys. */
class Phone
{
	static UpdateServer update;

	static void start(String newestVersion, String... device) throws Exception
	{
		// Port 0 lets the system pick a free port, which getPort reads back for the proxy setting.
		update = new UpdateServer(0, newestVersion, "http://update-host.example/BLive-" + newestVersion + ".jad");
		launch(update.getPort(), device);
		waitFor(() -> update.lastQuery != null, 3000);
	}

	/** Starts BLive with its update check sent to the loopback port, on the default device or the one given. */
	static void launch(int updatePort, String... device) throws Exception
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(updatePort));
		List<String> args = new ArrayList<String>(Arrays.asList(device));
		// Device options come first and the MIDlet class name last, after the flags that load the
		// JAD properties from the manifest.
		args.addAll(Arrays.asList("--usesystemclassloader", "--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "Blive"));
		Headless.main(args.toArray(new String[0]));
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current()
	{
		return display().getCurrent();
	}

	/** Presses the keys and waits until the phone has handled them. */
	static void keys(int... codes) throws InterruptedException
	{
		for (int code : codes) display().keyPressed(code);
		CountDownLatch handled = new CountDownLatch(1);
		// Relies on this serial call running after the key events queued before it; if it has not
		// run within 5 seconds the test fails.
		display().getDisplay().callSerially(handled::countDown);
		assertTrue(handled.await(5, TimeUnit.SECONDS));
	}

	static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so one that already holds passes even with
		// a zero wait; otherwise it is polled every 10 ms.
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static BLivePlayerPage waitForPlayer() throws InterruptedException
	{
		waitFor(() -> current() instanceof BLivePlayerPage, 8000);
		return (BLivePlayerPage) current();
	}

	static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField finds only fields declared by the owner's own runtime class, not
		// inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
