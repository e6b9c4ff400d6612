/*
 * Describes the ad to load as a code id, an accepted image size and an orientation. Builder fills
 * a single instance field by field, and build returns that same instance, so setter calls after
 * build also change a placement already returned. Width and height stay 0 and the code id null
 * unless set; orientation starts at 1.
 */
package cn.alletia.nga.config;

/** Which ad to load: the placement's code id, the image size and the orientation (1 portrait, 2 landscape). */
public class AdPlacement {
    private String codeId;
    private int width;
    private int height;
    private int orientation = 1;

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private final AdPlacement placement = new AdPlacement();

        public Builder setCodeId(String codeId) {
            placement.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            placement.width = width;
            placement.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            placement.orientation = orientation;
            return this;
        }

        public AdPlacement build() {
            return placement;
        }
    }
}
