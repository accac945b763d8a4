/*
 * Drives OldCameraActivity through its lifecycle and photo capture under Robolectric: Host.start
 * registers the media provider and reports the preview surface, and CameraStandIn.picture supplies
 * the JPEG a capture returns. tap sets a solid grey picture, clicks the button and completes
 * autofocus; settle pumps the main looper until enough scans are recorded and the progress bar is
 * gone; saved then returns the newest scanned file. MediaProviderStandIn.scanned is static and
 * shared by all tests, so each test reads its size first and counts on from there.
 */
package tc.wo.mbseo.oldCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import tc.wo.mbseo.diet.layout.Preview;
import tc.wo.mbseo.host.CameraStandIn;
import tc.wo.mbseo.host.Host;
import tc.wo.mbseo.host.MediaProviderStandIn;

/** Starts OldCameraActivity as Android starts it, under Robolectric, and runs its jobs. */
@RunWith(RobolectricTestRunner.class)
public class OldCameraActivityTest {

    @Test
    public void cameraScreenPreviewsUnderTheOverlay() {
        ActivityController<OldCameraActivity> app = Host.start();
        Window window = app.get().getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = app.get().findViewById(android.R.id.content);
        Preview preview = (Preview) content.getChildAt(0);
        assertEquals(72, ((BitmapDrawable) button(app).getDrawable()).getBitmap().getWidth());
        // The button sits two groups deep inside content's second child, the overlay; button()
        // relies on that path.
        assertSame(content, button(app).getParent().getParent().getParent());

        Camera camera = camera(app);
        assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());
        // Pausing stops the preview, stopping releases the camera, and a restart must open a new
        // camera that previews again.
        app.pause();
        assertFalse(shadowOf(camera).isPreviewing());
        app.resume();
        assertTrue(shadowOf(camera).isPreviewing());
        app.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        app.restart().resume();
        Camera reopened = camera(app);
        assertNotSame(camera, reopened);
        assertTrue(shadowOf(reopened).isPreviewing());
        app.pause().stop().destroy();
        assertTrue(shadowOf(reopened).isReleased());
    }

    @Test
    public void tapTakesTintsSavesAndScansAPhoto() throws Exception {
        ActivityController<OldCameraActivity> app = Host.start();
        ViewGroup overlay = (ViewGroup) button(app).getParent().getParent();
        int scanned = MediaProviderStandIn.scanned.size();
        // An array so the listener can write to it; it records whether any child, such as the
        // progress bar, was removed off the main thread.
        final boolean[] removedOffMainThread = {false};
        overlay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {}
            public void onChildViewRemoved(View parent, View child) { removedOffMainThread[0] |= Looper.myLooper() != Looper.getMainLooper(); }
        });
        tap(app, 100);
        // While saving, a progress bar is the overlay's last child.
        assertTrue(overlay.getChildAt(overlay.getChildCount() - 1) instanceof ProgressBar);
        // A click during the save must not request autofocus again.
        button(app).performClick();
        assertFalse(shadowOf(camera(app)).hasRequestedAutoFocus());

        File photo = saved(app, scanned);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "dietCamera"), photo.getParentFile());
        assertTrue(photo.getName().matches("\\d+\\.jpg"));
        assertEquals(1, photo.getParentFile().list().length);
        assertFalse(overlay.getChildAt(overlay.getChildCount() - 1) instanceof ProgressBar);
        assertFalse(removedOffMainThread[0]);
        assertTrue(shadowOf(camera(app)).isPreviewing());
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        // The 100x80 grey picture must come out 56 by 70.
        assertEquals(56, bitmap.getWidth());
        assertEquals(70, bitmap.getHeight());
        // For grey 100 the pixel at (0,0) becomes (138,114,80), and its neighbour at (1,0) is 80
        // darker in each channel.
        assertColor(138, 114, 80, bitmap.getPixel(0, 0));
        assertColor(58, 34, 0, bitmap.getPixel(1, 0));

        tap(app, 200);
        saved(app, scanned + 1);
        assertEquals(2, photo.getParentFile().list().length);
    }

    @Test
    public void failedSaveLetsTheButtonTakeTapsAgain() throws Exception {
        ActivityController<OldCameraActivity> app = Host.start();
        int scanned = MediaProviderStandIn.scanned.size();
        // A plain file named dietCamera keeps the folder from being made, so the first save is
        // meant to fail; settle then waits only for the spinner to vanish, as no new scan is
        // expected.
        File blocker = new File(Environment.getExternalStorageDirectory(), "dietCamera");
        assertTrue(blocker.createNewFile());
        tap(app, 100);
        settle(app, scanned);
        assertTrue(blocker.delete());
        // After the blocker is removed, the button must work again and the save must reach the
        // scanner.
        tap(app, 100);
        saved(app, scanned);
    }

    @Test
    public void tintKeepsDarkGreysAndClampsBrightOnes() throws Exception {
        ActivityController<OldCameraActivity> app = Host.start();
        int scanned = MediaProviderStandIn.scanned.size();
        tap(app, 20);
        Bitmap dark = BitmapFactory.decodeFile(saved(app, scanned).getPath());
        // Grey 20 gives (78,54,20) at (0,0) and (2,1), and 20 less per channel at (0,2).
        assertColor(78, 54, 20, dark.getPixel(0, 0));
        assertColor(78, 54, 20, dark.getPixel(2, 1));
        assertColor(58, 34, 0, dark.getPixel(0, 2));
        tap(app, 250);
        Bitmap bright = BitmapFactory.decodeFile(saved(app, scanned + 1).getPath());
        // Grey 250 pushes red and green past the top, so they clamp at 255.
        assertColor(255, 255, 230, bright.getPixel(0, 0));
    }

    private static ImageButton button(ActivityController<OldCameraActivity> app) {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        return (ImageButton) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
    }

    private static Camera camera(ActivityController<OldCameraActivity> app) {
        // Reads the activity's private mCamera by reflection, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(app.get(), "mCamera");
    }

    /** Sets a 100x80 grey JPEG as the camera's picture, taps the button and lets the autofocus end. */
    private static void tap(ActivityController<OldCameraActivity> app, int grey) {
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(grey, grey, grey));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG close to the chosen grey; assertColor allows 15 either way
        // per channel.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        CameraStandIn.picture = jpeg.toByteArray();
        button(app).performClick();
        ShadowCamera camera = shadowOf(camera(app));
        assertTrue(camera.hasRequestedAutoFocus());
        // Runs the registered autofocus callback on this thread with success true.
        camera.invokeAutoFocusCallback(true, camera(app));
    }

    /** Waits until the gallery was asked to scan one more photo and the spinner is gone, and returns that photo. */
    private static File saved(ActivityController<OldCameraActivity> app, int scanned) throws InterruptedException {
        settle(app, scanned + 1);
        // Index scanned is the first path recorded after the caller read the count.
        File photo = new File(MediaProviderStandIn.scanned.get(scanned));
        assertTrue(photo.isFile());
        return photo;
    }

    /** Runs the main looper until the gallery was asked to scan this many photos in all and the spinner is gone. */
    private static void settle(ActivityController<OldCameraActivity> app, int scans) throws InterruptedException {
        ViewGroup overlay = (ViewGroup) button(app).getParent().getParent();
        // At most 200 rounds of 50 ms, about 10 s, then returns without failing; the sleep gives
        // other threads time and idle runs tasks posted to the main looper.
        for (int i = 0; i < 200 && (MediaProviderStandIn.scanned.size() < scans || overlay.getChildAt(overlay.getChildCount() - 1) instanceof ProgressBar); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertColor(int red, int green, int blue, int pixel) {
        String colour = Color.red(pixel) + "," + Color.green(pixel) + "," + Color.blue(pixel);
        // The message shows the actual red, green and blue when a channel is 16 or more off.
        assertTrue(colour, Math.abs(Color.red(pixel) - red) < 16 && Math.abs(Color.green(pixel) - green) < 16 && Math.abs(Color.blue(pixel) - blue) < 16);
    }
}
