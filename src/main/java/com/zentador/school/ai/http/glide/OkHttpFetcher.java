package com.zentador.school.ai.http.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;

/**
 * Fetches one GlideUrl as an InputStream with an OkHttp call: the okhttp3-integration library's
 * fetcher, under the name OkHttpLoader uses.
 */
public final class OkHttpFetcher extends OkHttpStreamFetcher {

    OkHttpFetcher(Call.Factory callFactory, GlideUrl url) {
        super(callFactory, url);
    }
}
