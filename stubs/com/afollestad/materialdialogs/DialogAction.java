/* Stand-in for material-dialogs 0.9 (not served here): the three dialog buttons. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
