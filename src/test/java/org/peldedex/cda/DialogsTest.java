/*
 * Shows each dialog fragment on a fresh activity, then checks the texts in its window and what its
 * buttons do. It also drives PhotoUtil through granted and denied permissions and checks the
 * intents it starts. show waits for the main looper to go idle so the dialog's views exist before
 * a test reads them. picked records listener calls in the order they happen.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.ui.widget.ChooseSexDialog;
import com.weldemex.kuozhi.ui.widget.dialog.DebugOptionDialog;
import com.weldemex.kuozhi.ui.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.util.PhotoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The alert, sex and debug dialogs, and the photo picker's permission paths. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity activity;
    /**
     * A new list for every test, since JUnit makes a new instance for each test method.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private List<String> texts(DialogFragment dialog) {
        return Screens.texts(dialog.getDialog().getWindow().getDecorView());
    }

    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        Screens.idle();
        return dialog;
    }

    @Test
    public void alertDialogShowsItsTextsAndCallsItsListeners() {
        // An empty title is passed, yet the first text read is a title, so the dialog falls back
        // to a default one.
        ESAlertDialog alert = show(ESAlertDialog.newInstance("", "确定删除吗？", "删除", "取消")
                .setConfirmListener(dialog -> picked.add("confirm"))
                .setCancelListener(dialog -> picked.add("cancel")));
        // The cancel label comes before the confirm label in the window, though newInstance takes
        // confirm first.
        assertEquals(java.util.Arrays.asList("提示", "确定删除吗？", "取消", "删除"), texts(alert));
        alert.getView().findViewById(R.id.btn_confirm).performClick();
        alert.getView().findViewById(R.id.btn_cancel).performClick();
        assertEquals(java.util.Arrays.asList("confirm", "cancel"), picked);

        // An empty confirm label with a null cancel label is expected to throw when shown.
        assertThrows(RuntimeException.class, () -> show(ESAlertDialog.newInstance("t", "m", "", null)));
    }

    @Test
    public void sexDialogHandsThePickedLabelOnAndCancelOnlyCloses() {
        ChooseSexDialog dialog = show(new ChooseSexDialog().setOnResultListener(picked::add));
        assertEquals(java.util.Arrays.asList("男", "女", "取消"), texts(dialog));
        Screens.click(dialog.getView().findViewById(R.id.tvGirl));
        assertEquals(java.util.Collections.singletonList("女"), picked);
        // Picking a label also closes the dialog, which removes the fragment from the manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        ChooseSexDialog cancelled = show(new ChooseSexDialog().setOnResultListener(picked::add));
        Screens.click(cancelled.getView().findViewById(R.id.tvCancel));
        // Cancel adds nothing, so the list still holds only the earlier pick.
        assertEquals(1, picked.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void debugDialogShowsAndSavesTheProxyCheckSwitch() {
        DebugOptionDialog dialog = show(new DebugOptionDialog());
        assertTrue(texts(dialog).contains("调试选项"));
        CheckBox proxy = dialog.getView().findViewById(R.id.cb_http_proxy);
        // The checkbox starts checked because the saved proxy switch defaults to true.
        assertTrue(proxy.isChecked());
        proxy.performClick();
        // A fresh service reads the saved value, so each click is written out at once, not only
        // when the dialog closes.
        assertFalse(new AppServiceImpl().getNetProxySwitch());
        proxy.performClick();
        assertTrue(new AppServiceImpl().getNetProxySwitch());
    }

    private Fragment page() {
        Fragment fragment = new Fragment();
        // commitNow attaches the headless fragment before PhotoUtil receives it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        return fragment;
    }

    @Test
    public void grantedPermissionOpensTheAlbumOrTheCamera() {
        // Both permissions are granted up front, so the test expects both intents to start
        // straight away.
        shadowOf(WeldemexApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PhotoUtil.openAlbum(page());
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());

        PhotoUtil.openCamera(page());
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(PhotoUtil.tempFile.exists());
        // The camera writes into tempFile through a content URI from the utility library's file
        // provider, whose authority is the package name followed by .utilcode.fileprovider.
        assertEquals("org.peldedex.cda.utilcode.fileprovider",
                ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void deniedPermissionLeadsToTheAppsSettings() {
        Fragment page = page();
        // Nothing is granted here, so the album call ends in a permission request, which the next
        // step refuses.
        PhotoUtil.openAlbum(page);
        Screens.denyPermissions(activity);
        // The explanation dialog is shown on the page fragment's child manager, not on the
        // activity's.
        ESAlertDialog alert = (ESAlertDialog) page.getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals(java.util.Arrays.asList("提示", "需要存储权限才能读取相册，请在设置中打开", "取消", "去设置"), texts(alert));
        View confirm = alert.getView().findViewById(R.id.btn_confirm);
        confirm.performClick();
        Screens.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen that opens is this app's details page, named by its package URI.
        assertEquals("package:org.peldedex.cda", settings.getDataString());
    }
}
