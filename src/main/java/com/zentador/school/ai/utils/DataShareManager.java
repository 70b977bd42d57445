package com.zentador.school.ai.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sharing through the system share sheet.
 */
public class DataShareManager {

    private static volatile DataShareManager sInstance;

    public static DataShareManager getInstance() {
        if (sInstance == null) {
            synchronized (DataShareManager.class) {
                if (sInstance == null) {
                    sInstance = new DataShareManager();
                }
            }
        }
        return sInstance;
    }

    private DataShareManager() {
    }

    /**
     * Shares text; title is the subject and the share sheet's title.
     */
    public static void shareText(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shares an image; title is the share sheet's title. Does nothing without an image.
     */
    public static void sharePicUri(Activity activity, Uri imageUri, String title) {
        if (imageUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
