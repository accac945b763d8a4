/*
 * Shows the camera's preview on this surface once both a camera and a live surface exist,
 * whichever comes second: setCamera and surfaceCreated each call startPreview, and mHasSurface
 * plus the null check decide whether it runs. A click chains autofocus, the listener, a JPEG
 * capture and the save, then restarts the preview.
 */
package tc.wo.mbseo.diet.layout;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import tc.wo.mbseo.diet.dietCamera.BitmapColorChangeSave;

/**
 * The camera's live preview surface. A click autofocuses, tells the autofocus listener and takes
 * a picture, whose JPEG is handed to BitmapColorChangeSave.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener, Camera.AutoFocusCallback, Camera.PictureCallback {

    private Camera mCamera;
    private Camera.AutoFocusCallback mAutoFocusListener;
    /**
     * True from surfaceCreated until surfaceDestroyed; it lets setCamera either start the preview
     * at once or leave that to surfaceCreated.
     */
    private boolean mHasSurface = false;

    public Preview(Context context) {
        super(context);
        getHolder().addCallback(this);
        // Older Android releases need push buffers for a camera preview; newer ones ignore this
        // type.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if(mHasSurface)
            startPreview();
    }

    public void setAutoFocusListener(Camera.AutoFocusCallback listener) {
        mAutoFocusListener = listener;
    }

    private void startPreview() {
        if(mCamera == null)
            return;
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("Preview", "setPreviewDisplay", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    @Override
    public void onClick(View v) {
        // Needs setCamera to have supplied a camera before the first click.
        mCamera.autoFocus(this);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The listener must be set before any click, and the picture is taken whether or not focus
        // succeeded.
        mAutoFocusListener.onAutoFocus(success, camera);
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        new BitmapColorChangeSave(getContext(), BitmapFactory.decodeByteArray(data, 0, data.length)).start();
        // Taking a picture stops the preview.
        camera.startPreview();
    }
}
