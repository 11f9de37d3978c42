/*
 * Binder stub whose two notifier callbacks do nothing until a subclass overrides them.
 */
package qualerix.os.internal;

public class RKIncubatorNotifierBase extends IRKIncubatorNotifier.Stub {
	public void onFirstGuideCompleted() {}
	public void onInitialized() {}
}
