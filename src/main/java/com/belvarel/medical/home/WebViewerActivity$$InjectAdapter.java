/*
 * Lets the injector build a WebViewerActivity and fill its injected field. attach resolves the
 * ServiceManager binding and the BaseActivity members binding, and injectMembers uses both, so
 * attach must run before get or injectMembers.
 */
package com.belvarel.medical.home;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WebViewerActivity$$InjectAdapter extends Binding<WebViewerActivity> {
  private Binding<ServiceManager> serviceManager;
  private Binding<BaseActivity> supertype;

  public WebViewerActivity$$InjectAdapter() {
    super("com.belvarel.medical.home.WebViewerActivity", "members/com.belvarel.medical.home.WebViewerActivity", false, WebViewerActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", WebViewerActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", WebViewerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are reported, because get() calls the no-argument constructor and
    // needs nothing else to build the instance.
    injectMembersBindings.add(serviceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WebViewerActivity get() {
    WebViewerActivity result = new WebViewerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewerActivity object) {
    object.serviceManager = serviceManager.get();
    // Delegates to the superclass binding so that fields declared in BaseActivity are filled as
    // well.
    supertype.injectMembers(object);
  }

}
