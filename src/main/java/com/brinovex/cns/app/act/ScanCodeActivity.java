/*
 * Scans a code from the camera preview. onResume opens the camera and routes every preview frame
 * to onPreviewFrame, which passes each frame to zxing until one decodes; onPause releases the
 * camera again. The first decoded text goes to scanResult, and the int extra "id" picks what
 * happens next: save the code under "sn" and post ScanCodeOK, or open NoticeDetailsActivity with
 * the code. Back, the missing-camera dialog and a search scan each post ScanCodeFinish before
 * finishing.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.brinovex.cns.R;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.SysMyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ypy.eventbus.EventBus;

/**
 * 扫码页面：相机预览帧用zxing识别。
 * 由AddCargoActivity打开（extra "id" 为1）时把识别结果存为设备号，否则按货物编号搜索货物详情。
 */
public class ScanCodeActivity extends Activity implements Camera.PreviewCallback {
    Camera camera;
    SurfaceView scan_preview;//相机预览
    /**
     * This flag is never reset here, so once the first code is read, later frames return at once
     * and scanResult runs only once.
     */
    boolean scanOK = false;//已识别到一个码，不再识别后面的帧

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题 一定要在setContentView上面
        setContentView(R.layout.activity_scan_code);
        scan_preview = findViewById(R.id.scan_preview);
        findViewById(R.id.scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Msg("ScanCodeFinish"));
                finish();
            }
        });
        // 添加到Activity栈
        SysMyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument returns null when there is no back-facing camera, and it
        // throws when the camera can't be opened. Both cases leave camera null and lead to the
        // dialog.
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera == null) {//没有相机或没有相机权限
            permissionDialog();
            return;
        }
        try {
            // A failure here is only logged; the callback and the preview are still set up below.
            camera.setPreviewDisplay(scan_preview.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is registered before startPreview, so the first delivered frame already
        // reaches onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {//释放相机
            // The callback is cleared before stopPreview and release so no more frames reach this
            // activity. camera is set to null so that onResume opens it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 每一帧预览图（NV21）交给zxing识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanOK) {
            return;
        }
        // The whole frame is decoded with no crop and no mirroring. PlanarYUVLuminanceSource reads
        // the first width×height bytes of the NV21 buffer as the luminance plane; for example, a
        // 640×480 preview uses the first 307200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result;
        try {
            // Any exception from decode means this frame held no readable code. The frame is
            // dropped and the next one is tried.
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
        } catch (Exception e) {//这一帧没有识别到码
            return;
        }
        // The flag is set before scanResult, so frames that arrive while the activity is finishing
        // are skipped at the top of this method.
        scanOK = true;
        scanResult(result.getText());
    }

    void scanResult(String code) {
        // A missing extra reads as 0, so any caller that does not pass id=1 gets the search
        // branch.
        if (getIntent().getIntExtra("id", 0) == 1) {
            //添加货物页面：扫到的码作为设备编号
            SharedPreferences sharedPreferences = getSharedPreferences("aijiao", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously, so the value is stored before ScanCodeOK is posted, and
            // a subscriber that reads "sn" sees the new code.
            editor.putString("sn", code);
            editor.commit();
            EventBus.getDefault().post(new Msg("ScanCodeOK"));
        } else {
            //按货物编号搜索并显示详细资料
            Intent intent = new Intent(this, NoticeDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "ScanCode");
            bundle.putString("Id", code);
            intent.putExtras(bundle);
            startActivity(intent);
            EventBus.getDefault().post(new Msg("ScanCodeFinish"));
        }
        // Both branches finish the scanner, so it never stays under the next screen.
        finish();
    }

    void permissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限提示");
        builder.setMessage("扫码需要相机权限，请在系统设置中允许货联网使用相机");
        builder.setIcon(R.drawable.alert);
        builder.setCancelable(false); // 设置点击边缘无法退出对话框
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can't be cancelled, so this button is the only way out
                        // without a camera. It posts ScanCodeFinish and closes the scanner.
                        dialog.cancel();
                        EventBus.getDefault().post(new Msg("ScanCodeFinish"));
                        finish();
                    }
                });
        builder.create().show();
    }
}
