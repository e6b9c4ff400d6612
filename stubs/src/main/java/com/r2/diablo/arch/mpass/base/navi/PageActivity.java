// Stand-in for the closed launcher framework's page container: shows the page (fragment) that its
// manifest entry names in the meta-data "page".
package com.r2.diablo.arch.mpass.base.navi;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                String page = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("page");
                Fragment fragment = (Fragment) Class.forName(page).getDeclaredConstructor().newInstance();
                getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("no page to show", e);
            }
        }
    }
}
