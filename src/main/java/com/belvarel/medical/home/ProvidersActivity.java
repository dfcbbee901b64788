/*
 * Lists provider menu entries built from four string-array resources and acts on a tapped entry
 * according to what it carries. makeList runs before the list view is looked up, so the adapter
 * exists when it is attached. onItemClick takes the CustomAction stored as the row view's tag. In
 * order, it may start an activity for a result, place a fragment in the content frame, and run the
 * entry's menu strategy. Any exception along the way is printed and swallowed.
 */
package com.belvarel.medical.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.belvarel.adapters.ProvidersAdapter;
import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.utils.MenuConflater;

import java.util.ArrayList;
import java.util.List;

public class ProvidersActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Replaced wholesale by makeList; the adapter is built on that same list.
     */
    protected List<CustomAction> mCustomActions = new ArrayList<>();
    private AbsListView mListView;
    private ProvidersAdapter mProvidersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providers);

        makeList();
        mListView = (AbsListView) findViewById(R.id.providers);
        mListView.setAdapter(mProvidersAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true still tells the framework the menu may be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Fragment fragment;
            // The entry comes from the row view's tag, not from position; a null or foreign tag
            // throws and ends in the catch below.
            CustomAction item = (CustomAction) view.getTag();

            if (item.getTracker() != null && !"".equalsIgnoreCase(item.getTracker())) {
            }

            boolean hasNoFragment = (fragment = item.getFragment()) == null;
            boolean hasIntent = item.getIntent() != null;

            // An intent is used only when the entry has no fragment; RESULT_CODE_REFRESH_ACTIVITY
            // is passed as the request code.
            if (hasNoFragment && hasIntent) {
                startActivityForResult(item.getIntent(), Constants.RESULT_CODE_REFRESH_ACTIVITY);
            }

            boolean hasFragment = fragment != null;
            if (hasFragment) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.addToBackStack(item.getTitle());
                // Replace the contents of the container with the new fragment
                Fragment fragmentById = getFragmentManager().findFragmentById(R.id.content_frame);
                // Tapping an entry whose fragment class is already in the content frame does
                // nothing, and the early return also skips the menu strategy.
                if (fragmentById != null && fragmentById.getClass().equals(fragment.getClass())) {
                    return;
                }
                // The current fragment, if any, is removed in the same transaction that adds the
                // new one; the back-stack entry is named by the item's title.
                if (fragmentById != null) {
                    ft.remove(fragmentById);
                }
                ft.add(R.id.content_frame, fragment);
                ft.commit();
            }

            // Runs after any activity start or fragment change, and also for entries that have
            // neither.
            if (item.getMenuStrategy() != null) {
                item.getMenuStrategy().execute(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeList() {
        mCustomActions = MenuConflater.inflateFromResourcesWithNoIcon(this,
                R.array.providers_menu,
                R.array.providers_menu_subtext,
                R.array.providers_menu_activity,
                R.array.providers_menu_tracker);

        mProvidersAdapter = new ProvidersAdapter(this, mCustomActions);
    }
}
