/*
 * Base class for detail screens that can add an item to the care team or remove it. It holds
 * whether the shown item is on the team, its care-team id and a member object. The two button
 * helpers set the label and star icon and set the membership flag to match the button. A subclass
 * that changes the button through them needs no separate setIsCareTeamMember call.
 */
package com.belvarel.medical.aco;

import android.os.Bundle;
import android.view.View;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CareTeamMember;

public abstract class CareTeamMemberActivity extends DeprecatedAxialBaseActivity
{
    private boolean mIsCareTeamMember;
    private String mCareTeamId;
    private CareTeamMember mMember;

    public CareTeamMemberActivity()
    {
        mIsCareTeamMember = false;
        mCareTeamId = "";
        mMember = new CareTeamMember();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected boolean isCareTeamMember()
    {
        return mIsCareTeamMember;
    }

    protected void setIsCareTeamMember(boolean isCareTeamMember)
    {
        mIsCareTeamMember = isCareTeamMember;
    }

    protected void setCareTeamButtonToDelete(Button careTeamButton)
    {
        careTeamButton.setText("Remove From Care Team");
        careTeamButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_filled, 0, 0, 0);

        mIsCareTeamMember = true;
    }

    /**
     * The button is hidden only when hideButton is true and the enable_physician resource is
     * false; otherwise it stays in its current visibility.
     */
    protected void setCareTeamButtonToAdd(Button careTeamButton, boolean hideButton)
    {
        careTeamButton.setText("Add To My Care Team");
        careTeamButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star, 0, 0, 0);

        mIsCareTeamMember = false;

        if (!getResources().getBoolean(R.bool.enable_physician) && hideButton)
            careTeamButton.setVisibility(View.GONE);
    }

    /**
     * Writes the id into both the field and the current member object. An object passed later to
     * setCareTeamMember does not receive this id.
     */
    protected void setCareTeamId(String careTeamId)
    {
        mCareTeamId = careTeamId;
        mMember.id = careTeamId;
    }

    protected String getCareTeamId()
    {
        return mCareTeamId;
    }

    protected CareTeamMember getCareTeamMember()
    {
        return mMember;
    }

    protected void setCareTeamMember(CareTeamMember mem)
    {
        mMember = mem;
    }
}
