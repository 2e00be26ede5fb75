/*
 * Builds the shared frame for the app's screens: a navigation drawer, a toolbar chosen by build
 * flavour, an options menu, and a content frame where drawer destinations are swapped in as
 * fragments. A subclass calls setContentView, which puts its layout inside the drawer layout,
 * builds the static menu list and adapter, picks the toolbar and locks or unlocks the drawer.
 * Every other method relies on the views and drawerToggle assigned there, so that call must come
 * first. Drawer clicks, profile callbacks and toolbar actions all end in selectItem, whose menu id
 * also drives onPrepareOptionsMenu and onResume. Many branches compare getClass().getName() with
 * fixed class-name strings, so those strings must match the subclass names exactly, ignoring case.
 */
package com.zaldalor.punchorello.staging;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.adapters.DrawerAdapter;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.dialog.ExitDialog;
import com.zaldalor.dialog.LogoutDialog;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.NavigationMenuFactory;
import com.zaldalor.listeners.OnEditProfileListener;
import com.zaldalor.listeners.OnMenuItemClickListener;
import com.zaldalor.listeners.OnProfilePictureClickListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.MenuEntry;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.GiftCard.GiftCardListFragment;
import com.zaldalor.punchorello.staging.Interest.BrandInterestFragment;
import com.zaldalor.punchorello.staging.Interest.BrandNotificationFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditProfileFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditUserProfileActivityV2;
import com.zaldalor.punchorello.staging.Profile.screen.ProfileFragment;
import com.zaldalor.punchorello.staging.Promotion.PromotionListFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorites.FavoriteRewardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.list.RewardCardFragment;
import com.zaldalor.punchorello.staging.notification.NotificationListFragment;
import com.zaldalor.punchorello.staging.qrcode.QrCodeFragment;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseActivity2 implements OnMenuItemClickListener, OnEditProfileListener, OnProfilePictureClickListener, EditProfileFragment.ProfileImageListener {

    private FrameLayout contentLayout;
    private RecyclerView drawerRecyclerView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Static so that updateNotification can reach it without an instance. Each setContentView
     * replaces it, so it always holds the drawer entries of the activity that built its drawer
     * most recently.
     */
    private static List<MenuEntry> menuItems;
    private int layoutResId;
    /**
     * Last id passed to selectItem, starting at 0. onResume reads it (8 is the profile
     * destination) and so does onPrepareOptionsMenu (1 is QR, 2 is search).
     */
    private int selectedMenuId;
    private Fragment currentFragment = null;
    /**
     * Static for the same reason as menuItems. It is created together with menuItems in
     * setContentView, so it is non-null whenever menuItems is.
     */
    static DrawerAdapter drawerAdapter;
    /**
     * This screen's own menu list and adapter; onResume points the static ones back at them.
     */
    private List<MenuEntry> ownMenuItems;
    private DrawerAdapter ownDrawerAdapter;
    private TextView userFirstNameText;
    private TextView redeemPointsText;
    /**
     * Captured in onPrepareOptionsMenu and null until the menu has been prepared once, which is
     * why selectItem checks it before use.
     */
    private Menu optionsMenu;
    /**
     * Three alternative toolbar containers in the drawer layout. setContentView shows one of them
     * according to applicationId.
     */
    private AppBarLayout toolbarLayout;
    private AppBarLayout grandstayToolbarLayout;
    private AppBarLayout freshsliceToolbarLayout;
    // build flavour: 0 standard, 1 grandstay, 2 freshslice
    private static int applicationId;
    /**
     * Holds the SearchFragment created by selectItem(2) or showListFragment.
     */
    private SearchFragment listFragment;
    /**
     * Parsed from the JSON user record in GlobalState, in setContentView and again in onResume. It
     * is passed on to the edit-profile activity.
     */
    CustomerProfile2 userInfo;

    /**
     * Set only by showBackArrow. When true, onBackPressed does normal back navigation instead of
     * asking through the exit dialog.
     */
    private boolean backArrowShown = false;
    /**
     * Used only by flavour 2's double-press exit, and cleared 2000 ms after it is set.
     */
    private boolean backPressedOnce = false;

    /**
     * The BaseActivity created or resumed most recently, assigned in onCreate and onResume,
     * cleared when that activity is destroyed, and returned by getInstance.
     */
    static Context instance;

    /**
     * Copies the notification counter from GlobalState into the drawer entry with menu id 9 and
     * redraws that row. It does nothing until some setContentView has built menuItems.
     */
    public static void updateNotification() {
        if (menuItems != null) {
            GlobalState globalState = GlobalState.instance;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getMenuId() == 9) {
                    menuItems.get(i).setCounter(globalState.getValidNotificationCounter());
                    // Adapter position 0 is the drawer header, so list index i sits at position
                    // i+1. For example, an entry with id 9 at index 8 redraws row 9.
                    drawerAdapter.notifyItemChanged(i+1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Here","onCreate");
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        if (ownDrawerAdapter != null) {
            menuItems = ownMenuItems;
            drawerAdapter = ownDrawerAdapter;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
        if (fragment instanceof ProfileFragment && selectedMenuId == 8) {
            if (drawerAdapter != null) {
                DrawerAdapter.DrawerHeaderViewHolder header = (DrawerAdapter.DrawerHeaderViewHolder) drawerRecyclerView.findViewHolderForAdapterPosition(0);
                if (header != null) {

                    Gson gson = new Gson();
                    final GlobalState globalState = GlobalState.instance;
                    // Re-parsed so that the header shows the record stored in GlobalState most
                    // recently, not the copy taken in setContentView.
                    userInfo = gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);

                    ImageLoader imageLoader = ImageLoader.getInstance();

                    // The image loader is a process-wide singleton, so it is initialised only once
                    // and loads that other screens started are left running.
                    if (!imageLoader.isInited()) {
                        imageLoader.init(ImageLoaderConfiguration.createDefault(BaseActivity.this));
                    }

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .displayer(new ImageDisplayer())
                            .build();

                    // For that login type, a profile image value that already starts with the
                    // external graph prefix is loaded as it is. Every other value is treated as a
                    // relative path and appended to the uploads base URL.
                    if (globalState.getValidFacebookLogin()) {
                        if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                            imageLoader.displayImage(userInfo.getProfile_image(), header.profileImage, options);
                        } else {
                            imageLoader.displayImage("https://media.example/Merchant/uploads" + userInfo.getProfile_image(), header.profileImage, options);
                        }
                    } else {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + userInfo.getProfile_image(), header.profileImage, options);
                    }
                    header.nameView.setText("Hi  " + userInfo.getFirst_name() + " " + userInfo.getLast_name());
                    Log.d("Here","onResume");

                }
            }
        }
    }

    @Override
    public void setContentView(int layout) {
        layoutResId = layout;

        Gson gson = new Gson();
        GlobalState globalState = GlobalState.instance;
        userInfo = gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);
        // Inflated without a parent because this view becomes the root content view itself in the
        // final super.setContentView call.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.drawer_layout, null);
        contentLayout = (FrameLayout) drawerLayout.findViewById(R.id.activity_base_content_layout);
        // The subclass layout is attached to the content frame. selectItem clears that frame
        // before adding fragments, so those views stay only until the first destination is chosen.
        getLayoutInflater().inflate(layout, contentLayout, true);
        drawerRecyclerView = (RecyclerView) drawerLayout.findViewById(R.id.activity_base_drawer_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        drawerRecyclerView.setHasFixedSize(true);
        drawerRecyclerView.setLayoutManager(layoutManager);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        menuItems = new ArrayList<>();

        NavigationMenuFactory navigationMenuFactory = new NavigationMenuFactory(this);
        menuItems = navigationMenuFactory.generateMenu();

        // The adapter shares the menuItems list, so counter changes written to list entries appear
        // once the matching notify call runs.
        drawerAdapter = new DrawerAdapter(this, menuItems, DrawerAdapter.MODE_STAGING);
        drawerRecyclerView.setAdapter(drawerAdapter);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) drawerLayout.findViewById(R.id.activity_base_collapsingToolbarLayout);
        toolbarLayout = (AppBarLayout) drawerLayout.findViewById(R.id.activity_base_toolbar);
        grandstayToolbarLayout = (AppBarLayout) drawerLayout.findViewById(R.id.activity_base_toolbar_grandstay);
        freshsliceToolbarLayout = (AppBarLayout) drawerLayout.findViewById(R.id.activity_base_toolbar_freshslice);

        // Read on every setContentView and kept static, so all instances share the latest value.
        applicationId = new FlavorContext(this).getApplicationId();
        Log.e("class name",getClass().getName());
        // Each case must assign toolbar because setSupportActionBar uses it next; an id outside 0
        // to 2 leaves it null.
        switch (applicationId) {
            case 0:
                toolbarLayout.setVisibility(View.VISIBLE);
                grandstayToolbarLayout.setVisibility(View.GONE);
                freshsliceToolbarLayout.setVisibility(View.GONE);
                toolbar = (Toolbar) drawerLayout.findViewById(R.id.common_toolbar_toolbar);

                break;
            case 1:
                // In flavour 1 only these two screens get the alternate toolbar, with the user's
                // first name and a points view. userInfo must therefore already exist in
                // GlobalState, because its first name is read here.
                if (getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.RewardCardActivity")
                        || getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.VisaCard.VisaActivity")) {
                    grandstayToolbarLayout.setVisibility(View.VISIBLE);
                    toolbar = (Toolbar) drawerLayout.findViewById(R.id.common_toolbar_grandstay_toolbar);
                    userFirstNameText = (TextView) drawerLayout.findViewById(R.id.common_toolbar_grandstay_user_first_name);
                    userFirstNameText.setText(Html.fromHtml(getResources().getString(R.string.toolbar_grandstay_user_first_name, userInfo.getFirst_name())));
                    redeemPointsText = (TextView) drawerLayout.findViewById(R.id.common_toolbar_grandstay_redeem_points);
                } else {
                    toolbarLayout.setVisibility(View.VISIBLE);
                    toolbar = (Toolbar) drawerLayout.findViewById(R.id.common_toolbar_toolbar);
                }
                break;
            case 2:
                toolbarLayout.setVisibility(View.GONE);
                grandstayToolbarLayout.setVisibility(View.GONE);
                freshsliceToolbarLayout.setVisibility(View.VISIBLE);
                toolbar = (Toolbar) drawerLayout.findViewById(R.id.toolbar_freshslice_toolbar);
                LinearLayout headerLayout = (LinearLayout) drawerLayout.findViewById(R.id.toolbar_freshslice_header);
                // In flavour 2, tapping the header goes to destination 0, which restarts
                // RewardCardActivity.
                headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(0);
                    }
                });
                break;
        }
        // On these two map-and-list screens the collapsing toolbar scrolls away and comes back as
        // soon as the user scrolls up.
        if (getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreMapAndListActivity") ||
                getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity")) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            collapsingToolbarLayout.setLayoutParams(params);
        }
        // Home-as-up is turned on here, but lockDrawer, called right after, turns it off again on
        // every screen that locks the drawer.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Only flavour 0's MainActivity gets an open-able drawer. Every other screen, and every
        // other flavour, keeps it locked closed.
        switch (applicationId) {
            case 0:
                if (getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.MainActivity")) {
                    unlockDrawer();
                } else {
                    lockDrawer();
                }
                break;
            case 1:
                lockDrawer();
                break;
            default:
                lockDrawer();
                break;
        }

        // Opening the drawer refreshes the notification badge the same way updateNotification
        // does, hides the soft keyboard if a view has focus, and asks for the options menu to be
        // rebuilt. Closing only rebuilds the menu.
        ownMenuItems = menuItems;
        ownDrawerAdapter = drawerAdapter;
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                GlobalState globalState = GlobalState.instance;
                for (int i = 0; i < ownMenuItems.size(); i++) {
                    if (ownMenuItems.get(i).getMenuId() == 9) {
                        ownMenuItems.get(i).setCounter(globalState.getValidNotificationCounter());
                        ownDrawerAdapter.notifyItemChanged(i+1);
                    }
                }


                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                invalidateOptionsMenu();
                ownDrawerAdapter.notifyDataSetChanged();
            }
        };
        // The toggle has to be the drawer listener for the open and close hooks above to run and
        // for its indicator to follow the drawer's slide.
        drawerLayout.setDrawerListener(drawerToggle);




        // Called on the parent implementation so that installing the finished drawer root does not
        // re-enter this override.
        super.setContentView(drawerLayout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        switch (applicationId) {
            case 0:

                if(getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity") ||
                        getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Login.PhoneLogin.PhoneLoginActivity") ||
                        getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Register.RegisterUserActivityV3")) {

                }else{
                    menuInflater.inflate(R.menu.main, menu);
                }

                break;
            case 1:
                menuInflater.inflate(R.menu.menu_grandstay, menu);
                break;

            case 2:

                if(getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity") ||
                        getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Register.RegisterUserActivityV3")  ||
                        getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Login.PhoneLogin.PhoneLoginActivity") ){

                }else{
                    menuInflater.inflate(R.menu.menu_freshslice, menu);
                    // The QR action is hidden on the business promotion detail screen in flavour
                    // 2.
                    if(getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity")){
                        MenuItem qrCode = menu.findItem(R.id.action_qrcode);
                        qrCode.setVisible(false);
                    }
                }

                break;
            default:
                menuInflater.inflate(R.menu.menu_grandstay, menu);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                switch (applicationId) {
                    case 0:
                        if (!getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.MainActivity")) {
                            super.onBackPressed();
                        }
                        break;
                    case 1:
                        if (!getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.RewardCardActivity")) {
                            super.onBackPressed();
                        }
                        break;
                    default:
                        if (!getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.RewardCardActivity")) {
                            super.onBackPressed();
                        }
                        break;
                }
                break;
            case R.id.action_search:
                switch (applicationId) {
                    case 0:
                        // These two screens cannot swap fragments in place. They go back to
                        // MainActivity with NavigationItem(2, true) and clear the activities above
                        // it. Elsewhere, search (id 2) is shown directly. In both cases the search
                        // action is hidden.
                        if (getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity") ||
                                getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.History.HistoryActivityV2")) {
                            optionsMenu.findItem(R.id.action_search).setVisible(false);
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("navigation", new NavigationItem(2, true));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            optionsMenu.findItem(R.id.action_search).setVisible(false);
                            selectItem(2);
                        }
                        break;
                    default:
                        // Other flavours do the same and also make the QR action visible again.
                        if (getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity") ||
                                getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.History.HistoryActivityV2")) {
                            optionsMenu.findItem(R.id.action_search).setVisible(false);
                            optionsMenu.findItem(R.id.action_qrcode).setVisible(true);
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("navigation", new NavigationItem(2, true));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            optionsMenu.findItem(R.id.action_search).setVisible(false);
                            optionsMenu.findItem(R.id.action_qrcode).setVisible(true);
                            selectItem(2);
                        }
                        break;
                }
                break;
            case R.id.action_qrcode:
                // QR is ignored on these four screens. Elsewhere it opens the QR destination (id
                // 1), except on the physical card registration screen, where only the flavour-0
                // menu visibility changes.
                if (!(getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity") ||
                        getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.History.HistoryActivityV2") || getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.GiftCard.ManageCardsActivity") ||getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity"))) {

                    switch (applicationId) {
                        case 0:
                            optionsMenu.findItem(R.id.action_search).setVisible(true);
                            optionsMenu.findItem(R.id.action_qrcode).setVisible(false);
                            break;
                        case 1:
                            break;
                    }
                    if (!getClass().getName().equalsIgnoreCase("com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity")){
                        selectItem(1);
                    }

                }
                break;
        }

        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        switch (selectedMenuId) {
            case 1:
                switch (applicationId) {
                    case 0:
                        menu.findItem(R.id.action_search).setVisible(true);
                        break;
                    case 1:
                        break;
                    case 2:
                        Log.e("BaseDrawerActivity","is invisible");
                        menu.findItem(R.id.action_qrcode).setVisible(false);
                        break;
                }
                break;
            case 2:
                switch (applicationId) {
                    case 0:
                        menu.findItem(R.id.action_search).setVisible(false);
                        break;
                    case 1:
                        break;
                    case 2:
                        menu.findItem(R.id.action_qrcode).setVisible(true);
                        break;
                }
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the BaseActivity created or resumed most recently, or null before any onCreate has
     * run or after that activity has been destroyed.
     */
    public static Context getInstance() {
        return instance;
    }

    /**
     * Records menu_id, closes the drawer and, for most ids, clears the content frame and replaces
     * it with that destination's fragment. Ids 0 and 13 do not commit the transaction, and an id
     * not listed only updates selectedMenuId and leaves the screen unchanged.
     */
    public void selectItem(int menu_id) {
        selectedMenuId = menu_id;

        Log.d("menu_id",menu_id + "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intent intent;
        switch (menu_id) {
            case 0:
                drawerLayout.closeDrawer(drawerRecyclerView);
                // Restarts RewardCardActivity as a fresh task with ServiceCase set to
                // CurrentTransaction, then finishes this activity with no transition animation.
                intent = new Intent(this, RewardCardActivity.class);
                intent.removeExtra("ServiceCase");
                intent.putExtra("ServiceCase", "CurrentTransaction");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case 1:
                switch (applicationId) {
                    case 0:
                        // In flavour 0 the drawer unlocks here only when the launching intent
                        // carries a NavigationItem whose isShowDrawer is true.
                        if (getIntent().getSerializableExtra("navigation") != null) {
                            if (((NavigationItem) getIntent().getSerializableExtra("navigation")).isShowDrawer()) {
                                unlockDrawer();
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        Log.e("BaseDrawerActivity","is invisible");
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.action_qrcode).setVisible(false);
                        }
                        break;
                }

                Log.e("BaseDrawerActivity","my badge");
                // Views inflated from the subclass layout share the frame with fragments. Removing
                // them first leaves only the new fragment on screen.
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                drawerLayout.closeDrawer(drawerRecyclerView);
                currentFragment = new QrCodeFragment();
                transaction.replace(R.id.activity_base_content_layout, currentFragment);
                transaction.commit();
                break;
            case 2:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                listFragment = new SearchFragment();
                transaction.replace(R.id.activity_base_content_layout, listFragment).commit();
                break;
            case 3:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                switch (applicationId) {
                    case 0:
                        currentFragment = new RewardCardFragment();
                        transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                        break;
                    case 1:
                        currentFragment = new RewardCardFragment();
                        transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                        break;
                    default:
                        currentFragment = new RewardCardFragment();
                        transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                        break;
                }
                break;
            case 4:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                currentFragment = new FavoriteRewardFragment();
                transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                break;
            case 5:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                currentFragment = new com.zaldalor.punchorello.staging.Reward.RewardCard.archive.RewardCardFragment();
                transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                break;
            case 6:
                Log.e("promotion","promotion");
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                currentFragment = new PromotionListFragment();
                transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                break;
            case 7:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                currentFragment = GiftCardListFragment.newInstance("", "");
                transaction.replace(R.id.activity_base_content_layout, currentFragment).commit();
                break;
            case 8:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                drawerAdapter.notifyDataSetChanged();
                // Flavour 0 shows ProfileFragment, whose header onResume refreshes later. Every
                // other flavour shows EditProfileFragment.
                switch (applicationId) {
                    case 0:
                        drawerAdapter.notifyDataSetChanged();
                        transaction.replace(R.id.activity_base_content_layout, new ProfileFragment()).commit();
                        break;
                    default:
                        transaction.replace(R.id.activity_base_content_layout, new EditProfileFragment()).commit();
                        break;
                }
                break;
            case 9:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                NotificationListFragment fragment = new NotificationListFragment();
                GlobalState globalState = GlobalState.instance;
                // Opening notifications clears the stored counter, then the badge is rewritten on
                // the notifications entry. Its list index depends on the package: 4 for the
                // package named in the check, 7 for all others. These indices must match the order
                // of the menu NavigationMenuFactory builds.
                globalState.setValidNotificationCounter(false);

                if (getApplication().getApplicationInfo().packageName.equalsIgnoreCase("com.zaldalor.punchorello.grandstay")) {
                    menuItems.get(4).setCounter(globalState.getValidNotificationCounter());
                } else {
                    menuItems.get(7).setCounter(globalState.getValidNotificationCounter());
                }
                drawerAdapter.notifyDataSetChanged();
                transaction.replace(R.id.activity_base_content_layout, fragment).commit();
                break;
            case 10:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                transaction.replace(R.id.activity_base_content_layout, new SettingsFragment()).commit();
                break;
            case 13:
                // Logout only shows a confirmation dialog and leaves the current content in place.
                drawerLayout.closeDrawer(drawerRecyclerView);
                new LogoutDialog(this).setupDialog().show();
                break;
            case 11:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                transaction.replace(R.id.activity_base_content_layout, BrandNotificationFragment.newInstance(null, null)).commit();
                break;
            case 12:
                contentLayout.removeAllViews();
                drawerLayout.closeDrawer(drawerRecyclerView);
                transaction.replace(R.id.activity_base_content_layout, BrandInterestFragment.newInstance(null, null)).commit();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so that the toggle can refresh its indicator after a configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMenuItemClicked(int menuId) {
        selectItem(menuId);
    }

    @Override
    public void profilePictureClicked() {
        selectItem(8);
        invalidateOptionsMenu();
    }

    @Override
    public void editProfileButtonClicked() {
        Intent intent = new Intent(this, EditUserProfileActivityV2.class);
        intent.putExtra("userInfo", userInfo);
        startActivityForResult(intent, 1);
    }

    @Override
    public void profileImageChange() {
        drawerAdapter.notifyItemChanged(0);
    }

    /**
     * Like selectItem(2), but it builds SearchFragment through newInstance(true) and leaves
     * selectedMenuId unchanged, so onPrepareOptionsMenu does not apply the search-state
     * visibility.
     */
    void showListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        contentLayout.removeAllViews();
        drawerLayout.closeDrawer(drawerRecyclerView);
        listFragment = SearchFragment.newInstance(true);
        transaction.replace(R.id.activity_base_content_layout, listFragment).commit();
    }

    @Override
    public void onBackPressed() {


        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(drawerRecyclerView);
        } else {
            if (backArrowShown) {
                super.onBackPressed();
            } else {
                switch (applicationId) {
                    case 0:
                        new ExitDialog(this).setupDialog().show();
                        break;
                    default:
                        new ExitDialog(this).setupDialog().show();
                        break;
                    case 2:
                        if (backPressedOnce) {
                            new ExitDialog(this).setupDialog().show();
                        } else { // the next press within two seconds opens the exit dialog
                            backPressedOnce = true;
                            // The handler is created on the UI thread, so the reset runs there
                            // too. With a 2000 ms delay, a second press at 1500 ms shows the
                            // dialog, while one at 2500 ms only arms the flag again.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    backPressedOnce = false;
                                }
                            };
                            handler.postDelayed(runnable, 2000L);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Keeps the drawer closed against swipes and hides the up button. unlockDrawer reverses both.
     */
    void lockDrawer() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    void unlockDrawer() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Swaps the drawer icon for a back arrow and makes back presses do normal navigation. Without
     * an action bar it does nothing, and backArrowShown stays false.
     */
    public void showBackArrow() {
        if (getSupportActionBar() != null) {
            backArrowShown = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the edit-profile request (1) has an effect here: it opens the QR
        // destination.
        if (requestCode == 1 && resultCode == 3) {

            Log.e("BaseDrawerActivity"," my badge id");
            selectItem(1);
        }
    }
}
