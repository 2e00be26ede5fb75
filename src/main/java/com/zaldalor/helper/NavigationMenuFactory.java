/*
 * Builds the side-menu entry list from a fixed default set, then reshapes it by the flavor's
 * application id. Ids 0, 1 and 2 swap in hard-coded lists, while any other id keeps only the
 * default entries whose module code is enabled in the module settings held by GlobalState. Module
 * codes come by index from the module_code_list string array. The notification count is read once
 * at build time, so the menu must be rebuilt to show a new count. Settings and Log Out are
 * appended last in every case.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.MenuEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a Context so getResources and the flavor lookup run against the caller's context.
 */
public class NavigationMenuFactory extends ContextWrapper{

    public NavigationMenuFactory(Context base) {
        super(base);
    }

    /**
     * Generates menu in the side menu container.
     */
    public List<MenuEntry> generateMenu(){
        List<MenuEntry> menuItems;
        FlavorContext flavorContext = new FlavorContext(this);

        // Indices 0 to 6 are read below, so the array needs at least seven items.
        List<String> moduleList = Arrays.asList(getResources().getStringArray(R.array.module_code_list));

        MenuEntry authItem = null;
        menuItems = new ArrayList<>();
        //=====================
        //  MODULE
        //=====================
        authItem = new MenuEntry(moduleList.get(5), 0, false, 1, "My Badge", R.drawable.badge);
        menuItems.add(authItem);

        // An empty code means the default branch keeps Home only if the settings list an enabled
        // toggle with an empty code.
        authItem = new MenuEntry("", 0, false, 0, "Home", R.drawable.ic_home_white_24dp);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(6), 0, false, 2, "Location Finder", R.drawable.search);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(5), 0, false, 3, "My Rewards", R.drawable.punchorello);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(5), 0, false, 4, "My Favorites", R.drawable.favsidebar);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(5), 0, false, 5, "My Archives", R.drawable.archive);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(3), 0, false, 6, "My Promotions", R.drawable.promo);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(0), 0, false, 7, "My Gift Cards", R.drawable.ic_card_giftcard_white_24dp);
        menuItems.add(authItem);

        authItem = new MenuEntry("", 0, false, 8, "My Profile", R.drawable.profile);
        menuItems.add(authItem);

        // The counter is sampled now, and later changes are not reflected in this entry.
        authItem = new MenuEntry(moduleList.get(2), GlobalState.instance.getValidNotificationCounter(), true, 9, "Notifications", R.drawable.ic_notifications_none_white_24dp);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(1), 0, false, 12, "Interests", R.drawable.ic_favorite_border_white_24dp);
        menuItems.add(authItem);

        authItem = new MenuEntry(moduleList.get(4), 0, false, 11, "Preferences", R.drawable.ic_list_white_24dp);
        menuItems.add(authItem);

        // Cases 0, 1 and 2 discard the default list; only the default branch uses it.
        switch (flavorContext.getApplicationId()) {
            case 0:
                menuItems.clear();
                // Flavor 0 labels the id 2 entry "Search" and omits Home, My Badge, Interests and
                // Preferences.
                authItem = new MenuEntry(moduleList.get(6), 0, false, 2, "Search", R.drawable.search);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(5), 0, false, 3, "My Rewards", R.drawable.punchorello);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(5), 0, false, 4, "My Favorites", R.drawable.favsidebar);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(5), 0, false, 5, "My Archives", R.drawable.archive);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(3), 0, false, 6, "My Promotions", R.drawable.promo);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(0), 0, false, 7, "My Gift Cards", R.drawable.ic_card_giftcard_white_24dp);
                menuItems.add(authItem);

                authItem = new MenuEntry("", 0, false, 8, "My Profile", R.drawable.profile);
                menuItems.add(authItem);


                authItem = new MenuEntry(moduleList.get(2), GlobalState.instance.getValidNotificationCounter(), true, 9, "Notifications", R.drawable.ic_notifications_none_white_24dp);
                menuItems.add(authItem);
                break;
            case 1:
            case 2:
                menuItems.clear();
                // Flavors 1 and 2 keep seven entries; here Interests and Preferences get empty
                // codes, unlike in the default list.
                authItem = new MenuEntry("", 0, false, 0, "Home", R.drawable.ic_home_white_24dp);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(6), 0, false, 2, "Location Finder", R.drawable.search);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(3), 0, false, 6, "My Promotions", R.drawable.promo);
                menuItems.add(authItem);


                authItem = new MenuEntry("", 0, false, 8, "My Profile", R.drawable.profile);
                menuItems.add(authItem);

                authItem = new MenuEntry(moduleList.get(2), GlobalState.instance.getValidNotificationCounter(), true, 9, "Notifications", R.drawable.ic_notifications_none_white_24dp);
                menuItems.add(authItem);

                authItem = new MenuEntry("", 0, false, 12, "Interests", R.drawable.ic_favorite_border_white_24dp);
                menuItems.add(authItem);

                authItem = new MenuEntry("", 0, false, 11, "Preferences", R.drawable.ic_list_white_24dp);
                menuItems.add(authItem);
                break;
            default:
                //Logic for setting the menu availability based on the reponse model.
                List<CodeToggle> moduleCodes = GlobalState.instance.getModuleSetting();
                List<MenuEntry> loopedObj = new ArrayList<>();
                // The outer loop runs over menu entries, so the result keeps menu order, not
                // settings order. An entry is added once for each enabled toggle whose code
                // matches it ignoring case, so repeated codes in the settings repeat the entry.
                // Example: if only the code at array index 5 is enabled, the result is My Badge,
                // My Rewards, My Favorites and My Archives.
                for (MenuEntry menuEntry : menuItems) {
                    for (CodeToggle codeToggle : moduleCodes) {
                        if (menuEntry.getCode().equalsIgnoreCase(codeToggle.getCode())) {
                            if (codeToggle.isEnable()) {
                                loopedObj.add(menuEntry);
                            }
                        }
                    }
                }
                menuItems.clear();
                menuItems = loopedObj;
                break;
        }




        // These two entries are added after the switch, so module settings never filter them out.
        authItem = new MenuEntry("", 0, false, 10, "Settings", R.drawable.setting);
        menuItems.add(authItem);
        authItem = new MenuEntry("", 0, false, 13, "Log Out", R.drawable.logout2);
        menuItems.add(authItem);

        return menuItems;
    }
}
