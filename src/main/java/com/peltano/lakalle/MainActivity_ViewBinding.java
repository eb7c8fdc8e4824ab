/*
 * Wires MainActivity's view fields to views found by id under a source view. It also attaches
 * click listeners to the video and audio buttons that forward to MainActivity.onClick. unbind
 * reverses this by nulling the fields and removing those listeners, and it may run only once per
 * binding.
 */
package com.peltano.lakalle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These two references are kept so that unbind can detach the click listeners from these views.
   */
  private View viewGoToVideo;
  private View viewGoToAudio;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // When given only the activity, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, 
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any of these views fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.imgButtonMainGoToVideo, 
        "field 'imgButtonMainGoToVideo' and method 'onClick'");
    target.imgButtonMainGoToVideo = Utils.castView(view, R.id.imgButtonMainGoToVideo, 
        "field 'imgButtonMainGoToVideo'", ImageButton.class);
    viewGoToVideo = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a rapid
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButtonMainGoToAudio, 
        "field 'imgButtonMainGoToAudio' and method 'onClick'");
    target.imgButtonMainGoToAudio = Utils.castView(view, R.id.imgButtonMainGoToAudio, 
        "field 'imgButtonMainGoToAudio'", ImageButton.class);
    viewGoToAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtViewKalleVideo = Utils.findRequiredViewAsType(source, R.id.txtViewKalleVideo, 
        "field 'txtViewKalleVideo'", TextView.class);
    target.txtViewKalleAudio = Utils.findRequiredViewAsType(source, R.id.txtViewKalleAudio, 
        "field 'txtViewKalleAudio'", TextView.class);
    target.txtViewOnAirMessage = Utils.findRequiredViewAsType(source, R.id.txtViewOnAirMessage, 
        "field 'txtViewOnAirMessage'", TextView.class);
    target.imgButtonMainToQr = Utils.findRequiredViewAsType(source, R.id.imgButtonMainToQr, 
        "field 'imgButtonMainToQr'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag and is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgButtonMainGoToVideo = null;
    target.imgButtonMainGoToAudio = null;
    target.txtViewKalleVideo = null;
    target.txtViewKalleAudio = null;
    target.txtViewOnAirMessage = null;
    target.imgButtonMainToQr = null;

    viewGoToVideo.setOnClickListener(null);
    viewGoToVideo = null;
    viewGoToAudio.setOnClickListener(null);
    viewGoToAudio = null;
  }
}
