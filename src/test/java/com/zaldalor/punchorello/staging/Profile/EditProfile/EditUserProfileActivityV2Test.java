/*
 * Tests EditUserProfileActivityV2. open starts it with the user as the "userInfo" extra and waits
 * for the form; text and type read and fill fields; warning reads and closes the latest dialog;
 * pick clicks a row in a picker list. The tests cover loading from home and returning the result
 * there, the country, state and city pickers, and the birth date. They also cover the update-info
 * and change-password rules and a gallery upload through the Gallery provider. contact reads the
 * saved record back from the service to confirm what was stored.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit profile: load, location pickers, birth date, update info and change password, with their validators. */
public class EditUserProfileActivityV2Test extends AppTest {

    /**
     * The activity under test; text, type and warning-driven steps act on it, so open or start
     * must set it first.
     */
    private EditUserProfileActivityV2 edit;

    private EditUserProfileActivityV2 open(CustomerProfile2 user) {
        edit = start(EditUserProfileActivityV2.class, new Intent().putExtra("userInfo", user));
        View scroll = edit.findViewById(R.id.activity_edit_user_profile_scrollview);
        waitFor("the profile", () -> scroll.getVisibility() == View.VISIBLE);
        return edit;
    }

    private String text(int id) {
        return ((EditText) edit.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) edit.findViewById(id)).setText(value);
    }

    /**
     * Asserts that the latest dialog is open, returns its standard message text and dismisses it,
     * so the next check starts with no dialog open.
     */
    private static String warning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** Clicks the row of a picker dialog's list that shows the text. */
    private static void pick(int listId, int textId, String text) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // The list may fill after the dialog opens, so rows are read only once the adapter has
        // items.
        waitFor("the choices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The first row whose text begins with the given text is clicked. If none matches, the
            // AssertionError carries the text looked for.
            if (((TextView) row.findViewById(textId)).getText().toString().startsWith(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    private JsonObject contact(CustomerProfile2 user) {
        // Builds the request JSON from the user's auth key and contact id and returns the reply's
        // "data" object.
        return call("userContact", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"" + user.getContact_id() + "\"}").getAsJsonObject("data");
    }

    @Test
    public void loadsPicksALocationAndSavesTheContact() {
        CustomerProfile2 user = signIn();
        // Home is built through a controller so its lifecycle can be stepped by hand while the
        // edit screen runs.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = home.get();
        // Item 8 shows the profile screen, whose edit button starts the edit activity for a
        // result.
        main.selectItem(8);
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.fragment_user_profile_edit_profile_button).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // Home is paused and stopped as it would be behind the edit screen. The edit screen is
        // started with the exact intent home issued.
        home.pause().stop();
        edit = start(EditUserProfileActivityV2.class, started.intent);
        View scroll = edit.findViewById(R.id.activity_edit_user_profile_scrollview);
        waitFor("the profile", () -> scroll.getVisibility() == View.VISIBLE);
        waitFor("the country", () -> text(R.id.activity_edit_user_profile_country).equals("United States +1"));
        assertEquals("Ada", text(R.id.activity_edit_user_profile_firstname));
        assertEquals("ada@example.com", text(R.id.activity_edit_user_profile_email));
        // The email is shown but the field is not editable.
        assertFalse(edit.findViewById(R.id.activity_edit_user_profile_email).isEnabled());
        assertEquals("4155550111", text(R.id.activity_edit_user_profile_phone));
        assertTrue(((RadioButton) edit.findViewById(R.id.activity_edit_user_profile_female_radiobutton)).isChecked());
        assertEquals("12/10/1985", text(R.id.activity_edit_user_profile_dob));
        assertEquals("California", text(R.id.activity_edit_user_profile_states));
        assertEquals("San Francisco", text(R.id.activity_edit_user_profile_city));

        edit.findViewById(R.id.activity_edit_user_profile_country).performClick();
        pick(R.id.dialog_phone_format_phone_code_recyclerview, R.id.recyclerview_countries_phone_format_country_name, "Canada");
        assertEquals("Canada +1", text(R.id.activity_edit_user_profile_country));
        // Changing the country clears the state, so the city picker warns until a state is picked
        // again.
        assertEquals("", text(R.id.activity_edit_user_profile_states));
        edit.findViewById(R.id.activity_edit_user_profile_city).performClick();
        assertEquals("Select State/Province before proceeding.", warning());
        edit.findViewById(R.id.activity_edit_user_profile_states).performClick();
        pick(R.id.dialog_state_option_recyclerview, R.id.recyclerview_state_name, "Ontario");
        edit.findViewById(R.id.activity_edit_user_profile_city).performClick();
        pick(R.id.dialog_city_option_recyclerview, R.id.recyclerview_city_name, "Toronto");
        assertEquals("Toronto", text(R.id.activity_edit_user_profile_city));

        type(R.id.activity_edit_user_profile_firstname, "Augusta");
        // Last name and phone are cleared, and the save is still expected to go through.
        type(R.id.activity_edit_user_profile_lastname, "");
        type(R.id.activity_edit_user_profile_phone, "");
        edit.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
        waitFor("the save", () -> "Profile Saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = contact(user);
        assertEquals("Augusta", saved.get("first_name").getAsString());
        // The service is expected to store codes for country and state ("CAN", "ON") and the city
        // by name.
        assertEquals("CAN", saved.get("country").getAsString());
        assertEquals("ON", saved.get("state").getAsString());
        assertEquals("Toronto", saved.get("city").getAsString());
        assertEquals("Augusta", state().getUserInfo().getFirst_name());

        // The edit screen's result is read and delivered to home between start and resume,
        // matching Android's order of onActivityResult before onResume.
        ShadowActivity result = Shadows.shadowOf(edit);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        home.restart().start();
        Shadows.shadowOf(main).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        home.resume();
        // With the last name cleared, the full name reads "Augusta " with a trailing space on the
        // profile screen and in the header.
        waitFor("the profile again", () -> main.findViewById(R.id.fragment_user_profile_firstname_lastname) != null
                && "Augusta ".equals(((TextView) main.findViewById(R.id.fragment_user_profile_firstname_lastname)).getText().toString()));
        RecyclerView drawer = main.findViewById(R.id.activity_base_drawer_recyclerview);
        waitFor("the drawer header", () -> drawer.findViewHolderForAdapterPosition(0) != null && "Hi  Augusta ".equals(
                ((TextView) drawer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerview_drawer_header_username)).getText().toString()));
    }

    @Test
    public void newContactPicksABirthDateAndIsWarnedToPickACountryFirst() {
        // A fresh contact is registered and logged in through the service, and its login data is
        // stored as the current user. The form therefore opens with no birth date and no country.
        call("registerContact", "{\"email\":\"grace@example.com\",\"password\":\"secret2\",\"first_name\":\"Grace\",\"last_name\":\"Hopper\"}");
        JsonObject login = call("Login", "{\"user_id\":\"grace@example.com\",\"password\":\"secret2\"}");
        state().setValidUserInfo(login.get("data").toString(), 1);
        CustomerProfile2 user = state().getUserInfo();
        open(user);
        assertEquals("", text(R.id.activity_edit_user_profile_dob));

        edit.findViewById(R.id.activity_edit_user_profile_states).performClick();
        assertEquals("Select Country before proceeding.", warning());

        edit.findViewById(R.id.activity_edit_user_profile_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 is March and the field is expected to
        // read "3/5/2000".
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the birth date", () -> text(R.id.activity_edit_user_profile_dob).equals("3/5/2000"));

        type(R.id.activity_edit_user_profile_phone, "2125550100");
        edit.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
        waitFor("the save", () -> "Profile Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The service is expected to hold the date as "/Date(ms)/", where ms is UTC midnight of 5
        // March 2000 in epoch milliseconds.
        long day = java.time.LocalDate.of(2000, 3, 5).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        assertEquals("/Date(" + day + ")/", contact(user).get("dob").getAsString());
        assertEquals("2125550100", contact(user).get("phone").getAsString());
        // After the save, a second click on the field is expected to leave the earlier picker
        // closed.
        edit.findViewById(R.id.activity_edit_user_profile_dob).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void updateInfoIsRefusedByTheContactRules() {
        CustomerProfile2 user = signIn();
        open(user);
        // Each row holds first name, last name, phone and the expected message, and breaks exactly
        // one rule. For example, "Ada Mary" fails only on the space and "415555011" has nine
        // digits.
        String[][] cases = {
                {"", "Lovelace", "4155550111", "First name is required"},
                {"Ada Mary", "Lovelace", "4155550111", "First Name cannot have blank space"},
                {"Ada1", "Lovelace", "4155550111", "First Name must be alphabets only"},
                {"Ada", "Love  lace", "4155550111", "Multiple blank spaces are not allowed in Last Name"},
                {"Ada", "Lovelace3", "4155550111", "Last Name must be alphabets only"},
                {"Ada", "Lovelace", "415555011", "Phone number cannot be less than 10 digit"},
        };
        for (String[] c : cases) {
            type(R.id.activity_edit_user_profile_firstname, c[0]);
            type(R.id.activity_edit_user_profile_lastname, c[1]);
            type(R.id.activity_edit_user_profile_phone, c[2]);
            edit.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
            assertEquals(c[3], warning());
        }
        waitFor("any reply", () -> true);
        // The record still holds the old name and no toast appeared, so none of the refused forms
        // was saved.
        assertEquals("Ada", contact(user).get("first_name").getAsString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksTheNewPasswordAndTheCurrentOne() {
        CustomerProfile2 user = signIn();
        open(user);
        // Each row holds new password, confirm password and the expected message. "abc12" fails on
        // length even though both entries match, while "abc124" fails only the comparison.
        String[][] cases = {
                {"abc12", "abc12", "Password must be at least 6 Characters"},
                {"abc 123", "abc 123", "New password contains blank space"},
                {"abc!123", "abc!123", "New password must be alphanumeric"},
                {"abc123", "", "Confirm password is missing"},
                {"abc123", "abc124", "New password and confirm password mismatch"},
        };
        for (String[] c : cases) {
            // The correct current password is typed every round, so only the new-password rules
            // decide the outcome.
            type(R.id.activity_edit_user_profile_old_password, "secret1");
            type(R.id.activity_edit_user_profile_new_password, c[0]);
            type(R.id.activity_edit_user_profile_confirm_password, c[1]);
            edit.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
            assertEquals(c[2], warning());
            // Each refused case is also expected to leave the "Password mismatch." toast.
            assertEquals("Password mismatch.", ShadowToast.getTextOfLatestToast());
        }

        // A well-formed new password with a wrong current password passes the form and is refused
        // by the service.
        type(R.id.activity_edit_user_profile_old_password, "wrong1");
        type(R.id.activity_edit_user_profile_new_password, "newpass1");
        type(R.id.activity_edit_user_profile_confirm_password, "newpass1");
        edit.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
        waitFor("the refusal", () -> "The current password is not correct".equals(ShadowToast.getTextOfLatestToast()));

        // Only the current password is retyped; the new and confirm fields still hold "newpass1".
        type(R.id.activity_edit_user_profile_old_password, "secret1");
        edit.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
        waitFor("the change", () -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.activity_edit_user_profile_new_password));
        // Logging in with the new password shows the service stored it.
        assertEquals("OK", call("Login", "{\"user_id\":\"ada@example.com\",\"password\":\"newpass1\"}").get("status").getAsString());
    }

    /** The phone's gallery: answers a picked image's content Uri with the file behind it. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Set by a test before the provider is queried; query answers with this file's path.
         */
        static java.io.File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its column names from the projection, and its single row holds the
            // photo's absolute path, so it fits a one-column request.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] {photo.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every Uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPhotoIsUploadedAsTheProfileImage() throws Exception {
        // The photo file and provider are set up before sign-in, so the pick can be answered as
        // soon as it starts.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Gallery.photo = java.io.File.createTempFile("photo", ".png");
        Gallery.photo.deleteOnExit();
        javax.imageio.ImageIO.write(image, "png", Gallery.photo);
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        CustomerProfile2 user = signIn();
        open(user);

        edit.findViewById(R.id.activity_edit_user_profile_image).performClick();
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_uploader_option_recyclerview), 0).performClick();
        // The pick is started for a result, and its intent is answered with the test.gallery Uri
        // the provider serves.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://test.gallery/images/1")));

        waitFor("the upload", () -> "Image Uploaded successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The service path starts with "/profile/", the contact id and an underscore, and the
        // stored user must hold the same path.
        String uploaded = contact(user).get("profile_image").getAsString();
        assertTrue(uploaded.startsWith("/profile/" + user.getContact_id() + "_"));
        assertEquals(uploaded, state().getUserInfo().getProfile_image());
        // The edit screen is also expected to set RESULT_OK once the upload succeeds.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
    }
}
