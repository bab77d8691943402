package com.syrira.greentown.mvpbase.model.http;

import android.content.Context;

import com.syrira.greentown.mvpbase.utils.SharedPref;

/**
 * The chosen park's addresses and the web-page links built on them. BASE_URL, WEB_URL and
 * CHANNEL_ID start from the saved park (App.onCreate) and change when another park is chosen.
 */
public class ApiConfig {

    /** The chosen park's channelMediaFrontUrl: the API base and the host of its web pages. */
    public static String BASE_URL = "http://api.example/";

    /** The park's web pages (hash routes): BASE_URL + "#/". */
    public static String WEB_URL = BASE_URL + "#/";

    public static long CHANNEL_ID = 1;

    /** 1 while a WeChat payment started from a field reservation is pending, else 0. */
    public static int WXPayFrom = 0;

    public static void setWXPayFrom(int from) {
        WXPayFrom = from;
    }

    /** A park web page with the user's parameters, e.g. "parkMien" or "proDetails?feedId=3". */
    public static String getH5Url(Context context, String page) {
        return withUser(context, webPage(page));
    }

    public static String getNewH5Url(Context context, String page) {
        return withUser(context, webPage(page));
    }

    /** A mall page (a path such as "/productDetail?id=1", or a full link) with the user's parameters. */
    public static String getMallH5Url(Context context, String path) {
        return withUser(context, webPage(path));
    }

    /** A full link with the user's parameters. */
    public static String getFullH5Url(Context context, String url) {
        return withUser(context, url);
    }

    /** A page under BASE_URL itself (not a hash route) with the user's parameters. */
    public static String getBaseH5Url(Context context, String path) {
        return withUser(context, BASE_URL + path);
    }

    /** The park's web home with the user's parameters. */
    public static String getUserInfoUrl(Context context) {
        return withUser(context, WEB_URL);
    }

    public static String getUserInfoUrl(Context context, String url) {
        return withUser(context, webPage(url));
    }

    /** An assessment page (full link under the park's archives address) with the user's parameters. */
    public static String getUserInfoAssesUrl(Context context, String url) {
        return withUser(context, url);
    }

    /** A park web page to share: it carries the park but no user token. */
    public static String getShareWebUrl(String page) {
        String url = webPage(page);
        return url + separator(url) + "platform=Android&channelId=" + CHANNEL_ID;
    }

    /** Full links stay as they are; a page name or path goes under WEB_URL. */
    private static String webPage(String page) {
        if (page == null) {
            page = "";
        }
        if (page.startsWith("http")) {
            return page;
        }
        while (page.startsWith("/")) {
            page = page.substring(1);
        }
        return WEB_URL + page;
    }

    private static String withUser(Context context, String url) {
        SharedPref pref = SharedPref.Companion.newInstance();
        return url + separator(url) + "platform=Android&parkToken=" + pref.getToken()
                + "&phone=" + pref.getPhone() + "&channelId=" + CHANNEL_ID;
    }

    private static String separator(String url) {
        return url.contains("?") ? "&" : "?";
    }
}
