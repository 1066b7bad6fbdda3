/*
 * Collects static Android helpers for dates, hashing, gzip, assets, package queries, APK install,
 * password rules, and persisting a few values under a reversible numeric encoding. encodeString
 * and decodeString are the shared core: getSubscriberId, writeEncodedFile, saveEncodedToPrefs and
 * the account read and write methods all pass values through them, so stored data stays readable
 * only while ENCODE_KEY and the "%number" format stay unchanged. getSubscriberId keeps the
 * subscriber id in two places, the external-storage DQ.DAT file and the "i" key of the PREFS_NAME
 * preferences. The file takes priority, and each call rewrites whichever copy is out of step.
 * Everything is static, and the class's static block runs on first use.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import codec.text.util.Encoder;

/**
 * desc:common uitls
 */

public class AppHelper {
    /**
     * Preferences file shared by getSubscriberId and saveEncodedToPrefs; both must use the same
     * name and the "i" key to see each other's data.
     */
    private static final String PREFS_NAME = "dq";
    /**
     * Resolved against the external storage root, not the app's files directory, so the value sits
     * outside app-private storage.
     */
    private static final String CODE_FILE_PATH = "/Android/data/code/DQ.DAT";
    private static final String CACHE_DIR_PATH = "/Android/data/dw/cache";
    /**
     * Only this key's bytes matter: encodeString adds them to each plaintext byte in cycles and
     * decodeString subtracts them, so changing the key makes every stored value decode to
     * different bytes.
     */
    private static final String ENCODE_KEY = "www.gamehub.example";
    /**
     * Assigned in the static block below, which runs before any static method, so decodeString can
     * rely on it being set.
     */
    private static final Pattern NUMBER_PATTERN;
    static {
        //创建cache Dir
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR_PATH);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        NUMBER_PATTERN = Pattern.compile("\\d+");
    }


    // 获得当前日期的字符串格式
    public static String formatDate(String dateformat) {
        Date currentTime = new Date(); // 得到当前系统时间
        //yyyy年MM月dd日 HH时mm分ss秒
        SimpleDateFormat formatter = new SimpleDateFormat(dateformat, Locale.getDefault()); // 将日期时间格式化
        return formatter.format(currentTime); // 将系统时间格式成字符串
    }

    /*
    获得当前时间的字符串格式
     */
    public static String getNowTime() {
        // The pattern has two spaces between date and time, so the result looks like "2000-01-31
        // 08:05:09".
        String dateString = formatDate("yyyy-MM-dd  HH:mm:ss");  //将日期时间格式化
        return dateString;
    }

    /**
     * md5加密
     *
     * @param ciphertext 明文
     * @return md5值
     */
    public static String encodeMd5(String ciphertext) {
        if (ciphertext == null) {
            ciphertext = "";
            return ciphertext;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            ciphertext = new String(android.util.Base64.encode(messageDigest
                    .digest(ciphertext.getBytes("utf-8")), android.util.Base64.NO_WRAP), "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("md5 encode exception");
        }

        return ciphertext;
    }

    /**
     * 创建一个背景图片是圆角的
     *
     * @param context 上下文
     * @param select  选中
     * @param normal  未选中
     * @param corners 圆角的度数
     * @return 返回背景
     */
    public static StateListDrawable createStateDrawable(Context context, int select, int normal, int corners) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.SampleViewUtil.getRoundDrawable(select, corners, 0));
        drawable.addState(new int[]{android.R.attr.state_selected}, BitmapCache.SampleViewUtil.getRoundDrawable(select, corners, 0));
        drawable.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.SampleViewUtil.getRoundDrawable(normal, corners, 0));

        return drawable;
    }

    /**
     * 解析gzip返回数据
     *
     * @param is 解析的字节数组生成的输入流
     * @return
     */
    public static byte[] gunzip(InputStream is) {
        byte[] bytes = null;

        if (is != null) {

            GZIPInputStream gzipInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;

            try {
                gzipInputStream = new GZIPInputStream(is);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;

                // Reading stops at the first read that returns 0 or less, and -1 marks the end of
                // the stream.
                while ((len = gzipInputStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }

                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                IoUtils.closeQuietly(gzipInputStream);
                IoUtils.closeQuietly(byteArrayOutputStream);
            }


        } else {

            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(null);
        }

        return bytes;
    }




    /*
     * 拷贝文件
     * @param context
     * @param assetsName      assets文件名
     * @param destinationPath 文件拷贝路径
     *
     * @return 拷贝成功返回true,失败返回false
     */
    public static boolean copyAsset(Context context, String assetsName, String destinationPath) {
        boolean filecopied = false;

        try {
            InputStream istream = context.getAssets().open(assetsName);
            File destinationFile = new File(destinationPath);
            destinationFile.createNewFile();
            FileOutputStream ostream = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            ostream.close();
            istream.close();
            filecopied = true;
        } catch (IOException e) {
            e.printStackTrace();

        }

        return filecopied;
    }

    /**
     * 获取apk 的版本号
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取 本地apk 的版本号
     * @param context
     * @param apkPath 本地apk文件路径
     * @return
     */
    public static int getArchiveVersionCode(Context context,String apkPath){
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * 将字节数组转换为文本内容
     *
     * @param bytes 字节数组
     * @return 文本内容
     */
    public static String bytesToText(byte[] bytes) {
        String content = null;

        if (bytes != null && bytes.length > 0) {

            content = Encoder.decode(new String(bytes));//bytes解码
        }

        return content;
    }

    /**
     * 获取imsi号
     * @param context 上下文
     * @return imsi号
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission this call can throw SecurityException, which is not
        // caught here.
        subscriberId = manager.getSubscriberId();
        // Stays null when storage is not mounted, and writeEncodedFile then skips writing.
        File file = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(), CODE_FILE_PATH);
            if (file.exists()) {

                // 读取code文件存储的编码之后的imsi号
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                FileInputStream fileInputStream = null;

                try {

                    fileInputStream = new FileInputStream(file);
                    inputStreamReader = new InputStreamReader(fileInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String content = bufferedReader.readLine();

                    if (content != null) {

                        // The file wins over both the system value and the preferences, which are
                        // overwritten with its content so later reads agree with it.
                        subscriberId = decodeString(content);//解析文件中的imsi
                        saveEncodedToPrefs(context, subscriberId);//存到preference

                        // Returning here skips the file rewrite below; the finally block still
                        // closes the readers.
                        return subscriberId;
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {

                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }//end if (file.exists()){
        }//end if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {


        SharedPreferences spf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);//存在sharedpreference
        // Only reached when the file is missing, unreadable or empty, or storage is unmounted.
        String encodedSubScribe = spf.getString("i", null);

        if (encodedSubScribe != null && !"".equals(encodedSubScribe)) {//通过编码之后的subscribeid 解码出原来的imsi号

            // A stored preference beats the live system value, so the saved id stays fixed across
            // calls.
            subscriberId = decodeString(encodedSubScribe);

        } else {//保存从系统获取的imsi

            saveEncodedToPrefs(context, subscriberId);
        }

        // Recreates or refreshes DQ.DAT from the chosen id, so the file and preferences converge
        // on the same value.
        writeEncodedFile(context, file, subscriberId);

        return subscriberId;
    }

    /**
     * 将编码之后的sid写入sd卡
     *
     * @param context
     * @param sourcFile      文件
     * @param subscriberId subscriberId号
     */
    private static void writeEncodedFile(Context context, File sourcFile, String subscriberId) {


        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;

        if (sourcFile != null && subscriberId != null) {

            try {
                File parentFile = sourcFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                sourcFile.createNewFile();
                fileOutputStream = new FileOutputStream(sourcFile);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);

                bufferedWriter.write(encodeString(subscriberId));
                bufferedWriter.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    /**
     * A null id is not stored, so an earlier "i" value stays in place.
     */
    private static void saveEncodedToPrefs(Context context, String subscriberId) {
        if (subscriberId != null) {

            SharedPreferences spf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            spf.edit().putString("i", encodeString(subscriberId)).apply();
        }
    }

    /*
     * 对明文进行编码
     * @param plaintext 明文
     * @return 编码之后的密文
     */
    public static String encodeString(String plaintext) {
        byte[] buffer;

        try {
            buffer = plaintext.getBytes("utf-8");
            byte[] keys = ENCODE_KEY.getBytes();

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < buffer.length; i++) {

                builder.append("%" + ((buffer[i] & 0xff) + (keys[i % keys.length] & 0xff)));//加密，将byte转化成正整数的字符串
            }
            plaintext = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only if UTF-8 were unsupported would the plaintext come back unchanged.
        return plaintext;
    }

    /**
     * 对密文进行解码
     *
     * @param ciphertext 加密后的密文
     * @return 解码之后的明文
     */
    public static String decodeString(String ciphertext) {
        String plaintext = ciphertext;

        if (ciphertext == null || ciphertext.length() == 0) {
            return plaintext;
        }

        Matcher matcher = NUMBER_PATTERN.matcher(ciphertext);
        List<Integer> numbers = new ArrayList<Integer>();

        try {

            while (matcher.find()) {
                // A digit run too long for an int throws NumberFormatException, and the original
                // text is then returned unchanged.
                numbers.add(Integer.valueOf(matcher.group()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return plaintext;
        }

        // Text with no digits at all is returned as given.
        if (numbers.size() > 0) {

            try {
                byte[] buffer = new byte[numbers.size()];
                byte[] keys = ENCODE_KEY.getBytes();

                for (int i = 0; i < buffer.length; i++) {
                    // The cast keeps only the low 8 bits, so numbers that were not produced by
                    // encodeString still give some byte instead of failing.
                    buffer[i] = (byte) (numbers.get(i) - (keys[i % keys.length] & 0xff));//解密
                }

                plaintext = new String(buffer, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return plaintext;
    }

    /**
     * 写入账号和密码到应用私有目录
     *
     * @param account  账号
     * @param password 密码
     */
    public static void writeAccountToSdcard(String account, String password) {

        LogUtils.info("writeAccount2SDcard");
        if (account != null && password != null) {
            String content = encodeString(account + "||" + password);

            final String path = ContextUtils.getContext().getFilesDir() + "/Android/data/code/leygame/GAME.DAT";
            File parentFile = new File(path.substring(0, path.lastIndexOf("/")));

            // If the parent is missing or is a plain file, mkdirs must succeed, otherwise nothing
            // is written.
            if ((!parentFile.exists() || parentFile.isFile()) && (!parentFile.mkdirs())) {
                return;
            }

            File sourcFile = new File(parentFile, path.substring(path.lastIndexOf("/") + 1, path.length()));

            //delete
            if (sourcFile.exists() && sourcFile.isFile()) {
                // The old file is removed first so the new content fully replaces it.
                sourcFile.delete();
            }

            OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(sourcFile);

                // Written with the platform default charset; the content holds only "%", digits
                // and ASCII, so the charset does not change the bytes.
                outputStream.write(content.getBytes());

                //Close the streams
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从应用私有目录读取账号和密码
     *
     * @return Pair 的前面对象位账号，后面是密码
     */
    public static Pair<String, String> readAccountFromSdcard() {
        LogUtils.info("getAccountFromSDcard");
        final String path = ContextUtils.getContext().getFilesDir() + "/Android/data/code/leygame/GAME.DAT";
        File parentFile = new File(path.substring(0, path.lastIndexOf("/")));
        File sourcFile = new File(parentFile, path.substring(path.lastIndexOf("/") + 1, path.length()));

        InputStream inputStream = null;
        Pair<String, String> accountResult = null;

        try {
            inputStream = new FileInputStream(sourcFile);
            // The length is cast to int, and one read call is expected to fill the whole array.
            int fileSize = (int) sourcFile.length();//存在的文件为空的情况

            if (fileSize == 0) {
                return accountResult;
            }

            byte[] bytes = new byte[fileSize];
            inputStream.read(bytes);

            String accountContent = decodeString(new String(bytes));
            String[] account = accountContent.split("\\|\\|");

            if (account != null && account.length == 2) {
                accountResult = new Pair<String, String>(account[0], account[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭打开的文件
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return accountResult;
    }

    /*
     * 写入渠道名称到sdcard
     * @param channelName 渠道名称
     */
    public static void writeChannelToSdcard(Context context, String channelName) {
        if (!"".equals(channelName)) {
            File parentFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/channel");

            if ((!parentFile.exists() || parentFile.isFile()) && (!parentFile.mkdirs())) {
                return;
            }

            File sourcFile = new File(parentFile, "dw.txt");

            //delete
            if (sourcFile.exists() && sourcFile.isFile()) {
                sourcFile.delete();
            }

            OutputStream outputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedWriter bufferedWriter = null;

            try {
                LogUtils.debug("channelMSM-->" + channelName);
                outputStream = new FileOutputStream(sourcFile);
                outputStreamWriter = new OutputStreamWriter(outputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);

                bufferedWriter.write(channelName);

                //Close the streams
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStreamWriter.close();
                outputStream.close();
            } catch (Exception e) {
                LogUtils.debug(e.getClass().getName());
            }
        }
    }

    /**
     * show toast
     *
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查是否安装某个package
     *
     * @param context
     * @param packageName
     *            package name
     * @return true:installed,false:not installed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isPackageInstalled = false;

        if (packageName != null && !"".equals(packageName.trim())) {

            try {
                context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
                isPackageInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }

        }

        return isPackageInstalled;
    }

    /**
     * From API 24, file URIs cannot be passed to other apps, so a FileProvider content URI with
     * read permission is used. The authority must match the provider declared in the manifest.
     * NEW_TASK allows starting the installer from a non-Activity context.
     */
    public static synchronized void installApk(Context context, File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.fentadex.mg.mogu", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }


    /**
     * 判断输入的密码是否符合规则
     * @return 密码是否可用 Pair： first表示是否可用，second表示原因
     */
    public static Pair<Boolean, String> checkPasswordValid(String password) {
        boolean passIsValid = false;
        String passRemark = null;

        if (password != null && password.length() >= 6 && password.length() <= 32) {

            if (containsChinese(password)) {//中文

                passRemark = "密码不能包含中文";
            } else {

                passIsValid = true;
            }
        } else {//长度

            passRemark = "密码不能少于6位且不能大于32位";
        }


        Pair<Boolean, String> pair = new Pair<>(passIsValid, passRemark);

        return pair;
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str 需要判断的字符串
     * @return true 包含中文，false ：不包含中文
     */
    private static boolean containsChinese(String str) {
        boolean contains = false;

        if (str != null && !"".equals(str.trim())) {

            char[] ch = str.toCharArray();

            for (int i = 0; i < ch.length; i++) {

                // Pattern.matches compiles the regex again on every character; for long input a
                // precompiled Pattern would avoid that repeated work.
                if (Pattern.matches("[\u4E00-\u9FA5]", String.valueOf(ch[i]))) {

                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }


    /**
     * 格式化时间
     * @param ts
     * @return
     */
    public static String formatDateTime(Long ts){

        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return tempDate.format(new Date(ts));
    }


    /**
     * 格式化时间
     * @param ts
     * @return
     */
    public static String formatTime(Long ts){
        SimpleDateFormat tempDate = new SimpleDateFormat("HH:mm");
        return tempDate.format(new Date(ts));
    }

}
