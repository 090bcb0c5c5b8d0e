/*
 * Full-screen player screen that shows the selected channel, the volume, a looping animation and a
 * status line, and drives a Streamer from key presses. The constructor picks one of three image
 * sets by canvas width, creates the Streamer with this page as its observer, and starts a thread
 * whose run loop advances the animation frame and repaints. keyPressed changes the volume (0 to 9)
 * or the selected channel (1 to 3), restarts playback, or exits. StreamState only rewrites
 * playingString, which the next repaint draws, and paint places its elements at fixed coordinates
 * for each supported width.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BLivePlayerPage extends Canvas implements Runnable, StreamObserver {

	// The Player Variables
	private Image playerBackground,channel1,channel2,channel3;
	/**
	 * Selected channel, kept between 1 and 3 by keyPressed; it chooses the highlight image, the
	 * stream address and the status text.
	 */
	private int currentChannel;
	/**
	 * Volume step 0 to 9, used directly as an index into volumeImg and passed to Streamer, which
	 * scales it by ten.
	 */
	private int currentVolume;
	private Image volumeImg[] = new Image[10];
	/**
	 * Fourteen frames, cycled by run through imgIndex.
	 */
	private Image animationImg[] = new Image[14];
	private Blive  	   midlet;
	private Streamer   streamer;
	/**
	 * Animation thread; keyPressed drops this reference on exit.
	 */
	Thread playerThread;
	
	// For Runnable Class
	private int imgIndex;
	
	// streamObserver
	String playingString = "";
	
	// Player Constructor, Default to Load Channel 1 and set Volume @ 5
	BLivePlayerPage(Blive lmidlet)
	{
		midlet = lmidlet;
		currentChannel = 1;
		currentVolume = 5;
		imgIndex = 0;
		
		streamer = new Streamer(this);
		// Sends the starting step 5 now; with nothing playing Streamer only stores it (as 50) and
		// applies it when a stream starts.
		streamer.SetNativeVolume(currentVolume);
		
		// Set before CreateDisplay because the canvas width, which can change with full-screen
		// mode, chooses the image folder.
		setFullScreenMode(true);
		// A missing image aborts loading here; the exception is swallowed and the images not yet
		// loaded stay null.
		try { CreateDisplay();} catch (Exception e) { System.out.println(); } 
		
		playerThread = new Thread(this);
		// The animation starts at construction, so it runs even while another screen is current.
		playerThread.start();
	}
		
	/**
	 * Loads the background, three channel highlights, ten volume images and fourteen animation
	 * frames from the folder matching the width: 128 uses 128x160, 176 uses 176x220 and 240 uses
	 * 240x320, while any other width loads nothing. Image.createImage throws IOException for a
	 * missing resource, which reaches the constructor.
	 */
	void CreateDisplay() throws IOException
	{ 
		if(this.getWidth() == 128)
		{
			playerBackground = Image.createImage("/128x160/player.png"); 
			channel1 = Image.createImage("/128x160/channel1.png"); 
			channel2 = Image.createImage("/128x160/channel2.png"); 
			channel3 = Image.createImage("/128x160/channel3.png"); 
			volumeImg[0] = Image.createImage("/128x160/volume/0.png"); 
			volumeImg[1] = Image.createImage("/128x160/volume/1.png"); 
			volumeImg[2] = Image.createImage("/128x160/volume/2.png"); 
			volumeImg[3] = Image.createImage("/128x160/volume/3.png"); 
			volumeImg[4] = Image.createImage("/128x160/volume/4.png"); 
			volumeImg[5] = Image.createImage("/128x160/volume/5.png"); 
			volumeImg[6] = Image.createImage("/128x160/volume/6.png"); 
			volumeImg[7] = Image.createImage("/128x160/volume/7.png"); 
			volumeImg[8] = Image.createImage("/128x160/volume/8.png"); 
			volumeImg[9] = Image.createImage("/128x160/volume/9.png"); 
			animationImg[0] = Image.createImage("/128x160/animation/frame_0.png"); 
			animationImg[1] = Image.createImage("/128x160/animation/frame_1.png"); 
			animationImg[2] = Image.createImage("/128x160/animation/frame_2.png"); 
			animationImg[3] = Image.createImage("/128x160/animation/frame_3.png"); 
			animationImg[4] = Image.createImage("/128x160/animation/frame_4.png"); 
			animationImg[5] = Image.createImage("/128x160/animation/frame_5.png"); 
			animationImg[6] = Image.createImage("/128x160/animation/frame_6.png");
			animationImg[7] = Image.createImage("/128x160/animation/frame_7.png"); 
			animationImg[8] = Image.createImage("/128x160/animation/frame_8.png"); 
			animationImg[9] = Image.createImage("/128x160/animation/frame_9.png"); 
			animationImg[10] = Image.createImage("/128x160/animation/frame_10.png");
			animationImg[11] = Image.createImage("/128x160/animation/frame_11.png");
			animationImg[12] = Image.createImage("/128x160/animation/frame_12.png");
			animationImg[13] = Image.createImage("/128x160/animation/frame_13.png");
		}
		
		      
		if(this.getWidth() == 176)
		{
			playerBackground = Image.createImage("/176x220/player.png"); 
			channel1 = Image.createImage("/176x220/channel1.png"); 
			channel2 = Image.createImage("/176x220/channel2.png"); 
			channel3 = Image.createImage("/176x220/channel3.png"); 
			volumeImg[0] = Image.createImage("/176x220/volume/0.png"); 
			volumeImg[1] = Image.createImage("/176x220/volume/1.png"); 
			volumeImg[2] = Image.createImage("/176x220/volume/2.png"); 
			volumeImg[3] = Image.createImage("/176x220/volume/3.png"); 
			volumeImg[4] = Image.createImage("/176x220/volume/4.png"); 
			volumeImg[5] = Image.createImage("/176x220/volume/5.png"); 
			volumeImg[6] = Image.createImage("/176x220/volume/6.png"); 
			volumeImg[7] = Image.createImage("/176x220/volume/7.png"); 
			volumeImg[8] = Image.createImage("/176x220/volume/8.png"); 
			volumeImg[9] = Image.createImage("/176x220/volume/9.png"); 
			animationImg[0] = Image.createImage("/176x220/animation/frame_0.png"); 
			animationImg[1] = Image.createImage("/176x220/animation/frame_1.png"); 
			animationImg[2] = Image.createImage("/176x220/animation/frame_2.png"); 
			animationImg[3] = Image.createImage("/176x220/animation/frame_3.png"); 
			animationImg[4] = Image.createImage("/176x220/animation/frame_4.png"); 
			animationImg[5] = Image.createImage("/176x220/animation/frame_5.png"); 
			animationImg[6] = Image.createImage("/176x220/animation/frame_6.png");
			animationImg[7] = Image.createImage("/176x220/animation/frame_7.png"); 
			animationImg[8] = Image.createImage("/176x220/animation/frame_8.png"); 
			animationImg[9] = Image.createImage("/176x220/animation/frame_9.png"); 
			animationImg[10] = Image.createImage("/176x220/animation/frame_10.png");
			animationImg[11] = Image.createImage("/176x220/animation/frame_11.png");
			animationImg[12] = Image.createImage("/176x220/animation/frame_12.png");
			animationImg[13] = Image.createImage("/176x220/animation/frame_13.png");		
		}
		else 
		{
			if (this.getWidth() == 240)
			{
				playerBackground = Image.createImage("/240x320/player.png"); 
				channel1 = Image.createImage("/240x320/channel1.png"); 
				channel2 = Image.createImage("/240x320/channel2.png"); 
				channel3 = Image.createImage("/240x320/channel3.png"); 
				volumeImg[0] = Image.createImage("/240x320/volume/0.png"); 
				volumeImg[1] = Image.createImage("/240x320/volume/1.png"); 
				volumeImg[2] = Image.createImage("/240x320/volume/2.png"); 
				volumeImg[3] = Image.createImage("/240x320/volume/3.png"); 
				volumeImg[4] = Image.createImage("/240x320/volume/4.png"); 
				volumeImg[5] = Image.createImage("/240x320/volume/5.png"); 
				volumeImg[6] = Image.createImage("/240x320/volume/6.png"); 
				volumeImg[7] = Image.createImage("/240x320/volume/7.png"); 
				volumeImg[8] = Image.createImage("/240x320/volume/8.png"); 
				volumeImg[9] = Image.createImage("/240x320/volume/9.png"); 
				animationImg[0] = Image.createImage("/240x320/animation/frame_0.png"); 
				animationImg[1] = Image.createImage("/240x320/animation/frame_1.png"); 
				animationImg[2] = Image.createImage("/240x320/animation/frame_2.png"); 
				animationImg[3] = Image.createImage("/240x320/animation/frame_3.png"); 
				animationImg[4] = Image.createImage("/240x320/animation/frame_4.png"); 
				animationImg[5] = Image.createImage("/240x320/animation/frame_5.png"); 
				animationImg[6] = Image.createImage("/240x320/animation/frame_6.png");
				animationImg[7] = Image.createImage("/240x320/animation/frame_7.png"); 
				animationImg[8] = Image.createImage("/240x320/animation/frame_8.png"); 
				animationImg[9] = Image.createImage("/240x320/animation/frame_9.png"); 
				animationImg[10] = Image.createImage("/240x320/animation/frame_10.png");
				animationImg[11] = Image.createImage("/240x320/animation/frame_11.png");
				animationImg[12] = Image.createImage("/240x320/animation/frame_12.png");
				animationImg[13] = Image.createImage("/240x320/animation/frame_13.png");		
			}
		}
	}
	
	/**
	 * Draws the background, then for the matching width the highlight for the current channel, the
	 * status text, the current animation frame and the volume image. Coordinates are absolute
	 * pixels for that layout, so a new screen size needs its own block both here and in
	 * CreateDisplay.
	 */
	protected void paint(Graphics g) 
	{
		setFullScreenMode(true);
		if (playerBackground != null) g.drawImage(playerBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		// 128-pixel layout: the channel highlights sit 25 pixels apart, e.g. channel 2 at x=51.
		if (this.getWidth() == 128)
		{
			// channel
			if (currentChannel == 1) { g.drawImage(channel1, 26, 87, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 2) { g.drawImage(channel2, 51, 87, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 3) { g.drawImage(channel3, 76, 87, Graphics.LEFT | Graphics.TOP); }
			
			// streamer string
			g.setColor(0xc10000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// The text changes only through StreamState.
			g.drawString(playingString, 4, 120, Graphics.LEFT | Graphics.TOP);
				
			// animation
			g.drawImage(animationImg[imgIndex], 1, 26, Graphics.LEFT | Graphics.TOP);
			
			// volume
			g.drawImage(volumeImg[currentVolume], 106, 74, Graphics.LEFT | Graphics.TOP);
		}
	
		// 176-pixel layout; the highlights sit at x 36, 69 and 104.
		if (this.getWidth() == 176)
		{
			// channel
			if (currentChannel == 1) { g.drawImage(channel1, 36, 106, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 2) { g.drawImage(channel2, 69, 106, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 3) { g.drawImage(channel3, 104,106, Graphics.LEFT | Graphics.TOP); }
			
			// streamer string
			g.setColor(0xc10000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString(playingString, 10, 160, Graphics.LEFT | Graphics.TOP);
									
			// animation
			g.drawImage(animationImg[imgIndex], 1, 18, Graphics.LEFT | Graphics.TOP);
			
			// volume
			g.drawImage(volumeImg[currentVolume], 148, 85, Graphics.LEFT | Graphics.TOP);			
		}
		
		// 240 x 320 phones
		if (this.getWidth() == 240)
		{
			// channel
			if (currentChannel == 1) { g.drawImage(channel1, 50, 174, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 2) { g.drawImage(channel2, 94, 174, Graphics.LEFT | Graphics.TOP); }
			if (currentChannel == 3) { g.drawImage(channel3, 142,174, Graphics.LEFT | Graphics.TOP); }
			
			// streamer string
			g.setColor(0xc10000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString(playingString, 11, 250, Graphics.LEFT | Graphics.TOP);

			
			// animation
			g.drawImage(animationImg[imgIndex], 3, 58, Graphics.LEFT | Graphics.TOP);
			
			// volume
			g.drawImage(volumeImg[currentVolume], 199, 148, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Handles one key code per call and repaints afterwards. The codes are raw negative values;
	 * each is tested in its own if, and because keyCode holds a single value at most one branch
	 * acts.
	 */
	protected void keyPressed(int keyCode)
	{
		// Volume UP
		if (keyCode == -1 || keyCode == -36)
		{
			// The upper bound 9 keeps currentVolume a valid volumeImg index; at 9 the key does
			// nothing.
			if (currentVolume < 9)
			{
				currentVolume++;
				streamer.SetNativeVolume(currentVolume);
			}	
		}	
		// Volume DOWN
		if (keyCode == -2 || keyCode == -37)
		{
			// At 0 the key is ignored, so the index never goes negative.
			if (currentVolume > 0)
			{
				currentVolume--;
				streamer.SetNativeVolume(currentVolume);
			}				
		}	
		
		// Previous channel
		if (keyCode == -3)
		{
			// Clamped at 1: from channel 1 the key leaves it unchanged.
			if (currentChannel > 1 && currentChannel <= 3) { currentChannel--; }
		}
		// Next channel
		if (keyCode == -4)
		{
			// Clamped at 3: e.g. 2 becomes 3, and 3 stays 3.
			if (currentChannel >= 1 && currentChannel < 3) { currentChannel++; }
		}
		
		// Play selected channel
		if (keyCode == -5)
		{
			// 1. Stop
			streamer.StopStream();
			
			// 2. Start new Stream
			if (currentChannel == 1) streamer.StartStream("rtsp://stream-host.example/bliveradio1.sdp");
			// Only one of these three calls runs, chosen by currentChannel. The StopStream before
			// them closes the previous player before PlayStream replaces playerControl; on the
			// very first play its exception is caught inside StopStream.
			if (currentChannel == 2) streamer.StartStream("rtsp://stream-host.example/bliveradio2.sdp");
			if (currentChannel == 3) streamer.StartStream("rtsp://stream-host.example/bliveradio3.sdp");
		}

		// Soft key: exit
		if (keyCode == -7)
		{
			Runtime.getRuntime().freeMemory();
			// Stops and closes the player before the MIDlet is destroyed.
			streamer.StopStream();
			playerThread = null;
			midlet.exitMIDlet();
		}
		// Shows a new channel or volume at once instead of waiting for the next animation tick.
		repaint();
	}
	
	// StreamObserver
	public void StreamState(int state) 
	{
		// Called by Streamer, both from the key handler and from player events. It only sets the
		// text and does not repaint, so the run loop's next repaint, within about 150 ms, shows
		// it. States not listed here, such as EStreamReady, leave the text unchanged.
		switch(state)
		{
			case StreamObserver.EStreamConnecting: 		playingString = "Connecting"; 				break;
			case StreamObserver.EStreamBuffering:  		playingString = "Buffering"; 				break;
			case StreamObserver.EStreamPlaying: 		
			{
				// The label follows the channel selected when the state arrives, which may differ
				// from the channel that was started if the selection moved in between.
				if (currentChannel == 1) playingString = "Playing Thai Pop ...";
				if (currentChannel == 2) playingString = "Playing English Hits ...";
				if (currentChannel == 3) playingString = "Playing DJ & Dance ...";
				break; 
			}
			case StreamObserver.EStreamErrorConnecting: playingString = "Error Connecting, Try Later ..."; break;
			default: 			break;	
		}
		
	}
	
	// Animate 
	public void run() 
	{
		// Endless loop: the frame advances every 150 ms and wraps from 13 back to 0, so a full
		// cycle of 14 frames takes 2.1 s.
		while(true)
		{
			if (imgIndex < 13) imgIndex++;
			else imgIndex = 0;
			// Interruption is ignored and the loop continues.
			try { Thread.sleep(150); } catch (Exception e) { }
			repaint();	               
		}		
	}
}
