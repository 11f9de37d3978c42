/*
 * Plays sound files one after another on a single MediaPlayer, queuing requests that arrive while
 * a file is playing. The player object is both the lock and the wait monitor: play, isPlaying and
 * release synchronize on it, and waitCompletion waits on it. onCompletion notifies it, then starts
 * the next queued file.
 */
package qualerix.util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.LinkedList;

public class SoundFilePlayer implements MediaPlayer.OnCompletionListener {
	private MediaPlayer _player;
	private String _lastPlayedFile;
	private LinkedList<String> _pendingFiles;
	
	public SoundFilePlayer (int streamType) {
		_player = new MediaPlayer();
		_player.setAudioStreamType(streamType);
		_player.setOnCompletionListener(this);
		_pendingFiles = new LinkedList<String> ();
	}
	
	public void play (String filePath) {
		synchronized (_player) {
			if (_player.isPlaying()) {
				_pendingFiles.add(filePath);
			} else {
				internalPlay(filePath);
			}
		}
		
	}
	
	public void waitCompletion (int milliSeconds) {
		synchronized (_player) {
			if (_player.isPlaying()) {
				try {
					// Returns on a completion notice, on release, or after the timeout; a wait of
					// 0 means no timeout.
					_player.wait(milliSeconds);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String isPlaying () {
		synchronized (_player) {
			if (_player.isPlaying()) {
				return _lastPlayedFile;
			}
		}
		return null;
	}
	
	/**
	 * Drops the queued files, wakes a waitCompletion caller and releases the MediaPlayer. The
	 * player cannot be used after this.
	 */
	public void release () {
		synchronized (_player) {
			_pendingFiles.clear();
			_player.notifyAll();
			_player.release();
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		synchronized(mp) {
			
			mp.notify();
			if (_pendingFiles.size() > 0) {
				// poll takes files in the order they were queued.
				internalPlay(_pendingFiles.poll());
			}
		}
	}
	
	private void internalPlay (String filePath) {
		_lastPlayedFile = filePath;
		_player.reset();
		
		try {
			_player.setDataSource (filePath);
			_player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// A file that fails to load is skipped, and the next queued one is tried.
			if (_pendingFiles.size() > 0) {
				internalPlay(_pendingFiles.poll());
			}
			return ;
		}
		
		_player.start();
	}
}
