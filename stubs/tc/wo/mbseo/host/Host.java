/*
 * Registers the media provider, sets the activity up, then fires surfaceCreated on the first
 * content child's holder callbacks.
 */
package tc.wo.mbseo.host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import tc.wo.mbseo.oldCamera.OldCameraActivity;

/**
 * Stand-in for the parts of Android that Robolectric lacks, for the app's start: it registers the
 * gallery stand-in, starts OldCameraActivity as Android starts it, and then plays the window
 * system's part by reporting the Preview's surface, which Robolectric never creates.
 */
public final class Host {

    public static ActivityController<OldCameraActivity> start() {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        ActivityController<OldCameraActivity> app = Robolectric.buildActivity(OldCameraActivity.class).setup();
        ViewGroup content = app.get().findViewById(android.R.id.content);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) content.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        return app;
    }
}
