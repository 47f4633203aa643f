/*
 * Surface view that shows a live camera preview. It registers itself as its own holder callback
 * and starts the preview each time the surface is created or changed, using whichever camera is
 * current.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		this.mCamera = camera;
		this.mHolder = getHolder();
		this.mHolder.addCallback(this);
		// Camera preview needs push buffers on older Android releases.
		this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setCamera(Camera camera) {
		this.mCamera = camera;
		// Calls surfaceCreated directly so the newly given camera starts previewing on the
		// existing surface; a null camera is stored without starting anything.
		if (this.mCamera != null)
			surfaceCreated(getHolder());
	}

	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		// Skips the call when there is no surface yet; failures are printed rather than thrown.
		if (this.mHolder.getSurface() == null)
			return;
		try {
			this.mCamera.setPreviewDisplay(this.mHolder);
			this.mCamera.startPreview();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			this.mCamera.setPreviewDisplay(holder);
			this.mCamera.startPreview();
			return;
		} catch (Exception e) {

		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
