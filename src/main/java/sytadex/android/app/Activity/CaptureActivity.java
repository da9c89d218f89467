/*
 * Runs a camera barcode and QR scanner. onCreate reads the scan purpose and prompt text from the
 * Intent and sets up the shared CameraManager. The surface callbacks or onResume then open the
 * camera and start a CaptureQrcodeActivityHandler, and onPause stops that handler and closes the
 * camera. When a code is decoded, handleDecode shows it, posts an EventEntity on the default
 * EventBus with an event type that depends on the scan purpose, returns the text as activity
 * result 200 and finishes. Lifecycle failures become stack-trace text in errorInfo and appear as a
 * long Toast through handler1.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import sytadex.android.app.Common.Zxing.camera.CameraManager;
import sytadex.android.app.Common.Zxing.decoding.CaptureQrcodeActivityHandler;
import sytadex.android.app.Common.Zxing.decoding.InactivityTimer;
import sytadex.android.app.Common.Zxing.view.ViewfinderView;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onResume from the ringer mode. It is false in silent or vibrate mode, and then
     * initBeepSound creates no player.
     */
    private boolean playBeep;
    /**
     * A value in milliseconds, used for the vibration length and for the pause after finish() in
     * handleDecode.
     */
    private static final long VIBRATE_DURATION = 200L;
    private boolean vibrate;
    /**
     * The running decode handler. It is null while paused or when opening the camera failed, and
     * initCamera creates it again.
     */
    private CaptureQrcodeActivityHandler handler;
    private ViewfinderView viewfinderView;
    private TextView txtResult;
    /**
     * True from surfaceCreated until surfaceDestroyed. It decides whether onResume opens the
     * camera itself or waits for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * 要传递的标志
     */
    private String text = "";
    /**
     * 错误信息
     */
    private String errorInfo = "";
    /**
     * 要传递的扫码形态
     */
    private CAM_TYPE _CAM_TYPE = CAM_TYPE.CARDCODE;
    /**
     * 扫码类型
     */
    public enum CAM_TYPE {
        /**
         * 优惠卡二维码
         */
        CARDCODE,
        /**
         * 商品二维码
         */
        GOODSCODE,
        /**
         * 会员二维码
         */
        MEMBERCODE,
        /**
         * 扫码收款
         */
        POS,
        /**
         * 扫码收款(已存在的)
         */
        POS_EXIST
    }

    public CAM_TYPE getCAM_TYPE() {
        return _CAM_TYPE;
    }

    public void setCAM_TYPE(CAM_TYPE CAM_TYPE) {// 设置扫码类型
        this._CAM_TYPE = CAM_TYPE;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_view);

        Intent intent = this.getIntent();
        // If the Intent has no "text" extra, this replaces the empty default with null. The prompt
        // view keeps its layout text unless a non-empty value arrives.
        this.text = intent.getStringExtra("text");
        if (text != null && !text.equals("")) {
            TextView t = (TextView) this.findViewById(R.id.text);
            t.setText(text);
        }
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn_flash = findViewById(R.id.btn_flash);
        btn_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the torch on through the camera that CameraManager holds. The Toast
                // covers the case where CameraManager reports no camera.
                try {
                    // 开启闪光灯
                    Camera camera = CameraManager.get().getCamera();
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                    } else {
                        Toast.makeText(CaptureActivity.this, "相机不存在", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Maps the "type" extra to a scan purpose; for example "pos_exist" gives POS_EXIST.
        // Matching is exact and case-sensitive, so a missing value or one like "Goods" or "coupon"
        // keeps the default CARDCODE.
        String type = intent.getStringExtra("type");
        if (type != null && type.length() > 0) {
            if (type.equals("goods")) {
                _CAM_TYPE = CAM_TYPE.GOODSCODE;
            } else if (type.equals("member")) {
                _CAM_TYPE = CAM_TYPE.MEMBERCODE;
            } else if (type.equals("pos")) {
                _CAM_TYPE = CAM_TYPE.POS;
            } else if (type.equals("pos_exist")) {
                _CAM_TYPE = CAM_TYPE.POS_EXIST;
            }
        }

        EventBusUtil.registerEventBus(this);// 注册订阅者
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        txtResult = (TextView) findViewById(R.id.txtResult);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                this.initCamera(surfaceHolder);// activity在paused时但不会stopped,因此surface仍旧存在;surfaceCreated()不会调用,因此在这里初始化camera
            } else {
                surfaceHolder.addCallback(this);// 重置callback,等待surfaceCreated()来初始化camera
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Any ringer mode other than normal, such as vibrate, turns the beep off for this
            // resume.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();// 初始化提示音
            vibrate = true;
        } catch (Exception e) {
            // Every catch in this class follows one pattern: it stores the stack trace plus a
            // numbered location tag in errorInfo, then posts a message so that handler1 shows it.
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:2";
            handler1.sendMessage(msg);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // The decode handler is stopped before the camera closes. It is then dropped so that
            // the next initCamera builds a new one on the reopened camera.
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            // Closes the camera that initCamera opened, so it can be opened again on the next
            // resume.
            CameraManager.get().closeDriver();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:3";
            handler1.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Undoes the subscriber registration made in onCreate.
            EventBusUtil.unRegisterEventBus(this);// 反注册订阅者
            inactivityTimer.shutdown();
            // The player exists only if initBeepSound created one during some resume while beeping
            // was allowed.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:4";
            handler1.sendMessage(msg);
        }
    }

    /**
     * Opens the camera on the given surface and, if that succeeds, starts decoding by creating the
     * handler once. An IOException or RuntimeException from openDriver is reported through
     * handler1 and leaves handler null, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(ioe) + "|发生位置:5";
            handler1.sendMessage(msg);
            return;
        } catch (RuntimeException e) {
            Message msg = new Message();
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:6";
            msg.what = 6;
            handler1.sendMessage(msg);
            return;
        }
        if (handler == null) {
            handler = new CaptureQrcodeActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If the surface is already recorded, the call is ignored, so the camera is not opened
            // a second time for it.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:7";
            handler1.sendMessage(msg);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume register the callback and wait for surfaceCreated, instead of
        // opening the camera on a surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null whenever no decode handler is running, for example after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        try {
            viewfinderView.drawViewfinder();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:8";
            handler1.sendMessage(msg);
        }
    }

    /**
     * Ignores the message fields and shows errorInfo as it is when the message is handled, so
     * errorInfo must be set before sendMessage. A second error stored before handling replaces the
     * first text.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(CaptureActivity.this, errorInfo, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 条形码或二维码扫描返回事件
     *
     * @param obj
     * @param barcode
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        // The display text is the format name, a colon and the content, for example
        // "QR_CODE:12345".
        txtResult.setText(obj.getBarcodeFormat().toString() + ":" + obj.getText());
        // The scan purpose chooses the event. CARDCODE, GOODSCODE, MEMBERCODE and POS each post
        // one event carrying the decoded text; a "member" scan posts BAR_VIP_CODE. POS_EXIST posts
        // nothing and relies only on the activity result below.
        if (_CAM_TYPE == CAM_TYPE.CARDCODE) {// 优惠卡二维码
            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_QRCODE_CARD, obj.getText()));
        } else if (_CAM_TYPE == CAM_TYPE.GOODSCODE) {// 商品二维码
            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_QRCODE_GOODS, obj.getText()));
        } else if (_CAM_TYPE == CAM_TYPE.MEMBERCODE) {// 会员二维码
            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BAR_VIP_CODE, obj.getText()));
        } else if (_CAM_TYPE == CAM_TYPE.POS) {// 扫码收款
            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BAR_POS, obj.getText()));
        }
        // Every scan purpose returns result code 200 with the decoded text in the "content" extra,
        // and then the activity finishes.
        setResult(200, new Intent().putExtra("content", obj.getText()));
        finish();
        try {
            Thread.sleep(VIBRATE_DURATION);
        } catch (InterruptedException e
                ) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化扫码提示音播放器
     */
    private void initBeepSound() {
        try {
            // Creates the player at most once, and only when beeping is allowed; later resumes
            // reuse the existing one.
            if (playBeep && mediaPlayer == null) {
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(beepListener);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:10";
            handler1.sendMessage(msg);
        }
    }

    private void playBeepSoundAndVibrate() {
        try {
            if (playBeep && mediaPlayer != null) {
                mediaPlayer.start();
            }
            if (vibrate) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 6;
            errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:11";
            handler1.sendMessage(msg);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.seekTo(0);
            } catch (Exception e) {

                Message msg = new Message();
                msg.what = 6;
                errorInfo = CaptureActivity.getErrorInfoFromException(e) + "|发生位置:12";
                handler1.sendMessage(msg);
            }
        }
    };

    /**
     * Returns the full stack trace with a CRLF line break before and after it. If printing the
     * trace throws, it returns the fixed fallback text instead.
     */
    public static String getErrorInfoFromException(Exception e) {
        String returnobj = "bad getErrorInfoFromException";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            returnobj = "\r\n" + sw.toString() + "\r\n";
            return returnobj;
        } catch (Exception e2) {
            return returnobj;
        }
    }

    /**
     * 自定义页面接收数据方法
     *
     * @param event 回调消息实体类事件
     */
    public void onEventMainThread(EventEntity event) {
    }

}
