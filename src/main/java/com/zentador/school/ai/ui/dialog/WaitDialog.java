/*
 * Builds a loading dialog on BaseDialog: the Builder inflates the wait layout once, and setMessage
 * fills its text view or hides it when the message is empty.
 */
package com.zentador.school.ai.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.zentador.school.ai.R;

/**
 * desc   : 等待加载对话框
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            // setContentView must come first, so that getContentView holds this layout when the
            // message view is looked up.
            mMessageView = getContentView().findViewById(R.id.tv_wait_message);
        }

        /**
         * 设置提示文字，为空时只显示进度圈
         */
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            // Resolves the string resource, then goes through the CharSequence overload so the
            // same empty check applies.
            return setMessage(getContext().getString(id));
        }
    }
}
