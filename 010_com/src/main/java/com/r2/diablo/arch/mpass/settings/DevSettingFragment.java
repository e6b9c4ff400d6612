/*
 * Developer settings page that lists each configured host with its environment choices and lets a
 * few buttons switch them. getNetSettings turns NGHost.HOST_CONFIG into one row per host and marks
 * each host's current environment. The online, test, second test and prepare buttons call
 * selcetNgEv, which rewrites the selected flags in the adapter's rows and redraws the list. The
 * test buttons also overwrite the TEST mtop domain in NGHost.MTOP_SERVICE and save the daily mode
 * and domain in Prefs. Other buttons open a test page, copy the device utdid and show the version
 * code.
 */
package com.r2.diablo.arch.mpass.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.model.TypeEntry;
import com.r2.diablo.arch.component.hradapter.model.TypeItem;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory;
import com.r2.diablo.arch.component.wirelessguard.SecurityUtil;
import com.r2.diablo.arch.library.base.log.L;
import com.r2.diablo.arch.library.base.util.ToastUtil;
import com.r2.diablo.arch.mpass.base.BuildConfig;
import com.r2.diablo.arch.mpass.base.R;
import com.r2.diablo.arch.mpass.base.fragment.BizBaseFragment;
import com.r2.diablo.arch.mpass.base.navi.PageRouterMapping;
import com.r2.diablo.arch.mpass.settings.host.NGEnv;
import com.r2.diablo.arch.mpass.settings.host.NGHost;
import com.r2.diablo.arch.mpass.settings.model.Option;
import com.r2.diablo.arch.mpass.settings.model.SettingItem;
import com.r2.diablo.arch.mpass.settings.viewholder.NetHostSettingItemViewHolder;
import com.r2.diablo.base.DiablobaseApp;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 开发者设置
 */
public class DevSettingFragment extends BizBaseFragment {

    /**
     * The first and second test buttons each write their domain as the TEST mtop domain and save
     * it to Prefs.
     */
    private static final String DAILY1_MTOP_DOMAIN = "acs.waptest.taobao.com";
    private static final String DAILY2_MTOP_DOMAIN = "acs-m.waptest.taobao.net";
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter<TypeItem> mAdapter;

    private Button mBtnOnline;
    private Button mBtnTest;

    /**
     * Builds one row per host in NGHost.HOST_CONFIG, with one option per environment in that
     * host's config. An option is selected when its environment equals the host's current one. For
     * a host configured for ONLINE, TEST and PREPARE whose env is TEST, the row gets three options
     * with only TEST selected.
     */
    private List<TypeItem> getNetSettings() {
        List<TypeItem> settings = new ArrayList<>();

        for (NGHost host : NGHost.HOST_CONFIG) {
            SettingItem settingItem = new SettingItem(host.getName());
            Map<NGEnv, String> config = host.getConfig();

            for (Map.Entry<NGEnv, String> entry : config.entrySet()) {
                // Assigned inside the loop, so a host with an empty config yields a row with no
                // options and no target.
                settingItem.target = host;
                settingItem.options.add(new Option(entry.getKey().getAlias(), entry.getKey(), entry.getKey() == host.getEnv()));
            }

            settings.add(TypeEntry.toEntry(settingItem));
        }
        return settings;
    }

    /**
     * Returns true as soon as one option holds this environment, compared by identity; an empty
     * list gives false.
     */
    private boolean hasNgEvOptions(NGEnv ngEnv, List<Option<NGEnv>> options) {
        for (Option<NGEnv> option : options) {
            if (option.value == ngEnv) return true;
        }
        return false;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_dev_settings;
    }

    @Override
    @Nullable
    public String getModuleName() {
        return null;
    }

    @Override
    @Nullable
    public String getPageName() {
        return null;
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable View contentView) {
        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);

        // Each position's view type is the item's own type, and only type 0 is registered, bound
        // to the host-setting view holder.
        ItemViewHolderFactory viewHolderFactory = new ItemViewHolderFactory<>(new ItemViewHolderFactory.PositionToViewTypeConverter<TypeItem>() {
            @Override
            public int convert(List<TypeItem> typeItems, int position) {
                return typeItems.get(position).getItemType();
            }
        });
        viewHolderFactory.add(0, NetHostSettingItemViewHolder.RES_ID, NetHostSettingItemViewHolder.class);

        mAdapter = new RecyclerViewAdapter<>(getContext(), viewHolderFactory);
        mRecyclerView.setAdapter(mAdapter);

        $(R.id.btn_open_test_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouterMapping.INSTANCE.getTEST_HOME().jumpTo();
            }
        });

        Button btnUtdid = $(R.id.btn_utdid);
        // Read once when the view is inflated; the click handler copies this captured value.
        String ut = DiablobaseApp.getInstance().getOptions().getUtdid();
        btnUtdid.setText(("本机utdid:" + ut) + " - 点击复制");
        btnUtdid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("utdid", ut));
                ToastUtil.showToast("已复制");
            }
        });

        Button btnVCode = $(R.id.btn_version_code);
        // Shows VERSION_CODE from the mpass base BuildConfig, which is 19 in this build.
        btnVCode.setText("v_code：" + BuildConfig.VERSION_CODE);

        mBtnOnline = $(R.id.btn_online);
        mBtnOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selcetNgEv(NGEnv.ONLINE);
            }
        });

        mBtnTest = $(R.id.btn_test);
        mBtnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the TEST environment at the first daily domain, then saves daily mode 1
                // and that domain in the main Prefs. The second test button does the same with
                // mode 2 and the second domain.
                NGHost.MTOP_SERVICE.put(NGEnv.TEST, DAILY1_MTOP_DOMAIN);
                selcetNgEv(NGEnv.TEST);
                Prefs.main().put("debug_daily_mode", 1);
                Prefs.main().put("debug_daily_mtop_domain", DAILY1_MTOP_DOMAIN);
            }
        });
        $(R.id.btn_test2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NGHost.MTOP_SERVICE.put(NGEnv.TEST, DAILY2_MTOP_DOMAIN); // 日常2
                selcetNgEv(NGEnv.TEST);
                Prefs.main().put("debug_daily_mode", 2);
                Prefs.main().put("debug_daily_mtop_domain", DAILY2_MTOP_DOMAIN);
            }
        });
        $(R.id.btn_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selcetNgEv(NGEnv.PREPARE);
            }
        });

        // Runs after mAdapter is created, since initSettings adds the rows to it.
        initSettings();
    }

    private void initSettings() {
        mAdapter.addAll(getNetSettings());
    }

    /**
     * Does nothing before inflateView creates the adapter. For each row that offers ngEnv, it
     * marks that option selected and clears the row's other environment options; rows without
     * ngEnv keep their flags. For example, with rows A {ONLINE, TEST} and B {ONLINE}, selecting
     * TEST selects A's TEST, clears A's ONLINE and leaves B unchanged.
     */
    private void selcetNgEv(NGEnv ngEnv) {
        if (mAdapter != null) {
            for (TypeItem item : mAdapter.getDataList()) {
                SettingItem settingItem = (SettingItem) item.getEntry();
                if (hasNgEvOptions(ngEnv, settingItem.options)) {
                    for (Object obj : settingItem.options) {
                        Option option = (Option) obj;
                        if (option.value instanceof NGEnv) {
                            if (option.value == ngEnv) {
                                option.selected = true;
                            } else {
                                option.selected = false;
                            }
                        }
                    }
                }
            }

            // The whole list is redrawn because any number of rows may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the first signing certificate of this package and joins the public key's string form
     * with the serial number in decimal. It returns SecurityUtil.md5 of that text. Any failure,
     * such as a missing package or an empty signature array, is logged and gives an empty string.
     */
    private static String getApkSignature(Context context) {
        try {
            PackageInfo pi;
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            Signature sig = signatures[0];
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(sig.toByteArray());
            X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
            StringBuffer sb = new StringBuffer();
            sb.append(cert.getPublicKey().toString());
            sb.append(cert.getSerialNumber().toString());
            return SecurityUtil.md5(sb.toString());
        } catch (Exception e) {
           L.e(e);
        }
        return "";
    }

}
