/*
 * Loads a typed result T for a request path through three tiers, in this order: a map of raw JSON
 * strings held on the application object, a timestamped file in the "json" cache directory, and
 * finally a blocking HTTP GET. A hit on disk copies the JSON into the memory map. A network hit
 * writes it to both tiers, so later calls stop at an earlier tier. Subclasses supply buildPath,
 * which shapes both the request URL and the cache key. They must extend DataLoader with a concrete
 * type argument, because parseJson reads T from the generic superclass. Separate helpers send POST
 * requests with JSON or gzipped bodies and return a string, a stream or a parsed T.
 */
package com.fentadex.mg.mogu.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import codec.text.util.Encoder;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public abstract class DataLoader<T> {

    // 缓存超时时间,2小时
    public static final int CACHE_TIME_MS = 2 * 60 * 60 * 1000;

    /**
     * Shared by the POST helpers only; the GET paths build a fresh OkHttpClient on every call.
     */
    OkHttpClient client = new OkHttpClient();
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns the first non-null result, so a cached entry that parses to null falls through to
     * the next tier. Disk errors are swallowed inside loadFromDisk and count as a miss, while
     * network IOExceptions propagate to the caller.
     */
    public T load(String requestPath) throws IOException {

        T result = null;
        result = loadFromMemory(requestPath);
        if (result != null) {
            LogUtils.debug("从内存中加载数据" + cacheKey(requestPath));
        } else {
            result = loadFromDisk(requestPath);
            if (result != null) {
                LogUtils.debug("从本地中加载数据" + cacheKey(requestPath));
            } else {
                // May still be null when the server answers with a non-2xx status.
                result = loadFromNetwork(requestPath);
            }
        }

        return result;
    }

    /**
     * 从本地获取数据
     *
     * @param requestPath
     * @return
     */
    private T loadFromDisk(String requestPath) {
        T data = null;
        BufferedReader br = null;

        // Any failure here, such as an unreadable file or a bad timestamp line, is caught below
        // and leaves data null, which load treats as a cache miss.
        try {
            File cacheFile = cacheFile(requestPath);

            if (cacheFile.exists()) {
                br = new BufferedReader(new FileReader(cacheFile));
                // The first line is the write time in milliseconds, as stored by cacheToDisk; a
                // missing or non-numeric line makes parseLong throw.
                long cacheTime = Long.parseLong(br.readLine()); // 获取缓存时间
                // Example: an entry written 90 minutes ago gives 5,400,000 ms, which is less than
                // 7,200,000, so it is used. At two hours or more it is ignored, but the file stays
                // until the next network load overwrites it.
                if (System.currentTimeMillis() - cacheTime < CACHE_TIME_MS) {
                    // 没有过期
                    String jsonStr = br.readLine();
                    // Promotes the disk copy into memory, so the next load skips the file. Nothing
                    // in this class ever expires memory entries.
                    cacheInMemory(jsonStr, requestPath);
                    Gson gson = new Gson();
                    data = parseJson(jsonStr, gson);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(br);
        }
        return data;
    }

    /**
     * 从内存中获取数据 (其实就是从Application获取数据)
     *
     * @param requestPath
     * @return
     */
    private T loadFromMemory(String requestPath) {
        // 获取Application中的内存缓存
        Map<String, String> serverCache = ((MyApplication) ContextUtils.getContext()).jsonCache;

        // Uses the same key as the disk tier, so both tiers always agree on which request an entry
        // belongs to.
        String key = cacheKey(requestPath);
        if (serverCache.containsKey(key)) {
            T data = null;
            String jsonStr = serverCache.get(key);
            Gson gson = new Gson();
            // The map stores raw JSON rather than objects, so every memory hit parses again and
            // returns a fresh T.
            data = parseJson(jsonStr, gson);
            return data;
        }
        return null;
    }

    /**
     * 直接 请求返回 对象
     *
     * @return
     */
    public T loadFromNetwork(String requestPath) throws IOException {
        // Builds the request path with every slash removed, e.g. "a/b/1" becomes "ab1". It feeds
        // only the signature, not the URL path.
        String paramUrlString = "";
        String[] paramList = requestPath.split("/");
        for (int i = 0; i < paramList.length; i++) {
            paramUrlString += paramList[i];
        }

        LogUtils.debug("###从网络加载数据");
        /// 创建 okHttpClient 对象
        OkHttpClient genericClient = new OkHttpClient();

        // The URL is the base, then buildPath(requestPath), then an MD5 of the slash-stripped path
        // joined with a fixed suffix. An empty request path gets no signature appended.
        String url = "http://api.gameportal.example:927/AppBaseService.svc/" +
                buildPath(requestPath) + (requestPath.length() != 0 ? Md5Utils.md5(paramUrlString + "SIGN_SALT_PLACEHOLDER") : "");

        LogUtils.debug("请求url路径:----------->" + url);
        LogUtils.debug("请求线程:" + Thread.currentThread().getName());

        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(5, TimeUnit.SECONDS);

        CacheControl _cacheControl = cacheBuilder.build();
        /// 创建get请求并执行,得到响应对象
        Request request = new Request.Builder().cacheControl(_cacheControl).get().url(url).build();
        // execute() blocks, so this must run off the Android main thread, where network calls are
        // rejected.
        Response response = genericClient.newCall(request).execute();
        LogUtils.debug("z执行勒 11111111111111111111111111111111" + response);
        T result = null;
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it.
            String jsonStr = response.body().string();
            LogUtils.debug("请求回来的JSON数据:" + jsonStr);
            // Empty bodies are not cached but are still handed to parseJson, and Gson yields null
            // for empty input.
            if (!TextUtils.isEmpty(jsonStr)) {
                cacheToDisk(jsonStr, requestPath);
                cacheInMemory(jsonStr, requestPath);
            }
            Gson gson = new Gson();
            result = parseJson(jsonStr, gson);
        } else {
            LogUtils.debug("响应失败");
        }
        return result;
    }

    /**
     * Same GET flow as loadFromNetwork, but the caller supplies the absolute URL, no signature is
     * added and nothing is cached.
     */
    public T fetchFromUrl(String url) throws IOException {

        LogUtils.debug("###从网络加载数据");
        /// 创建 okHttpClient 对象
        OkHttpClient genericClient = new OkHttpClient();

        LogUtils.debug("请求url路径:----------->" + url);
        LogUtils.debug("请求线程:" + Thread.currentThread().getName());

        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(5, TimeUnit.SECONDS);

        CacheControl _cacheControl = cacheBuilder.build();
        /// 创建get请求并执行,得到响应对象
        Request request = new Request.Builder().cacheControl(_cacheControl).get().url(url).build();
        Response response = genericClient.newCall(request).execute();
        LogUtils.debug("z执行勒 11111111111111111111111111111111" + response);
        T result = null;
        if (response.isSuccessful()) {
            String jsonStr = response.body().string();
            LogUtils.debug("请求回来的JSON数据:" + jsonStr);
            Gson gson = new Gson();
            result = parseJson(jsonStr, gson);
        } else {
            LogUtils.debug("响应失败");
        }
        return result;
    }

    /**
     * 执行post请求,返回响应字符串
     *
     * @param requestPath 请求地址
     * @param params
     * @return
     * @throws IOException
     */
    public String postForString(String requestPath, final String params) throws IOException {
        // The path is used as the full URL. A non-2xx response throws IOException rather than
        // returning null.
        String url = requestPath;
        LogUtils.error("请求路径:" + url + ",请求参数:" + params);
        RequestBody _body
                = RequestBody.create(MEDIA_TYPE_JSON, params);
        Request request = new Request.Builder()
                .url(url)
                .post(_body)
                .build();
        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        } else {
            return response.body().string();
        }
    }

    public T postForData(String requestPath, final String params) throws IOException {
        // No signature is appended here. The response is cached under requestPath even when empty,
        // so a later load(requestPath) returns this POST result from memory.
        String url = "http://api.gameportal.example:927/AppBaseService.svc/" + buildPath(requestPath);
        LogUtils.error("请求路径:" + url + ",请求参数:" + params);
        RequestBody _body
                = RequestBody.create(MEDIA_TYPE_JSON, params);
        Request request = new Request.Builder()
                .url(url)
                .post(_body)
                .build();
        Response response = client.newCall(request).execute();
        T result = null;
        if (response.isSuccessful()) {
            String jsonStr = response.body().string();
            LogUtils.debug("请求回来的JSON数据:" + jsonStr);
            cacheToDisk(jsonStr, requestPath);
            cacheInMemory(jsonStr, requestPath);
            Gson gson = new Gson();
            result = parseJson(jsonStr, gson);
        } else {
            LogUtils.debug("响应失败");
        }
        return result;
    }

    public InputStream postForStream(String requestPath, final String params) throws IOException {
        String url = requestPath;
        LogUtils.error("请求路径:" + url + ",请求参数:" + params);
        // The body is labelled text/html but carries encoded and then gzipped parameters.
        RequestBody _body
                = new RequestBody() {

            @Override
            public MediaType contentType() {
                return MediaType.parse("text/html");
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                // Any exception while encoding or compressing is printed and swallowed, so the
                // request is still sent, possibly with an empty body.
                try {
                    String param = ((Encoder) null).encode(params);
                    bufferedSink.write(gzip(param.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Request request = new Request.Builder()
                .url(url)
                .post(_body)
                .build();
        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        } else {
            // The caller owns the returned stream and must close it to release the connection.
            return response.body().byteStream();
        }
    }

    /**
     * Compresses a byte array entirely in memory and returns the gzip bytes.
     */
    public byte[] gzip(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        gzipTo(bais, bos);
        // Already complete here, because gzipTo has finished and closed the gzip stream, which
        // also flushed everything into bos.
        byte[] ret = bos.toByteArray();
        // 释放资源
        bos.flush();
        bos.close();
        bais.close();
        return ret;
    }

    /**
     * 调用此方法后，记得关闭输入流
     *
     * @param is
     * @param os
     * @throws Exception
     */
    public void gzipTo(InputStream is, OutputStream os) throws Exception {
        // 自定义GZIPOutputStream输出流
        GZIPOutputStream gos = new GZIPOutputStream(os);
        // Copies in chunks of 1024 bytes until read returns -1 at end of input.
        byte[] bufer = new byte[1024];
        int len = 0;
        while ((len = is.read(bufer, 0, bufer.length)) != -1) {
            gos.write(bufer, 0, len);
        }
        // finish() writes the gzip trailer. close() then also closes os, so only the input stream
        // is left for the caller to close.
        gos.finish();
        gos.close();
    }

    /**
     * 这里需要获取范型的参数类型,需要使用子类传递下来参数的类型
     *
     * @param jsonStr
     * @param gson
     * @return
     */
    public T parseJson(String jsonStr, Gson gson) {

        // 为了从范型父类中获取到传递确定范型类型的节点
        // 固定的写法,此处可以获取到真正运行的类型
        ParameterizedType type = (ParameterizedType) this.getClass()
                .getGenericSuperclass();
        // 获取范型对应的所有参数类型
        return gson.fromJson(jsonStr, type.getActualTypeArguments()[0]);
    }

    /**
     * 把请求回来的JSON字符串放入内存中,此处的内存指的是应用程序的内存
     *
     * @param jsonStr
     * @param requestPath
     */
    private void cacheInMemory(String jsonStr, String requestPath) {
        // 内存中以一个Map集合保存
        Map<String, String> serverCache = ((MyApplication) ContextUtils
                .getContext()).jsonCache;

        String key = cacheKey(requestPath); // jsonkey

        LogUtils.debug("###保存数据到内存中 --->" + key);
        // Overwrites any earlier entry with the same key.
        serverCache.put(key, jsonStr);
    }

    /**
     * 缓存数据到本地
     *
     * @param jsonStr
     * @param requestPath
     */
    private void cacheToDisk(String jsonStr, String requestPath) {
        // 缓存的目录刚好与索引参数相关
        File cacheFile = cacheFile(requestPath.substring(0, requestPath.length()));

        // The file keeps two lines, the timestamp and then the JSON. loadFromDisk reads only the
        // second line, so JSON containing line breaks comes back truncated.
        LogUtils.info("###缓存数据到本地##---------->" + cacheFile.getAbsolutePath());
        BufferedWriter bw = null;
        try {
            // FileWriter truncates an existing file. A missing cache directory makes it throw,
            // which is printed and ignored.
            bw = new BufferedWriter(new FileWriter(cacheFile));
            bw.write("" + System.currentTimeMillis());
            bw.newLine();
            bw.write(jsonStr);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(bw);
        }
    }

    /*
     * 获取请求对应的本地缓存文件
     */
    private File cacheFile(String requestPath) {

        // The file name is the cache key, so request paths that differ only in slash placement
        // share one file.
        String key = cacheKey(requestPath);
        String cacheDir = ImageFileUtil.getCachePath("json");

        LogUtils.debug("缓存路径为:------->" + cacheDir + ",关键字:------------>" + key);
        return new File(cacheDir, key);
    }

    /**
     * 拼接参数获取唯一的key
     *
     * @param requestPath
     * @return
     */
    public String cacheKey(String requestPath) {
        String paramUrlString = "";
        // The key is buildPath(requestPath) with the slashes removed. If buildPath returns
        // "GetList/3/10", the key is "GetList310". Paths such as "1/23" and "12/3" therefore
        // collide.
        String[] paramList = buildPath(requestPath).split("/");
        for (int i = 0; i < paramList.length; i++) {
            paramUrlString += paramList[i];
        }
        return paramUrlString;
    }

    /**
     * Maps a request path to the service-relative path. Its result drives both the GET/POST URL
     * and every cache key.
     */
    protected abstract String buildPath(String requestPath);

}
