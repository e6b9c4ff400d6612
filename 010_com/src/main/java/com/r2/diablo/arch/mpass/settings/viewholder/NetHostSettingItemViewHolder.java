/*
 * Binds a SettingItem to a list row: the host's name, and a RadioGroup rebuilt on each bind with
 * one button per option. Binding also writes the selected option's environment to the host, so
 * marking an option selected in the item and rebinding the row is enough to switch the host. A
 * click updates both the options' flags and the host.
 */
package com.r2.diablo.arch.mpass.settings.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.r2.diablo.arch.component.hradapter.model.TypeItem;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.mpass.base.R;
import com.r2.diablo.arch.mpass.settings.host.NGEnv;
import com.r2.diablo.arch.mpass.settings.model.Option;
import com.r2.diablo.arch.mpass.settings.model.SettingItem;

/**
 * A host's row: its name and one choice per environment; the chosen one (by its radio or by the
 * settings' buttons) switches the host.
 */
public class NetHostSettingItemViewHolder extends ItemViewHolder<TypeItem> {
    public static final int RES_ID = R.layout.item_net_host_setting;

    private final TextView name;
    private final RadioGroup envs;

    public NetHostSettingItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.setting_name);
        envs = itemView.findViewById(R.id.setting_options);
    }

    @Override
    public void onBindItemData(TypeItem data) {
        super.onBindItemData(data);
        SettingItem item = (SettingItem) data.getEntry();
        name.setText(item.name);
        // Rows are reused, so the old buttons are removed before the new ones are added.
        envs.removeAllViews();
        for (Option<NGEnv> option : item.options) {
            RadioButton choice = new RadioButton(itemView.getContext());
            choice.setText(option.alias);
            envs.addView(choice);
            choice.setChecked(option.selected);
            if (option.selected) {
                // Each bind rewrites the stored environment from whichever option is flagged, even
                // if it has not changed.
                item.target.setEnv(option.value); // the developer settings' buttons choose through the list
            }
            choice.setOnClickListener(view -> {
                for (Option<NGEnv> other : item.options) {
                    // Only the clicked option stays selected, so a later rebind checks and applies
                    // just this one.
                    other.selected = other == option;
                }
                item.target.setEnv(option.value);
            });
        }
    }
}
