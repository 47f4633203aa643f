/*
 * Draws its text with a moving shine. The paint's shader is a mirrored LinearGradient built when
 * the view is attached, and each onDraw shifts it by the elapsed time and, while start is true,
 * invalidates again so the animation keeps running. start is set from the screen state at attach,
 * by a screen on/off receiver registered on attach and unregistered on detach, by setStart, and by
 * the handler loop. onDraw depends on onAttachedToWindow having built the shader and the matrix.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import mobi.evnevik.android.ios7slideunlock.util.ScreenMonitor;

public class MaskedTextView extends TextView {
    private Shader shader;
    private Matrix matrix;
    private Paint txtPaint;// 文字字体画笔
    private ScreenMonitor mScreenMonitor = ScreenMonitor.getInstance();

    public MaskedTextView(Context context) {
        super(context);
    }

    public MaskedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The gradient offset only ever grows; with MIRROR tiling over 200 pixels the pattern repeats
     * every 400 pixels.
     */
    private float dx = 40;
    private long lastTime = System.currentTimeMillis();
    private boolean start = true;
    /**
     * Each message sets start back to true, queues another message 800 ms later and redraws, so
     * once started the loop runs until removeMessages(1) is called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            start = true;
            sendMessageDelayed(obtainMessage(1), 800);
            invalidate();
        }
    };

    public void setStart(boolean start) {
        this.start = start;
        if (this.start) {
            // Putting the message at the front of the queue restarts the loop at once instead of
            // after a pending delay.
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(1));
            invalidate();
        }
        else {
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long currentTime = System.currentTimeMillis();
        // The step comes from elapsed time, so 45 ms between frames moves the shine 10 pixels; dx
        // advances even while stopped, but the stopped case draws at offset 0.
        float step = (currentTime - lastTime) / 4.5f;
        dx = dx + step;
        if (start) {
            matrix.setTranslate(dx, 0);
            invalidate();
        }
        else {
            matrix.setTranslate(0, 0);
        }
        shader.setLocalMatrix(matrix);
        lastTime = currentTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScreenMonitor.isScreenOn()){
            start = true;
        }else{
            start = false;
        }
        this.txtPaint = getPaint();
        int color = this.getTextColors().getDefaultColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // The text is drawn at alpha 120 for the first 70% of the 200-pixel gradient and ramps to
        // full alpha over the last 30%.
        int cl1 = Color.argb(120, r, g, b);
        int cl2 = Color.argb(255, r, g, b);
        shader = new LinearGradient(0, 0, 200, 0, new int[] { cl1, cl1, cl2 }, new float[] { 0, 0.7f, 1 }, Shader.TileMode.MIRROR);
        txtPaint.setShader(shader);
        matrix = new Matrix();

        mReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Any failure to unregister is ignored, so detach always goes on to clear the drawing
            // state and stop the handler.
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        mReceiver = null;
        matrix = null;
        txtPaint = null;
        shader = null;
        start = false;
        handler.removeMessages(1);
    }
    
    private BroadcastReceiver mReceiver;
    
    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only SCREEN_OFF and SCREEN_ON, so any other action here means the
            // screen turned on; the receiver does not invalidate, so drawing resumes on the next
            // redraw or handler message.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                start = false;
            } else {
                start = true;
            }

        }

    }
}
