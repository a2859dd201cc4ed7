/*
 * Loads configuration and plugins: developer_config.properties becomes SDKParams, manifest
 * meta-data becomes a Bundle, and getPlugin builds the class that SdkManager's params name for a
 * type. A plugin is built once per type by reflection, with the stored context as its Activity,
 * and cached in PluginRegistry, so setContext needs the game Activity before the first getPlugin.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.plugin.PluginRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginManager {
    private static PluginManager instance;
    private Context context;

    private PluginManager() {

    }

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A missing file is logged and yields SDKParams over empty Properties, so contains() is then
     * false for every key.
     */
    public SDKParams loadSdkParams(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("developer_config.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            LogUtil.e("developer_config.properties not found");
        }
        return new SDKParams(properties);
    }

    /**
     * Returns an empty Bundle, never null, when the package has no meta-data or cannot be found.
     */
    public Bundle loadMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    // 1:用户插件 2:支付插件
    public Object getPlugin(int type) {
        Object plugin = PluginRegistry.getInstance().get(type);
        if (plugin != null) {
            return plugin;
        }
        // Any type other than 1 reads PAY_PLUGIN, so getPlugin(2) and getPlugin(5) build the same
        // class but cache it under separate keys.
        String key = type == 1 ? "USER_PLUGIN" : "PAY_PLUGIN";
        SDKParams params = SdkManager.getInstance().getSdkParams();
        if (params == null || !params.contains(key)) {
            return null;
        }
        try {
            // The named class needs a public constructor taking an Activity; a missing class,
            // wrong constructor or non-Activity context is logged, null is returned and nothing is
            // cached, so the next call tries again.
            plugin = Class.forName(params.getString(key))
                    .getConstructor(Activity.class).newInstance((Activity) context);
            PluginRegistry.getInstance().put(type, plugin);
        } catch (Exception e) {
            LogUtil.e("load plugin failed:" + e);
        }
        return plugin;
    }
}
