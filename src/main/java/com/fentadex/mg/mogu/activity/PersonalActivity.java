/*
 * Shows the logged-in user's profile screen and lets the user change the avatar, start ID
 * verification or log out. The name, masked ID card number and avatar come from the first stored
 * Session row. An avatar change runs through startActivityForResult in stages: a gallery pick
 * (request 1) or a camera capture (request 2) goes to cropImage, whose square crop comes back as
 * request 3 and is uploaded as Base64 JPEG through OkHttp. The session field is reloaded on each
 * click and shared by every stage. Logout runs on a TaskExecutor thread and, on server success,
 * deletes the stored Session and finishes.
 */
package com.fentadex.mg.mogu.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.fentadex.mg.mogu.view.AvatarTransform;
import com.fentadex.mg.mogu.view.TakePhotoPopup;
import com.fentadex.mg.mogu.view.XCroundRectImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * createView reads session through refreshUserInfo, so loadData must have filled session and
 * deviceProperties before the view is created.
 */
public class PersonalActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in createView and stay null until then, which is
     * why onActivityResult checks actPersonalTvCard before using it.
     */
    @Bind(R.id.act_personal_iv_icon)
    XCroundRectImageView actPersonalIvIcon;
    @Bind(R.id.act_personal_tv_name)
    TextView actPersonalTvName;
    @Bind(R.id.act_personal_tv_icon)
    TextView actPersonalTvIcon;
    @Bind(R.id.act_personal_tv_card)
    TextView actPersonalTvCard;
    @Bind(R.id.act_personal_rl_icon)
    RelativeLayout actPersonalRlIcon;
    @Bind(R.id.act_personal_rl_alert_card)
    RelativeLayout actPersonalRlAlertCard;
    @Bind(R.id.act_personal_rl_logout)
    Button actPersonalRlLogout;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;

    /**
     * Cached copy of the first Session row. refreshUserInfo and onViewClicked reassign it from the
     * database, and logout replaces it with an empty Session.
     */
    private Session session;
    private DeviceProperties deviceProperties;
    private TakePhotoPopup progressDialog;

    /**
     * The camera output file is imageDir/<sessionId>.jpg, and takePhoto and the request-2 branch
     * of onActivityResult must build the same path.
     */
    String imageDir = ImageFileUtil.getCachePath("image");//相机拍照与截图的图片的主目录

    /**
     * Holds the last card number returned by CardIDActivity under the "cardID" extra; it is only
     * used to update the card label.
     */
    private String cardId;
    /**
     * A message with what 110 starts the camera flow and 111 the gallery flow.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * This has the same value as the crop request code, but permission results arrive through
     * onRequestPermissionsResult, not onActivityResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 3;


    @Override
    public LoadingPager.LoadDataResult loadData() {
        // findFirst gives null when no row is stored.
        session = DataSupport.findFirst(Session.class);
        deviceProperties = new DeviceProperties(ContextUtils.getContext());

        // Always returns SUCCESS, whatever the database held.
        return LoadingPager.LoadDataResult.SUCCESS;

    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_personal, null);
        // Binding must come before initListeners and refreshUserInfo, because both touch bound
        // views.
        ButterKnife.bind(this, view);
        initListeners();
        refreshUserInfo();
        return view;
    }

    private void refreshUserInfo() {

        // The name comes from the session loaded earlier; the row is then reloaded for the card
        // number and the avatar.
        actPersonalTvName.setText(session.userName);
        session = DataSupport.findFirst(Session.class);
        LogUtils.e(TAG, session.toString());
        // An empty idCard shows the verification prompt; otherwise the number is shown masked by
        // TextUtil.maskMiddle.
        if (TextUtils.isEmpty(session.idCard)) {
            actPersonalTvCard.setText("前往认证");
        } else {
            actPersonalTvCard.setText(TextUtil.maskMiddle(session.idCard));
        }
        // The avatar file name is the MD5 of the session id as text, so a given session id always
        // maps to the same image name on the server.
        String imgePath = "http://img.appserver.example/HeadPhoto/" + Md5Utils.md5(session.sessionId + "") + ".jpg";
        // RGB_565 and the 120x120 resize keep the decoded bitmap small; if loading fails, the
        // touxiang drawable is shown.
        Picasso.with(this).load(imgePath).config(Bitmap.Config.RGB_565).resize(120, 120).transform(new AvatarTransform()).centerCrop().error(R.drawable.touxiang).into(actPersonalIvIcon);
    }

    @OnClick({R.id.act_personal_rl_icon, R.id.act_personal_rl_alert_card, R.id.act_personal_rl_logout})
    public void onViewClicked(View view) {
        // The session is reloaded on every click, so a logout is noticed; with no stored row,
        // every button opens LoginActivity instead.
        session = DataSupport.findFirst(Session.class);
        if (session == null) {
            Intent intent = new Intent(PersonalActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            // Tapping the avatar row goes straight to the gallery; the camera path is reached only
            // through handler message 110.
            case R.id.act_personal_rl_icon:
                pickImage();
                break;
            case R.id.act_personal_rl_alert_card:
                // Verification opens CardIDActivity with type 0 under request code 4, and its
                // result updates the label in onActivityResult. Accounts whose idCard is already
                // set only get a toast.
                if (TextUtils.isEmpty(session.idCard)) {
                    Intent intent = new Intent(PersonalActivity.this, CardIDActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 4);
                } else
                    Toast.makeText(PersonalActivity.this, "该账号，实名已认证", Toast.LENGTH_SHORT).show();
                break;
            case R.id.act_personal_rl_logout:
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void initListeners() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restyles the shared title bar for this screen: orange background, a white centered title
        // with no background, and the icon homeIvXz hidden.
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("个人信息");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setVisibility(View.INVISIBLE);

    }

    /**
     * Opens the system picker for images in external media; the chosen Uri comes back as request
     * code 1.
     */
    protected void pickImage() {
        if (isSdCardMounted()) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(ContextUtils.getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * From API 24 on, camera and storage-read permissions are checked at run time. If either is
     * missing, both are requested and no photo is taken in this call. Below API 24 the camera
     * starts with no check.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 24) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                //是否应该显示一些解释权限用途的界面，如果没有申请过权限就不会解释
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //可以展示提示界面
                    Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
            } else {
                if (isSdCardMounted()) {
                    takePhoto();
                } else {
                    Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            takePhoto();
        }
    }


    /**
     * Needs mounted external storage and a non-null session, because the output file is named
     * after sessionId.
     */
    private void takePhoto() {
        File file;
        Uri uri;
        if (isSdCardMounted() && session != null) {
            file = new File(imageDir, session.sessionId + ".jpg");
            // 确保目录存在，并删除旧的照片
            if (!file.exists()) {
                File parentDir = file.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
            } else file.delete();
            File file1 = new File(imageDir, session.sessionId + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // From API 24 on, the file is passed as a FileProvider content Uri under the app's
            // authority with a read grant; older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //采用授权的方式打开相机拍摄的照片
                uri = FileProvider.getUriForFile(PersonalActivity.this, "com.fentadex.mg.mogu", file);
            } else {
                uri = Uri.fromFile(file1);
            }
            if (intent != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The camera writes the full image to the EXTRA_OUTPUT file and returns under
                // request code 2, where the same path is rebuilt.
                startActivityForResult(intent, 2);
            }
        } else {
            Toast.makeText(ContextUtils.getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored here, but every result is still passed to the
        // superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 相册
                    // The gallery Uri goes straight to cropping with no copy.
                    Uri uri = data.getData();
                    cropImage(uri);
                    break;
                case 2:// 拍照
                    if (isSdCardMounted()) {
                        // This path is rebuilt from imageDir and sessionId exactly as in
                        // takePhoto; a different name would point the crop at a file the camera
                        // never wrote.
                        File file = new File(imageDir, session.sessionId + ".jpg");
                        if (Build.VERSION.SDK_INT >= 24) {
                            //采用授权的方式打开相机拍摄的照片
                            Uri contentUri = FileProvider.getUriForFile(this, "com.fentadex.mg.mogu", file);
                            cropImage(contentUri);
                        } else {
                            cropImage(Uri.fromFile(file));
                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:// 取出剪切后的picture
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // With return-data set to true, the crop app puts the small bitmap in
                            // the "data" extra. It is stored in croppedBitmap and uploaded only
                            // while a session exists.
                            croppedBitmap = extras.getParcelable("data");
                            if (croppedBitmap != null) {
                                if (session != null) {
                                    uploadAvatar(croppedBitmap);
                                } else {
                                    Toast.makeText(this, "图片上次失败,用户已注销", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    break;
                case 4:// 实名
                    // Expects CardIDActivity to return the number as "cardID"; the label is
                    // changed only once views are bound.
                    cardId = data.getStringExtra("cardID");
                    if (actPersonalTvCard != null) {
                        if (TextUtils.isEmpty(cardId))
                            actPersonalTvCard.setText("前往认证");
                        else
                            actPersonalTvCard.setText(TextUtil.maskMiddle(cardId));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 注销 dialog
     */
    private void showLogoutDialog() {
        // Window attributes are set after show(). Alpha 0.9 makes the dialog slightly see-through,
        // and the transparent background leaves only the layout's own drawing visible.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_person_style);
        final TextView cancelTv = (TextView) dialog.findViewById(R.id.item_detail_cancel);
        final TextView ensureTv = (TextView) dialog.findViewById(R.id.item_detail_ensure);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.9f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming hands logout to TaskExecutor, because logout does blocking network
                // I/O that must stay off the UI thread; the dialog closes without waiting for it.
                logoutTask = new LogoutTask();
                TaskExecutor.getInstance().submit(logoutTask);
                dialog.dismiss();
            }
        });
    }

    /**
     * Wraps logout for the executor and clears the logoutTask field when logout returns.
     */
    class LogoutTask implements Runnable {
        @Override
        public void run() {
            logout();
            logoutTask = null;
        }
    }

    // 注销task
    private LogoutTask logoutTask;

    /**
     * Runs on a worker thread. It first clears the login state held in LeygameAppService, then
     * posts device data with a blank session and parses the gzip reply into a Result. A resultCode
     * of 0 re-registers push, deletes stored Session rows, sets the isLogout and update flags and
     * finishes. Any other code, or an IOException, only shows a toast through runOnUiThread, while
     * the in-memory login state stays cleared.
     */
    public void logout() {
        InputStream is = null;
        LeygameAppService.loggedIn = false;
        LeygameAppService.session = null;
        // The request is built from this new, empty Session together with deviceProperties, not
        // from the stored row.
        session = new Session();
        // An anonymous DataLoader is needed only to call postForStream; its buildPath returns
        // null.
        DataLoader dataLoader = new DataLoader() {
            @Override
            protected String buildPath(String msg) {
                return null;
            }
        };
        try {
            final Class<Result> clazz = Result.class;
            is = dataLoader.postForStream(
                    "http://sdk.sdkserver.example/sdk.action?a=1&b=1&requestId=5",
                    JsonBeanUtil.buildDeviceSessionJson(session, deviceProperties)
                            .toString());
            // The reply body is gzip-compressed, so it is unpacked before being read as text.
            final byte[] b = AppHelper.gunzip(is);
            String json = AppHelper.bytesToText(b);
            final Result result = JsonBeanUtil.parseJsonBeanByKey(clazz, json);
            LogUtils.print("logout json -> " + result);
            if (result.resultCode == 0) {

                // The callbacks only log the push registration outcome; logout goes on without
                // waiting for them.
                XGPushManager.registerPush(ContextUtils.getContext(), "*", new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        LogUtils.printTag("TPush", "解绑成功，flag为：" + flag + ",data:" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtils.printTag("TPush", "解绑失败，错误码：" + errCode + ",错误信息：" + msg);
                    }

                });
                // Deleting every Session row makes later findFirst calls return null, which sends
                // clicks to LoginActivity.
                DataSupport.deleteAll(Session.class);
                SharedPrefsUtils.putBoolean(this, "isLogout", true);
                finish();
                //更新个人信息
                SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "update", true);

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "注销失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            LogUtils.print("logout json -> " + json);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } finally {
            // Closes the response stream whether the request succeeded or threw.
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Asks a crop app, through the CROP action, for a 1:1 crop of uri scaled to 150x150 and
     * returned inline as a bitmap under request code 3. From API 24 the read grant lets the crop
     * app open FileProvider content Uris.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


    /**
     * Last cropped avatar: set in onActivityResult and otherwise only passed on to uploadAvatar.
     */
    private Bitmap croppedBitmap;

    /**
     * Compresses the bitmap to JPEG at quality 40 and sends it Base64-encoded in a JSON body, with
     * the session id as userid. A JSONException is only printed, and nothing is uploaded in that
     * case.
     */
    public void uploadAvatar(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] bitmapBytes = baos.toByteArray();
        JSONObject sessionObject = new JSONObject();
        try {
            sessionObject.put("userid", session.sessionId);
            sessionObject.put("photo", Base64.encodeToString(bitmapBytes, Base64.DEFAULT));
            uploadHeadPhoto(sessionObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive.
     */
    static class ActivityHandler extends Handler {

        WeakReference<PersonalActivity> activityRef;

        ActivityHandler(PersonalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PersonalActivity activity = activityRef.get();
            // A message that arrives after the activity has been collected is dropped.
            if (activity != null) {
                switch (msg.what) {
                    case 110:
                        activity.checkCameraPermission();

                        break;
                    case 111:
                        activity.pickImage();
                        break;

                }
            }
        }
    }

    /**
     * 判断SDCard是否存在[当没有外接SDCard的时候，还有内置的SDCard,那么该方法也是返回true]
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Sends the JSON asynchronously with a new OkHttpClient and returns the Call, or null if
     * building the request threw. The reply is read as an UploadHeadPhotoResult object holding a
     * boolean Code and an ImgUrl. A parse error is only printed with no toast, and a network
     * failure is only logged.
     */
    private <T> Call uploadHeadPhoto(String json) {
        Call mEecall = null;
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(Md5Utils.JSON, json);
            String  url = "http://api.appserver.example:927/AppBaseService.svc/UploadHeadPhoto";
            LogUtils.print("请求路径:" + url + "请参数为:" + json);
             mEecall = mOkHttpClient.newCall(new Request.Builder().url(url).post(requestBody).build());
            mEecall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtils.print(e.toString());

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        // This runs on an OkHttp thread, so the body is read here and all UI work
                        // is posted to the main handler.
                        String result = response.body().string();
                        LogUtils.e("PersonalFragment requestPostByAsynWithForm:", result);
                        JSONObject UploadHeadPhotoResult = new JSONObject(result).getJSONObject("UploadHeadPhotoResult");
                        final boolean flag = UploadHeadPhotoResult.getBoolean("Code");
                        final String ImgUrl = UploadHeadPhotoResult.getString("ImgUrl");
                        MyApplication.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (flag) {
                                    LogUtils.e("PersonalFragment", ImgUrl);
                                    // NO_CACHE on both memory and network forces a fresh download,
                                    // so the new photo replaces any cached copy of the old one.
                                    Picasso.with(PersonalActivity.this).load(ImgUrl).config(Bitmap.Config.RGB_565).resize(120, 120).transform(new AvatarTransform()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).centerCrop().error(R.drawable.touxiang).into(actPersonalIvIcon);
                                    // Sets the same update flag that logout sets.
                                    SharedPrefsUtils.putBoolean(ContextUtils.getContext(), "update", true);
                                    Toast.makeText(ContextUtils.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(ContextUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            LogUtils.print("asdasdasdad");
        } catch (final Exception e) {
            // Reached only when building or enqueuing throws at once; network errors go to
            // onFailure instead.
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.print(e.toString());
            mEecall = null;
        }
        return mEecall;

    }
}
