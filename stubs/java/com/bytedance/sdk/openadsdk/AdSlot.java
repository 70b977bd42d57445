/* Stand-in for Pangle's AdSlot (SDK not served here; part of a stand-in that loads no ad): holds the ad unit id and size. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String mCodeId;
    private final int mImageWidth;
    private final int mImageHeight;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mImageWidth = builder.mImageWidth;
        mImageHeight = builder.mImageHeight;
    }

    public static class Builder {

        private String mCodeId;
        private int mImageWidth;
        private int mImageHeight;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mImageWidth = width;
            mImageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
