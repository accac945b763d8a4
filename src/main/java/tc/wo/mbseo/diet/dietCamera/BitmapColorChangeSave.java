/*
 * Runs on its own thread to rotate, shrink and tint a camera bitmap, then save it as a JPEG in the
 * dietCamera folder on external storage. After the media scanner is asked to index the file,
 * OldCameraActivity.complete is called, even when saving fails. The constructor's bitmap is
 * recycled inside run(), so the caller must not use it afterwards.
 */
package tc.wo.mbseo.diet.dietCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import tc.wo.mbseo.diet.media.MediaScannerNotifier;
import tc.wo.mbseo.oldCamera.OldCameraActivity;

public class BitmapColorChangeSave extends Thread 
{
	private Context _context;
	private Bitmap _bitmap;
	
	public BitmapColorChangeSave(Context context, Bitmap bitmap)
	{
		_bitmap = bitmap;
		_context = context;
	}
	
	@Override
	public void run() 
	{
		float scale = 0.7f;
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		// Rotation followed by scaling swaps the sides and shrinks them: a 1000x600 source becomes
		// about 420x700.
		matrix.postScale(scale, scale);
		
		Bitmap resizedBitmap = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, false);
		
		_bitmap.recycle();
		_bitmap = null;
		
		int pixel = 0;
		int color = 0;
		
		// sepia-like tint with a dotted pattern: only every third diagonal keeps its brightness
		for(int x = resizedBitmap.getWidth() -1; x > -1; --x)
			for(int y = resizedBitmap.getHeight() -1; y > -1; --y)
			{
				pixel = resizedBitmap.getPixel(x, y);
				color = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
				// Averages of 30 and up drop by 20 while lower ones stay, so 29 stays 29 but 30
				// becomes 10.
				if(color >= 30)
					color -= 20; 
				if( (x + y) % 3 != 0)
					color = 0;				
				int g = color + 34;
				int b = color;
				// Trace: an average of 150 becomes 130, giving red 188, green 164 and blue 130; a
				// zeroed pixel becomes 58, 34, 0.
				color += 58;
				if(color >= 255 ) color = 255;					
				if(g >= 255 ) g = 255;
				resizedBitmap.setPixel(x, y ,Color.argb(Color.alpha(pixel), color, g, b));		
			}
		
		try
        {        	             	             
    		final File dirs = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/dietCamera/");
        	if(!dirs.exists())
        		dirs.mkdirs();  
    		
    		String url = dirs.toString()+"/"+System.currentTimeMillis()+".jpg";           		
    		FileOutputStream fos = new FileOutputStream(url);
    		   		
    		try
    		{
    			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    			fos.flush();
    		}
    		finally
    		{
    			fos.close();
    		}
    		
    		// update the gallery
            new MediaScannerNotifier(_context, url, null).connect();
    		
    		resizedBitmap.recycle();

            OldCameraActivity.complete(dirs);
        }
        catch(Exception e)
        {	
        	Log.e("0", "error");
        	// The save failed, but the UI is still told, so that the button takes taps again.
        	OldCameraActivity.complete(null);
        }
	}
	
}
