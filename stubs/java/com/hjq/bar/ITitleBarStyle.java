/* Stand-in for TitleBar's ITitleBarStyle (library not served here): a marker for the app's default bar style;
   this stand-in draws every bar the same way. */
package com.hjq.bar;

public interface ITitleBarStyle {
}
