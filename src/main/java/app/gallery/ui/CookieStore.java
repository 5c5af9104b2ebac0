/*
 * Defines how cookies are kept per URL: saveCookies stores a response's cookies and getCookies
 * returns those to send.
 */
package app.gallery.ui;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    /** 保存url对应所有cookie */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /** 获取url对应所有cookie */
    List<Cookie> getCookies(HttpUrl url);
}
