// Stand-in for the closed Diablo framework's app object: holds the app and its options, and the
// device's ids (uuid, utdid) that this stand-in makes up once per install.
package com.r2.diablo.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class DiablobaseApp {
    private static final DiablobaseApp INSTANCE = new DiablobaseApp();
    private Application application;
    private DiablobaseOptions options;

    public static DiablobaseApp getInstance() {
        return INSTANCE;
    }

    public void initializeApp(Application application, DiablobaseOptions options) {
        this.application = application;
        this.options = options;
        SharedPreferences ids = application.getSharedPreferences("diablobase_ids", 0);
        if (!ids.contains("utdid")) {
            ids.edit().putString("utdid", UUID.randomUUID().toString()).putString("uuid", UUID.randomUUID().toString()).apply();
        }
        options.uuid = ids.getString("uuid", "");
        options.utdid = ids.getString("utdid", "");
        Log.i("Diablobase", "initializeApp " + options);
    }

    public Application getApplication() {
        return application;
    }

    public DiablobaseOptions getOptions() {
        return options;
    }
}
