/* Stand-in for ToastUtils' IToastInterceptor (library not served here): returning true stops the toast. */
package com.hjq.toast.config;

public interface IToastInterceptor {

    boolean intercept(CharSequence text);
}
