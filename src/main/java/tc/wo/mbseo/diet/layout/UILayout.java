/*
 * Builds the camera overlay: an inflated layout holding a right-aligned inner layout with one
 * camera image button, plus a centered progress bar added when autofocus reports back. Taps reach
 * the registered handler through onClick, which lets one through and then blocks the rest until
 * complete() clears the flag and removes the progress bar.
 */
package tc.wo.mbseo.diet.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import tc.wo.mbseo.oldCamera.R;

public class UILayout implements View.OnClickListener, Camera.AutoFocusCallback {	
	
    private RelativeLayout _relativeLayout; 
    private ImageButton _cameraButton;
    private View.OnClickListener _handler;
    
    /**
     * Set on a forwarded tap and cleared by complete(); both run on the UI thread, the latter
     * through OldCameraActivity.complete.
     */
    private Boolean photoLoading = false;
	private Context _context;
    
    private ProgressBar _progressBar;
    
	public UILayout(Context context)
	{
		_context = context;
		LayoutInflater layoutInflatorService = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // _relativeLayout must be assigned before subViewSetting, since uiSetting reads resources
        // through it.
        _relativeLayout = (RelativeLayout)layoutInflatorService.inflate(R.layout.uilayoutxml, null);
        subViewSetting(_relativeLayout);
	}
	
	public void complete()
	{
		photoLoading = false;
		_relativeLayout.removeViewInLayout(_progressBar);
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) 
	{
		// Each callback adds a new bar and overwrites this field, so complete() removes only the
		// latest one.
		_progressBar = new ProgressBar(_context);
		RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    progressBarParam.addRule(RelativeLayout.CENTER_VERTICAL);
	    progressBarParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    _relativeLayout.addView(_progressBar, progressBarParam);
	}

	public void setOnClickListener(View.OnClickListener handler) 
	{
		// The button reports to this object rather than to the handler, so the photoLoading gate
		// always sits in between.
		_cameraButton.setOnClickListener(this);
		_handler = handler;
	}
		
	public RelativeLayout getLayout() 
	{	    
        return _relativeLayout;
    }

	private void subViewSetting(RelativeLayout relativeLayout) 
	{
		RelativeLayout subRelativeLayout = new RelativeLayout(_context);		
		RelativeLayout.LayoutParams subViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		subViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		subViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		
		relativeLayout.addView(subRelativeLayout, subViewParams);
		uiSetting(subRelativeLayout);
	}

	private void uiSetting(RelativeLayout subRelativeLayout) 
	{		
        _cameraButton = new ImageButton(_context);
        Bitmap bm = BitmapFactory.decodeResource(_relativeLayout.getResources(), R.drawable.camera); 
        _cameraButton.setImageBitmap(bm);
        
		RelativeLayout.LayoutParams cameraBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		subRelativeLayout.addView(_cameraButton, cameraBtnParam);
	}

	@Override
	public void onClick(View v) 
	{
		// A null handler still sets the flag, so taps stay blocked until complete() runs.
		if(!photoLoading)
		{
			photoLoading = true;
			if(_handler != null)
				_handler.onClick(v);
		}
	}
}
