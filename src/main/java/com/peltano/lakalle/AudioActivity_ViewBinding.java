/*
 * Binds AudioActivity's button, pager and tab layout to views found under the given root, failing
 * through ButterKnife when any required view is absent, and routes button clicks to the activity's
 * onClick. unbind reverses this once, and a second call throws.
 */
package com.peltano.lakalle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the AudioActivity fields and its play/stop handler to views in the inflated layout.
 */
public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewPlayStop;

  @UiThread
  public AudioActivity_ViewBinding(AudioActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAudioPlayStop,
        "field 'btnAudioPlayStop' and method 'onClick'");
    target.btnAudioPlayStop = Utils.castView(view, R.id.btnAudioPlayStop,
        "field 'btnAudioPlayStop'", Button.class);
    viewPlayStop = view;
    // The debouncing listener drops further taps until the main looper has run its queued reset,
    // so a quick double tap sends one intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewPagerNoticias = Utils.findRequiredViewAsType(source, R.id.viewPagerNoticias,
        "field 'viewPagerNoticias'", ViewPager.class);
    target.tabLayoutNoticias = Utils.findRequiredViewAsType(source, R.id.tabLayoutNoticias,
        "field 'tabLayoutNoticias'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAudioPlayStop = null;
    target.viewPagerNoticias = null;
    target.tabLayoutNoticias = null;

    viewPlayStop.setOnClickListener(null);
    viewPlayStop = null;
  }
}
