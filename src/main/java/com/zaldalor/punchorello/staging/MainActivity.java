/*
 * Main screen that hosts the app's fragments and routes to them by item number through the
 * inherited selectItem. On creation it records itself in a static field and decodes the stored
 * user profile. It then picks the first content from the launching intent and registers a receiver
 * that finishes the activity on the "PreLoginActivity" broadcast. Drawer clicks, the profile
 * picture and results from the profile editor all end in selectItem calls. The editor is started
 * with request code 1, which onActivityResult matches. A new intent only replaces getIntent() and
 * does not re-run navigation.
 */
package com.zaldalor.punchorello.staging;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnEditProfileListener;
import com.zaldalor.listeners.OnMenuItemClickListener;
import com.zaldalor.listeners.OnProfilePictureClickListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditUserProfileActivityV2;
import com.zaldalor.punchorello.staging.Profile.screen.ProfileFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.list.RewardCardFragment;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnMenuItemClickListener, OnEditProfileListener, OnProfilePictureClickListener {
    /**
     * Profile decoded from GlobalState's JSON in onCreate; it is passed to the profile editor as
     * an extra.
     */
    CustomerProfile2 userInfo;
    /**
     * A static reference to the running activity; it is cleared when that activity is destroyed.
     */
    static Context mainActivity;
    private BroadcastReceiver finishReceiver;
    private ProfileFragment profileFragment;
    /**
     * Set only by the default branch of screenNavigation, which holds the reward card list
     * fragment it placed.
     */
    private Fragment currentFragment = null;

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();
        mainActivity = this;

        userInfo = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        // The layout is set before screenNavigation because its default branch replaces the
        // content of the activity_base_content_layout container.
        setContentView(R.layout.activity_main);
        screenNavigation(getIntent());
        profileFragment = new ProfileFragment();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PreLoginActivity");
        // Any broadcast with action "PreLoginActivity" finishes this screen; onDestroy unregisters
        // the receiver.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        //registering our receiver
        this.registerReceiver(finishReceiver, intentFilter);
    }

    public void screenNavigation(Intent intent) {
        // With a "navigation" extra the selected menu item opens, and a "fragment" extra of
        // "profile", "promotion" or "search" opens that item; otherwise the reward card list is
        // shown by default.
        if (intent.getSerializableExtra("navigation") != null) {
            // The NavigationItem's id is used directly as the selectItem position.
            NavigationItem navigationItem = (NavigationItem) intent.getSerializableExtra("navigation");
            selectItem(navigationItem.getNavigation_id());
        } else if ("profile".equals(intent.getStringExtra("fragment"))) {
            selectItem(8);
        } else if ("promotion".equals(intent.getStringExtra("fragment"))) {
            selectItem(6);
        } else if ("search".equals(intent.getStringExtra("fragment"))) {
            selectItem(2);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            currentFragment = new RewardCardFragment().newInstance(true);
            // replace swaps out whatever fragment the container held, so repeated default
            // navigation never stacks list fragments.
            ft.replace(R.id.activity_base_content_layout, currentFragment).commit();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The clicked row position is used directly as the selectItem index, the same numbering as
        // the literal items 1, 2, 6 and 8 used elsewhere here.
        selectItem(pos);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // This pairs with registerReceiver in onCreate; without it Android reports the receiver as
        // leaked.
        unregisterReceiver(finishReceiver);
        // The static field is cleared only while it still points to this instance, so a newer
        // MainActivity keeps its reference when an older one is torn down.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, the profile editor launched by editProfileButtonClicked, is
        // handled; other codes only reach the superclass.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Gson gson = new Gson();
                    GlobalState globalState = GlobalState.instance;
                    // After a successful edit the drawer adapter is told its data changed, then
                    // item 8, the item the "profile" extra also selects, is opened.
                    drawerAdapter.notifyDataSetChanged();
                    super.selectItem(8);
                }
                // A result code of 3 selects item 1 instead; RESULT_OK is -1, so at most one of
                // the two branches runs.
                if (resultCode == 3) {
                    this.selectItem(1);
                }
                break;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent only updates getIntent(); screenNavigation is not called, so extras delivered
        // to a reused instance do not change the shown fragment.
        setIntent(intent);
    }

    @Override
    public void profilePictureClicked() {
        selectItem(8);
        // invalidateOptionsMenu has the options menu rebuilt after the selection changes.
        invalidateOptionsMenu();
    }

    @Override
    public void editProfileButtonClicked() {
        // Request code 1 ties this launch to the case handled in onActivityResult.
        final Intent edit_profile_intent = new Intent(this, EditUserProfileActivityV2.class);

        // Add extra to it
        edit_profile_intent.putExtra("userInfo", userInfo);

        // Go to next page i.e, start next activity.
        startActivityForResult(edit_profile_intent, 1);
    }
}
