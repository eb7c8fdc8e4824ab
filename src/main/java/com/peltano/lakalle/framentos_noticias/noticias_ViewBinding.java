/*
 * Links the news page's views to the fields of noticias and sends taps on its two images to
 * noticias.onClick. The constructor finds each view by id in the given root and casts it to the
 * field's type. unbind clears those fields and the two click listeners. A binding can be unbound
 * once; a second call throws IllegalStateException.
 */
package com.peltano.lakalle.framentos_noticias;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltano.lakalle.R;

public class noticias_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private noticias target;

  /**
   * The two image views are kept so unbind can remove their click listeners.
   */
  private View viewImageNot1;

  private View viewImageNot2;

  @UiThread
  public noticias_ViewBinding(final noticias target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The message names the field and
    // the method that need the view.
    view = Utils.findRequiredView(source, R.id.imageViewPag1Not1, "field 'imageViewPag1Not1' and method 'onClick'");
    target.imageViewPag1Not1 = Utils.castView(view, R.id.imageViewPag1Not1, "field 'imageViewPag1Not1'", ImageView.class);
    viewImageNot1 = view;
    // The debouncing listener filters rapid repeated clicks before it forwards one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewPag1Not2, "field 'imageViewPag1Not2' and method 'onClick'");
    target.imageViewPag1Not2 = Utils.castView(view, R.id.imageViewPag1Not2, "field 'imageViewPag1Not2'", ImageView.class);
    viewImageNot2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler only need the typed lookup.
    target.textViewPag1Not1 = Utils.findRequiredViewAsType(source, R.id.textViewPag1Not1, "field 'textViewPag1Not1'", TextView.class);
    target.textViewPag1Not2 = Utils.findRequiredViewAsType(source, R.id.textViewPag1Not2, "field 'textViewPag1Not2'", TextView.class);
    target.progressBarPag1 = Utils.findRequiredViewAsType(source, R.id.progressBarPag1, "field 'progressBarPag1'", ProgressBar.class);
    target.rlayoutPag1ProgressBar = Utils.findRequiredViewAsType(source, R.id.rlayoutPag1ProgressBar, "field 'rlayoutPag1ProgressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    noticias target = this.target;
    // Stops a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPag1Not1 = null;
    target.imageViewPag1Not2 = null;
    target.textViewPag1Not1 = null;
    target.textViewPag1Not2 = null;
    target.progressBarPag1 = null;
    target.rlayoutPag1ProgressBar = null;

    // Removing the listeners stops the image views from calling into the cleared fragment.
    viewImageNot1.setOnClickListener(null);
    viewImageNot1 = null;
    viewImageNot2.setOnClickListener(null);
    viewImageNot2 = null;
  }
}
