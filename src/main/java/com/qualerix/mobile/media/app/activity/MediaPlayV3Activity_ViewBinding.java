/*
 * Connects the play screen's views to fields of MediaPlayV3Activity and sends taps on five icons
 * to the activity's matching handler methods. The two-argument constructor looks up each view by
 * id under the source view and casts it to the field's type, so a missing or wrongly typed view
 * fails during binding instead of later. Each clickable view is also kept in a private field so
 * that unbind can detach its listener after clearing the activity's fields. unbind may succeed
 * only once, because it empties target first and then rejects any later call.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaPlayV3Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private MediaPlayV3Activity target;

  /**
   * Each of the five fields holds a view that was given a click listener, so unbind can remove
   * that listener even after the activity's own field has been set to null.
   */
  private View leftIconClickView;
  private View centerLeftIconClickView;
  private View pauseIconClickView;
  private View nextIconClickView;
  private View rightIconClickView;

  @UiThread
  public MediaPlayV3Activity_ViewBinding(MediaPlayV3Activity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // content of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayV3Activity_ViewBinding(final MediaPlayV3Activity target, View source) {
    this.target = target;

    // Reused for each clickable icon: the view is found once, cast into the activity field,
    // remembered in the matching field here, and then given its listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_play_titleBar, "field 'titleBar'", TitleBar.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.media_play_coverIv, "field 'coverIv'", SimpleImageView.class);
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.media_play_songName, "field 'songNameTv'", TextView.class);
    target.artistNameTv = Utils.findRequiredViewAsType(source, R.id.media_play_artistName, "field 'artistNameTv'", TextView.class);
    target.positionSb = Utils.findRequiredViewAsType(source, R.id.media_play_positionSb, "field 'positionSb'", SeekBar.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.media_play_positionTv, "field 'positionTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.media_play_durationTv, "field 'durationTv'", TextView.class);
    target.copyrightTv = Utils.findRequiredViewAsType(source, R.id.media_play_copyright, "field 'copyrightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.media_play_leftIcon, "field 'leftIcon' and method 'leftIconClick'");
    target.leftIcon = Utils.castView(view, R.id.media_play_leftIcon, "field 'leftIcon'", IconTextView.class);
    leftIconClickView = view;
    // ButterKnife's debouncing listener drops further clicks on views bound this way until a reset
    // posted to the main thread has run, so a fast double tap calls leftIconClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_centerLeftIcon, "field 'centerLeftIcon' and method 'centerLeftIconClick'");
    target.centerLeftIcon = Utils.castView(view, R.id.media_play_centerLeftIcon, "field 'centerLeftIcon'", IconTextView.class);
    centerLeftIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.centerLeftIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_pauseIcon, "field 'pauseIcon' and method 'pauseIconClick'");
    target.pauseIcon = Utils.castView(view, R.id.media_play_pauseIcon, "field 'pauseIcon'", IconTextView.class);
    pauseIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_nextIcon, "field 'nextIcon' and method 'nextIconClick'");
    target.nextIcon = Utils.castView(view, R.id.media_play_nextIcon, "field 'nextIcon'", IconTextView.class);
    nextIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_rightIcon, "field 'rightIcon' and method 'rightIconClick'");
    target.rightIcon = Utils.castView(view, R.id.media_play_rightIcon, "field 'rightIcon'", IconTextView.class);
    rightIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightIconClick(p0);
      }
    });
    // The volume seek bar is only assigned; no listener is attached to it here.
    target.volumeSb = Utils.findRequiredViewAsType(source, R.id.media_play_volumeSb, "field 'volumeSb'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayV3Activity target = this.target;
    // A second unbind call ends up here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.coverIv = null;
    target.songNameTv = null;
    target.artistNameTv = null;
    target.positionSb = null;
    target.positionTv = null;
    target.durationTv = null;
    target.copyrightTv = null;
    target.leftIcon = null;
    target.centerLeftIcon = null;
    target.pauseIcon = null;
    target.nextIcon = null;
    target.rightIcon = null;
    target.volumeSb = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from the
    // view; the view field is then cleared as well.
    leftIconClickView.setOnClickListener(null);
    leftIconClickView = null;
    centerLeftIconClickView.setOnClickListener(null);
    centerLeftIconClickView = null;
    pauseIconClickView.setOnClickListener(null);
    pauseIconClickView = null;
    nextIconClickView.setOnClickListener(null);
    nextIconClickView = null;
    rightIconClickView.setOnClickListener(null);
    rightIconClickView = null;
  }
}
