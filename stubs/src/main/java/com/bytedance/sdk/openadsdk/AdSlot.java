// Stand-in for the closed Pangle/CSJ ad SDK: what to load.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int width;
    int height;
    int orientation;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String value) {
            slot.codeId = value;
            return this;
        }

        /**
         * Kept but never read here; the real SDK sizes the ad by these.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int value) {
            slot.orientation = value;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
