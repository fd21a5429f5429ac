/*
 * Presents a vertically swiped list of videos, one VideoFragment per page, fetched through
 * CommonPresenter either for all videos or for a category chosen in a top-right popup list. Each
 * fetch runs through loading, success, error and complete callbacks that toggle the loading, empty
 * and pager views. On success the results are stored in listData and the pager is rebuilt.
 * downResultBean tracks the video on screen, and the download button saves that video to an app
 * folder with FileDownloader and then registers it with the MediaStore. isDowning blocks a second
 * download while one is in progress.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.fragment.VideoFragment;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.request.VideoListRequest;
import com.galravo.deringmobile.mvp.modle.response.VideoListResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.VerticalViewPager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    LinearLayout lay_loading;
    LinearLayout lay_no_data;
    VerticalViewPager mVerticalViewPager;
    LinearLayout lay_bar;
    LinearLayout lay_tab;
    /**
     * page and rows form the pagination sent with every list request. page is reset to 1 on a
     * category change and is never advanced here, so each list comes from one request of up to
     * 50000 rows.
     */
    private int page = 1;
    private int rows = 50000;
    /**
     * listData holds the videos shown in the pager, in pager order. onPageSelected indexes it by
     * page position, so it is cleared before each category load to stay aligned with the fragments
     * built from the latest result.
     */
    List<VideoListResponse.ResultBean> listData;
    List<VideoFragment> fragments;
    private CommonDialog cateoryDialog;
    /**
     * Read once from the local database when the view is built. It feeds the popup list, and the
     * category button opens the popup only when this list is non-empty.
     */
    private List<ProductAttribute> titleCategrpy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initView();
        initLoadData();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        mVerticalViewPager = findViewById(R.id.mVerticalViewPager);
        lay_loading = findViewById(R.id.lay_loading);
        lay_loading.setBackgroundColor(Color.BLACK);
        lay_no_data = findViewById(R.id.lay_no_data);
        lay_no_data.setBackgroundColor(Color.BLACK);
        lay_bar = findViewById(R.id.lay_bar);
        lay_tab = findViewById(R.id.lay_tab);
        findViewById(R.id.im_cateroy).setOnClickListener(this);
        findViewById(R.id.im_downFile).setOnClickListener(this);
        titleCategrpy = DBProductAttibuteManager.newInstance().getCategroyByNavValue("promotevideo_category");
        initDialog();
    }

    private void initDialog() {
        cateoryDialog = new CommonDialog(this, R.layout.dialog_video_cateory_layout) {
            @Override
            public void content(View view) {
                getWindow().setWindowAnimations(R.style.dialog_anim_style);
                RecyclerView recyclerView = view.findViewById(R.id.cateoryRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(VideoListActivity.this));
                recyclerView.setAdapter(new MarshonRecyclerAdapter(VideoListActivity.this, android.R.layout.simple_list_item_1, titleCategrpy.size(), false) {
                    @Override
                    public void convert(RecyclerView.ViewHolder holder, int pos) {
                        ProductAttribute data = titleCategrpy.get(pos);
                        if (data != null) {
                            TextView textView = holder.itemView.findViewById(android.R.id.text1);
                            textView.setText(data.getTitle());
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Choosing a category restarts from page 1 and empties
                                    // listData. It also sets isFirst, so the next loading callback
                                    // shows the full-screen loading view again. The dialog then
                                    // closes and the category is requested by its navValue.
                                    page = 1;
                                    listData.clear();
                                    isFirst = true;
                                    dismiss();
                                    ApiVideoListTask(data.getNavValue());
                                }
                            });
                        }
                    }
                });
            }
        };
        setDialogSize(cateoryDialog);
    }

    /**
     * Turns the popup into an undimmed dropdown pinned to the top-right corner. x is an inset from
     * the right edge equal to dp_60 in pixels, y is 25 raw pixels, and the size is dp_120 by
     * dp_200. Both the float cast and getDimensionPixelOffset drop fractional pixels.
     */
    private void setDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //去除dialog灰色的背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        params.x = (int) getResources().getDimension(R.dimen.dp_60);
        params.y = 25;
        int w = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        int h = getResources().getDimensionPixelOffset(R.dimen.dp_200);
        params.width = w;
        params.height = h;
        window.setAttributes(params);
    }

    private void initLoadData() {
        listData = new ArrayList<>();
        // The first load passes an empty category id; later loads pass a category's navValue.
        ApiVideoListTask("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.im_cateroy:
                // With a non-empty category list the button toggles the popup: it shows the dialog
                // when hidden, and otherwise dismisses it and drops the reference. An empty list
                // only produces a toast.
                if (titleCategrpy != null && titleCategrpy.size() > 0) {
                    if (cateoryDialog != null && !cateoryDialog.isShowing()) {
                        cateoryDialog.show();
                    } else {
                        cateoryDialog.dismiss();
                        cateoryDialog = null;
                    }
                } else {
                    LogUtil.TOAST(VideoListActivity.this, "视频类别为空！");
                }
                break;
            case R.id.im_downFile:
                // getFileAbsolutePath returns null when the target file already has content, so the tap
                // then does nothing beyond its toast. On API 23 and above the download starts only
                // when write storage permission is already granted; otherwise permission is
                // requested with request code 100.
                String filePath = getFileAbsolutePath(downResultBean);
                if (!TextUtils.isEmpty(filePath)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int CHECK = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (CHECK != 0) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

                        } else {
                            downVideoFileTask(downResultBean.getFileUrl(), filePath);
                        }
                    } else {
                        downVideoFileTask(downResultBean.getFileUrl(), filePath);
                    }
                }
        }
    }

    private void downVideoFileTask(String fileUrl, final String path) {

        // isDowning is set by the pending and connected callbacks and cleared by completed, error
        // and warn, so a tap during an active transfer only shows a toast.
        if (isDowning) {
            LogUtil.TOAST(this, "请稍等，正在下载中...");
            return;
        }
        LogUtil.TOAST(this, "请稍等...");
        // Uses the file URL as the tag and writes to the path prepared by getFileAbsolutePath,
        // where an empty placeholder file already exists. It forces a fresh download over that
        // file.
        FileDownloader.getImpl().create(fileUrl)
                .setPath(path).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400)
                .setTag(fileUrl).setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.v("====progress======", "加入下载队里");
                        isDowning = true;
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        LogUtil.TOAST(VideoListActivity.this, "已开启后台下载");
                        Log.v("====progress======", "连接成功开始下载");
                        isDowning = true;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is used for logging only; e.g. 250 of 1000 bytes gives
                        // 25.
                        double p = 100 * ((double) soFarBytes * 1.0 / totalBytes);
                        Log.v("====progress======", "p = " + (int) p);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        isDowning = false;
                        LogUtil.TOAST(VideoListActivity.this, "下载完成");
                        // The finished file is inserted into the external video MediaStore table
                        // so media apps can list it. Its size is read at this point, once the file
                        // is complete.
                        File savefile = new File(path);
                        ContentResolver resolver = getContentResolver();
                        ContentValues values = getVideoContentValues(VideoListActivity.this, savefile, System.currentTimeMillis());
                        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }


                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.v("====progress======", "paused=" + soFarBytes + " , totalBytes=" + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        isDowning = false;
                        // A failed transfer deletes the partial file, so a later tap is not
                        // refused by the already-exists check in getFileAbsolutePath.
                        File savefile = new File(path);
                        if (savefile.exists()) {
                            task.cancel();
                            savefile.delete();
                        }
                        LogUtil.TOAST(VideoListActivity.this, "网络太慢，下载可能会失败！");
                        Log.v("====progress======", "error=" + e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        isDowning = false;
                        Log.v("====progress======", "warn=");
                    }
                }).start();
    }

    private boolean isDowning;

    /**
     * Builds the MediaStore row for a saved video. The file name is used as title and display
     * name, the absolute path as data, and the current file length as size. The time value
     * in milliseconds fills the taken date, and in seconds the modified and added dates.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    private VideoListResponse.ResultBean downResultBean;

    /**
     * Builds the local path from the URL's last segment without its extension, always placed under
     * a video subfolder of Util.getSaveDir with an .mp4 suffix. For example, a URL ending in
     * /media/clip.mov yields "/clip", so the path is saveDir/video//clip.mp4. The empty file is
     * created up front; if the file already exists with content, the method shows a toast and
     * returns null.
     */
    /**
     * The URL's last segment from its "/" up to its last ".", or to its end when the segment has
     * no dot: the name the download is saved under and VideoFragment looks for.
     */
    public static String videoFileName(String fileUrl) {
        int dotIndex = fileUrl.lastIndexOf(".");
        return fileUrl.substring(fileUrl.lastIndexOf("/"), dotIndex > fileUrl.lastIndexOf("/") ? dotIndex : fileUrl.length());
    }

    private String getFileAbsolutePath(VideoListResponse.ResultBean downResultBean) {
        String filePath;
        filePath = videoFileName(downResultBean.getFileUrl());
        String downPath = Util.getSaveDir(this) + File.separator + "video";
        File file = new File(downPath);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(file.getAbsolutePath() + File.separator + filePath + ".mp4");
        if (!file.exists() || file.length() == 0) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        } else {
            LogUtil.TOAST(this, "下载文件已存在！");
            return null;
        }
    }

    public boolean isPullDown;

    /**
     * Fetches the video list for categoryId using the current page and rows and empty sort fields.
     * Results are appended to listData, so callers reset page and listData first when starting a
     * new list.
     */
    public void ApiVideoListTask(String categoryId) {
        VideoListRequest.PaginationBean paginationBean = new VideoListRequest.PaginationBean();
        paginationBean.setPage(page);
        paginationBean.setRows(rows);
        paginationBean.setSidx("");
        paginationBean.setSord("");
        new CommonPresenter().ApiVideoListTask(categoryId, paginationBean, new RequestCallBack<VideoListResponse>() {
            @Override
            public void loading() {
                // Only the first request of a list shows the full-screen loading view; later ones
                // keep the pager visible. The empty-data view stays hidden either way until
                // complete decides.
                if (isFirst) {
                    isFirst = false;
                    lay_loading.setVisibility(View.VISIBLE);
                    mVerticalViewPager.setVisibility(View.GONE);
                } else {
                    lay_loading.setVisibility(View.GONE);
                    mVerticalViewPager.setVisibility(View.VISIBLE);
                }
                lay_no_data.setVisibility(View.GONE);
            }

            @Override
            public void success(VideoListResponse videoListResponse) {
                if (videoListResponse != null) {
                    // Code 0 means success; any other code shows the server status text. The first
                    // result becomes downResultBean because ViewPager does not report its initial
                    // page through onPageSelected.
                    if (videoListResponse.getCode() == 0) {
                        List<VideoListResponse.ResultBean> resultBeans = videoListResponse.getResult();
                        if (resultBeans != null && resultBeans.size() > 0) {
                            downResultBean = resultBeans.get(0);
                            listData.addAll(resultBeans);
                            initViewPager(resultBeans);
                        }
                    } else {
                        LogUtil.TOAST(VideoListActivity.this, videoListResponse.getStatus());
                    }
                }
            }

            @Override
            public void error(String msg) {
                // On failure the message is shown as a toast and only the empty-data view stays
                // visible.
                LogUtil.TOAST(VideoListActivity.this, msg);
                lay_loading.setVisibility(View.GONE);
                mVerticalViewPager.setVisibility(View.GONE);
                lay_no_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void complete() {
                // complete chooses the final state from listData rather than from the last
                // response, so it also covers a success with an empty result. With videos, the
                // pager and tab row show and the bar loses its background; without videos, the
                // empty view shows and the bar gets ic_nav_bar.
                if (listData != null && listData.size() > 0) {
                    lay_loading.setVisibility(View.GONE);
                    mVerticalViewPager.setVisibility(View.VISIBLE);
                    lay_tab.setVisibility(View.VISIBLE);
                    lay_no_data.setVisibility(View.GONE);
                    lay_bar.setBackgroundResource(0);
                } else {
                    lay_loading.setVisibility(View.GONE);
                    mVerticalViewPager.setVisibility(View.GONE);
                    lay_no_data.setVisibility(View.VISIBLE);
                    lay_tab.setVisibility(View.GONE);
                    lay_bar.setBackgroundResource(R.drawable.ic_nav_bar);
                }
            }
        });
    }

    /**
     * Replaces the pager adapter with a new FragmentPagerAdapter over fragments built from this
     * result only, and registers this activity as the page listener.
     */
    private void initViewPager(List<VideoListResponse.ResultBean> resultBeans) {
        fragments = new ArrayList<>();
        for (VideoListResponse.ResultBean resultBean : resultBeans) {
            fragments.add(new VideoFragment(resultBean));
        }
        mVerticalViewPager.removeOnPageChangeListener(this);
        mVerticalViewPager.addOnPageChangeListener(this);
        mVerticalViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return System.identityHashCode(fragments.get(position));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps downResultBean on the visible video so the download button saves it. A toast
        // appears on the last page, since no further page is ever requested.
        downResultBean = listData.get(position);
        if (position == listData.size() - 1) {
            LogUtil.TOAST(this, "没有更多视频了！");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    boolean isFirst = true;
}
