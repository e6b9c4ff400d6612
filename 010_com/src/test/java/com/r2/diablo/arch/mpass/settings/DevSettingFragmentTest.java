/*
 * Opens PageActivity, which shows the developer settings, and checks the host list, the
 * environment buttons, what those buttons store in the "mpass_settings" preferences, and that the
 * choice survives a new page. The helpers read the first row of the recycler view: envs finds its
 * RadioGroup, and chosen returns the text of the checked button.
 */
package com.r2.diablo.arch.mpass.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.r2.diablo.arch.mpass.base.R;
import com.r2.diablo.arch.mpass.base.navi.PageActivity;
import com.r2.diablo.arch.mpass.settings.host.NGEnv;
import com.r2.diablo.arch.mpass.settings.host.NGHost;
import com.r2.diablo.base.DiablobaseApp;

import gameshell.PartRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The developer settings as the launcher shows them. */
@RunWith(PartRunner.class)
@PartRunner.Part("010")
public class DevSettingFragmentTest {

    private Activity page;

    @Before
    public void open() {
        page = Robolectric.buildActivity(PageActivity.class).setup().get();
    }

    private RadioGroup envs() {
        ViewGroup list = page.findViewById(R.id.recycler_view);
        return (RadioGroup) list.getChildAt(0).findViewById(R.id.setting_options);
    }

    /**
     * Returns the text of the first checked button, or null when none is checked.
     */
    private String chosen() {
        RadioGroup envs = envs();
        for (int i = 0; i < envs.getChildCount(); i++) {
            if (((RadioButton) envs.getChildAt(i)).isChecked()) {
                return ((RadioButton) envs.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * After the click, measuring and laying out the list lets the recycler view apply its pending
     * changes, so the rows show the new choice.
     */
    private void click(int id) {
        page.findViewById(id).performClick();
        ViewGroup list = page.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void listShowsEachHostWithItsEnvironments() {
        ViewGroup list = page.findViewById(R.id.recycler_view);
        // There is one row per host in HOST_CONFIG.
        assertEquals(NGHost.HOST_CONFIG.size(), list.getChildCount());
        assertEquals("mtop", ((TextView) list.getChildAt(0).findViewById(R.id.setting_name)).getText().toString());
        // There are three buttons, one per NGEnv value.
        assertEquals(3, envs().getChildCount());
        // The checked button matches the environment stored for the host, which is ONLINE when
        // nothing has been stored.
        assertEquals(NGHost.MTOP_SERVICE.getEnv().getAlias(), chosen());
    }

    @Test
    public void environmentButtonsSelectTheEnvAndDailyOnesStoreTheirDomain() {
        SharedPreferences prefs = page.getSharedPreferences("mpass_settings", Context.MODE_PRIVATE);

        // btn_test2 picks the daily environment with a second domain: it stores mode 2 and that
        // domain, and getConfig then puts the domain in place of the TEST entry.
        click(R.id.btn_test2);
        assertEquals("日常", chosen());
        assertEquals(NGEnv.TEST, NGHost.MTOP_SERVICE.getEnv());
        assertEquals(2, prefs.getInt("debug_daily_mode", 0));
        assertEquals("acs-m.waptest.taobao.net", prefs.getString("debug_daily_mtop_domain", ""));
        assertEquals("acs-m.waptest.taobao.net", NGHost.MTOP_SERVICE.getConfig().get(NGEnv.TEST));

        // btn_test stores mode 1 and brings back the TEST domain that MTOP_SERVICE was built with.
        click(R.id.btn_test);
        assertEquals(1, prefs.getInt("debug_daily_mode", 0));
        assertEquals("acs.waptest.taobao.com", NGHost.MTOP_SERVICE.getConfig().get(NGEnv.TEST));

        click(R.id.btn_pre);
        assertEquals("预发", chosen());
        assertEquals(NGEnv.PREPARE, NGHost.MTOP_SERVICE.getEnv());
        click(R.id.btn_online);
        assertEquals("线上", chosen());
        assertEquals(NGEnv.ONLINE, NGHost.MTOP_SERVICE.getEnv());
        // Choosing pre-release and then online leaves the last daily mode unchanged.
        assertEquals(1, prefs.getInt("debug_daily_mode", 0));
    }

    @Test
    public void theChosenEnvAndDailyDomainHoldAfterARestart() {
        click(R.id.btn_test2);
        // Resetting the in-memory TEST domain acts like a new process, leaving the preferences as
        // the only place that keeps the daily choice.
        NGHost.MTOP_SERVICE.put(NGEnv.TEST, "acs.waptest.taobao.com"); // a new process starts with the given domains

        // A new page rebuilds the list from what was stored.
        page = Robolectric.buildActivity(PageActivity.class).setup().get();

        assertEquals("日常", chosen());
        assertEquals(NGEnv.TEST, NGHost.MTOP_SERVICE.getEnv());
        // getConfig reads the stored daily domain again and overrides the reset entry.
        assertEquals("acs-m.waptest.taobao.net", NGHost.MTOP_SERVICE.getConfig().get(NGEnv.TEST));
    }

    @Test
    public void utdidButtonCopiesItAndVersionButtonShowsTheCode() {
        // The utdid comes from the framework's options and is the same value the button shows and
        // copies.
        String utdid = DiablobaseApp.getInstance().getOptions().getUtdid();
        Button copy = page.findViewById(R.id.btn_utdid);
        assertEquals("本机utdid:" + utdid + " - 点击复制", copy.getText().toString());

        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(utdid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The version button shows the build's version code.
        assertEquals("v_code：" + com.r2.diablo.arch.mpass.base.BuildConfig.VERSION_CODE,
                ((Button) page.findViewById(R.id.btn_version_code)).getText().toString());
        // This also ensures that the compared utdid was not empty.
        assertTrue(utdid.length() > 0);
    }
}
