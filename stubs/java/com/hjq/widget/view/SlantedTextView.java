/* Stand-in for the app template's com.hjq.widget.view.SlantedTextView (module not served here): a plain
   AppCompatTextView (the splash screen only sets its text and visibility). */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context) {
        super(context);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
