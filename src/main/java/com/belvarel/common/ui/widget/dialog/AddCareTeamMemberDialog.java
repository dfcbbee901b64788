/*
 * Untitled dialog that offers five care-team actions, where a subclass supplies what each add
 * action does. onCreate inflates the layout, binds the buttons and shows or hides some of them
 * based on boolean resources. Each button's click reaches its open handler through the listeners
 * set up during binding, and the handler forwards to the matching abstract method.
 */
package com.belvarel.common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.medical.R;

public abstract class AddCareTeamMemberDialog extends Dialog {
    @BindView(R.id.add_phys) Button mAddPhysician;
    @BindView(R.id.add_service) Button mAddService;
    @BindView(R.id.add_loc) Button mAddLocation;
    @BindView(R.id.add_contact) Button mAddContact;
    @BindView(R.id.add_specialists) Button addSpecialists;

    public AddCareTeamMemberDialog(@NonNull Context context) {
        super(context);
        // Asking for no title here, before onCreate calls setContentView, is required because
        // window features cannot be requested once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_care_team);
        ButterKnife.bind(this);
        // The service and physician buttons are hidden when their flags are false. The specialists
        // button is changed only when its flag is true; otherwise it keeps the visibility set in
        // the layout.
        if (!getContext().getResources().getBoolean(R.bool.has_add_service_care_team)) {
            mAddService.setVisibility(View.GONE);
        }
        if (!getContext().getResources().getBoolean(R.bool.enable_physician)) {
            mAddPhysician.setVisibility(View.GONE);
        }
        if(getContext().getResources().getBoolean(R.bool.has_add_specialist_care_team)) {
            addSpecialists.setVisibility(View.VISIBLE);
        }
        // This runs after setContentView so the dialog spans the full width, sizes its height to
        // its content and sits centered.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.add_phys)
    public void openPhysList() {
        addPhysician();
    }

    @OnClick(R.id.add_service)
    public void openServiceList() {
        addService();
    }


    @OnClick(R.id.add_loc)
    public void openLocations() {
        addLocation();
    }

    @OnClick(R.id.add_contact)
    public void openContact() {
        addContact();
    }

    @OnClick(R.id.add_specialists)
    public void openSpecialists() {
        addSpecialists();
    }

    public abstract void addPhysician();

    public abstract void addService();

    public abstract void addLocation();

    public abstract void addContact();

    public abstract void addSpecialists();
}
