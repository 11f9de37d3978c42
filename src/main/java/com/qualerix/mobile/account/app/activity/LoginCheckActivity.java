/*
 * Runs a slide-to-confirm check. Dragging the SeekBar thumb all the way to its maximum ends the
 * activity with RESULT_OK. Releasing it anywhere short of the maximum snaps it back to 0.
 * dispatchTouchEvent accepts a press only on the thumb and drops all input once the check is done.
 */
package com.qualerix.mobile.account.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.SeekBar;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class LoginCheckActivity extends QualerixActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R2.id.account_login_check_seek_bar)
    SeekBar seekBar;
    /**
     * Set once the maximum is reached, so touches arriving while the activity finishes are
     * dropped.
     */
    private boolean isComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login_check;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is used; the page's only logic is the seek bar listener.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        seekBar.setOnSeekBarChangeListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Reading getProgress rather than the callback argument gives the same test for user drags
        // and programmatic changes.
        if (seekBar.getProgress() == seekBar.getMax()) {
            isComplete = true;
            // An empty Intent is enough, because LoginActivity only checks the result code.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Partial slides are rejected: letting go at 80 of 100 resets to 0, so the user has to
        // drag again from the start.
        if (seekBar.getProgress() != seekBar.getMax()) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops the event before any view sees it.
        if (isComplete) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Compares the press x against the thumb's left and right bounds, so taps on the track
            // cannot jump the progress.
            if (ev.getX() <= seekBar.getThumb().getBounds().left || ev.getX() >= seekBar.getThumb().getBounds().right) {
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String moduleTag() {
        return "account";
    }
}
