/*
 * Binds the fragment's selectFile and infoText views by ID and sends clicks on selectFile to
 * showFileChooser through a debouncing listener. unbind clears those fields and the listener, and
 * calling it a second time throws IllegalStateException.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.morphingbutton.MorphingButton;
import com.ralvalor.pdfreader.alldocumentviewer.R;

public class Compresspdffragment_ViewBinding implements Unbinder {
  private Compresspdffragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0902e0;

  public Compresspdffragment_ViewBinding(final Compresspdffragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.selectFile, "field 'selectFileButton' and method 'showFileChooser'");
    target.selectFileButton = Utils.castView(view, R.id.selectFile, "field 'selectFileButton'", MorphingButton.class);
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileChooser();
      }
    });
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'mInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    Compresspdffragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectFileButton = null;
    target.mInfoText = null;

    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
  }
}
