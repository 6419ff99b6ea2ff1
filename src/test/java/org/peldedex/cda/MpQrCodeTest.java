/*
 * Drives the mini-program QR code screen from start to finish. It builds an MpQrCode whose image
 * URL points at the school server, starts the screen with that code as the "mp_qr_code" extra,
 * checks the visible texts and waits for the image to load. It then long-presses the image, taps
 * save in the dialog that opens, and compares the saved file byte for byte with the served image.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.goods.MpQrCode;
import com.weldemex.kuozhi.ui.study.goods.mpQrCode.MpQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The mini-program QR code screen shows the code it is handed and saves its image on a long press. */
@RunWith(RobolectricTestRunner.class)
public class MpQrCodeTest extends SchoolServerTest {

    @Test
    public void showsTheCodeAndSavesItsImageOnALongPress() throws Exception {
        MpQrCode code = new MpQrCode();
        code.setTitle("关注小程序");
        code.setContent("扫码学习");
        // The URL only resolves while the server started by SchoolServerTest's @BeforeClass is
        // running.
        code.setImageUrl(TestApp.server.url() + "/files/mp_qr_code.png");
        Activity qr = Screens.start(MpQrCodeActivity.class,
                new Intent(WeldemexApp.app, MpQrCodeActivity.class).putExtra("mp_qr_code", code));
        // Screens.texts lists only shown, non-empty TextViews in view-tree order, so this checks
        // both the content and that no other text is visible.
        assertEquals(java.util.Arrays.asList("关注小程序", "扫码学习", "小程序码"), Screens.texts(qr));
        ImageView image = qr.findViewById(R.id.iv_qr_code);
        int placeholderWidth = qr.getResources().getDrawable(R.drawable.ic_image_default).getIntrinsicWidth();
        // The image loads asynchronously. A drawable whose width differs from the placeholder's
        // shows the served image has replaced it, and waitFor fails after 10 s if that never
        // happens.
        Screens.waitFor(() -> image.getDrawable().getIntrinsicWidth() != placeholderWidth);

        assertTrue(image.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.click(dialog.findViewById(R.id.tv_save_image));
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the saved path after a fixed prefix, and stripping the prefix leaves
        // the file path that the next checks use.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片已保存到 ", "");
        assertTrue(saved.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The expected bytes are read relative to the working directory, so the test must run from
        // the directory that holds stubs/.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/mp_qr_code.png")), Files.readAllBytes(new File(saved).toPath()));
        assertTrue(!dialog.isShowing());
    }
}
