/*
 * Tests EditProfileFragment placed in MainActivity's content layout. The signed-in user's profile
 * loads, and a changed first name is saved and appears in both the stored user and the drawer
 * header. A gallery photo is then uploaded. That step reuses the Gallery provider from
 * EditUserProfileActivityV2Test, whose static photo file must be set before the picked Uri is
 * read.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The edit profile screen as the fragment other flavours show for drawer item 8, inside home. */
public class EditProfileFragmentTest extends AppTest {

    @Test
    public void fragmentSavesTheContactAndUploadsAPhotoInsideHome() throws Exception {
        CustomerProfile2 user = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // commitNow adds the fragment at once, so its views can be found on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_content_layout, new EditProfileFragment()).commitNow();
        View scroll = main.findViewById(R.id.activity_edit_user_profile_scrollview);
        // Fields are read only after the scroll view turns visible, which the test treats as the
        // profile having loaded.
        waitFor("the profile", () -> scroll.getVisibility() == View.VISIBLE);
        EditText firstName = main.findViewById(R.id.activity_edit_user_profile_firstname);
        assertEquals("Ada", firstName.getText().toString());

        firstName.setText("Augusta");
        main.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
        waitFor("the save", () -> "Profile Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Augusta", state().getUserInfo().getFirst_name());
        RecyclerView drawer = main.findViewById(R.id.activity_base_drawer_recyclerview);
        // The header is polled, not asserted once, because the new first name reaches it only
        // after the save.
        waitFor("the drawer header", () -> "Hi  Augusta Lovelace".equals(((TextView) row(drawer, 0)
                .findViewById(R.id.recyclerview_drawer_header_username)).getText().toString()));

        // A 40 by 30 RGB image is written as a PNG temp file that is deleted when the JVM exits.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        EditUserProfileActivityV2Test.Gallery.photo = java.io.File.createTempFile("photo", ".png");
        EditUserProfileActivityV2Test.Gallery.photo.deleteOnExit();
        javax.imageio.ImageIO.write(image, "png", EditUserProfileActivityV2Test.Gallery.photo);
        // Registering the provider under "test.gallery" lets the content Uri given below resolve
        // to it.
        Robolectric.buildContentProvider(EditUserProfileActivityV2Test.Gallery.class).create("test.gallery");
        main.findViewById(R.id.activity_edit_user_profile_image).performClick();
        // Row 0 of the uploader dialog is expected to start an ACTION_PICK request for a result.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_uploader_option_recyclerview), 0).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://test.gallery/images/1")));
        // The stored image path is expected to contain "/profile/" followed by the contact id and
        // an underscore.
        waitFor("the upload", () -> state().getUserInfo().getProfile_image().contains("/profile/" + user.getContact_id() + "_"));
    }
}
