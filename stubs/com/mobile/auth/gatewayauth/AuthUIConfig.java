// Stand-in for Aliyun number auth: the login page's settings, kept by name. No page is shown here.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    /**
     * Settings are kept in this map by name, unlike the real AuthUIConfig, which keeps each
     * setting in its own field with a getter.
     */
    public final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) { return set("appPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return set("appPrivacyTwo", new String[]{name, url}); }
        public Builder setNavText(String text) { return set("navText", text); }
        public Builder setVendorPrivacyPrefix(String prefix) { return set("vendorPrivacyPrefix", prefix); }
        public Builder setVendorPrivacySuffix(String suffix) { return set("vendorPrivacySuffix", suffix); }
        public Builder setNavHidden(boolean hidden) { return set("navHidden", hidden); }
        public Builder setNavColor(int color) { return set("navColor", color); }
        public Builder setStatusBarColor(int color) { return set("statusBarColor", color); }
        public Builder setBottomNavColor(int color) { return set("bottomNavColor", color); }
        public Builder setWebViewStatusBarColor(int color) { return set("webViewStatusBarColor", color); }
        public Builder setWebNavColor(int color) { return set("webNavColor", color); }
        public Builder setAppPrivacyColor(int base, int link) { return set("appPrivacyColor", new int[]{base, link}); }
        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return set("logBtnBackground", drawable); }
        public Builder setLogBtnHeight(int height) { return set("logBtnHeight", height); }
        public Builder setLogBtnText(String text) { return set("logBtnText", text); }
        public Builder setSwitchAccText(String text) { return set("switchAccText", text); }
        public Builder setSloganHidden(boolean hidden) { return set("sloganHidden", hidden); }
        public Builder setLogBtnToastHidden(boolean hidden) { return set("logBtnToastHidden", hidden); }
        public Builder setPrivacyAlertIsNeedShow(boolean show) { return set("privacyAlertIsNeedShow", show); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean autoLogin) { return set("privacyAlertIsNeedAutoLogin", autoLogin); }
        public Builder setPrivacyAlertAlignment(int alignment) { return set("privacyAlertAlignment", alignment); }
        public Builder setPrivacyAlertContentColor(int color) { return set("privacyAlertContentColor", color); }
        public Builder setPrivacyAlertBtnTextColor(int color) { return set("privacyAlertBtnTextColor", color); }
        public Builder setPrivacyAlertWidth(int width) { return set("privacyAlertWidth", width); }
        public Builder setPrivacyAlertHeight(int height) { return set("privacyAlertHeight", height); }
        public Builder setPrivacyAlertCloseBtnShow(boolean show) { return set("privacyAlertCloseBtnShow", show); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] radii) { return set("privacyAlertCornerRadiusArray", radii); }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable drawable) { return set("privacyAlertBtnBackground", drawable); }
        public Builder setPrivacyAlertContentHorizontalMargin(int margin) { return set("privacyAlertContentHorizontalMargin", margin); }
        public Builder setPrivacyAlertBtnHeigth(int height) { return set("privacyAlertBtnHeight", height); }
        public Builder setPrivacyAlertContentTextSize(int size) { return set("privacyAlertContentTextSize", size); }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
