package com.belvarel.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvarel.Application;

import java.util.List;

/**
 * A FragmentActivity with its own module: onCreate plus-es getModules() onto the application graph
 * and injects the subclass from that scoped graph.
 */
public abstract class AxialBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getApplication()).createScopedGraph(getModules().toArray()).inject(this);
    }

    public abstract List<Object> getModules();
}
