/*
 * Runs a camera preview into a SurfaceView and tries to read a QR code from each frame. The camera
 * opens in onResume and is released in onPause, while the surface arrives on its own schedule.
 * startPreview runs from whichever of onResume and surfaceCreated comes second, and hasSurface and
 * a non-null camera tell which one that is. Each frame becomes a luminance source that one shared
 * QRCodeReader decodes and then resets.
 */
package com.fenvorio.drawings.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.ui.activity.QrInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码: decodes the camera's preview frames with zxing. On a QR code it opens QrInfoActivity
 * with the scanned text as "qr_info" and finishes; a frame without a code keeps scanning. The
 * preview starts once the SurfaceView's surface exists; after a code no more frames are taken.
 */
public class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private SurfaceView mPreviewView;
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to know whether it
     * can start the preview itself.
     */
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mPreviewView = findViewById(R.id.capture_preview);
        mPreviewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened anew on every resume, because onPause releases it and sets the field to null.
        camera = Camera.open();
        if (hasSurface) {
            startPreview(mPreviewView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // The camera is null before onResume opens it and after onPause releases it; in that case
        // onResume starts the preview instead.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // If attaching the display fails, the error is only printed, and the callback and
            // preview are still set up.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback is registered before startPreview, so the first frame already reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopPreview and release, so that no frame arrives for
            // a camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so that surfaceCreated won't start a preview on a released camera.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size is read on every frame from the camera's parameters, not cached.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The source covers the whole frame without mirroring, and reads only the first width ×
        // height bytes, the luminance plane of the default NV21 preview format. A 640 × 480 frame,
        // for example, uses 307,200 of its 460,800 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Frames stop here, so that a later frame can't start a second QrInfoActivity while
            // this one finishes.
            camera.setPreviewCallback(null);
            Intent intent = new Intent(this, QrInfoActivity.class);
            intent.putExtra("qr_info", result.getText());
            startActivity(intent);
            finish();
        } catch (ReaderException e) {
            // 没有识别到二维码, 继续扫描下一帧
        } finally {
            // Runs whether or not a code was found, so the reader starts fresh on the next frame.
            reader.reset();
        }
    }
}
