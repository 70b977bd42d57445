/* Stand-in for the cretin auto-update library's AppUpdateInfoListener (library not served here). */
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface AppUpdateInfoListener {
    void isLatestVersion(boolean isLatest);
}
