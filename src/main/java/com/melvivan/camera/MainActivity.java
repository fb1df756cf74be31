/*
 * Guides the user through a queue of photo kinds ("face", "surface", "basis") that arrives as a
 * JSON array in the "data" extra. judgeShow takes the next kind off the queue, sets the title and
 * artwork, and shows a tips dialog. The camera preview and buttons wait for a check_now event. A
 * shot from the camera or the gallery goes to dealData. dealData copies it into internal storage,
 * records its file URI in infoBean, and posts judge_next and a thumbnail event. onReceiveMsg
 * handles every step on the main thread. When the queue is empty, infoBean goes to uni-app as JSON
 * and the activity finishes. Back sends an empty string instead.
 */
package com.melvivan.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.melvivan.camera.event.EventBusDefault;
import com.melvivan.camera.event.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_takePhoto, iv_choosePhoto, iv_switchCamera, iv_facePic, iv_surfacePic, iv_basisPic, iv_back, iv_bg, iv_tips;
    private PreviewView previewView;
    private TextView tv_title;


    private static final String TAG = "MainActivity";
    /**
     * Millisecond precision keeps two captures taken within the same second from sharing a display
     * name.
     */
    private static final String FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS";
    private static final int REQUEST_CODE_PERMISSIONS = 10;
    /**
     * These are the only permissions allPermissionsGranted checks.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] REQUIRED_PERMISSIONS1 = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES,// 读取媒体图片的权限
            android.Manifest.permission.READ_MEDIA_VIDEO, // 读取媒体视频的权限
            android.Manifest.permission.READ_MEDIA_AUDIO, // 读取媒体音频的权限
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
    };
    /**
     * Stays null until bindPreview runs. The capture buttons stay unclickable until check_now
     * starts the preview.
     */
    private ImageCapture imageCapture;

    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SELECT_IMAGE = 2;

    private CameraSelector cameraSelectorBack = CameraSelector.DEFAULT_BACK_CAMERA;
    private CameraSelector cameraSelectorFront = CameraSelector.DEFAULT_FRONT_CAMERA;
    /**
     * Starts as the same constant object as cameraSelectorFront. switchCamera relies on this,
     * because it compares selectors by identity.
     */
    private CameraSelector currentCameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;


    /**
     * A FIFO queue of kinds still to shoot, in the order the caller listed them. judgeShow removes
     * from the front.
     */
    List<String> eventIds = new ArrayList<>();
    /**
     * The kind being shot right now. dealData uses it to choose which infoBean field to fill and
     * which thumbnail event to post.
     */
    private String currentEvent;
    /**
     * Fields for kinds that were never shot stay null. Gson leaves null fields out by default, so
     * a run with only ["face"] sends just a face entry.
     */
    private InfoBean infoBean = new InfoBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // EventBus throws if a subscriber registers twice, so the check guards against a second
        // onCreate path.
        if (!EventBus.getDefault().isRegistered(this)) {
            //3.将订阅者注册进EventBus
            EventBus.getDefault().register(this);
        }
        Log.e(TAG,"onCreate--111");
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("data");
        // If the extra is missing, empty, or not a valid array, eventIds stays empty. judgeShow
        // then shows no dialog, so the buttons are never enabled.
        if (stringExtra != null && !stringExtra.isEmpty()) {
            try {
                Log.e(TAG,"onCreate--222---" + stringExtra);
                JSONArray jsonArray = new JSONArray(stringExtra);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString turns non-string elements into their text, such as 3 into "3".
                    // Such values match no kind.
                    String str = jsonArray.getString(i);
                    eventIds.add(str);
                }
                Log.e(TAG,"onCreate--333--" + eventIds.size() );
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG,"onCreate--444--" + e.getLocalizedMessage());
            }
        }
        // Find the views
        iv_takePhoto = findViewById(R.id.iv_takePhoto);
        iv_choosePhoto = findViewById(R.id.iv_choosePhoto);
        iv_switchCamera = findViewById(R.id.iv_switchCamera);

        iv_facePic = findViewById(R.id.iv_facePic);
        iv_surfacePic = findViewById(R.id.iv_surfacePic);
        iv_basisPic = findViewById(R.id.iv_basisPic);
        iv_facePic.setVisibility(View.INVISIBLE);
        iv_surfacePic.setVisibility(View.INVISIBLE);
        iv_basisPic.setVisibility(View.INVISIBLE);

        Glide.with(this).load(R.drawable.iv_take_photo).into(iv_takePhoto);
        Glide.with(this).load(R.drawable.iv_choose_photo).into(iv_choosePhoto);
        Glide.with(this).load(R.drawable.iv_switch_camera).into(iv_switchCamera);

        previewView = findViewById(R.id.viewFinder);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        Glide.with(this).load(R.drawable.iv_back).into(iv_back);
        iv_bg = findViewById(R.id.iv_bg);
        iv_tips = findViewById(R.id.iv_tips);
        Log.e(TAG,"onCreate--5555");

        iv_back.setOnClickListener(this);
        iv_takePhoto.setOnClickListener(this);
        iv_choosePhoto.setOnClickListener(this);
        iv_switchCamera.setOnClickListener(this);

        // setOnClickListener makes a view clickable again, so these calls must come after it. They
        // keep the buttons inert until check_now.
        iv_takePhoto.setClickable(false);
        iv_choosePhoto.setClickable(false);
        iv_switchCamera.setClickable(false);

        judgeShow();
    }


    /**
     * Removes the head of eventIds and makes it currentEvent. A kind outside the three still shows
     * the dialog but changes no artwork. For such a kind, dealData later posts no event, so the
     * queue does not advance.
     */
    private void judgeShow() {
        if (eventIds != null && !eventIds.isEmpty()) {

            Log.e(TAG,"onCreate--aaaa---" + currentEvent);
            currentEvent = eventIds.get(0);
            eventIds.remove(0);
            switch (currentEvent) {
                case "face":
                    tv_title.setText("拍摄人面照片");
                    Glide.with(this).load(R.drawable.iv_bg1).into(iv_bg);
                    Glide.with(this).load(R.drawable.iv_tip1).into(iv_tips);
                    break;
                case "surface":
                    tv_title.setText("拍摄舌面照片");
                    Glide.with(this).load(R.drawable.iv_bg2).into(iv_bg);
                    Glide.with(this).load(R.drawable.iv_tip2).into(iv_tips);
                    break;
                case "basis":
                    tv_title.setText("拍摄舌根照片");
                    Glide.with(this).load(R.drawable.iv_bg3).into(iv_bg);
                    Glide.with(this).load(R.drawable.iv_tip3).into(iv_tips);
                    break;
            }

            // The dialog receives currentEvent and cannot be dismissed with back, so the user must
            // leave it through its own controls.
            View mDialogContentView = getLayoutInflater().inflate(R.layout.dialog_operation_tips, null);
            //设置界面布局并指定样式
            OperationTipsDialog dialog = new OperationTipsDialog(this,
                    mDialogContentView, R.style.DialogTheme,currentEvent);
            //设置点击系统返回键 是否可取消，默认是true可取消。 如果为false,只能手动取消dialog
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Log.e(TAG,"onCreate--bbb");
        }
        Log.e(TAG,"onCreate--cccc---" + currentEvent);
    }

    @Override
    public void onClick(View view) {
        // 如果是快速点击则不进行响应
        if (ConnectingClick.isFastClick()) return;

        if (view.getId() == R.id.iv_back) {
            Log.e(TAG,"--点击了返回---");
            //返回
            EventBus.getDefault().post(new EventMessage(EventBusDefault.pic_fail,""));
        } else if (view.getId() == R.id.iv_takePhoto) {
            takePhoto();
        } else if (view.getId() == R.id.iv_choosePhoto) {
            choosePhoto();
        } else if (view.getId() == R.id.iv_switchCamera) {
            switchCamera();
        }
    }

    /**
     * Builds a new Preview and ImageCapture on every call and unbinds everything first, so only
     * this pair is bound to the selected camera. imageCapture always points at the latest bound
     * instance.
     */
    private void bindPreview(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        imageCapture = new ImageCapture.Builder()
                .build();
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, currentCameraSelector, preview, imageCapture);
    }

    private void switchCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor once the future is complete, so get() returns
        // without blocking and the rebinding happens on the UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                // Switch camera selector
                if (currentCameraSelector == cameraSelectorBack) {
                    // Starting from front, the identity check fails, so the first tap picks back
                    // and the next tap picks front again.
                    currentCameraSelector = cameraSelectorFront;
                } else {
                    currentCameraSelector = cameraSelectorBack;
                }
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                Log.e(TAG, "Failed to switch camera", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void startPreview() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                Log.e(TAG, "Use case binding failed", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void stopPreview() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                cameraProvider.unbindAll();
            } catch (ExecutionException | InterruptedException e) {
                Log.e(TAG, "Failed to stop preview", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void takePhoto() {
        Log.e(TAG,"takePhoto----1111");
        // The timestamp becomes the MediaStore display name. The ".jpg" extension comes from the
        // MIME type, not from this string.
        String filename = new SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis());
        Log.e(TAG,"takePhoto----222");
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Log.e(TAG,"takePhoto----3333");
        // RELATIVE_PATH exists only from Android Q (SDK above P). On older versions the image goes
        // to MediaStore's default images location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.e(TAG,"takePhoto----4444");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Image");
        }
        Log.e(TAG,"takePhoto----5555");

        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).build();
        Log.e(TAG,"takePhoto----3333");

        // Both callbacks run on the main thread. onError only logs, so a failed capture leaves the
        // current kind pending and the user can try again.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onError(ImageCaptureException exc) {
                Log.e(TAG, "Photo capture failed: " + exc.getMessage(), exc);
            }

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults output) {
                Log.e(TAG,"takePhoto----6666" + output.getSavedUri());

                String msg = "Photo capture succeeded: " + output.getSavedUri();
                // getSavedUri is the MediaStore content URI. dealData copies that content and
                // works with the copy from then on.
                dealData(output.getSavedUri().toString());
                Log.d(TAG, msg);
            }
        });
        Log.e(TAG,"takePhoto----4444");
    }

    /**
     * Copies the content behind uri into getFilesDir() under its display name and returns the new
     * File. A file already there with that name is overwritten.
     */
    public static File uriToFile(Context context, Uri uri) throws IOException {
        // 获取文件名
        String fileName = getFileName(context, uri);

        // 创建指定的文件
        File baseDir = context.getFilesDir(); // 使用应用的内部存储目录，不需要请求额外的存储权限
        // getName drops any directory part of the display name, so "x/y.jpg" becomes "y.jpg".
        File file = new File(baseDir, new File(fileName).getName());
        // The canonical check still rejects names like "..", which would resolve to filesDir's
        // parent. Such a name throws an IOException instead.
        if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }

        // 打开输入流读取Uri指向的内容
        InputStream inputStream = context.getContentResolver().openInputStream(uri);

        // 创建输出流写入文件
        OutputStream outputStream = new FileOutputStream(file);

        // 数据从输入流传输到输出流
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass copies up to 1024
        // bytes.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        // 关闭流
        outputStream.close();
        inputStream.close();

        return file;
    }

    /**
     * For content URIs this reads the DISPLAY_NAME column. If the URI is not content, or the
     * column is absent, it falls back to the last path segment, so a path ending "/dir/a.jpg"
     * gives "a.jpg".
     */
    private static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (index != -1) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Works the same for camera output and gallery picks, because both arrive as URI strings.
     */
    private void dealData(String now) {
        Log.e(TAG,"dealData----" + now);
        String msg = null;
        try {
            msg = String.valueOf(Uri.fromFile(uriToFile(this,Uri.parse(now))));
        } catch (IOException e) {
            Log.e(TAG,"dealDataeeeeee----" + e.getLocalizedMessage());
            // The error is rethrown unchecked, so it leaves the capture callback or
            // onActivityResult and no event is posted.
            throw new RuntimeException(e);
        }
        Log.e(TAG,"dealData22222----" + msg);
        if (currentEvent != null && !TextUtils.isEmpty(currentEvent)) {
            switch (currentEvent) {
                case "face":
                    Log.e(TAG,"dealData----face---" + msg);
                    infoBean.setFace(msg);
                    // EventBus runs MAIN subscribers at once when posting from the main thread.
                    // judge_next is therefore fully handled first, which can show the next dialog
                    // or send results and finish, before the thumbnail event runs.
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.judge_next, ""));
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.show_face_pic, msg));
                    break;
                case "surface":
                    Log.e(TAG,"dealData----surface---" + msg);
                    infoBean.setSurface(msg);
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.judge_next, ""));
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.show_surface_pic, msg));
                    break;
                case "basis":
                    Log.e(TAG,"dealData----basis---" + msg);
                    infoBean.setBasis(msg);
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.judge_next, ""));
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.show_basis_pic, msg));
                    break;
            }
        }
    }


    private void choosePhoto() {
        // Intent to choose an image from the gallery
        Log.e(TAG,"choosePhoto---111");
        // The picked image comes back in onActivityResult under REQUEST_SELECT_IMAGE and is passed
        // to dealData like a camera shot.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        Log.e(TAG,"choosePhoto---222");
    }

    private boolean allPermissionsGranted() {
        Log.e(TAG,"allPermissionsGranted---1111");

        // Returns false at the first permission not granted. An empty array would count as
        // granted.
        for (String permission : REQUIRED_PERMISSIONS) {
            Log.e(TAG,"allPermissionsGranted---2222");
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG,"allPermissionsGranted---3333---" + permission);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any missing permission closes the screen. Other request codes are ignored.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!allPermissionsGranted()) {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and changes nothing, so the
        // current kind stays pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGE) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    Log.d("CameraActivity", "Selected image URI: " + selectedImageUri.toString());
                    // Handle the selected image URI here
                    dealData(selectedImageUri.toString());
                }
            }
        }
    }

    // 在需要的时候调用此方法来释放资源
    private void releaseCameraResources() {
        // Unbinds on the main executor once the provider is ready, so the camera is released after
        // onDestroy has returned, not during it.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                cameraProvider.unbindAll(); // 解绑所有用例
            } catch (ExecutionException | InterruptedException e) {
                Log.e(TAG, "Failed to release camera resources", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        // All flow changes go through these event types, and they run on the main thread, so the
        // views can be touched directly here.
        switch (message.getType()) {
            case EventBusDefault.error_toast:
                Toast.makeText(this, message.getMessage().toString(), Toast.LENGTH_SHORT).show();
                break;
            case EventBusDefault.check_now:
                Log.e(TAG,"收到----check_now");
                // startPreview binds asynchronously, so imageCapture may still be null for a
                // moment after the buttons turn clickable.
                startPreview();

                iv_switchCamera.setClickable(true);
                iv_choosePhoto.setClickable(true);
                iv_takePhoto.setClickable(true);
                break;
            case EventBusDefault.judge_next:
                Log.e(TAG,"收到----judge_next");
                if (eventIds != null && !eventIds.isEmpty()) {
                    judgeShow();
                } else {
                    // Calling with no queue left sends the filled infoBean as JSON. The finish_now
                    // post is handled synchronously inside this handler, which closes the
                    // activity.
                    CameraUtil cameraUtil = new CameraUtil();
                    cameraUtil.sendMessageToUniApp(new Gson().toJson(infoBean));
                    EventBus.getDefault().post(new EventMessage(EventBusDefault.finish_now,""));
                }
                break;
            case EventBusDefault.finish_now:
                Log.e(TAG,"收到----finish_now");
                finish();
                break;
            case EventBusDefault.show_face_pic:
                Log.e(TAG,"收到----show_face_pic");
                Glide.with(this).load(Uri.parse(message.getMessage().toString())).into(iv_facePic);
                iv_facePic.setVisibility(View.VISIBLE);
                break;
            case EventBusDefault.show_surface_pic:
                Log.e(TAG,"收到----show_surface_pic");
                Glide.with(this).load(Uri.parse(message.getMessage().toString())).into(iv_surfacePic);
                iv_surfacePic.setVisibility(View.VISIBLE);
                break;
            case EventBusDefault.show_basis_pic:
                Log.e(TAG,"收到----show_basis_pic");
                Glide.with(this).load(Uri.parse(message.getMessage().toString())).into(iv_basisPic);
                iv_basisPic.setVisibility(View.VISIBLE);
                break;
            case EventBusDefault.pic_fail:
                Log.e(TAG,"--收到pic_fail---");
                CameraUtil cameraUtil = new CameraUtil();
                // Cancel sends an empty string rather than JSON, so the uni-app side can tell it
                // apart from a result.
                cameraUtil.sendMessageToUniApp("");
                Log.e(TAG,"--收到pic_fail--222-");
                EventBus.getDefault().post(new EventMessage(EventBusDefault.finish_now,""));
                Log.e(TAG,"--收到pic_fail---3333");

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default finish does not run. Closing happens
        // through pic_fail and then finish_now, after uni-app has been told.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //点击了返回
            EventBus.getDefault().post(new EventMessage(EventBusDefault.pic_fail,""));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG,"onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching a destroyed activity, and it must be
        // paired with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            //4.反注册
            EventBus.getDefault().unregister(this);
        }
        Log.e(TAG,"onDestroy");
        releaseCameraResources();
    }



}
