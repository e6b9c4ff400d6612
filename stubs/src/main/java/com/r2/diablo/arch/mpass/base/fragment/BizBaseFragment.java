// Stand-in for the closed launcher framework's page base: inflates the page's layout and hands it
// to inflateView; $(id) finds a view in it.
package com.r2.diablo.arch.mpass.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BizBaseFragment extends Fragment {
    private View contentView;

    public abstract int getResLayoutId();

    public abstract String getModuleName();

    public abstract String getPageName();

    public abstract void inflateView(LayoutInflater inflater, View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getResLayoutId(), container, false);
        inflateView(inflater, contentView);
        return contentView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) contentView.findViewById(id);
    }
}
