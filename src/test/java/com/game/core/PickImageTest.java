/*
 * Covers picking an image for the game. A dialog offers the camera (item 0) or the gallery (item
 * 1), and the pick waits for camera and storage permission. The chosen image comes back cropped to
 * the requested size through the callback format, whose two %s take a status and a path. Each test
 * checks the script the game receives for one case: success, cancel, an unreadable file, denied
 * permission, or quotes in the path.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.cocos2dx.javascript.AppTest;
import org.cocos2dx.javascript.SDKWrapper;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PickImageTest extends AppTest {
    /** The game asks for a 300 x 200 image and the user picks dialog item which. */
    private Intent pick(int which) {
        // Asks for 300 x 200. The dialog click starts the camera, the gallery or, without
        // permissions, the permission request, and that started intent is returned for the caller
        // to check.
        UtilFunctions.pickImage("onPick('%s','%s')", 300, 200);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return nextStarted();
    }

    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void assertCroppedImageAnswered() {
        String script = lastScript();
        // Cuts off the status prefix and the closing two characters to get the path, then rebuilds
        // the script, so a wrong prefix or suffix fails the equality check below.
        String path = script.substring("onPick('success','".length(), script.length() - 2);
        assertEquals("onPick('success','" + path + "')", script);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The 800 x 400 source comes out exactly 300 x 200 and as JPEG, even the PNG picked from
        // the gallery; only the bounds are decoded.
        assertEquals(300, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
        assertEquals("image/jpeg", bounds.outMimeType);
    }

    @Test
    public void cameraPhotoIsCroppedAndAnswered() throws Exception {
        grant();
        Intent camera = pick(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the photo to the path the camera intent names as its output, as a camera app
        // would.
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 800, 400);
        answer(camera, Activity.RESULT_OK, null);
        assertCroppedImageAnswered();
    }

    @Test
    public void galleryImageIsCroppedAndAnswered() throws Exception {
        grant();
        Intent gallery = pick(1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = writeImage(new File(activity.getCacheDir(), "picked.png"), 800, 400);
        answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertCroppedImageAnswered();
    }

    @Test
    public void quotesInThePickedPathAreEscaped() {
        UtilFunctions.pickImage("onPick('%s','%s')", 300, 200);
        TakePhotoPlugin plugin = (TakePhotoPlugin) SDKWrapper.getInstance().findSdk("TakePhotoPlugin");
        // Calls the success hook directly with a path that contains a quote, skipping the dialog.
        plugin.takeSuccess(TResult.of(new TImage("/x/it's.jpg")));
        assertEquals("onPick('success','/x/it\\'s.jpg')", lastScript());
    }

    @Test
    public void canceledOrUnreadablePickIsAnswered() {
        grant();
        answer(pick(0), Activity.RESULT_CANCELED, null);
        // A canceled camera gives the status cancel with an empty path, and a gallery file that
        // cannot be read gives error.
        assertEquals("onPick('cancel','')", lastScript());
        answer(pick(1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        assertEquals("onPick('error','')", lastScript());
    }

    @Test
    public void pickWaitsForPermissionsThenGoesOnOrFails() {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, pick(0).getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Denying both permissions answers error and starts nothing.
        activity.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("onPick('error','')", lastScript());
        assertNull(nextStarted());

        pick(1);
        grant();
        // The later answer reuses the first request's code and starts the gallery the user chose,
        // so a waiting pick goes on after a grant.
        activity.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
    }
}
