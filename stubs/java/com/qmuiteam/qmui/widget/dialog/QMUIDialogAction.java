// Stand-in for com.qmuiteam.qmui.widget.dialog.QMUIDialogAction (QMUI Android 1.x, not served by any
// registry): a text button at the bottom of a QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence text;
    final ActionListener listener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
