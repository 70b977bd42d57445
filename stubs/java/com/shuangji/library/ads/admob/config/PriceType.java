/* Stand-in for the ad wrapper's PriceType (library not served here; a stand-in that loads no ad): the price tiers the app passes. */
package com.shuangji.library.ads.admob.config;

public enum PriceType {
    H, M, L
}
