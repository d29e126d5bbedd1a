package com.ralvalor.pdfreader.alldocumentviewer.filestorage;

/**
 * Single-method callback; position is the index of the clicked item.
 */
public interface OnItemClick {

    public void onClick(int position);

}
