/* Stand-in for ToastUtils' IToastStyle (library not served here): a marker for the app's toast style; this
   stand-in shows plain Android toasts. */
package com.hjq.toast.config;

public interface IToastStyle {
}
