/*
 * Wraps one MMAPI Player for a network stream and reports progress to a StreamObserver. PlayStream
 * creates, realizes, prefetches and starts the player, registers itself for events, and then
 * applies the stored volume. playerUpdate turns buffering events into buffering and playing
 * states. isPlaying gates SetNativeVolume, so a level set before playback is only stored until a
 * stream starts.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

	class Streamer implements PlayerListener
	{
		
		Player playerControl;
		VolumeControl volumeControl;
		/**
		 * Level 0 to 90, ten times the page's volume step.
		 */
		int currentVolume; 
		StreamObserver streamObserver;
		boolean isPlaying;

		Streamer(StreamObserver lstreamObserver)
		{
			streamObserver = lstreamObserver;
		}
		
		public void StartStream(String streamURL)
		{
			System.out.println("StartStream:" + streamURL);
			PlayStream(streamURL);
		}
		
		public void StopStream()
		{
			try
			{
				// Before any stream exists playerControl is null; that exception, like any other
				// stop failure, is caught and logged.
				playerControl.stop();
				playerControl.close();
			}
			catch(Exception e)
			{
				System.out.println("destroyApp::Error: " + e.getMessage());
			}
		}
		
		private void PlayStream(String streamURL)
		{
			// Reset so that volume changes are not sent to the control until buffering stops
			// again.
			isPlaying = false;
			streamObserver.StreamState(StreamObserver.EStreamConnecting);
			System.out.println("PlayStream:" + streamURL);
			try     
			{ 	
				playerControl=	Manager.createPlayer(streamURL);
			}
			catch (Exception e) 
			{
				System.out.println("Connection Error"); 
				streamObserver.StreamState(StreamObserver.EStreamErrorConnecting);	
			}
			try     
			{ 	
				playerControl.addPlayerListener(this);
				playerControl.realize();
				playerControl.prefetch(); 
				playerControl.start();
				volumeControl = (VolumeControl)playerControl.getControl("VolumeControl");
				volumeControl.setLevel(currentVolume);
			}
			catch (Exception e) 
			{ // if play error						 
				System.out.println("doTheStream::Error: " + e.getMessage());
				streamObserver.StreamState(StreamObserver.EStreamErrorConnecting);
			}
		}
	    // bufferingStarted - bufferingStopped
		public void playerUpdate(Player player, String event,
				Object eventData) 
		{
			// Update the Streamobserver
			if(event == "bufferingStarted") streamObserver.StreamState(StreamObserver.EStreamBuffering);
			if(event == "bufferingStopped")
			{
				isPlaying = true;
				streamObserver.StreamState(StreamObserver.EStreamPlaying);
			}
		}
		
		public void SetNativeVolume(int vol)
		{
			// Scales the step to an MMAPI level: step 5 becomes 50.
			currentVolume = vol * 10;
			
			if(isPlaying)
			{
				volumeControl.setLevel(currentVolume);
			}
		}
	}
