package com.zentador.school.ai.other;

import com.hjq.toast.config.IToastStyle;

/**
 * desc   : Toast 全局样式（沿用系统 Toast 的样式）
 */
public final class ToastStyle implements IToastStyle {
}
