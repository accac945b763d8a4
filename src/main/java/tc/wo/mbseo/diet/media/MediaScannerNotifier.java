/*
 * Nothing is scanned until connect(): the connection then calls onMediaScannerConnected, which
 * asks for mPath with mMimeType, and onScanCompleted disconnects, so each instance serves one
 * scan.
 */
package tc.wo.mbseo.diet.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Has the media scanner scan one file into the gallery, then lets the connection go.
 */
public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection mConnection;
    private String mPath;
    private String mMimeType;

    public MediaScannerNotifier(Context context, String path, String mimeType) {
        mPath = path;
        mMimeType = mimeType;
        mConnection = new MediaScannerConnection(context, this);
    }

    public void connect() {
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mPath, mMimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects whatever the outcome; the uri, which is null when the scan failed, is not
        // used.
        mConnection.disconnect();
    }
}
