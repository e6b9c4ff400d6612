/*
 * Looks up resource ids by name and type in the running app's own package, so SDK code reaches
 * layouts, views, styles and strings without compiled R constants; getIdentifier returns 0 when no
 * resource of that name and type exists.
 */
package cn.evmevex.commsdk.core.utils;

import android.content.Context;

/** The app's resources by name, so that the SDK works in any app package. */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return id(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
