/*
 * App-side callback that RKInput forwards each received key event to.
 */
package qualerix.services.util.input;

public interface RKInputInterface {
	boolean onKeyEvent(RKInputEvent e);
}
