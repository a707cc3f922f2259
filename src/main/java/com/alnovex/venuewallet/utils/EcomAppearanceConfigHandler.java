package com.alnovex.venuewallet.utils;

import android.content.Context;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;

/**
 * The wallet header's look, from the SDK appearance config: header colour and title colour; the
 * SDK config names no header image, fonts or sizes, so those are null (keep the layout's own).
 */
public class EcomAppearanceConfigHandler {

    private final EmkitAppearanceConfig appearanceConfig;

    public EcomAppearanceConfigHandler(Context context) {
        appearanceConfig = EmkitInitMaster.getInstance(context).getAppearanceConfig();
    }

    public String getHeaderBGImage() { return null; }
    public String getHeaderColor() { return appearanceConfig != null ? appearanceConfig.getPrimaryColor() : null; }
    public String getTitleTextColor() { return appearanceConfig != null ? appearanceConfig.getPrimaryTextColor() : null; }
    public String getBarSubItemFontColor() { return getTitleTextColor(); }
    public String getBarSubItemFont() { return null; }
    public String getBarSubItemFontSize() { return null; }
    public String getTitleFont() { return null; }
    public String getTitleFontSize() { return null; }
}
