package com.baidu.mobad.feeds;

/** Stand-in for the Baidu SDK's native ad request: size and download-confirm policy. */
public class RequestParameters {

    private final int width;
    private final int height;
    private final int downloadAppConfirmPolicy;

    /**
     * These values are kept but never read; the native requests in this stub ignore them.
     */
    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int width;
        private int height;
        private int downloadAppConfirmPolicy;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
