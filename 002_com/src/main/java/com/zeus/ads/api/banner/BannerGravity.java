/*
 * Two constants, TOP and BOTTOM, with no fields or behaviour of their own.
 */
package com.zeus.ads.api.banner;

public enum BannerGravity {
    TOP, BOTTOM
}
