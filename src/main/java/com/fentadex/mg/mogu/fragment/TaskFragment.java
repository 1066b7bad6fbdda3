/*
 * Shows one task's detail page: title, reward, explanation, a countdown to the task's end time, a
 * status banner and a grid of screenshot thumbnails, and submits new screenshots for review.
 * newInstance packs the task bean and id into the arguments, loadData unpacks them and computes
 * the remaining time, and createView then binds the views and fills them through initViews, so
 * loadData must run before createView. In editable states the grid ends with a placeholder tile
 * that opens an image picker, and onActivityResult splices the picked images in just before that
 * tile. submitTask checks the images, the app install and a stored session, then UploadTask
 * uploads each image asynchronously through uploadImage, which appends each returned URL to
 * uploadedImageUrls, and finally posts the joined list and moves the state to 9.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.TaskActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.H5TaskBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.core.ImageMainActivity;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.RawUrlRequest;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.TextUtil;
import com.fentadex.mg.mogu.view.MyGridView;
import com.fentadex.mg.mogu.view.RushBuyCountDownTimerView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class TaskFragment extends BaseFragment {

    private static final String TAG = "TaskFragment";
    @Bind(R.id.item_fragment_task_view1)
    View itemFragmentTaskView1;
    @Bind(R.id.fragment_moudle_sv)
    ScrollView moudleFragmentSv;
    @Bind(R.id.item_fragment_task_ll)
    LinearLayout itemFragmentTaskLl;
    /**
     * Host activity, set in onAttach; the cast there means this fragment can only be attached to a
     * TaskActivity, otherwise onAttach throws ClassCastException.
     */
    TaskActivity activity;
    @Bind(R.id.fragment_purchase_account_pb)
    AVLoadingIndicatorView fragmentPurchaseAccountPb;
    @Bind(R.id.item_fragment_task_name)
    TextView itemFragmentTaskName;
    @Bind(R.id.item_fragment_task_child_icon)
    TextView itemFragmentTaskChildIcon;
    @Bind(R.id.item_fragment_task_des)
    TextView itemFragmentTaskDes;
    @Bind(R.id.item_fragment_task_child_des)
    EditText itemFragmentTaskChildDes;
    @Bind(R.id.item_fragment_task_rbcdtv)
    RushBuyCountDownTimerView itemFragmentTaskRbcdtv;

    @Bind(R.id.fragment_purchase_account_gv)
    MyGridView fragmentPurchaseAccountGv;
    @Bind(R.id.item_fragment_task_child_result)
    TextView itemFragmentTaskChildResult;
    @Bind(R.id.item_fragment_task_des_ll)
    LinearLayout itemFragmentTaskDesLl;


    /**
     * Task bean read from the arguments in loadData; initViews and submitTask read its title,
     * texts, image and applyPackage.
     */
    private H5TaskBean task;
    @Bind(R.id.item_fragment_task_btn)
    TextView itemFragmentTaskBtn;
    /**
     * Task id from the "tid" argument, sent as the id query parameter when the uploaded image list
     * is submitted.
     */
    private String taskId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because the toasts, Picasso loads and the install check all use this
        // activity as their context.
        activity = (TaskActivity) context;
    }

    /**
     * The keys "BUNDLE_KEY_TYPE" and "tid" must match the ones loadData reads back, and the bean
     * must be Serializable to go into the Bundle.
     */
    public static TaskFragment newInstance(H5TaskBean type, String tid) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_TYPE", type);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before createView and always reports SUCCESS; if endTime fails to parse, the
     * remaining-time fields keep their zero defaults and initViews hides the countdown.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        task = (H5TaskBean) getArguments().get("BUNDLE_KEY_TYPE");
        taskId = (String) getArguments().get("tid");

        // Copied into a field because a successful submission later changes userState to 9 without
        // touching the bean.
        userState = task.userState;
        String endTime = task.endTime;
        images= task.images;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = new Date(System.currentTimeMillis());
            // endTime must match the "yyyy-MM-dd HH:mm:ss" pattern above, for example "2030-01-01
            // 12:00:00"; any other shape jumps to the catch block.
            Date date2 = formatter.parse(endTime);
            Date timeDifference =
                    TextUtil.timeDifference(date,
                            date2);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(timeDifference);
            // The day count comes from TextUtil.formatDuration on the two dates, while minutes and
            // seconds are read from a Calendar set to the Date that TextUtil.timeDifference
            // returns.
            remainingDays= TextUtil.formatDuration(date, date2);
            LogUtils.debug(TAG,remainingDays+"");
            remainingMinutes = calendar.get(Calendar.MINUTE);
            remainingSeconds= calendar.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.SUCCESS;

    }

    //剩余天数
    private  int  remainingDays=0;
    //剩余分钟
    private int remainingMinutes=0;
    //剩余秒
    private int remainingSeconds=0;

    /**
     * Binding has to happen before initViews, because initViews writes to the bound fields; they
     * are all null until ButterKnife.bind runs.
     */
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.moudle_fragment_task, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * android.resource URI for the scwttp drawable, kept as the last element of imageUris so the
     * final grid tile acts as the add-picture button.
     */
    private Uri placeholderUri;

    private void initViews() {
        Resources resources = getResources();
        placeholderUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(R.drawable.scwttp)
                + '/' + resources.getResourceTypeName(R.drawable.scwttp) + '/'
                + 11 + resources.getResourceEntryName(R.drawable.scwttp));

        // The countdown is hidden only when all three parts are zero or below; for example 0 days,
        // 5 minutes and 0 seconds still starts it.
        if (remainingDays <= 0 && remainingMinutes<=0&& remainingSeconds<=0){

            itemFragmentTaskRbcdtv.stop();
            itemFragmentTaskRbcdtv.setVisibility(View.GONE);
        }else{
            itemFragmentTaskRbcdtv.setTime(remainingDays,
                    remainingMinutes, remainingSeconds);
            itemFragmentTaskRbcdtv.start();
        }

        // Sets the status button and banner before the text fields are filled; states other than
        // 2, 4, 5, 7 and 9 leave both unchanged.
        updateStateView(userState);

        if (task != null) {
            itemFragmentTaskName.setText(task.taskTitle);
            itemFragmentTaskDes.setText(task.taskReward);
            itemFragmentTaskChildDes.setText(task.taskExplain);
            itemFragmentTaskChildIcon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            itemFragmentTaskChildIcon.getPaint().setAntiAlias(true);
            // The underlined label opens the task's example image full screen, at index 0 of a
            // one-element array.
            itemFragmentTaskChildIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager supportFragmentManager = TaskFragment.this.getActivity().getSupportFragmentManager();
                    FullScreenDlgFragment.newInstance(new String[]{task.taskImage}, 0).show(supportFragmentManager, "");
                }
            });
        }


        // States 4, 5 and 9 are read-only, so the grid shows the server's images and no
        // placeholder is added; in every other state imageUris starts empty and getCount still
        // reports one tile, the add tile.
        if (userState == 4 || userState == 5 || userState == 9) {
            if (images != null) {
                String[] strings = images.split(",");
                // At most the first three comma-separated entries are used, so "a,b,c,d" gives a,
                // b and c, and "a" gives a single entry.
                if (strings.length > 2){
                    for (int i=0;i<3;i++){
                        imageUris.add(Uri.parse( strings[i]));
                    }
                }else {
                    for (String string : strings) {
                        imageUris.add(Uri.parse(string));
                    }
                }
            } else {
                // With no server images there is nothing to show, so both the grid and the
                // description block are hidden.
                fragmentPurchaseAccountGv.setVisibility(View.GONE);
                itemFragmentTaskDesLl.setVisibility(View.GONE);
            }
        }
        // The adapter holds the same list object as imageUris, so later edits to imageUris show up
        // after notifyDataSetChanged without building a new adapter.
        adapter = new ImageGridAdapter(imageUris);
        fragmentPurchaseAccountGv.setAdapter(adapter);
    }

    private ImageGridAdapter adapter;
    private int userState;
    private String images;
//用户的状态：2进行中，4审核通过，5任务未达标，7审核被拒，9审核中

    private void updateStateView(int userState) {
        // Each case sets the button text and background and a banner whose first four characters,
        // which are spaces, are replaced by a status icon.
        switch (userState) {
            case 2://2进行中
                itemFragmentTaskBtn.setText("进行中");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_conduct_center);
                SpannableString letter = new SpannableString("      提交截图：按说明完成任务后，请上传截图提交审核！");
                Drawable drawable = getResources().getDrawable(R.drawable.hez);
                // Keeps the icon's intrinsic size but shifts it 20 pixels up so it lines up with
                // the text; the span covers indices 0 to 4, leaving two of the six leading spaces
                // as a gap.
                drawable.setBounds(0, -20, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()-20);
                ImageSpan span = new ImageSpan(drawable);
                letter.setSpan(span, 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(letter);
                break;
            case 7://7,审核被拒
                itemFragmentTaskBtn.setText("审核被拒");
                SpannableString letter1 = new SpannableString("      审核被拒：截图不符合规则，请阅读任务详情后重新上传！");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_failing);
                Drawable drawable1 = getResources().getDrawable(R.drawable.beiju);
                drawable1.setBounds(0, -20, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight()-20);
                ImageSpan span1 = new ImageSpan(drawable1);
                letter1.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(letter1);
                break;
            case 4://审核通过
                itemFragmentTaskBtn.setText("审核通过");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_pass);
                SpannableString letter2 = new SpannableString("      审核通过！感谢参与，请耐心等待活动结束，平分奖池奖励！");
                Drawable drawable2 = getResources().getDrawable(R.drawable.tongguo);
                drawable2.setBounds(0, -20, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight()-20);
                ImageSpan span2 = new ImageSpan(drawable2);
                letter2.setSpan(span2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(letter2);
                break;
            case 5://任务未达标
                itemFragmentTaskBtn.setText("任务未达标");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_have_not);
                SpannableString letter3 = new SpannableString("      任务未达标：不能参与本次奖金池的奖金平分福利！");
                Drawable drawable3 = getResources().getDrawable(R.drawable.beiju);
                drawable3.setBounds(0, -20, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight()-20);
                ImageSpan span3 = new ImageSpan(drawable3);
                letter3.setSpan(span3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskChildResult.setText(letter3);
                break;
            case 9://审核中
                // Review state 9 uses the same icon as state 2, and it is the state UploadTask
                // switches to after a successful submission.
                SpannableString letter5 = new SpannableString("      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！");
                Drawable drawable5 = getResources().getDrawable(R.drawable.hez);
                drawable5.setBounds(0, -20, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight()-20);
                ImageSpan span5 = new ImageSpan(drawable5);
                letter5.setSpan(span5, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemFragmentTaskBtn.setText("审核中");
                itemFragmentTaskBtn.setBackgroundResource(R.drawable.btn_audit_center);
                itemFragmentTaskChildResult.setText(letter5);
                break;


        }
    }

    /**
     * Only request code 10010 is handled, which is the code the add tile passes to
     * startActivityForResult; cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10010:
                    //截图
                    ArrayList<Uri> result = data.getParcelableArrayListExtra("result");
                    //因为list列表放在数组作为最后一位(也就是默认图位置)，所以需要移除数组最后一个位置
                    if (imageUris.size() != 0) {
                        // Takes the placeholder off the end so the new picks land before it; for
                        // example [a, placeholder] plus a pick of [b] becomes [a, b, placeholder],
                        // and the first pick on an empty list becomes [b, placeholder].
                        imageUris.remove(imageUris.size() - 1);
                    }
                    imageUris.addAll(result);
                    //加载完成,再放默认图在末尾
                    imageUris.add(placeholderUri);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Shared by the grid adapter, onActivityResult, the delete buttons and UploadTask; in editable
     * states its last element is the placeholder once anything has been picked, which is why
     * uploads and previews stop one short of the end.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Grid adapter over imageUris; in editable states the last tile is the add button and every
     * other tile shows a picture with a delete button.
     */
    private class ImageGridAdapter extends BaseAdapter {
        ArrayList<Uri> uris;

        public ImageGridAdapter(ArrayList<Uri> uris) {
            this.uris = uris;
        }

        @Override
        public int getCount() {

            // An empty list still yields one tile so the add button appears; a size of 4 means
            // three pictures plus the placeholder, so only 3 tiles are shown and the add tile
            // disappears once the limit is reached.
            int count = this.uris.size() != 0 ? (this.uris.size() == 4 ? 3 : this.uris.size()) : 1;
            return count;
        }

        @Override
        public Object getItem(int position) {
            if (uris != null) {
                return uris.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is not reused, so each
            // tile gets fresh listeners tied to its position.
            View view = View.inflate(ContextUtils.getContext(), R.layout.item_sale_deal_pic_commit, null);

            ImageView saleImageView = (ImageView) view.findViewById(R.id.sale_imageView);
            ImageView saleClear = (ImageView) view.findViewById(R.id.sale_clear);
//用户的状态：4审核通过，5任务未达标，9审核中

            if (userState == 4 || userState == 5||userState==9) {
                saleClear.setVisibility(View.GONE);
            } else {
                if (position < this.uris.size() - 1) {
                    saleClear.setVisibility(View.VISIBLE);
                } else {
                    saleClear.setVisibility(View.GONE);
                }
            }

            saleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userState == 4 || userState == 5 ||userState==9) {
                        // Read-only lists have no placeholder, so every URI is passed to the
                        // full-screen viewer, opened at the tapped position.
                        String[] strings = new String[uris.size()];
                        for (int i = 0; i < uris.size(); i++) {
                            strings[i] = uris.get(i).toString();

                        }
                        FragmentManager supportFragmentManager = TaskFragment.this.getActivity().getSupportFragmentManager();
                        FullScreenDlgFragment.newInstance(strings, position).show(supportFragmentManager, "");
                    } else {
                        // Tapping a picture tile previews the picked images without the trailing
                        // placeholder, opened at the tapped position.
                        if (position < uris.size() - 1) {
                            if (uris.size() > 0) {
                                String[] strings = new String[uris.size() - 1];
                                for (int i = 0; i < uris.size() - 1; i++) {
                                    strings[i] = uris.get(i).toString();
                                }
                                FragmentManager supportFragmentManager = TaskFragment.this.getActivity().getSupportFragmentManager();
                                FullScreenDlgFragment.newInstance(strings, position).show(supportFragmentManager, "");
                            }
                        } else {
                            // The last tile, or the only tile of an empty list, opens the picker
                            // with a limit of 3 and a "postition" extra equal to the number of
                            // pictures already picked, that is the list size minus the
                            // placeholder.
                            Intent intent = new Intent(ContextUtils.getContext(), ImageMainActivity.class);
                            intent.putExtra("action-original", true);
                            intent.putExtra("max", 3);
                            if (imageUris.size() == 0) {
                                intent.putExtra("postition", imageUris.size());
                            } else {
                                intent.putExtra("postition", imageUris.size() - 1);
                            }
                            startActivityForResult(intent, 10010);
                        }
                    }
                }
            });

            saleClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the shared list and rebuilds the adapter so every tile gets
                    // listeners bound to its new position; for example deleting index 0 of [a, b,
                    // placeholder] leaves [b, placeholder].
                    uris.remove(position);
                    adapter = new ImageGridAdapter(uris);
                    fragmentPurchaseAccountGv.setAdapter(adapter);
                }
            });
            // Picasso loads every tile in read-only states but only the picture tiles in editable
            // ones, so the add tile keeps the layout's own image; decoding at 200x200 in RGB_565
            // keeps thumbnail memory low.
            if (this.uris.size() != 0) {
                String uri = this.uris.get(position).toString();
//用户的状态：4审核通过，5任务未达标，9审核中
                if (userState == 4 || userState == 5 || userState==9) {
                    Picasso.with(activity).load(uri).
                            noFade().
                            config(Bitmap.Config.RGB_565).
                            resize(200, 200).
                            centerCrop().
                            placeholder(R.drawable.tubiao).
                            error(R.drawable.tubiao).
                            into(saleImageView);
                } else {
                    if (position < this.uris.size() - 1) {
                        Picasso.with(activity).load(uri).
                                noFade().config(Bitmap.Config.RGB_565).
                                resize(200, 200).centerCrop().placeholder(R.drawable.tubiao).error(R.drawable.tubiao).
                                into(saleImageView);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Goes ahead only when IoUtils.isFastClick returns false; it then requires more than one
     * element in imageUris, since a lone element is just the placeholder, then the game installed
     * under task.applyPackage, then a stored Session, and sends the user to login if no session
     * exists.
     */
    public void submitTask() {
        if (!IoUtils.isFastClick()) {
            if (imageUris.size() <= 1) {
                Toast.makeText(activity, "请先选择图片再进行提交", Toast.LENGTH_SHORT).show();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through the handler rather than run at once, so the scroll
                        // happens in a later main-thread message after the toast call returns.
                        moudleFragmentSv.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            } else {
                if (!AppInstallUtils.isInstalled(activity, task.applyPackage)) {
                    Toast.makeText(activity, "请先下载安装该游戏,再提交截图进行审核", Toast.LENGTH_SHORT).show();
                } else {
                    session = DataSupport.findFirst(Session.class);
                    if (session != null) {
                        if (fragmentPurchaseAccountPb != null) {
                            fragmentPurchaseAccountPb.setVisibility(View.VISIBLE);
                            fragmentPurchaseAccountPb.show();
                        }

                        //多张图片上传
                        TaskExecutor.getInstance().execute(new UploadTask());

                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            }
        }
    }

    /**
     * Used only to post the scroll-to-bottom step in submitTask.
     */
    Handler handler = new Handler();
    //启动单独线程去进行上传
    class UploadTask implements Runnable {

        @Override
        public void run() {
            //循环取出图片上传
            for (int i = 0; i < imageUris.size() - 1; i++) {
                Bitmap bitmap = ImageFileUtil.getBitmap(activity, imageUris.get(i));
                uploadBitmap(bitmap);
            }
            // Waits three seconds so the asynchronous upload callbacks can append their URLs; only
            // the URLs present by then are submitted.
            SystemClock.sleep(3000);
            if (uploadedImageUrls.length() != 0) {
                //再执行提交状态的网络请求
                JSONObject jsonObject = new JSONObject();
                RawUrlRequest httpPoster = new RawUrlRequest();
                try {
                    // uploadedImageUrls starts with a comma, so ",u1,u2" becomes "u1,u2" once the
                    // first character is dropped.
                    jsonObject.put("imageUrl", uploadedImageUrls.substring(1, uploadedImageUrls.length()));
                    String s = httpPoster.postForString("http://tasks.example/activityAction!updateImage.action?id="
                            + taskId+"&userId="+session.sessionId, jsonObject.toString());
                    LogUtils.debug(TAG,s);

                    JSONObject jsonObject1 = new JSONObject(s);
                    // The reply's "request" field is shown to the user as is unless it contains
                    // the success text.
                    final String request = jsonObject1.getString("request");
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                                fragmentPurchaseAccountPb.hide();
                            }

                            if (request.contains("成功")) {
                                Toast.makeText(activity, "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                                // With [a, b, placeholder] the placeholder is removed, leaving [a,
                                // b]; with four elements nothing is removed here, but getCount
                                // already caps the grid at three tiles.
                                if (imageUris.size() <= 3) {
                                    imageUris.remove(imageUris.size() - 1);
                                }
                                // State 9 makes the grid read-only, so the adapter refresh hides
                                // the delete buttons and the add tile, and the host activity's
                                // button is updated to match.
                                userState = 9;
                                adapter.notifyDataSetChanged();
                                activity.setButtonState(userState);
                                updateStateView(userState);
                            } else {
                                Toast.makeText(activity, request, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                } catch (IOException e) {
                    // On a network failure the collected URLs are cleared on the main thread, so
                    // the next submission starts from an empty list.
                    pendingUrls.clear();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                                fragmentPurchaseAccountPb.hide();
                            }
                            uploadedImageUrls = "";
                            Toast.makeText(activity, "提交审核失败，请重新尝试", Toast.LENGTH_SHORT).show();

                        }
                    });
                    e.printStackTrace();
                } catch (JSONException e) {
                    pendingUrls.clear();
                    e.printStackTrace();
                }


            } else {
                // No upload callback had stored a URL within the three-second wait, so nothing is
                // submitted and the user is asked to retry.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        if (fragmentPurchaseAccountPb != null) {
                            fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            fragmentPurchaseAccountPb.hide();
                        }
                        Toast.makeText(activity, "图片上传失败，请重新提交下", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }
    }

    private List<String> pendingUrls = new ArrayList<>();

    /**
     * Compresses to JPEG at quality 40, Base64-encodes with flag 0 (Base64.DEFAULT, which adds
     * line breaks) and sends the result as "imageBase" in a JSON body; it returns before the
     * upload finishes.
     */
    public void uploadBitmap(Bitmap bitmap) {
        //压缩图片，转成base64后放入json
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteArray = stream.toByteArray();
        JSONObject json = new JSONObject();
        try {
            json.put("imageBase", Base64.encodeToString(byteArray, 0));
            uploadImage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Comma-prefixed list of uploaded image URLs, appended from OkHttp callback threads and read
     * and reset by UploadTask.
     */
    String uploadedImageUrls = "";
    private Session session;

    /**
     * The parameter carries the JSON request body, not an address; a new OkHttpClient is built on
     * every call, and the returned Call is null when building or enqueuing the request throws.
     */
    private <T> Call uploadImage(final String url) {
        Call call = null;
        OkHttpClient okHttpClient = new OkHttpClient();

        try {
            RequestBody body = RequestBody.create(
                    Md5Utils.MEDIA_TYPE, url);
            LogUtils.log("请求路径:" + "http://tasks.example/activityAction!uploadImageFile.action"
                    + "请参数为:" + url);
            Request request = new Request.Builder().url
                    ("http://tasks.example/activityAction!uploadImageFile.action")
                    .post(body).build();
            call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request is only logged, so that image's URL is simply missing from
                    // uploadedImageUrls when UploadTask submits the list.
                    LogUtils.log(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    //拿到返回的图片地址,拼接保存
                    try {
                        String result = response.body().string();
                        LogUtils.debug(result);
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject1 = new JSONObject(result);
                            String img = jsonObject1.getString("UploadImgJavaResult");
                            // Only a non-empty UploadImgJavaResult containing "http" is kept; each
                            // accepted URL is appended after a comma, giving ",u1,u2" after two
                            // uploads.
                            if (!TextUtils.isEmpty(img) && img.contains("http")) {
                                uploadedImageUrls += "," + img;
                                LogUtils.info(TAG, uploadedImageUrls);
                            } else {
                                // 回调不在主线程，提示需切回主线程
                                MyApplication.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {

            // Any exception while building or enqueuing the request ends up here, shows a network
            // toast on the main thread and returns a null Call.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                }
            });

            LogUtils.log(e.toString());
            call = null;
        }
        return call;
    }

}
