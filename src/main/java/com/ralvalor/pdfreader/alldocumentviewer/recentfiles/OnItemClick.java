/*
 * A single-method callback that reports a click by its position.
 */
package com.ralvalor.pdfreader.alldocumentviewer.recentfiles;

public interface OnItemClick {
    void onClick(int position);
}
