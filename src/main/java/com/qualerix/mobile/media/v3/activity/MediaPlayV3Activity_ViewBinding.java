/*
 * Connects MediaPlayV3Activity's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required view by id, checks its type and assigns it to the activity.
 * The five control icons also get a debouncing click listener that forwards to the matching click
 * method. unbind reverses this: it nulls every field, detaches the listeners through its own saved
 * view references, and marks itself cleared so that a second call throws.
 */
package com.qualerix.mobile.media.v3.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.SwipeableLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.media.R;

public class MediaPlayV3Activity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private MediaPlayV3Activity target;

  /**
   * Kept here because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View leftIconView;

  private View centerLeftIconView;

  private View pauseIconView;

  private View nextIconView;

  private View rightIconView;

  @UiThread
  public MediaPlayV3Activity_ViewBinding(final MediaPlayV3Activity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_play_titleBar, "field 'titleBar'", TitleBar.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.media_play_coverIv, "field 'coverIv'", SimpleImageView.class);
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.media_play_songName, "field 'songNameTv'", TextView.class);
    target.artistNameTv = Utils.findRequiredViewAsType(source, R.id.media_play_artistName, "field 'artistNameTv'", TextView.class);
    target.positionSb = Utils.findRequiredViewAsType(source, R.id.media_play_positionSb, "field 'positionSb'", SeekBar.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.media_play_positionTv, "field 'positionTv'", TextView.class);
    target.copyrightTv = Utils.findRequiredViewAsType(source, R.id.media_play_copyright, "field 'copyrightTv'", TextView.class);
    // The description names both the field and the click method, so a lookup failure points at
    // both.
    view = Utils.findRequiredView(source, R.id.media_play_leftIcon, "field 'leftIcon' and method 'leftIconClick'");
    target.leftIcon = Utils.castView(view, R.id.media_play_leftIcon, "field 'leftIcon'", IconTextView.class);
    leftIconView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap normally reaches
    // leftIconClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_centerLeftIcon, "field 'centerLeftIcon' and method 'centerLeftIconClick'");
    target.centerLeftIcon = Utils.castView(view, R.id.media_play_centerLeftIcon, "field 'centerLeftIcon'", IconTextView.class);
    centerLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.centerLeftIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_pauseIcon, "field 'pauseIcon' and method 'pauseIconClick'");
    target.pauseIcon = Utils.castView(view, R.id.media_play_pauseIcon, "field 'pauseIcon'", IconTextView.class);
    pauseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_nextIcon, "field 'nextIcon' and method 'nextIconClick'");
    target.nextIcon = Utils.castView(view, R.id.media_play_nextIcon, "field 'nextIcon'", IconTextView.class);
    nextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_play_rightIcon, "field 'rightIcon' and method 'rightIconClick'");
    target.rightIcon = Utils.castView(view, R.id.media_play_rightIcon, "field 'rightIcon'", IconTextView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightIconClick(v);
      }
    });
    // These views take no clicks, so they are only looked up and cast.
    target.volumeSb = Utils.findRequiredViewAsType(source, R.id.media_play_volumeSb, "field 'volumeSb'", SeekBar.class);
    target.offlineTipsTxt = Utils.findRequiredViewAsType(source, R.id.media_device_offline_tipsTxt, "field 'offlineTipsTxt'", IconTextView.class);
    target.swipeableLayout = Utils.findRequiredViewAsType(source, R.id.media_play_rootSwipeLayer, "field 'swipeableLayout'", SwipeableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled first, so a second unbind hits the exception instead of
    // clearing the fields again.
    MediaPlayV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.coverIv = null;
    target.songNameTv = null;
    target.artistNameTv = null;
    target.positionSb = null;
    target.positionTv = null;
    target.copyrightTv = null;
    target.leftIcon = null;
    target.centerLeftIcon = null;
    target.pauseIcon = null;
    target.nextIcon = null;
    target.rightIcon = null;
    target.volumeSb = null;
    target.offlineTipsTxt = null;
    target.swipeableLayout = null;

    // The saved view references are used here because the activity's icon fields were already
    // nulled above; removing the listeners stops the views from holding the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    centerLeftIconView.setOnClickListener(null);
    centerLeftIconView = null;
    pauseIconView.setOnClickListener(null);
    pauseIconView = null;
    nextIconView.setOnClickListener(null);
    nextIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
  }
}
