// Stand-in for the closed AIHelp help desk SDK: a region whose rules the help desk follows.
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN(1), IN(2);

    private final int value;

    PublishCountryOrRegion(int value) {
        this.value = value;
    }

    /** Null for an unknown value. */
    public static PublishCountryOrRegion fromValue(int value) {
        for (PublishCountryOrRegion region : values()) {
            if (region.value == value) {
                return region;
            }
        }
        return null;
    }
}
