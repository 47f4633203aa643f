package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context paramContext, Camera paramCamera) {
		super(paramContext);
		this.mCamera = paramCamera;
		this.mHolder = getHolder();
		this.mHolder.addCallback(this);
		// 3 is SURFACE_TYPE_PUSH_BUFFERS, which camera preview needs on older Android releases.
		this.mHolder.setType(3);
	}

	public void setCamera(Camera paramCamera) {
		this.mCamera = paramCamera;
		// The preview is restarted on the new camera through the existing holder, without waiting
		// for a surface callback.
		if (this.mCamera != null)
			surfaceCreated(getHolder());
	}

	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,
			int paramInt2, int paramInt3) {
		// This returns when the surface does not exist yet.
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

	/**
	 * Failures here, including a null camera, are silently ignored.
	 */
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		try {
			this.mCamera.setPreviewDisplay(paramSurfaceHolder);
			this.mCamera.startPreview();
			return;
		} catch (Exception e) {

		}
	}

	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
	}
}
