	/**
	 * Callback contract through which a streamer reports its numbered state changes to one
	 * listener.
	 */
	public interface StreamObserver
	{
		int EPlayerUninitialised = 0;
		
		int EStartingRadio = 1;
		int EStreamConnecting = 2;
		int EStreamReconnecting = 3;
		int EStreamUpdating = 4;
		int EStreamReady = 5;
		int EStreamRequestingStream = 6;
		int EStreamBuffering = 7;
		int EStreamPlaying = 8;
		int EStreamErrorConnecting = 10;
		
		public void StreamState(int streamState);
	}
