package com.android.plugin.Billing;

import org.json.JSONObject;

/**
 * The app's billing identity, read from the billing data document: "pid" and "cid" at the top,
 * the rest from its "app" object ("channelKeys" and "companies" map a channel tag to a value).
 * A host builds it as new AppInfo(new JSONObject(documentText)).
 */
public class AppInfo {
    private final String productId;
    private final String channelId;
    private final JSONObject app;

    public AppInfo(JSONObject doc) {
        productId = doc.optString("pid", "");
        channelId = doc.optString("cid", "");
        JSONObject a = doc.optJSONObject("app");
        app = a == null ? new JSONObject() : a;
    }

    private String get(String key) {
        return app.optString(key, "");
    }

    private String getTagged(String map, String tag) {
        JSONObject values = app.optJSONObject(map);
        return values == null ? "" : values.optString(tag, "");
    }

    public String getProductId() {
        return productId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppName() {
        return get("appName");
    }

    public String getGameName() {
        return get("gameName");
    }

    /** "1" for landscape. */
    public String getScreenOrientation() {
        return get("screenOrientation");
    }

    public String getChannelCode() {
        return get("channelCode");
    }

    public String getServicePhone() {
        return get("servicePhone");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getSoftCode() {
        return get("softCode");
    }

    public String getSoftKey() {
        return get("softKey");
    }

    public String getMmAppId() {
        return get("mmAppId");
    }

    public String getMmAppKey() {
        return get("mmAppKey");
    }

    public String getCuAppId() {
        return get("cuAppId");
    }

    public String getCuCpCode() {
        return get("cuCpCode");
    }

    public String getCuCpId() {
        return get("cuCpId");
    }

    public String getChannelKey(String tag) {
        return getTagged("channelKeys", tag);
    }

    public String getCompany(String tag) {
        return getTagged("companies", tag);
    }
}
