/*
 * Connects a RemovePagesFragment to its layout. The constructor looks up each view in source by id
 * and stores it in the fragment's fields. It also wires two clicks: the selectFile button runs
 * showFileChooser and the organizepages view runs parse. unbind reverses this by nulling the same
 * fields and detaching both listeners, and it may run only once per binding.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.morphingbutton.MorphingButton;
import com.ralvalor.pdfreader.alldocumentviewer.R;

public class RemovePagesFragment_ViewBinding implements Unbinder {
  private RemovePagesFragment target;

  /**
   * Kept only so unbind can detach the selectFile listener.
   */
  private View view7f0902e0;

  /**
   * Kept only so unbind can detach the organizepages listener.
   */
  private View view7f0902a1;

  public RemovePagesFragment_ViewBinding(final RemovePagesFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id, rather than leaving a null field
    // to fail later.
    view = Utils.findRequiredView(source, R.id.selectFile, "field 'selectFileButton' and method 'showFileChooser'");
    target.selectFileButton = Utils.castView(view, R.id.selectFile, "field 'selectFileButton'", MorphingButton.class);
    view7f0902e0 = view;
    // The debouncing listener skips a tap that comes too soon after another, so one quick double
    // tap runs showFileChooser just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileChooser();
      }
    });
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'mInfoText'", TextView.class);
    target.pagesInput = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pagesInput'", EditText.class);
    target.mViewPdf = Utils.findRequiredViewAsType(source, R.id.view_pdf, "field 'mViewPdf'", Button.class);
    target.mCompressionInfoText = Utils.findRequiredViewAsType(source, R.id.compressionInfoText, "field 'mCompressionInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.organizepages, "method 'parse'");
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parse();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the fragment's views are
    // released.
    RemovePagesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectFileButton = null;
    target.mInfoText = null;
    target.pagesInput = null;
    target.mViewPdf = null;
    target.mCompressionInfoText = null;

    // Detaching the listeners drops their hold on the fragment, since each anonymous listener
    // captures target.
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
  }
}
