/*
 * Checks the My Badge screen reached from the main toolbar. It shows the signed-in contact's name,
 * e-mail and a QR code that decodes to the contact id, and the Done button leads on from there.
 * Done is checked twice, once after a recorded transaction and once with none, since the screen it
 * opens depends on whether a last transaction exists.
 */
package com.zaldalor.punchorello.staging.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My Badge: the contact's QR code; Done opens the card of the last transaction, or My Rewards. */
public class QrCodeFragmentTest extends AppTest {

    /**
     * The QR action is clicked only once the toolbar menu holds it. Pending fragment transactions
     * then run at once, so the badge views can be found right after.
     */
    private MainActivity badge() {
        MainActivity main = start(MainActivity.class, new Intent());
        Toolbar toolbar = main.findViewById(R.id.common_toolbar_toolbar);
        waitFor("the toolbar menu", () -> toolbar.getMenu().findItem(R.id.action_qrcode) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_qrcode, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    @Test
    public void badgeShowsTheContactsCodeAndDoneOpensTheLastCard() throws Exception {
        CustomerProfile2 user = signIn();
        // A visit at store 303 gives the user a last transaction for Done to open.
        call("rewardFromMerchant", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"store_id\":\"303\"}");
        MainActivity main = badge();
        assertEquals("Ada Lovelace", ((TextView) main.findViewById(R.id.fragment_user_qr_code_full_name)).getText().toString());
        assertEquals("ada@example.com", ((TextView) main.findViewById(R.id.fragment_user_qr_code_email_id)).getText().toString());
        // The pixels of the shown bitmap go to ZXing's reader, so the test checks the encoded text
        // itself rather than the image.
        Bitmap code = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.fragment_user_qr_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("900", new QRCodeReader().decode(image).getText());

        main.findViewById(R.id.fragment_user_qr_code_done_button).performClick();
        Intent[] next = new Intent[1];
        waitFor("the last card", () -> (next[0] = startedBy(main)) != null);
        assertEquals(RewardCardActivity.class.getName(), next[0].getComponent().getClassName());
        // The card it opens carries the LastTransaction service case and the card data of that
        // visit, whose program name is Slice Punch Card.
        assertEquals("LastTransaction", next[0].getStringExtra("ServiceCase"));
        assertEquals("Slice Punch Card", ((CustomerCards) next[0].getSerializableExtra("rpgsData")).getPunch_card().getReward_program_name());
    }

    @Test
    public void doneWithoutTransactionsOpensMyRewards() {
        signIn();
        MainActivity main = badge();
        main.findViewById(R.id.fragment_user_qr_code_done_button).performClick();
        Intent[] next = new Intent[1];
        waitFor("my rewards", () -> (next[0] = startedBy(main)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // With no transaction, Done reopens the main screen with navigation id 3 in its extra.
        assertEquals(3, ((NavigationItem) next[0].getSerializableExtra("navigation")).getNavigation_id());
    }
}
