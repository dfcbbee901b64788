/*
 * Dagger 1 binding for the news article activity. attach has to run first, to look up the bindings
 * for the Mixpanel service and for the base activity's members. After that, get builds a new
 * activity and injectMembers fills its fields. Member injection sets this class's own field first,
 * then hands the same object to the supertype binding for the fields the base activity declares.
 */
package com.belvarel.medical.news;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that creates {@link NewsArticleActivity} instances and injects their members.
 */
public final class NewsArticleActivity$$InjectAdapter extends Binding<NewsArticleActivity> {
  private Binding<MixpanelService> mMixpanelService;
  private Binding<DeprecatedAxialBaseActivity> supertype;

  public NewsArticleActivity$$InjectAdapter() {
    // Registers the provide key and the members key for the activity; the false flag marks the
    // binding as not a singleton.
    super("com.belvarel.medical.news.NewsArticleActivity",
        "members/com.belvarel.medical.news.NewsArticleActivity",
        false,
        NewsArticleActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mMixpanelService = (Binding<MixpanelService>) linker.requestBinding(
        MixpanelService.class.getCanonicalName(),
        NewsArticleActivity.class, getClass().getClassLoader());
    // Requested by its members key, so this binding injects the base activity's fields into the
    // existing object instead of creating a new one.
    supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding(
        "members/com.belvarel.common.DeprecatedAxialBaseActivity",
        NewsArticleActivity.class, getClass().getClassLoader(),
        false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelService);
    injectMembersBindings.add(supertype);
  }

  @Override public NewsArticleActivity get() {
    NewsArticleActivity result = new NewsArticleActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NewsArticleActivity object) {
    object.mMixpanelService = mMixpanelService.get();
    supertype.injectMembers(object);
  }

}
