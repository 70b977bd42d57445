/*
 * Wraps MMKV's default instance in a lazily created singleton with typed get and set overloads for
 * boolean, int and String. Every call fetches MMKV.defaultMMKV() afresh, so the singleton holds no
 * state of its own, and MMKV must be initialised before any call.
 */
package com.zentador.school.ai.utils;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store, on MMKV's default instance (MMKV.initialize runs in
 * QingnaiApp.onCreate). A getter returns its default when the key is absent.
 */
public class SPTool {

    private static volatile SPTool sInstance;

    public static SPTool getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check under the lock stops two threads that both saw null from
        // each creating one.
        if (sInstance == null) {
            synchronized (SPTool.class) {
                if (sInstance == null) {
                    sInstance = new SPTool();
                }
            }
        }
        return sInstance;
    }

    private SPTool() {
    }

    public boolean get(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public void set(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
