package com.belvarel.common;

import android.app.Activity;
import android.os.Bundle;

import com.belvarel.Application;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.network.ServiceManager;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Callback;

/**
 * Older screens with their own module: onCreate plus-es getModules() onto the application graph
 * and injects the subclass from that scoped graph.
 */
public abstract class DeprecatedAxialBaseActivity extends Activity {
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getApplication()).createScopedGraph(getModules().toArray()).inject(this);
    }

    protected abstract List<Object> getModules();

    /**
     * The profile arrives asynchronously on onGetProfileListener.
     */
    public void getProfile(Callback<UserInfo> onGetProfileListener, String accessToken) {
        serviceManager.getOAKZService().getUserProfileFromNetwork(accessToken).enqueue(onGetProfileListener);
    }
}
