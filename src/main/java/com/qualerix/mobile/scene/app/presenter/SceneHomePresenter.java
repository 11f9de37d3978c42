/*
 * Binds SceneHomeActivity to the base activity presenter and adds no behavior of its own.
 */
package com.qualerix.mobile.scene.app.presenter;

import com.qualerix.mobile.scene.app.activity.SceneHomeActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class SceneHomePresenter extends QualerixActivityPresenter<SceneHomeActivity> {

    public SceneHomePresenter(SceneHomeActivity activity) {
        super(activity);
    }

}
