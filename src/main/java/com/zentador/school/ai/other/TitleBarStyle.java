package com.zentador.school.ai.other;

import com.hjq.bar.ITitleBarStyle;

/**
 * desc   : 标题栏全局样式（沿用 TitleBar 的默认样式）
 */
public final class TitleBarStyle implements ITitleBarStyle {
}
