/*
 * Works out the device's default WebView user agent once and caches it in a static field for later
 * calls. getUserAgent() is synchronized, so concurrent first calls compute it only once. On API 17
 * and above it uses WebSettings.getDefaultUserAgent; below that it constructs WebSettings by
 * reflection, and if that throws it creates a WebView on the main thread and blocks until that
 * thread stores the value through cacheUserAgent().
 */
package com.nornera.android.core.communication.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nornera.android.core.util.SyncValue;
import com.nornera.android.core.util.ThreadPool;

import java.lang.reflect.Constructor;

public final class UserAgentProvider
{

    private UserAgentProvider()
    {
        ;
    }

    static String cacheUserAgent(String userAgent)
    {
        UserAgentProvider.userAgent = userAgent;
        return userAgent;
    }

    private static String userAgent;

    /**
     * Keeps the API 17 call in its own nested class, which is loaded only when the version check
     * in getUserAgent passes.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static class DefaultUserAgentHolder
    {
        static String defaultUserAgent(Context context)
        {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

    public static synchronized String getUserAgent(final Context context)
    {
        // use a singleton to get default useragent for not having to load
        // webview every time

        if (userAgent == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                userAgent = DefaultUserAgentHolder.defaultUserAgent(context);
            }
            else
            {
                try
                {
                    // Uses the hidden constructor that takes a Context and a WebView, passing null
                    // for the WebView; any failure here, including a missing constructor, goes to
                    // the fallback below.
                    Constructor<WebSettings> c = WebSettings.class.getDeclaredConstructor(Context.class,
                            WebView.class);
                    c.setAccessible(true);
                    try
                    {
                        WebSettings s = c.newInstance(context, null);
                        userAgent = s.getUserAgentString();

                    }
                    finally
                    {
                        c.setAccessible(false);
                    }
                }
                catch (Exception e)
                {
                    // When reflection fails, fall back to a slower, blocking
                    // approach: create a WebView on the main thread and wait for it
                    final SyncValue<Boolean> loading = new SyncValue<>(true);

                    ThreadPool.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stores the value before clearing the flag under the lock, so the
                            // waiting thread sees it once it wakes.
                            UserAgentProvider.cacheUserAgent(new WebView(context).getSettings().getUserAgentString());
                            synchronized (loading)
                            {
                                loading.set(false);
                                loading.notifyAll();
                            }
                        }
                    });

                    synchronized (loading)
                    {
                        // Loops to cope with spurious wakeups; interrupts are swallowed, so the
                        // caller keeps waiting until the main thread has run the task.
                        while (loading.get())
                        {
                            try
                            {
                                loading.wait();
                            }
                            catch (InterruptedException e1)
                            {
                            }
                        }
                    }
                }
            }
        }
        return userAgent;
    }

}
