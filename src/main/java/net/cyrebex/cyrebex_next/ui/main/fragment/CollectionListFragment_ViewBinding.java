/*
 * ButterKnife binding that sets the fragment's loadingPanel from the inflated view and clears it
 * again in unbind.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cyrebex.cyrebex_next.R;

/**
 * Binds the catalogue fragment's loading panel in the constructor. unbind() undoes this once, and
 * a second call throws.
 */
public class CollectionListFragment_ViewBinding implements Unbinder {
  private CollectionListFragment target;

  @UiThread
  public CollectionListFragment_ViewBinding(CollectionListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the layout lacks loading_panel or
    // that view is not a LinearLayout, so a mismatched layout fails at bind time.
    target.loadingPanel = Utils
        .findRequiredViewAsType(source, R.id.loading_panel, "field 'loadingPanel'",
            LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.loadingPanel = null;
  }
}
