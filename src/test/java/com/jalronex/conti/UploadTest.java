/*
 * Robolectric tests of how the page's file chooser gets its answer. Each test calls the WebView's
 * chrome client with chosen accept types. It then drives the picker dialog, the permission request
 * or the started activity, and feeds their results back through the activity. Image types go
 * through the Camera/Gallery dialog, while other types start a document picker at once. The
 * answers list records every ValueCallback call, and assertAnsweredOnce checks both the count and
 * that the activity has dropped its callback.
 */
package com.jalronex.conti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import app.binding.WebPageBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Upload: the page's file chooser, answered exactly once in every path. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Fixed content URI handed back as result data, so the answered array can be compared with it.
     */
    private static final Uri PICKED = Uri.parse("content://media/picked/1");

    private WebViewActivity activity;
    /**
     * Each call of the page's ValueCallback appends its Uri array here; a null entry is an answer
     * without a file.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls onShowFileChooser as the page would for an input with these accept types, in open mode
     * and without capture, and collects answers through answers::add. It then runs pending
     * main-looper work, so a shown dialog or started activity can be inspected. Returns whether
     * the client took the request.
     */
    private boolean choose(String... acceptTypes) {
        WebPageBinding binding = (WebPageBinding) activity.getBinding();
        WebChromeClient chrome = shadowOf(binding.webView).getWebChromeClient();
        boolean handled = chrome.onShowFileChooser(binding.webView, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return acceptTypes;
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        });
        idle();
        return handled;
    }

    /**
     * Latest dialog, cast to AlertDialog; fails when it is no longer showing, so callers only act
     * on an open picker.
     */
    private AlertDialog pickerDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks a list item, where 0 is Camera and 1 is Gallery, then idles so the chosen action
     * runs.
     */
    private void pick(int item) {
        shadowOf(pickerDialog()).clickOnItem(item);
        idle();
    }

    private ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Delivers a result for the given started intent, as the system does when that activity
     * returns.
     */
    private void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    /**
     * With no arguments it expects a single null answer, the WebView's signal for no file. In
     * every case filePathCallback must be cleared, so a later event cannot answer again.
     */
    private void assertAnsweredOnce(Uri... uris) {
        assertEquals(1, answers.size());
        assertArrayEquals(uris.length == 0 ? null : uris, answers.get(0));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void imageTypesShowThePickerAndClosingItWithoutAChoiceAnswersNull() {
        assertTrue(choose("image/*"));
        // Back closes the dialog without a choice, so only the dismiss action runs, and it answers
        // null.
        pickerDialog().onBackPressed();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertAnsweredOnce();

        answers.clear();
        choose("image/png");
        // Cancel answers null and clears the callback first, so the dismiss that follows finds
        // nothing to answer and the count stays at one.
        pickerDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertAnsweredOnce();

        assertThrows(NoSuchElementException.class, this::choose);
    }

    @Test
    public void otherTypesOpenAVideoDocumentPickerWhoseResultAnswersThePage() {
        // A non-image type skips the dialog and starts an OPEN_DOCUMENT intent for video; the data
        // URI of its OK result becomes the single answer.
        assertTrue(choose("application/pdf"));
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("video/*", started.intent.getType());
        assertTrue(started.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        answer(started, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertAnsweredOnce(PICKED);

        answers.clear();
        choose("video/*");
        // A cancelled document result with no data answers null.
        answer(nextForResult(), Activity.RESULT_CANCELED, null);
        assertAnsweredOnce();
    }

    @Test
    public void cameraAsksForThePermissionAndADenialAnswersNull() {
        choose("image/*");
        pick(0);
        // Without the camera permission, choosing Camera only requests it, under request code
        // 1001.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The dismiss after the choice leaves the answer to the permission's result.
        assertTrue(answers.isEmpty());

        // Feeds a denial for request code 1001 back to the activity, which then shows a toast and
        // answers null.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission required to take photos", ShadowToast.getTextOfLatestToast());
        assertAnsweredOnce();
    }

    @Test
    public void grantedCameraTakesAPhotoIntoANewFileWhoseUriAnswersThePage() {
        // A fake camera activity that matches ACTION_IMAGE_CAPTURE in the default category makes
        // the capture intent resolvable. Granting the permission lets Camera launch at once.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        choose("image/*");
        pick(0);
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The camera is told to write into a content URI from the app's file provider.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals("content", output.getScheme());
        assertEquals("com.jalronex.conti.fileprovider", output.getAuthority());
        // The URI's last segment names a file already created in the app's external Pictures
        // directory, so the camera has a target before it returns.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(photo.getName().startsWith("JPEG_") && photo.getName().endsWith(".jpg") && photo.exists());
        // Without the leading slash, the path is the provider's external_files root, then
        // Pictures, then the name, e.g. /external_files/Pictures/JPEG_x.jpg.
        assertEquals("external_files/" + Environment.DIRECTORY_PICTURES + "/" + photo.getName(), output.getPath().substring(1));

        // The camera returns no data intent, so the answer must be the URI prepared before launch.
        answer(started, Activity.RESULT_OK, null);
        assertAnsweredOnce(output);

        assertCancelledAnswersNull(0, "Photo capture cancelled");
    }

    /**
     * Opens the picker again, picks the item and answers the started activity with
     * RESULT_CANCELED. It then expects the given toast and a single null answer.
     */
    private void assertCancelledAnswersNull(int item, String toast) {
        answers.clear();
        choose("image/*");
        pick(item);
        answer(nextForResult(), Activity.RESULT_CANCELED, null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertAnsweredOnce();
    }

    @Test
    public void grantedCameraWithNoCameraAppAnswersNull() {
        // With the permission held but no activity for the capture intent, nothing starts; the
        // activity shows a toast and answers null at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose("image/*");
        pick(0);
        assertNull(nextForResult());
        assertEquals("No camera app found", ShadowToast.getTextOfLatestToast());
        assertAnsweredOnce();
    }

    @Test
    public void galleryOpensThePhotoPickerForImagesAndItsUriAnswersThePage() {
        choose("image/*");
        pick(1);
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        answer(started, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertAnsweredOnce(PICKED);

        assertCancelledAnswersNull(1, "No image selected");

        // Below SDK 30 the gallery is a document picker for images.
        answers.clear();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked only around the click, because the version branch is taken when Gallery
        // is chosen; finally restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            choose("image/*");
            pick(1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The fallback is an OPEN_DOCUMENT intent for images, and its result answers the page like
        // the photo picker's.
        started = nextForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        answer(started, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertAnsweredOnce(PICKED);
    }
}
