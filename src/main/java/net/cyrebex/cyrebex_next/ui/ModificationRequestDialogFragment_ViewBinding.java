/*
 * Connects a ModificationRequestDialogFragment to its inflated layout with Butter Knife. The
 * constructor looks up each required view in source and stores it in the fragment's fields. For
 * the four clickable views it also attaches debounced click listeners that forward to the
 * fragment's handlers, and keeps each of those views in a view7f0f00… field. unbind later clears
 * the fragment's fields and detaches those listeners. The constructor runs once on the UI thread
 * after the layout exists, and unbind may run only once after it.
 */
package net.cyrebex.cyrebex_next.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cyrebex.cyrebex_next.R;

public class ModificationRequestDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private ModificationRequestDialogFragment target;

  private View view7f0f00bb;

  private View view7f0f00b8;

  private View view7f0f00c0;

  private View view7f0f00c2;

  @UiThread
  public ModificationRequestDialogFragment_ViewBinding(final ModificationRequestDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingOverlay = Utils
        .findRequiredViewAsType(source, R.id.loading_overlay, "field 'loadingOverlay'",
            FrameLayout.class);
    target.titleTv = Utils
        .findRequiredViewAsType(source, R.id.dialog_request_collection_title, "field 'titleTv'",
            EditText.class);
    target.authorTv = Utils
        .findRequiredViewAsType(source, R.id.dialog_request_author, "field 'authorTv'",
            EditText.class);
    // findRequiredView throws, naming the field and method, if the id is absent from source, so a
    // layout mismatch fails at bind time instead of leaving a null field.
    view = Utils
        .findRequiredView(source, R.id.dialog_request_edit_author_btn,
            "field 'editAuthorBtn' and method 'enabledEditText'");
    target.editAuthorBtn = Utils
        .castView(view, R.id.dialog_request_edit_author_btn, "field 'editAuthorBtn'",
            ImageButton.class);
    view7f0f00bb = view;
    // The edit-author and edit-title buttons both call enabledEditText, passing the clicked view
    // after castParam converts it to that handler's parameter type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enabledEditText(Utils.castParam(p0, "doClick", 0, "enabledEditText", 0));
      }
    });
    view = Utils
        .findRequiredView(source, R.id.dialog_request_edit_title_btn,
            "field 'editTitleBtn' and method 'enabledEditText'");
    target.editTitleBtn = Utils
        .castView(view, R.id.dialog_request_edit_title_btn, "field 'editTitleBtn'",
            ImageButton.class);
    view7f0f00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enabledEditText(Utils.castParam(p0, "doClick", 0, "enabledEditText", 0));
      }
    });
    target.numberPicker = Utils
        .findRequiredViewAsType(source, R.id.collection_fragment_number_picker, "field 'numberPicker'",
            NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_request_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.dialog_request_cancel, "field 'cancelButton'", Button.class);
    view7f0f00c0 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_request_submit, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.dialog_request_submit, "field 'submitButton'", Button.class);
    view7f0f00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModificationRequestDialogFragment target = this.target;
    // Clearing this.target first makes any second call fail here rather than null already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingOverlay = null;
    target.titleTv = null;
    target.authorTv = null;
    target.editAuthorBtn = null;
    target.editTitleBtn = null;
    target.numberPicker = null;
    target.cancelButton = null;
    target.submitButton = null;

    // Detaching each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable after unbind.
    view7f0f00bb.setOnClickListener(null);
    view7f0f00bb = null;
    view7f0f00b8.setOnClickListener(null);
    view7f0f00b8 = null;
    view7f0f00c0.setOnClickListener(null);
    view7f0f00c0 = null;
    view7f0f00c2.setOnClickListener(null);
    view7f0f00c2 = null;
  }
}
