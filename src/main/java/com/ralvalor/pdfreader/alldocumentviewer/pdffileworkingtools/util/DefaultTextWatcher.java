package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing, so users override only the methods they need.
 */
public class DefaultTextWatcher implements TextWatcher {

    public DefaultTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
