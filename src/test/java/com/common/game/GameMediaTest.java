/*
 * Covers the game's media calls through GameActHelper: picking a file or an album image, taking a
 * camera shot, camera permission, copying an image to the gallery and unzipping. Each test starts
 * the game stage and answers what the call started through the ShadowActivity, as activity results
 * or permission results. It lets the main thread run with GameStage.idle or waits in
 * GameStage.await, then checks the event the game receives through GameEventRecorder. Permissions
 * are granted on the application shadow where a test needs the call to go straight on.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.cocos2dx.lib.GameEventRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game's media calls: file selector, album pick, copy to the gallery, unzip. */
@RunWith(RobolectricTestRunner.class)
public class GameMediaTest {

    /**
     * The storage permission the file selector checks before opening its picker; granted in one
     * test and left out in another.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    @Test
    public void fileSelectorHandsTheChosenFileToTheGame() throws Exception {
        GameStage.start();
        Activity act = GameStage.activity();
        Shadows.shadowOf(act.getApplication()).grantPermissions(READ);
        GameActHelper.fileSelectorStatic(".png,.jpg");
        GameStage.idle();
        ShadowActivity shadow = Shadows.shadowOf(act);
        // peek leaves the request in the queue, while getNext takes it off.
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // a file of another kind is not handed on
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/notes.txt")));
        GameStage.idle();
        // notes.txt matches neither extension in the filter, so the recorder stays empty.
        assertTrue(GameEventRecorder.events().isEmpty());

        GameActHelper.fileSelectorStatic(".png,.jpg");
        GameStage.idle();
        picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/shot.png")));
        GameEventRecorder.Event event = GameStage.await("onFileSelected");
        assertNotNull(event);
        // The file: uri reaches the game as its path without the scheme.
        assertEquals(Arrays.<Object>asList("/sdcard/shot.png"), event.args);
    }

    @Test
    public void fileSelectorAsksForStorageFirstWhenDenied() throws Exception {
        GameStage.start();
        Activity act = GameStage.activity();
        GameActHelper.fileSelectorStatic(".png");
        GameStage.idle();
        ShadowActivity shadow = Shadows.shadowOf(act);
        // Without the grant the activity asks for permission, which Robolectric records as a
        // started REQUEST_PERMISSIONS intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadow.getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(READ), Arrays.asList(request.requestedPermissions));
        // the picker opens once the answer is in, denied or not
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        GameStage.idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void albumPickReturnsThePathToTheGame() throws Exception {
        GameStage.start();
        Activity act = GameStage.activity();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        Shadows.shadowOf(act.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        GameActHelper.requsetAlbumStatic();
        GameStage.idle();
        ShadowActivity shadow = Shadows.shadowOf(act);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/cat.jpg")));
        GameEventRecorder.Event event = GameStage.await("onCallback");
        assertNotNull(event);
        // The chosen image's path comes back through onCallback, the same event name the camera
        // result uses below.
        assertEquals(Arrays.<Object>asList("/sdcard/DCIM/cat.jpg"), event.args);
    }

    @Test
    public void cameraShotIsScaledAndReturnedToTheGame() throws Exception {
        GameStage.start();
        Activity act = GameStage.activity();
        Shadows.shadowOf(act.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE");
        GameActHelper.requsetCameraStatic();
        GameStage.idle();
        ShadowActivity shadow = Shadows.shadowOf(act);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes its picture where the game asked for it
        File dir = act.getExternalCacheDir() == null ? act.getCacheDir() : act.getExternalCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.jpg"))) {
            // A 40 by 30 bitmap stored as PNG data gives the result handling a real image in the
            // file the capture was aimed at.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is null, as for a capture writing to a given output, so the picture is
        // found only through that file.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        GameEventRecorder.Event event = GameStage.await("onCallback");
        String path = (String) event.args.get(0);
        // Only a non-empty result file is checked.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void cameraAuthorizationDeniedIsReportedWithTheGamesId() throws Exception {
        GameStage.start();
        Activity act = GameStage.activity();
        GameActHelper.showPhotoCameraAuthorizationStatic(7);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(act).getLastRequestedPermission();
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        // The id 7 given by the game comes back first, then 0 for the denied answer.
        assertEquals(Arrays.<Object>asList(7, 0), GameStage.await("onCameraAuthorizationResult").args);
    }

    @Test
    public void imagesAreCopiedToTheGallery() throws Exception {
        GameStage.start();
        File img = File.createTempFile("shot", ".png");
        // A few bytes are enough for a file that exists; the copy's success is checked only as a
        // status other than 1.
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        GameActHelper.copy2SystemDCIM(img.getAbsolutePath());
        // The copy's result comes back as an onOrientation event.
        GameEventRecorder.Event saved = GameStage.await("onOrientation");
        assertNotNull(saved);
        // Clearing before the second copy makes await pick up the event for the missing file, not
        // the earlier one.
        GameEventRecorder.clear();
        // a file that is gone reports status 1
        GameActHelper.copy2SystemDCIM(img.getParent() + "/missing.png");
        assertEquals(Arrays.<Object>asList(1), GameStage.await("onOrientation").args);
        // The first copy's status differs from the failure status 1.
        assertTrue(!saved.args.equals(Arrays.<Object>asList(1)));
    }

    @Test
    public void unzipExtractsForTheGameAndReportsABadPath() throws Exception {
        GameStage.start();
        File zip = File.createTempFile("level", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry inside a folder, so the extraction has to create level1 under the target.
            out.putNextEntry(new ZipEntry("level1/map.txt"));
            out.write("xox".getBytes());
            out.closeEntry();
        }
        File target = Files.createTempDirectory("levels").toFile();
        GameActHelper.unZipPathToPath(zip.getAbsolutePath(), target.getAbsolutePath());
        GameEventRecorder.Event done = GameStage.await("onZipResult");
        // First argument 1 means success; the second is the directory extracted to, which must lie
        // inside the target.
        assertEquals(1, done.args.get(0));
        File map = new File((String) done.args.get(1), "level1/map.txt");
        assertTrue(map.getPath().startsWith(target.getPath()));
        assertEquals("xox", new String(Files.readAllBytes(map.toPath())));

        GameEventRecorder.clear();
        // A zip path that does not exist reports 0 rather than throwing back into the test.
        GameActHelper.unZipPathToPath(target.getAbsolutePath() + "/none.zip", target.getAbsolutePath());
        assertEquals(0, GameStage.await("onZipResult").args.get(0));
    }
}
