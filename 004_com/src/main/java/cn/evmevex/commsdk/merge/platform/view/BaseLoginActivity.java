package cn.evmevex.commsdk.merge.platform.view;

import android.app.Activity;
import android.os.Bundle;

import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.merge.platform.view.fragment.BaseFragment;

/** The login screen: one login page (fragment) at a time in the container containerId. */
public class BaseLoginActivity extends Activity {
    protected int containerId;

    /** Shows the page named fragmentName; the subclass knows the pages. */
    public void switchFragment(String fragmentName, Bundle bundle) {
        Logger.d("login page " + fragmentName);
    }

    public void switchFragment(BaseFragment fragment, String fragmentName, Bundle bundle) {
        if (!fragment.isAdded()) {
            fragment.setArguments(bundle);
        }
        getFragmentManager().beginTransaction().replace(containerId, fragment, fragmentName).commitAllowingStateLoss();
    }
}
