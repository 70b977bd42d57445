/* Stand-in for the cretin auto-update library's UpdateType7Activity (library not served here): shows
   the new version and its log; "立即更新" downloads the apk with OkHttp into the cache dir and reports
   to the AppDownloadListeners; "以后再说" closes unless the update is forced. */
package com.cretin.www.cretinautoupdatelibrary.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateType7Activity extends AppCompatActivity {

    public static final String EXTRA_DOWNLOAD_INFO = "download_info";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DownloadInfo mInfo;
    private TextView mStatusView;
    private Button mConfirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = (DownloadInfo) getIntent().getSerializableExtra(EXTRA_DOWNLOAD_INFO);
        if (mInfo == null) {
            finish();
            return;
        }

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        card.setBackground(background);

        TextView titleView = new TextView(this);
        titleView.setText("发现新版本 V" + (mInfo.getProdVersionName() == null ? "" : mInfo.getProdVersionName()));
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        card.addView(titleView);

        TextView logView = new TextView(this);
        logView.setText(mInfo.getUpdateLog());
        logView.setTextSize(14);
        logView.setTextColor(0xFF666666);
        logView.setMaxLines(10);
        logView.setMovementMethod(new ScrollingMovementMethod());
        logView.setPadding(0, dp(12), 0, dp(12));
        card.addView(logView);

        mStatusView = new TextView(this);
        mStatusView.setTextSize(13);
        mStatusView.setTextColor(0xFF999999);
        mStatusView.setVisibility(View.GONE);
        card.addView(mStatusView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancelButton = new Button(this);
        cancelButton.setText("以后再说");
        cancelButton.setVisibility(mInfo.isForceUpdate() ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> finish());
        buttons.addView(cancelButton);
        mConfirmButton = new Button(this);
        mConfirmButton.setText("立即更新");
        mConfirmButton.setOnClickListener(v -> download());
        buttons.addView(mConfirmButton);
        card.addView(buttons);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = dp(32);
        params.rightMargin = dp(32);
        root.addView(card, params);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (!mInfo.isForceUpdate()) {
            super.onBackPressed();
        }
    }

    private void download() {
        mConfirmButton.setEnabled(false);
        showStatus("正在下载 0%");
        report(AppDownloadListener::downloadStart);
        String url = mInfo.getApkUrl();
        File file = new File(getCacheDir(), "update_" + mInfo.getProdVersionName() + ".apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength() > 0 ? body.contentLength() : mInfo.getFileSize();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mMainHandler.post(() -> {
                                showStatus("正在下载 " + percent + "%");
                                report(l -> l.downloading(percent));
                            });
                        }
                    }
                }
                String path = file.getAbsolutePath();
                mMainHandler.post(() -> {
                    showStatus("下载完成");
                    report(l -> l.downloadComplete(path));
                });
            } catch (Exception e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                mMainHandler.post(() -> {
                    showStatus("下载失败：" + msg);
                    mConfirmButton.setEnabled(true);
                    report(l -> l.downloadFail(msg));
                });
            }
        }).start();
    }

    private void showStatus(String text) {
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.setText(text);
    }

    private void report(Consumer<AppDownloadListener> call) {
        for (AppDownloadListener listener : AppUpdateUtils.getInstance().getAppDownloadListeners()) {
            call.accept(listener);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
