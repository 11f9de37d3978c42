/*
 * Accepts tracking events such as wake-ups, media changes, key presses and network changes. Every
 * event method has an empty body, so calls have no effect, and shutDown always returns true.
 */
package qualerix.os.internal;

import qualerix.services.util.RemoteServiceHelper;

public class RKTracker {

	/**
	 * Looks up the service registered as "TRACKER" and casts it to BuryingPointUtil.
	 */
	private BuryingPointUtil getProxy() {
		return (BuryingPointUtil) RemoteServiceHelper.getService("TRACKER");
	}
	public boolean shutDown() {
		return true;
	}

	public void awake(String volume) {
	}

	public void nlpReceived(String asr) {
	}

	public void arbitrationResult(boolean result) {
	}

	public void mediaStart(String type) {
	}
	public void mediaPause(String type,String reason) {
	}

	public void mediaChanged(String type,String name,int duration) {
	}

	public void mediaStop(String type) {
	}

	public void onEventCome(BuryingPoint point) {
	}

	public void onMuteKeyClick(boolean isMuted) {
	}

	public void onPowerKeyClick(int power) {
	}

	public void onVolumeDownClick() {
	}

	public void onVolumeUpClick() {
	}

	public void onNetStateChanged(String status) {
	}
}
