// Stand-in for the material-dialogs library's DialogAction: names a dialog's action buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
