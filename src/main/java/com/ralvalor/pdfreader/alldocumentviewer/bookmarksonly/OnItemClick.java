/*
 * Callback that hands a clicked item's position to its implementer as an int.
 */
package com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly;

public interface OnItemClick {
    void onClick(int pos);
}
