/*
 * Defines a grouped ad service: initializing, loading with an AdConfig, preloading all ads or a
 * named group, and showing from either. The listener registration methods each return an Action0.
 * AdConfig carries the load settings as enum names. AdElement describes one configured placement;
 * fastjson builds it through its annotated constructor, and its identity ignores case.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdService {
    class AdConfig {
        /**
         * The defaults are a max show count of zero, NoGroup, and Auto for both age and consent,
         * each stored as the enum's name() string.
         */
        public int maxShowCount = 0;
        public String group = AdGroup.NoGroup.name();
        public String age = AdAge.Auto.name();
        public String consent = AdConsent.Auto.name();
    }

    class AdElement {
        public final String group;
        public final String platform;
        public final String type;
        public final String placementId;
        public final String jump_url;

        /**
         * Because the fields are final, fastjson builds the object through this constructor,
         * matching each JSON key to the parameter named in its JSONField.
         */
        @JSONCreator
        public AdElement(@JSONField(name = "group") String group,
                          @JSONField(name = "platform") String platform,
                          @JSONField(name = "type") String type,
                          @JSONField(name = "placementId") String placementId,
                          @JSONField(name = "jump_url") String jump_url) {
            this.group = group;
            this.platform = platform;
            this.type = type;
            this.placementId = placementId;
            this.jump_url = jump_url;
        }

        /**
         * Comparison ignores case and leaves out jump_url; for example, groups "Group1" and
         * "group1" match when the other three fields also match. All four compared fields must be
         * non-null for equals and hashCode to complete.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AdElement)) {
                return false;
            }
            return this.group.equalsIgnoreCase(((AdElement) obj).group)
                    && this.platform.equalsIgnoreCase(((AdElement) obj).platform)
                    && this.type.equalsIgnoreCase(((AdElement) obj).type)
                    && this.placementId.equalsIgnoreCase(((AdElement) obj).placementId);
        }

        /**
         * Sums the case-folded hashes of the same four fields that equals compares, so objects
         * that are equal share a hash code.
         */
        @Override
        public int hashCode() {
            return ciHash(this.group) + ciHash(this.platform)
                    + ciHash(this.type) + ciHash(this.placementId);
        }

        /**
         * Folding each char through upper case and then lower case makes strings that differ only
         * in case hash alike. For example, "Ab" and "aB" both give 31*97+98 = 3105.
         */
        private static int ciHash(String s) {
            int h = 0;
            for (int i = 0; i < s.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            }
            return h;
        }
    }

    enum AdAge {
        Auto, // 不设置
        Minor, // 置未成年
        Adult, // 置成年
    }

    enum AdConsent {
        Auto, // 不设置
        NonPersonalized, // 非个性化广告
        Personalized, // 个性化广告
    }

    enum AdGroup {
        NoGroup, SharedGroup,
        Group1, Group2, Group3,
        Group4, Group5
    }

    void initialize();

    void load(AdConfig config);

    void preloadGroup(int maxShowCount, boolean finished, String group);

    Action0 registerConsentListener(Action2<Action0, Boolean> consentListener);

    Action0 registerListenerGroup(Action1<Map<String, Integer>> action1, String group);

    Action0 registerStatusListener(Action1<Map<String, Integer>> action1);

    void setEvent(String event, Map<String, Object> data);

    ITask<String> show();

    void showAdTimeoutTipEnable(int durationMs);

    ITask<String> showGroup(String group);

    void startPreload(int maxShowCount, boolean finished);
}
