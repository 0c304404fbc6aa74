/*
 * Back-camera preview and still capture with Camera2. onResume starts a background handler thread
 * and opens the camera once the texture surface exists. setUpCameraOutputs picks the first
 * non-front camera with a stream map, a JPEG ImageReader at its largest size and a matching
 * preview size. openCamera then hands the device to mStateCallback, which starts a repeating
 * preview request. takePhoto sends one still request to the reader, whose listener writes the
 * bytes to a file. A semaphore orders opening against closing, and onPause closes session, device
 * and reader before stopping the thread.
 */
package com.example.basic.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.basic.R;
import com.example.basic.base.Config;
import com.example.basic.utils.LogUtils;
import com.example.basic.widget.AutoFitTextureView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Semaphore;

/**
 * Back-camera preview on an AutoFitTextureView; takePhoto() captures one JPEG and writes it to
 * Config.CAMER_PATH (each photo replaces the previous one).
 */
public class Camera2BasicFragment extends Fragment {

    private static final String TAG = "Camera2BasicFragment";
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /** Preview sizes above this are not used; larger streams are not guaranteed with JPEG. */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    private AutoFitTextureView mTextureView;
    private String mCameraId;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    private Size mPreviewSize;
    private int mSensorOrientation;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /** Held from openCamera until the device is opened or fails, and while closing it. */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    /**
     * Set on the first request, so a denied permission is not asked for again on every open
     * attempt by this fragment instance.
     */
    private boolean mPermissionRequested;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
            // The surface's size is the view size used to choose the preview size.
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
        }
    };

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            try {
                // The lock taken in openCamera is released whether or not the session setup
                // throws.
                createCameraPreviewSession();
            } finally {
                mCameraOpenCloseLock.release();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // If this device never reached onOpened, the open lock is still held and must be
            // released here; an opened device has already released it.
            boolean pending = mCameraDevice != cameraDevice;
            cameraDevice.close();
            mCameraDevice = null;
            if (pending) {
                mCameraOpenCloseLock.release();
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            // Same lock release rule as onDisconnected.
            boolean pending = mCameraDevice != cameraDevice;
            cameraDevice.close();
            mCameraDevice = null;
            if (pending) {
                mCameraOpenCloseLock.release();
            }
            LogUtils.e(TAG, "camera error " + error);
        }
    };

    /**
     * Writes each captured JPEG to Config.CAMER_PATH on the background thread.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Null when no new image is queued; nothing is written then.
            Image image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // Bytes are copied out first so the image can be closed before the slower file write,
            // freeing one of the reader's two slots.
            image.close();
            String path = Config.CAMER_PATH;
            try (FileOutputStream output = new FileOutputStream(path)) {
                output.write(bytes);
                // showToast posts to the UI thread, since this listener runs on the background
                // handler.
                showToast("Saved: " + path);
            } catch (IOException e) {
                LogUtils.e(TAG, "save photo failed: " + e);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera2_basic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTextureView = view.findViewById(R.id.texture);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must exist before openCamera, which passes its handler to the camera and
        // reader callbacks.
        startBackgroundThread();
        // When the screen comes back the surface may already exist, so the listener would not fire.
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Closing comes first because the camera objects post their callbacks to the background
        // handler that stopBackgroundThread ends.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial leaves the camera closed, and mPermissionRequested stops openCamera from asking
        // again.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    /**
     * Captures one still picture with the running session; the JPEG arrives in the ImageReader.
     */
    public void takePhoto() {
        // Before the preview session is configured there is nothing to capture with, so the call
        // does nothing.
        if (mCameraDevice == null || mCaptureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader's surface is targeted, so the still frame goes to
            // mOnImageAvailableListener and not to the preview.
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Rotation is computed per shot, so the saved JPEG follows the current display
            // rotation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation());
            mCaptureSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    // The image itself arrives separately through the ImageReader.
                    LogUtils.d(TAG, "photo captured");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.e(TAG, "takePhoto failed: " + e);
        }
    }

    private void openCamera(int width, int height) {
        // A detached fragment has no activity for the permission check or the camera service.
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!mPermissionRequested) {
                mPermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            // Opening waits for onRequestPermissionsResult.
            return;
        }
        // Fails without blocking if an open or close already holds the lock, so a second open
        // attempt is dropped.
        if (!mCameraOpenCloseLock.tryAcquire()) {
            return;
        }
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!setUpCameraOutputs(manager, width, height)) {
                // No usable camera: the lock taken above is released here, since no state callback
                // will come to release it.
                mCameraOpenCloseLock.release();
                return;
            }
            // From here the lock belongs to mStateCallback, which releases it on open or on a
            // failure before opening.
            manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            mCameraOpenCloseLock.release();
            LogUtils.e(TAG, "openCamera failed: " + e);
        }
    }

    /**
     * Picks the back camera, a JPEG reader at the largest size, and the largest preview size of the
     * same aspect ratio that the screen can take.
     */
    private boolean setUpCameraOutputs(CameraManager manager, int width, int height) throws CameraAccessException {
        for (String cameraId : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Cameras with unknown facing are kept; only front cameras are skipped.
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                continue;
            }
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                continue;
            }
            // Largest JPEG size by area, e.g. 4000x3000 rather than 1920x1080; it also sets the
            // aspect ratio the preview must match.
            Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea());
            // Up to two images can be held at once.
            mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);

            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing orientation is treated as 0, so the sizes are not swapped.
            mSensorOrientation = orientation == null ? 0 : orientation;
            // Sensor sizes are landscape; a portrait screen compares against swapped view sizes.
            boolean swapped = mSensorOrientation == 90 || mSensorOrientation == 270;
            int viewW = swapped ? height : width;
            int viewH = swapped ? width : height;
            // View sizes are clamped to at least 1 and at most 1920x1080 before choosing.
            mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                    Math.min(Math.max(viewW, 1), MAX_PREVIEW_WIDTH), Math.min(Math.max(viewH, 1), MAX_PREVIEW_HEIGHT), largest);
            if (swapped) {
                // The view gets the swapped ratio, so a 1440x1080 preview is laid out as 1080 by
                // 1440 in portrait.
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }
            // Only the first usable camera in the list is taken.
            mCameraId = cameraId;
            return true;
        }
        return false;
    }

    private static Size chooseOptimalSize(Size[] choices, int maxWidth, int maxHeight, Size aspectRatio) {
        Size best = null;
        for (Size option : choices) {
            // Cross-multiplying in long compares ratios without division or overflow; e.g.
            // 1440x1080 matches 4000x3000, since 1080*4000 and 1440*3000 are both 4320000.
            boolean sameRatio = (long) option.getHeight() * aspectRatio.getWidth() == (long) option.getWidth() * aspectRatio.getHeight();
            // Keeps the largest same-ratio size within the bounds; with bounds 1920x1080 and ratio
            // 4:3, 1440x1080 wins while 1920x1440 is too tall.
            if (sameRatio && option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && (best == null || new CompareSizesByArea().compare(option, best) > 0)) {
                best = option;
            }
        }
        // With no match the first listed size is used, whatever its ratio.
        return best != null ? best : choices[0];
    }

    private void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The texture buffer is set to the chosen preview size before its Surface is made.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(texture);
            final CaptureRequest.Builder previewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            // Both the preview surface and the JPEG reader's surface are declared now, since a
            // session only sends to surfaces given at its creation.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // The camera may have been closed while the session was being
                            // configured, and then the session is not kept.
                            if (mCameraDevice == null) {
                                return;
                            }
                            mCaptureSession = session;
                            try {
                                previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // The repeating request keeps the preview running until the
                                // session closes.
                                session.setRepeatingRequest(previewBuilder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                LogUtils.e(TAG, "preview failed: " + e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            showToast("Camera configuration failed");
                        }
                    }, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "preview session failed: " + e);
        }
    }

    /**
     * JPEG rotation from the sensor orientation and the current display rotation.
     */
    private int getJpegOrientation() {
        int rotation = getActivity() == null ? Surface.ROTATION_0
                : getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Surface.ROTATION_* values are 0 to 3, so multiplying by 90 gives degrees.
        int degrees = rotation * 90;
        // E.g. sensor 90 at ROTATION_0 gives 90, and at ROTATION_90 gives 0; adding 360 keeps the
        // result non-negative.
        return (mSensorOrientation - degrees + 360) % 360;
    }

    private void closeCamera() {
        // Waits for any pending open to finish, so the device is not closed while its callbacks
        // are still setting it up.
        mCameraOpenCloseLock.acquireUninterruptibly();
        if (mCaptureSession != null) {
            // The session closes before its device, and the reader after both.
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mCameraOpenCloseLock.release();
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages already queued run; join then waits for the thread to end.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    private void showToast(final String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, as the fragment may have been detached after
                    // posting.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Products in long avoid int overflow, and signum turns the difference into -1, 0 or
            // 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
