/*
 * Unlike Android's Camera, which calls back later, the JPEG callback runs at once with preset
 * bytes.
 */
package tc.wo.mbseo.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the camera, a device. Robolectric's ShadowCamera hands takePicture's JPEG callback
 * zero bytes; this one hands it the JPEG picture that its caller sets and, as a camera does,
 * stops the preview.
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {

    public static byte[] picture = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        stopPreview();
        if (jpeg != null)
            jpeg.onPictureTaken(picture, camera);
    }
}
