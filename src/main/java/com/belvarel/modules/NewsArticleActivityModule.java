/*
 * Extends the ApplicationModule graph for NewsArticleActivity; library = true lets it hold
 * bindings that nothing here uses.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.news.NewsArticleActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = NewsArticleActivity.class,
        library = true
)
public class NewsArticleActivityModule {
    /**
     * The activity this graph is made for.
     */
    Activity activity;

    public NewsArticleActivityModule(Activity activity) {
        this.activity = activity;
    }
}
