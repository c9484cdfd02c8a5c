/*
 * Scans QR codes from the camera preview. The activity registers as the preview surface's
 * callback. surfaceCreated opens and configures the camera and starts the preview, and
 * surfaceDestroyed releases it. Each preview frame goes to onPreviewFrame, which starts a worker
 * thread to decode it unless one is already running. The worker posts its text back through
 * handler, where decoding is cleared and the first non-null text sets done and finishes with the
 * result.
 */
package com.privetia.conference.libs.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.privetia.conference.R;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.List;

/**
 * QR scanner: decodes the camera's preview frames with zxing and returns the first code read as
 * extra "result" with RESULT_OK.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Created with the activity on the main thread, so runnables posted here run on the main
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Null while the camera is closed.
     */
    private Camera camera;
    /**
     * Read once in surfaceCreated. While it is null, frames are dropped.
     */
    private Camera.Size previewSize;
    /**
     * True from the start of a decode until its result is posted back, so only one frame is
     * decoded at a time.
     */
    private boolean decoding;
    /**
     * Set once a code is read. It stops later frames and any second result.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initToolBarAsHome("扫一扫").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Throws if no camera can be opened. The catch below handles that.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            // Sets continuous focus only when the camera lists it, since setParameters rejects
            // unsupported values.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            // Read after setParameters so the size matches the frames the preview delivers.
            previewSize = camera.getParameters().getPreviewSize();
            // Rotates only the on-screen preview. The frame bytes keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases a camera that may be half set up before closing the screen.
            closeCamera();
            ToastUtil.show("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping the camera here frees it whenever the surface goes away.
        closeCamera();
    }

    /** Decodes one frame at a time off the main thread; frames that come meanwhile are skipped. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || done || previewSize == null) {
            return;
        }
        decoding = true;
        // Copied into locals so the worker thread does not read the field.
        final int width = previewSize.width;
        final int height = previewSize.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when nothing was found, so the next frame can be tried.
                        decoding = false;
                        // The done check drops a result that arrives after one has already been
                        // delivered.
                        if (text != null && !done) {
                            done = true;
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /** The text of the QR code in a YUV (NV21) frame, or null when none is found. */
    static String decode(byte[] yuv, int width, int height) {
        // Uses the whole frame as the crop, with no mirroring. The luminance comes from the Y
        // plane at the start of the NV21 data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // A frame with no readable code gives null rather than an error.
            return null;
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field makes repeated calls do nothing.
            camera = null;
        }
    }
}
