/*
 * Describes NewsArticleActivityModule to Dagger's runtime: the one class it injects members into,
 * with no included modules and no static injections.
 */
package com.belvarel.modules;

import dagger.internal.ModuleAdapter;

public final class NewsArticleActivityModule$$ModuleAdapter extends ModuleAdapter<NewsArticleActivityModule> {
  private static final String[] INJECTS = {
      "members/com.belvarel.medical.news.NewsArticleActivity"
  };
  private static final Class<?>[] INCLUDES = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = { 

  };

  public NewsArticleActivityModule$$ModuleAdapter() {
    // The arguments follow the @Module: not an overriding module, and the two true flags mark it
    // complete and library.
    super(NewsArticleActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
