// Stand-in for com.calvoria.ha.webapp.scorpio.esptouch.IEsptouchListener (Espressif ESPTouch, renamed;
// missing from the project).
package com.calvoria.ha.webapp.scorpio.esptouch;

public interface IEsptouchListener {
    /** Called on the task's thread for each device that answers. */
    void onEsptouchResultAdded(IEsptouchResult result);
}
