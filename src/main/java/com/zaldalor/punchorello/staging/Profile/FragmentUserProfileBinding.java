/*
 * Data binding for the user profile screen. The constructor pulls every view out of the inflated
 * layout through mapBindings. setCardSummary stores a CardSummary, sets its dirty bit and requests
 * a rebind. executeBindings later reads and clears the dirty bits under the object lock and copies
 * the summary's three card counts into three TextViews. Bit 0x1 tracks the summary and bit 0x2 is
 * the full-invalidate bit set by invalidateAll, and either one triggers the text update. bind
 * checks the root view's layout tag before building the binding.
 */
package com.zaldalor.punchorello.staging.profile;

import com.zaldalor.enlite.R;

public class FragmentUserProfileBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array built by mapBindings. Slots 0 to 3 are
     * absent here, and they are the ones whose tags the constructor clears with setTag(null).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_user_profile_main_layout, 4);
        sViewsWithIds.put(R.id.fragment_user_profile_pic, 5);
        sViewsWithIds.put(R.id.fragment_user_profile_firstname_lastname, 6);
        sViewsWithIds.put(R.id.fragment_user_profile_email, 7);
        sViewsWithIds.put(R.id.fragment_user_profile_total_reward_card_circle_layout, 8);
        sViewsWithIds.put(R.id.fragment_user_profile_redeemable_circle_layout, 9);
        sViewsWithIds.put(R.id.fragment_user_profile_redeemed_circle_layout, 10);
        sViewsWithIds.put(R.id.fragment_user_profile_edit_profile_button, 11);
    }
    // views
    public final android.view.View profileRoot;
    public final android.widget.Button editProfileButton;
    public final android.widget.TextView emailText;
    public final android.widget.TextView firstnameLastnameText;
    public final android.widget.LinearLayout mainLayout;
    public final android.view.View profileRootFrame;
    public final android.widget.ImageView profilePic;
    public final android.view.View profileRootLayer;
    public final android.widget.TextView totalRewardCardCount;
    public final android.widget.FrameLayout redeemableCircleLayout;
    public final android.widget.TextView redeemedCardCount;
    public final android.widget.FrameLayout redeemedCircleLayout;
    public final android.widget.TextView redeemableCardCount;
    public final android.widget.FrameLayout totalRewardCircleLayout;
    public final android.widget.RelativeLayout profileRelativeLayout;
    // variables
    private com.zaldalor.model.CardSummary mCardSummary;

    public FragmentUserProfileBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 12 is the slot count, covering indices 0 to 11, and 11 is the highest slot listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Slot 0 is the root view: profileRoot, profileRootFrame, profileRootLayer and
        // profileRelativeLayout all refer to that same object.
        this.profileRoot = (android.view.View) bindings[0];
        this.profileRoot.setTag(null);
        this.editProfileButton = (android.widget.Button) bindings[11];
        this.emailText = (android.widget.TextView) bindings[7];
        this.firstnameLastnameText = (android.widget.TextView) bindings[6];
        this.mainLayout = (android.widget.LinearLayout) bindings[4];
        this.profileRootFrame = (android.view.View) bindings[0];
        this.profileRootFrame.setTag(null);
        this.profilePic = (android.widget.ImageView) bindings[5];
        this.profileRootLayer = (android.view.View) bindings[0];
        this.profileRootLayer.setTag(null);
        this.totalRewardCardCount = (android.widget.TextView) bindings[2];
        this.totalRewardCardCount.setTag(null);
        this.redeemableCircleLayout = (android.widget.FrameLayout) bindings[9];
        this.redeemedCardCount = (android.widget.TextView) bindings[3];
        this.redeemedCardCount.setTag(null);
        this.redeemedCircleLayout = (android.widget.FrameLayout) bindings[10];
        this.redeemableCardCount = (android.widget.TextView) bindings[1];
        this.redeemableCardCount.setTag(null);
        this.totalRewardCircleLayout = (android.widget.FrameLayout) bindings[8];
        this.profileRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.profileRelativeLayout.setTag(null);
        // Tags the root with this binding before invalidateAll schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone falls inside the 0x3 mask in executeBindings,
                // so a full rebind refreshes all three counts even if setCardSummary was never
                // called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value if the
            // constructor's invalidateAll had not yet replaced it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 1 and leaves state untouched. For id 1 the object is
     * cast to CardSummary, so an object of another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setCardSummary((com.zaldalor.model.CardSummary) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCardSummary(com.zaldalor.model.CardSummary CardSummary) {
        this.mCardSummary = CardSummary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed. requestRebind then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the super constructor was given 0 local field
        // ids. A change inside the CardSummary object therefore does not trigger a rebind; only
        // setCardSummary does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setCardSummary arriving mid-pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldalor.model.CardSummary cardSummary = mCardSummary;
        java.lang.String cardSummaryRedeemableCards = null;
        java.lang.String cardSummaryTotalCards = null;
        java.lang.String cardSummaryRedeemedCards = null;

        // 0x3 covers both the summary bit and the full-invalidate bit. With a null summary the
        // three strings stay null and the TextViews are given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cardSummary != null) {
                    // read cardSummary.redeemableCards
                    cardSummaryRedeemableCards = cardSummary.getRedeemable_cards();
                    // read cardSummary.totalCards
                    cardSummaryTotalCards = cardSummary.getTotal_cards();
                    // read cardSummary.redeemedCards
                    cardSummaryRedeemedCards = cardSummary.getRedeemed_cards();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalRewardCardCount, cardSummaryRedeemableCards);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.redeemedCardCount, cardSummaryRedeemedCards);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.redeemableCardCount, cardSummaryTotalCards);
        }
    }

    public static FragmentUserProfileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other view, including one with no tag, raises a RuntimeException that shows the tag
        // it found.
        if (!"layout/fragment_user_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserProfileBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardSummary
        flag 1 (0x2L): null
    flag mapping end*/
}
