/*
 * Keeps cookies in a map keyed only by URL host, so every path and port on a host shares one list.
 */
package app.gallery.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    private final HashMap<String, List<Cookie>> cookiesByHost;

    public MemoryCookieStore() {
        cookiesByHost = new HashMap<>();
    }

    @Override
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        // The host's list is the one getCookies created and returned, so changes made here show in
        // later lookups.
        List<Cookie> storedCookies = cookiesByHost.get(url.host());
        List<Cookie> willRemove = new ArrayList<>();
        // An incoming cookie replaces stored ones of the same name: stored [a=1, b=2] plus
        // incoming [a=3] becomes [b=2, a=3].
        for (Cookie cookie : cookies) {
            for (Cookie c : storedCookies) {
                if (cookie.name().equals(c.name())) {
                    willRemove.add(c);
                }
            }
        }
        storedCookies.removeAll(willRemove);
        storedCookies.addAll(cookies);
    }

    @Override
    public List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> cookies = cookiesByHost.get(url.host());
        // The first lookup for a host stores an empty list, giving later saves a list to update.
        if (cookies == null) {
            cookies = new ArrayList<>();
            cookiesByHost.put(url.host(), cookies);
        }
        return cookies;
    }
}
