/*
 * Sets up app-wide state at process start: MultiDex is installed before onCreate, then onCreate
 * keeps a static reference to the application, initializes Fresco, deletes a database once, and
 * builds the Dagger object graph that injects this instance. Other components reach the graph
 * through getObjectGraph or extend it with createScopedGraph, which need onCreate to have run.
 */
package com.belvarel;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.modules.ApplicationModule;
import com.belvarel.services.mixpanel.MixpanelService;
import com.facebook.drawee.backends.pipeline.Fresco;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class Application extends android.app.Application {
    @Inject MixpanelService mixpanelService;
    @Inject SharedPersistence sharedPersistence;
    private static Application context;
    private ObjectGraph objectGraph;


    @Override public void onCreate() {
        super.onCreate();
        context = this;
        Fresco.initialize(this);
        // Built by hand because the graph does not exist yet; the inject call below replaces it
        // with the graph's instance.
        sharedPersistence = new SharedPersistence(context);
        // The stored flag makes the deletion happen only until it is first set.
        if (!sharedPersistence.isSaveDB()) {
            context.deleteDatabase("axialDB");
            sharedPersistence.setSaveDB(true);
        }
        objectGraph = ObjectGraph.create(new ApplicationModule(this));
        objectGraph.inject(this);
    }

    public static Context getContext(){
        return context;
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public ObjectGraph createScopedGraph(Object... modules) {
        return objectGraph.plus(modules);
    }
}
