// Stand-in for com.calvoria.ha.webapp.scorpio.LSNContext (LifeSmart JS-bridge kit, missing from the
// project): the calling page's context handed to LSNStub methods. The app passes null; no LSNStub method
// reads it.
package com.calvoria.ha.webapp.scorpio;

public class LSNContext {
}
