/*
 * Runs a full-screen camera screen: a Preview fills the window and the UILayout overlay is added
 * on top. The overlay forwards taps to the Preview, and the Preview gets the overlay as its
 * autofocus listener. The camera is opened on resume, stopped on pause and released on stop or
 * destroy; a static reference to the latest instance lets the saving thread end the loading state.
 */
package tc.wo.mbseo.oldCamera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

import tc.wo.mbseo.diet.layout.Preview;
import tc.wo.mbseo.diet.layout.UILayout;

public class OldCameraActivity extends Activity{

    private Preview mPreview;
    private Camera mCamera;
    private UILayout uiLayout;
    private static OldCameraActivity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);        

        // Create our Preview view and set it as the content of our activity.
        mPreview = new Preview(this);        
        uiLayout = new UILayout(this);
                
        setContentView(mPreview);
        
        addContentView(uiLayout.getLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        uiLayout.setOnClickListener(mPreview);
        mPreview.setAutoFocusListener(uiLayout);
    }
    
    @Override
    protected void onPause() {
    	if(mCamera != null)
    		mCamera.stopPreview();
        super.onPause();
    }    
    
    @Override
    protected void onDestroy() {
    	cameraRelease();
        super.onDestroy();
    }
    
    @Override
    protected void onStop() {
    	cameraRelease();
    	super.onStop();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
 		// After onStop has released the camera it is reopened; after a mere pause the held camera
 		// just restarts its preview.
 		if(mCamera == null)
    	{   
	    	mCamera = Camera.open();
	    	mPreview.setCamera(mCamera);
     	}
    	else
    	{ 	
    		mCamera.startPreview();
    	}
    }    

	private void cameraRelease() {
		// Clearing the field makes the second call, from onStop and then onDestroy, do nothing.
		if(mCamera != null)
    	{
    		mPreview.setCamera(null);
    		mCamera.release();
    		mCamera = null;
    	}
	}
	
   /**
    * The file is not read; success and failure both only end the loading state.
    */
   public void loadComplete(File file)
   {	  
	   uiLayout.complete();	   
   }
   
   public static void complete(final File file)
   {
	   // Called from the saving thread: the overlay is changed on the main thread.
	   final OldCameraActivity activity = self;
	   activity.runOnUiThread(new Runnable() {
		   public void run() { activity.loadComplete(file); }
	   });
   }
}
