/*
 * Shows a grid menu whose entries are chosen by a type string, and acts on the tapped entry.
 * onCreate sets up the action bar and binds views. It takes the type from the launching intent's
 * "type" extra, or else from SharedPersistence, and sets the title. initGrid then loads the
 * matching resource arrays through MenuConflater into CustomAction items and hands them to one of
 * two adapters. A tap goes to click, which logs it to MixpanelService and then starts the item's
 * intent, swaps its fragment into R.id.container, and/or runs its menu strategy.
 */
package com.belvarel.medical.home;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.adapters.HomeGridAdapterLumeris;
import com.belvarel.adapters.PatientVisitorsAdapter;
import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.ExpandableHeightGridView;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.MenuConflater;
import com.belvarel.modules.GridMenuActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class GridMenuActivity extends DeprecatedAxialBaseActivity{

    /**
     * Compared with an item's title in click; only a title equal to this exact text gets the
     * urgent-care extra.
     */
    private static final String URGENT_CARE = "Urgent Care and Walk-ins";
    /**
     * Public grid type value; initGrid picks the nutrition resource arrays when mType equals it.
     */
    public static final String NUTRION = "Healthy Living";
    private static final String SERVICES = "Services and Resources";
    /**
     * Differs from SERVICES only in the case of "And". Because initGrid compares with
     * case-sensitive equals, the two select different resource sets.
     */
    private static final String SERVICES_2 = "Services And Resources";
    /**
     * Only one of homeGridAdapterLumeris and mGridAdapter is ever set, depending on the flavor
     * check at the end of initGrid.
     */
    private HomeGridAdapterLumeris homeGridAdapterLumeris;
    /**
     * Used as both the extra's key and its value when the urgent-care intent is marked.
     */
    private static final String URGENT_CARE_CATEGORY = "urgent_care";
    @BindView(R.id.gridview)  ExpandableHeightGridView mGridView;
    @Inject MixpanelService mMixpanelService;
    @Inject SharedPersistence mPersistence;

    private String mType;
    private PatientVisitorsAdapter mGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_menu);

        // getActionBar() returns null when the window has no action bar; the resulting
        // NullPointerException is caught so the rest of onCreate still runs.
        try{
            getActionBar().setIcon(R.drawable.transparent_48);
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Must run before initGrid, which uses the bound mGridView.
        ButterKnife.bind(this);


        // set grid menu type
        if (getIntent().hasExtra("type")){
            // An explicit "type" extra wins; otherwise the type saved in SharedPersistence is
            // used.
            mType = getIntent().getStringExtra("type");
        } else {
            mType = mPersistence.getGridMenuType();
        }


        if (getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        } else {
            // Without a "title" extra the screen falls back to the contact-us string.
            setTitle(getResources().getString(R.string.contact_us));
        }

        // initialize main grid
        initGrid();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Module list handed to the base activity: a single GridMenuActivityModule built with this
     * activity.
     */
    @Override
    public List<Object> getModules() {
        return Arrays.asList(new Object[]{new GridMenuActivityModule(this)});
    }


    /**
     * Init main menu grid click listener and adapter
     */
    private void initGrid()
    {
        // Only the tapped cell's view is passed on; click reads the CustomAction from that view's
        // tag.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GridMenuActivity.this.click(view);
            }
        });

        List<CustomAction> gridActions;

        // Types are checked in order with exact, case-sensitive equals. Each match loads five
        // parallel arrays: menu, activity, tracker, transparent icons and colors. For example
        // "Directions" loads the directions_grid_menu set, while an unrecognised value such as
        // "foo" falls through to the visitors menu.
        if (mType.equals("contact")){
            gridActions = MenuConflater.inflateFromResources(this, R.array.contact_grid_menu,
                    R.array.contact_grid_menu_activity,
                    R.array.contact_grid_menu_tracker,
                    R.array.contact_grid_menu_transparent_icons,
                    R.array.contact_grid_menu_colors);
        } else if (mType.equals("aco")){
            gridActions = MenuConflater.inflateFromResources(this, R.array.aco_grid_menu,
                    R.array.aco_grid_menu_activity,
                    R.array.aco_grid_menu_tracker,
                    R.array.aco_grid_menu_transparent_icons,
                    R.array.aco_grid_menu_colors);
        } else if (mType.equals(SERVICES)) {
            gridActions = MenuConflater.inflateFromResources(this, R.array.lumeris_grid_menu,
                    R.array.lumeris_grid_menu_activity,
                    R.array.lumeris_grid_menu_tracker,
                    R.array.lumeris_grid_menu_transparent_icons,
                    R.array.lumeris_grid_menu_colors);
        }else if (mType.equals(SERVICES_2)) {
            gridActions = MenuConflater.inflateFromResources(this, R.array.lumeris_grid_menu_2,
                    R.array.lumeris_grid_menu_activity_2,
                    R.array.lumeris_grid_menu_tracker_2,
                    R.array.lumeris_grid_menu_transparent_icons_2,
                    R.array.lumeris_grid_menu_colors_2);
        } else if (mType.equals(NUTRION)) {
            gridActions = MenuConflater.inflateFromResources(this, R.array.lumeris_nutrion_grid_menu,
                    R.array.lumeris_nutrion_grid_menu_activity,
                    R.array.lumeris_nutrion_grid_menu_tracker,
                    R.array.lumeris_nutrion_grid_menu_transparent_icons,
                    R.array.lumeris_nutrion_grid_menu_colors);
        } else if (mType.equals("Parking and Accommodations")) {
            gridActions = MenuConflater.inflateFromResources(this, R.array.parking_grid_menu,
                    R.array.parking_grid_menu_activity,
                    R.array.parking_grid_menu_tracker,
                    R.array.parking_grid_menu_transparent_icons,
                    R.array.parking_grid_menu_colors);
        } else if (mType.equals("Insurance and Billing")){
            gridActions = MenuConflater.inflateFromResources(this, R.array.insurance_billing_grid_menu,
                    R.array.insurance_billing_grid_menu_activity,
                    R.array.insurance_billing_grid_menu_tracker,
                    R.array.insurance_billing_grid_menu_transparent_icons,
                    R.array.insurance_billing_grid_menu_colors);
        } else if (mType.equals("Directions")){
            gridActions = MenuConflater.inflateFromResources(this, R.array.directions_grid_menu,
                    R.array.directions_grid_menu_activity,
                    R.array.directions_grid_menu_tracker,
                    R.array.directions_grid_menu_transparent_icons,
                    R.array.directions_grid_menu_colors);
        } else{
            gridActions = MenuConflater.inflateFromResources(this, R.array.visitors_grid_menu,
                    R.array.visitors_grid_menu_activity,
                    R.array.visitors_grid_menu_tracker,
                    R.array.visitors_grid_menu_transparent_icons,
                    R.array.visitors_grid_menu_colors);
        }

        // Both branches expand the grid to full height and set the same action list; they differ
        // only in the adapter class.
        if (Constants.isLumerisApp(this)) {
            homeGridAdapterLumeris = new HomeGridAdapterLumeris(this, gridActions);
            mGridView.setExpanded(true);
            mGridView.setAdapter(homeGridAdapterLumeris);
        } else {
            mGridAdapter = new PatientVisitorsAdapter(this, gridActions);
            mGridView.setExpanded(true);
            mGridView.setAdapter(mGridAdapter);
        }


    }


    /**
     * Method which handle main menu
     * @param view clicked grid item view
     */
    private void click(View view) {

        // Any exception here, including a tag that is not a CustomAction, is caught and printed,
        // so a bad item leaves the screen unchanged.
        try {
            // handle fragment drawer click
            CustomAction item = (CustomAction) view.getTag();

            // The tap is tracked before any navigation, so it is logged even if the later steps
            // fail.
            mMixpanelService.addEvent("Drawer Item Tapped").withProperty("Item Name", item.getTitle()).track();

            Fragment fragment = item.getFragment();
            // An item with no fragment but with an intent launches that intent. An item that has a
            // fragment launches nothing and shows the fragment instead.
            if (fragment == null && item.getIntent() != null) {
                // The transition animation is set before the activity is launched.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // mark the urgent care item in the Atlantic Anywhere app

                if (Constants.isAtlanticAnywhereApp(this) && URGENT_CARE.equals(item.getTitle())) {
                    item.getIntent().putExtra(URGENT_CARE_CATEGORY, URGENT_CARE_CATEGORY);
                }
                // Launched for a result, using Constants.RESULT_CODE_REFRESH_ACTIVITY as the
                // request code.
                startActivityForResult(item.getIntent(), Constants.RESULT_CODE_REFRESH_ACTIVITY);
            }

            if (fragment != null) {
                // The back-stack entry is named after the item title.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.addToBackStack(item.getTitle());
                // If the container already shows a fragment of the same class, the method returns
                // here. That also skips the menu strategy below and leaves this transaction
                // uncommitted.
                Fragment fragmentById = getFragmentManager().findFragmentById(R.id.container);

                // if currently we are on the same fragment do nothing
                if(fragmentById != null && fragmentById.getClass().equals(fragment.getClass()))
                    return;

                // The current fragment is removed before the new one is added, so the container
                // holds one fragment at a time.
                if (fragmentById != null)
                    ft.remove(fragmentById);

                ft.add(R.id.container, fragment);
                // Complete the changes added above
                ft.commit();
            }

            // The menu strategy runs in addition to any intent or fragment handled above.
            if (item.getMenuStrategy() != null) {
                item.getMenuStrategy().execute(this);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button acts like the back button; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }


}
