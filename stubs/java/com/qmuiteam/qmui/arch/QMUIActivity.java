// Stand-in for com.qmuiteam.qmui.arch.QMUIActivity (QMUI Android 1.x, not served by any registry: only
// the androidx 2.x line is). The base activity of the video-call screens; the swipe-back gesture of the
// real one is not reproduced, back closes the activity as usual.
package com.qmuiteam.qmui.arch;

import android.support.v7.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
