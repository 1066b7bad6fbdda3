/*
 * Collects a feedback message and a contact detail, lets the user attach picked images, and posts
 * everything as JSON to a feedback endpoint. createView binds the views and installs a grid
 * adapter over the shared selectedImages list. The picker result in onActivityResult appends to
 * that list and resizes the grid, while the adapter's remove button shrinks it. The commit button
 * runs submitFeedback, which validates the fields and shows the progress bar; submitWithImages
 * then scales, JPEG-compresses and Base64-encodes up to three images, and postFeedback enqueues an
 * OkHttp request whose callbacks post UI work to the main handler. The progress bar's visibility
 * serves as the busy flag read by the commit button and the back key.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.fragment.FullScreenDlgFragment;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.ProgressPieView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建议反馈界面
 *
 */
public class TicklingActivity extends BaseActivity {
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView homeIvMe;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    /**
     * Its visibility is the busy flag: onClick submits only while it is GONE, onKeyDown leaves
     * only while it is GONE, and the network callbacks set it back to GONE.
     */
    @Bind(R.id.act_tick_pb)
    ProgressBar actTickPb;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_tick_content)
    EditText actTickContent;
    @Bind(R.id.act_tick_pic)
    ImageView actTickPic;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.act_tick_contacts)
    EditText actTickContacts;
    @Bind(R.id.act_tick_commit)
    TextView actTickCommit;
    /**
     * Holds the picked image Uris. The grid adapter is built on this same list object, so removals
     * made in the adapter are seen here and by submitWithImages.
     */
    private ArrayList<Uri> selectedImages = new ArrayList<>();

    /**
     * Created in onActivityResult and later mutated by the adapter's remove handler, which relies
     * on it existing; images can only appear in the grid after that result has run.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Ties the picker launched from onClick to its branch in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CODE = 10010;
    public static final String TAG = "TicklingActivity";

    /**
     * Reports success without loading anything, since the form needs no data before it is shown.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.activity_down_load, null);
        // Views must be bound before initBaseView and initViews touch them; the adapter starts
        // over the empty selectedImages list.
        ButterKnife.bind(this, view);
        initBaseView();
        initViews();
        ImageGridAdapter adapter = new ImageGridAdapter(selectedImages);
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void initViews() {
        //设置标题样色
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restyles the shared title bar for this screen: an orange background, a centered white
        // title, and the homeIvXz icon hidden with INVISIBLE so it keeps its space.
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setText("建议反馈");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(0xffffffff);
        homeIvXz.setVisibility(View.INVISIBLE);
        actTickContacts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the contacts field's keyboard action is Next, the soft keyboard is hidden
                // and the event is consumed by returning true; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager inputManger = (InputMethodManager) v.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManger.isActive()) {
                        inputManger.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * ButterKnife routes both the add-picture image and the commit button here.
     */
    @OnClick({R.id.act_tick_pic, R.id.act_tick_commit})
    public void onClick(View view) {
        // Clicks are dropped whenever IoUtils.isFastClick() returns true, so a rapid second tap
        // neither opens the picker again nor resubmits.
        if (IoUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.act_tick_pic:
                Intent intent = new Intent(ContextUtils.getContext(), ImageMainActivity.class);
                intent.putExtra("action-original", true);
                // Passes the number of images already selected, under the extra key "postition"
                // exactly as spelled.
                intent.putExtra("postition", selectedImages.size());
                startActivityForResult(intent, REQUEST_IMAGE_CODE);
                break;
            case R.id.act_tick_commit:
                if (actTickPb != null) {
                    if (actTickPb.getVisibility() == View.GONE) {
                        submitFeedback();
                    }
                }
                break;
        }
    }

    /**
     * 提交反馈留言
     */
    private void submitFeedback() {
        String content = actTickContent.getText().toString().trim();
        String concent_number = actTickContacts.getText().toString().trim();
        // Content is checked before the contact field, so only one toast shows at a time; both
        // values are trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "亲~反馈内容不能为空哦", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(concent_number)) {
            Toast.makeText(this, "亲~请联系方式不能为空哦", Toast.LENGTH_SHORT).show();
        } else {
            // Showing the progress bar marks the form as busy before any image work starts.
            actTickPb.setVisibility(View.VISIBLE);
            submitWithImages(selectedImages);
        }
    }

    /***
     * 图片上传
     *
     * @param uris
     */
    public void submitWithImages(List<Uri> uris) {
        // Images that fail to load are only printed and skipped, so bitmaps can be shorter than
        // the number of picks, and later images move into earlier slots.
        List<Bitmap> bitmaps = new ArrayList<>();
        //把Uri转换成bitmap
        if (uris != null) {
            for (int i = 0; i < uris.size(); i++) {
                try {
                    bitmaps.add(ImageFileUtil.loadScaledBitmap(this, selectedImages.get(i)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //反馈内容,电话和用户id
        String content = actTickContent.getText().toString().trim();
        String phone = actTickContacts.getText().toString().trim();
        String fileds;
        // The uid sent is the current session's sessionId as text, or "0" when there is no
        // session.
        if (LeygameAppService.session != null) {
            fileds = LeygameAppService.session.sessionId + "";
        } else {
            fileds = 0 + "";
        }
        // Exactly three slots are sent. For example, with two loaded bitmaps, slots 0 and 1 get
        // Base64 JPEG text and slot 2 gets the empty string; any bitmap beyond the third is not
        // sent.
        String files[] = new String[3];
        //图片上传转换成64位的base编码
        Bitmap uri = null;
        for (int i = 0; i < files.length; i++) {
            if (i < bitmaps.size()) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                uri = bitmaps.get(i);
                if (uri != null) {
                    // Quality 100 keeps full JPEG quality, so the payload size depends on the
                    // dimensions returned by ImageFileUtil.loadScaledBitmap.
                    uri.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    byte b[] = os.toByteArray();
                    String encodeToString = Base64.encodeToString(b, Base64.DEFAULT);
                    files[i] = new String(encodeToString);
                }
            } else {
                files[i] = "";
            }
        }
        //推送数据上传服务器
        JSONObject json = new JSONObject();
        try {
            json.put("text", content);
            json.put("link", phone);
            json.put("uid", fileds);
            LogUtils.e(TAG, "反馈内容:" + content + "联系电话:" + phone + "用户id:" + fileds);
            // The three slots map in order to screenN, screenT and screenH.
            json.put("screenN", files[0]);
            json.put("screenT", files[1]);
            json.put("screenH", files[2]);
            String jsonds = json.toString();
            // Reached only after every put has succeeded; a JSONException is printed and nothing
            // is sent.
            postFeedback(jsonds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交留言到服务器
     *
     * @param jsonds
     */
    private void postFeedback(String jsonds) {
        // A new client is created for each submission. Because the call is enqueued, both
        // callbacks run off the main thread and reach the views only through
        // MyApplication.getHandler().
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            String path = "http://api.feedback.example:927/MGAppBaseService.svc/FeedBack";
            // The JSON text is sent with the Md5Utils.JSON media type and wrapped in
            // ProgressRequestBody so upload progress is logged as bytes are written.
            RequestBody body = RequestBody.create(Md5Utils.JSON, jsonds);
            LogUtils.debug("请求路径:" + path + "请参数为:" + jsonds);
            Request request = new Request.Builder()
                    .url(path)
                    .post(new ProgressRequestBody(body) {//加上监听，监听上传的进度
                        @Override
                        public void onProgress(long progress, long max, boolean done) {
                            LogUtils.e(TAG, "当前进度为:" + progress);
                        }
                    })
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtils.error(e.toString());
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (actTickPb != null)
                                actTickPb.setVisibility(View.GONE);
                            Toast.makeText(ContextUtils.getContext(), "网络链接异常,请检查网络重新上传 :" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read on the callback thread, because string() does blocking I/O;
                    // a read failure leaves bodyText null.
                    String bodyText = null;
                    if (response.isSuccessful()) {
                        try {
                            bodyText = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    final String responseBody = bodyText;
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                //上传成功
                                if (actTickPb != null)
                                    actTickPb.setVisibility(View.GONE);
                                if (responseBody != null) {
                                    // Success is judged from the raw text. The body is split on
                                    // ':' and the second piece must equal "true}". For example,
                                    // {"ok":true} splits into {"ok" and true}, which passes, while
                                    // {"ok":false} does not.
                                    String mess = responseBody.split(":")[1];
                                    if (mess.equals("true}")) {
                                        Toast.makeText(TicklingActivity.this, "亲,您的留言已收到!", Toast.LENGTH_SHORT).show();
                                        // Once the server accepts the feedback, the picked images
                                        // are cleared and the screen closes.
                                        selectedImages.clear();
                                        finish();
                                    } else {
                                        Toast.makeText(TicklingActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (actTickPb != null)
                                    actTickPb.setVisibility(View.GONE);
                                Toast.makeText(ContextUtils.getContext(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        } catch (final Exception e) {
            // Any exception thrown while building or enqueuing the request is reported as a
            // no-network toast, posted to the main thread.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.debug(e.toString());
        }
    }

    /**
     * 监听手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only when no upload is in progress; otherwise a toast says the
        // upload is still running. The event is passed to super in both cases.
        if (keyCode == event.KEYCODE_BACK) {
            if (actTickPb != null && actTickPb.getVisibility() == View.GONE) {
                finish();
            } else {
                Toast.makeText(this, "亲，正在上传中。。。", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; data must be non-null and carry a "result"
        // list of Uris.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CODE:
                    if (gridView == null) {
                        return;
                    }
                    ArrayList result = data.getParcelableArrayListExtra("result");
                    // New picks are appended to the existing ones, and a fresh adapter is set over
                    // the same list.
                    selectedImages.addAll(result);
                    ImageGridAdapter adapter = new ImageGridAdapter(selectedImages);
                    gridView.setAdapter(adapter);
                    gridView.setNumColumns(selectedImages.size());
                    // The grid gets one column per image and is 80dp wide per image and 70dp high.
                    // For example, two images give 160dp by 70dp with a 10dp right margin; the
                    // margin is 0 when the list is empty.
                    int width = 80 * selectedImages.size();
                    int width_dp = ContextUtils.dip2px(width);
                    int height_dp = ContextUtils.dip2px(70);
                    layoutParams = new LinearLayout.LayoutParams(width_dp, height_dp);
                    if (selectedImages.size() != 0) {
                        layoutParams.rightMargin = ContextUtils.dip2px(10);
                    } else {
                        layoutParams.rightMargin = ContextUtils.dip2px(0);
                    }
                    gridView.setLayoutParams(layoutParams);
                    // At three images the add-picture button is hidden, matching the three upload
                    // slots in submitWithImages; below three it is shown again.
                    if (selectedImages.size() == 3) {
                        actTickPic.setVisibility(View.GONE);
                    } else {
                        actTickPic.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Adapter over the activity's selectedImages list itself, since the constructor stores the
     * reference, so its removals change what gets submitted.
     */
    private class ImageGridAdapter extends BaseAdapter {
        ArrayList<Uri> uris;

        public ImageGridAdapter(ArrayList<Uri> uris) {
            this.uris = uris;
        }

        @Override
        public int getCount() {
            // A null list reads as zero items.
            return uris != null ? uris.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (uris != null && uris.size() != 0) {
                Uri uri = (Uri) uris.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ImageViewHolder holder;
            if (convertView == null) {
                // Rows are inflated once and then reused through the ImageViewHolder stored as the
                // view's tag.
                convertView = View.inflate(getApplicationContext(), R.layout.item_upload_manager, null);
                holder = new ImageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            // A snapshot of every Uri as a string, passed to FullScreenDlgFragment.newInstance
            // together with this row's position.
            final String[] uris = new String[this.uris.size()];
            //把传入的url路径放到数组中
            for (int i = 0; i < this.uris.size(); i++) {
                uris[i] = ((Uri) this.uris.get(i)).toString();
            }

            //点击放大图片事件
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FullScreenDlgFragment dialogFragment = FullScreenDlgFragment.newInstance(uris, position);
                    dialogFragment.show(fragmentManager, "");
                }
            });

            //关闭图片事件
            holder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing from this list also removes from selectedImages, since they are the
                    // same object; notifyDataSetChanged then makes the grid recount.
                    ImageGridAdapter.this.uris.remove(position);
                    notifyDataSetChanged();
                    gridView.setNumColumns(ImageGridAdapter.this.uris.size());
                    if (ImageGridAdapter.this.uris.size() != 0) {
                        layoutParams.rightMargin = ContextUtils.dip2px(10);
                    } else {
                        layoutParams.rightMargin = ContextUtils.dip2px(0);
                    }
                    // The width is recomputed as 70dp per remaining image plus one right margin
                    // per image. For example, two remaining images give dip2px(140) + 2 ×
                    // dip2px(10) wide by 70dp high, written into the layoutParams created in
                    // onActivityResult.
                    layoutParams.width = ContextUtils.dip2px(70 * selectedImages.size()) + layoutParams.rightMargin * selectedImages.size();
                    layoutParams.height = ContextUtils.dip2px(70);
                    gridView.setLayoutParams(layoutParams);
                    if (selectedImages.size() == 3) {
                        actTickPic.setVisibility(View.GONE);
                    } else {
                        actTickPic.setVisibility(View.VISIBLE);
                    }
                }
            });
            //图片显示到控件中
            if (this.uris != null && this.uris.size() > position) {
                Picasso.with(ContextUtils.getContext()).load((Uri) this.uris.get(position)).noFade().into(holder.imageView);
            }
            return convertView;
        }
    }

    private class ImageViewHolder {

        private ImageView clearView;

        private ImageView imageView;

        private ProgressPieView progressView;

        public ImageViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            clearView = (ImageView) convertView.findViewById(R.id.clear);
            progressView = (ProgressPieView) convertView.findViewById(R.id.civ);
            // Every row's pie view is labelled "请上传" when its holder is created.
            progressView.setText("请上传");
        }

    }

/**
 * 上传图片进度回调的callback
 *
 */
public abstract class ProgressRequestBody extends RequestBody {
    //实际的待包装请求体
    private final RequestBody delegate;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;

    //构造函数，赋值
    public ProgressRequestBody(RequestBody delegate) {
        // Wraps another body so its bytes can be counted as they are written; the content type and
        // length are reported from the wrapped body unchanged.
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    //重写调用实际的请求体的写入
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counting sink is built on the first writeTo and reused afterwards. The wrapped body
        // writes into it, and the buffer is then flushed so the last bytes reach the real sink.
        if (bufferedSink == null) {
            //包装
            bufferedSink = Okio.buffer(createProgressSink(sink));
        }
        //写入
        delegate.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
    //重写进行写入
    private Sink createProgressSink(Sink sink) {
        // Each chunk goes to the real sink first and only then counts toward progress, measured in
        // whole percent.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;
            // The last percent passed on. A callback fires only when the percent rises, so there
            // are at most about 100 callbacks per upload.
            int lastReported = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // contentLength() is fetched on the first write only, while the total is still
                // zero.
                if (totalBytes == 0L) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                // 回调
                int currentProgress = (int) (100L * bytesWritten / totalBytes);
                // Trace for a 1000-byte body written in 250-byte chunks: the first chunk gives 25,
                // and since 0 < 25, onProgress(0, 100, false) runs and lastReported becomes 25.
                // The next chunk reports 25, and done is true only once bytesWritten equals the
                // total.
                if (lastReported < currentProgress) {
                    onProgress(lastReported, 100, bytesWritten == totalBytes);
                    lastReported = currentProgress;
                }
            }

        };
    }

    //回调抽象方法
    public abstract void onProgress(long progress, long max, boolean done);

}

}
