/*
 * Links the fields of VideoWebviewActivity to views found by id and sends taps on its three
 * navigation views to the activity's onClick. The one-argument constructor searches the activity's
 * decor view. The two-argument constructor does the lookups and keeps each clickable view so
 * unbind can remove its listener. unbind clears the fields and listeners and throws
 * IllegalStateException if it is called a second time.
 */
package com.peltano.lakalle.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltano.lakalle.R;

public class VideoWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private VideoWebviewActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its click listener.
   */
  private View viewToMain;

  private View viewToAudio;

  private View viewTextToAudio;

  @UiThread
  public VideoWebviewActivity_ViewBinding(VideoWebviewActivity target) {
    // Searching from the decor view covers the whole window content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWebviewActivity_ViewBinding(final VideoWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found, cast to its field type, kept and given a listener that
    // forwards to onClick. findRequiredView throws if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.imgButtonVideoToMain, "field 'imgButtonVideoToMain' and method 'onClick'");
    target.imgButtonVideoToMain = Utils.castView(view, R.id.imgButtonVideoToMain, "field 'imgButtonVideoToMain'", ImageButton.class);
    viewToMain = view;
    // The debouncing listener filters rapid repeated clicks before it forwards one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButtonVideoToAudio, "field 'imgButtonVideoToAudio' and method 'onClick'");
    target.imgButtonVideoToAudio = Utils.castView(view, R.id.imgButtonVideoToAudio, "field 'imgButtonVideoToAudio'", ImageButton.class);
    viewToAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The WebView and the progress bar have no click handler, so the typed lookup is enough.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txtViewVideoToAudio, "field 'txtViewVideoToAudio' and method 'onClick'");
    target.txtViewVideoToAudio = Utils.castView(view, R.id.txtViewVideoToAudio, "field 'txtViewVideoToAudio'", TextView.class);
    viewTextToAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWebviewActivity target = this.target;
    // Stops a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgButtonVideoToMain = null;
    target.imgButtonVideoToAudio = null;
    target.videoView = null;
    target.progressBar = null;
    target.txtViewVideoToAudio = null;

    // Removing the listeners stops the three views from calling into the cleared activity.
    viewToMain.setOnClickListener(null);
    viewToMain = null;
    viewToAudio.setOnClickListener(null);
    viewToAudio = null;
    viewTextToAudio.setOnClickListener(null);
    viewTextToAudio = null;
  }
}
