/*
 * Edits an existing circle post: it fills the form from a post passed in the Intent, lets the user
 * change the text, up to six pictures and one video, and then submits the changes. Local picture
 * paths are compressed into mPicFileList, while remote entries (those containing "http") are kept
 * as text in thumbImgUrlS. Submitting runs a chain of uploads, each started from the previous
 * step's callback: video, then thumbnail, then pictures. The chain ends by posting the merged
 * fields to the update endpoint. On success the screen closes and an EventBus event asks listeners
 * to refresh that circle.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.VideoUtlis;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.ImagePickerAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.CircleRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.circle.CircleDetailsBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.CusNumEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the listener for both the title-bar back icon and the picture grid's items; the grid
 * reports the add cell as IMAGE_ITEM_ADD.
 */
public class CircleModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
      @BindView(R.id.circle_release_content_et)
      CusNumEditText mContentEt;
      /**
       * Remote video and thumbnail URLs start from the loaded post and are cleared when the video
       * is deleted. The upload steps replace them only when a new video was picked.
       */
      String videoUrl = "";
      String videoPic = "";
      @BindView(R.id.id_iv_video_url)
      ImageView mIvVideoUrl;
      @BindView(R.id.recyclerView)
      RecyclerView recyclerView;
      private ImagePickerAdapter adapter;
      private CircleDetailsBean circleDetailsBean;
      private String circleId;
      private String content;
      private RadishDialog radishDialog;
      private String longitude = "";
      private String latitude = "";
      /**
       * The locally chosen video and its compressed thumbnail are non-null only after a new pick,
       * and they decide whether each video upload step runs or is skipped.
       */
      private File videoFile;
      private File videoImageFile;
      /**
       * onItemClick treats this position as the add cell rather than as an index into mPicList.
       */
      public static final int IMAGE_ITEM_ADD = -1;
      /**
       * Holds every picture shown in the grid, with local paths and remote URLs mixed. The adapter
       * is given this same list, and its size caps new picks at 6 minus the current count.
       */
      private ArrayList<String> mPicList = new ArrayList<>();
      /**
       * Holds compressed files for local entries only, filled asynchronously by compressor
       * callbacks; uploadPictures sends whatever it contains at submit time.
       */
      private List<File> mPicFileList = new ArrayList<File>();
      /**
       * Comma-joined picture URLs sent as the pic parameter; URLs from a picture upload are
       * appended after the remote ones.
       */
      private StringBuffer thumbImgUrlS = new StringBuffer();

      @Override
      protected void initView() {
            // The caller must put a CircleDetailsBean under this key, because setCircleView reads
            // its data immediately.
            circleDetailsBean= (CircleDetailsBean) getIntent().getSerializableExtra("circleDetailsBean");
            setCircleView();
      }

      @Override
      protected void initBundle() {

      }

      private void setCircleView() {
            // Limits the text to 150 characters and prefills it with the post's title, which is
            // later sent back as the title parameter.
            mContentEt.setMaxLength(150);
            mContentEt.getmEdText().setText(circleDetailsBean.getData().getTitle());
            // Kept for the refresh event posted after a successful update.
            circleId = circleDetailsBean.getData().getId();
            String imag = circleDetailsBean.getData().getPic();
            this.videoUrl = circleDetailsBean.getData().getVideoUrl();
            this.videoPic = circleDetailsBean.getData().getVideoPic();
            // The existing thumbnail is loaded only when the post already has a video.
            if (StringUtils.isNotEmpty(videoUrl)) {
                  ImageLoaderManager.loadImage(mActivity, circleDetailsBean.getData().getVideoPic(), mIvVideoUrl);
            }
            if (StringUtils.isNotEmpty(imag)) {
                  try {
                        // The stored pic value is a comma-separated URL list and empty pieces are
                        // dropped, so "a,,b," yields two entries and leaves thumbImgUrlS as
                        // "a,b,".
                        String[] strList = imag.split(",");
                        for (String str : strList) {
                              if (StringUtils.isNotEmpty(str)) {
                                    mPicList.add(str);
                                    thumbImgUrlS.append(str).append(",");
                              }
                        }
                        for (int i = 0; i < mPicList.size(); i++) {
                              // Each entry is handed to the compressor as a File path. Compressed
                              // files arrive through the callback and are appended to mPicFileList
                              // in arrival order; a stored URL is no file, so nothing arrives for it.
                              ImgCompressImage compressImage = new ImgCompressImage(mActivity);

                              compressImage
                                      .compressImage(new File(mPicList.get(i)));
                              //监听压缩图片
                              compressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                                    @Override
                                    public void getItemFile(File file) {
                                          mPicFileList.add(file);
                                    }
                              });
                        }
                        // Refreshes the grid from the parsed list. Any exception thrown while
                        // parsing or setting images is caught and ignored.
                        adapter.setImages(mPicList);
                  } catch (Exception e) {
                  }
            }
      }

      @Override
      protected void initListener() {

      }

      @Override
      protected int initLayout() {
            return R.layout.activity_circle_modification;
      }

      @Override
      protected void initTitle() {
            // The back icon's click is routed to onClick, which finishes the activity.
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("圈子发布")
                    .setLeftTextOrImageListener(this);

      }

      @Override
      protected void initData() {
            // The adapter shares mPicList, is limited to 6 pictures and is laid out three per grid
            // row.
            adapter = new ImagePickerAdapter(this, mPicList, 6);
            adapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
      }

      @Override
      public void onItemClick(View view, int position) {
            // For example, with 2 pictures shown, tapping the add cell lets the picker choose up
            // to 4 more.
            if (position == IMAGE_ITEM_ADD) {
                  selectPic(6 - mPicList.size());
            } else {
                  viewPluImg(position);
            }

      }


      /**
       * Opens the multi-image picker with the camera enabled, allowing at most num picks.
       */
      private void selectPic(int num) {
            Album.image(this)
                    .multipleChoice()
                    .camera(true)
                    .columnCount(4)
                    .selectCount(num)
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                          @Override
                          public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // Picked paths are appended after the existing entries, so the
                                // earlier order is kept.
                                for (int i = 0; i < result.size(); i++) {
                                      mPicList.add(result.get(i).getPath());
                                }
                                // Once all picks are appended, mPicFileList and thumbImgUrlS are
                                // rebuilt from the whole mPicList in one pass.
                                mPicFileList.clear();
                                thumbImgUrlS = new StringBuffer();
                                for (String str : mPicList) {
                                      // An entry counts as remote when "http" appears anywhere in
                                      // it; remote entries go to thumbImgUrlS and all others are
                                      // compressed for upload.
                                      if (str.indexOf("http") == -1) {
                                            ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                                            compressImage
                                                    .compressImage(new File(str));
                                            //监听压缩图片
                                            compressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                                                  @Override
                                                  public void getItemFile(File file) {
                                                        mPicFileList.add(file);
                                                  }
                                            });
                                      } else {
                                            thumbImgUrlS.append(str).append(",");
                                      }
                                }
                                // Redraws the grid from mPicList; compression callbacks may still
                                // be pending at this point.
                                adapter.setImages(mPicList);
                          }
                    }).start();
      }

      private void viewPluImg(int position) {
            // Opens the preview screen with the full list and the tapped index; request code 10
            // ties its result back to onActivityResult.
            Intent intent = new Intent(mActivity, PlusImageActivity.class);
            intent.putStringArrayListExtra("img_list", mPicList);
            intent.putExtra("position", position);
            startActivityForResult(intent, 10);
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only result code 11 from the preview carries an edited list. That list replaces
            // mPicList entirely, and the same split into compressed files and remote URLs used
            // after picking is then redone.
            if (requestCode == 10 && resultCode == 11) {
                  ArrayList<String> listTemp = data.getStringArrayListExtra("img_list");
                  mPicList.clear();
                  mPicList.addAll(listTemp);
                  mPicFileList.clear();
                  thumbImgUrlS = new StringBuffer();
                  for (String str : mPicList) {
                        if (str.indexOf("http") == -1) {
                              ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                              compressImage
                                      .compressImage(new File(str));
                              //监听压缩图片
                              compressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                                    @Override
                                    public void getItemFile(File file) {
                                          mPicFileList.add(file);
                                    }
                              });
                        } else {
                              thumbImgUrlS.append(str).append(",");
                        }
                  }
                  adapter.setImages(mPicList);
            }


      }

      @Override
      public void onClick(View v) {
            switch (v.getId()) {
                  case R.id.title_left_imageview:
                        finish();
                        break;
            }
      }


      /**
       * Butter Knife binds this handler to both the release button and the video thumbnail.
       */
      @OnClick({R.id.id_btn_release, R.id.id_iv_video_url})
      public void onViewClicked(View view) {
            switch (view.getId()) {
                  case R.id.id_iv_video_url:
                        modifyVideo();
                        break;
                  case R.id.id_btn_release:
                        // A tap that NoDoubleClickUtils reports as a repeat is ignored, so a quick
                        // second tap does not start another upload chain.
                        if (NoDoubleClickUtils.isDoubleClick()) {
                              return;
                        }
                        getInputContent();
                        // Only non-empty text proceeds. When the text is empty, mJudgeData shows a
                        // toast and nothing is uploaded.
                        if (mJudgeData()) {
                              // The wait dialog is dismissed when an upload fails or in the update
                              // request callbacks in mLoadData.
                              radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改圈子");
                              // Rebuilt from the remote entries, so URLs uploaded by an earlier
                              // attempt are not appended a second time.
                              thumbImgUrlS = new StringBuffer();
                              for (String str : mPicList) {
                                    if (str.indexOf("http") != -1) {
                                          thumbImgUrlS.append(str).append(",");
                                    }
                              }
                              // Starts the upload chain; the rest of the work happens in
                              // callbacks.
                              uploadVideo();
                        }
                        break;
            }
      }

      //修改、删除视频
      private void modifyVideo() {
            // Checks the originally loaded post, not the current videoUrl field. If that post had
            // a video, a bottom menu offers delete (position 0) or upload (position 1); otherwise
            // the video picker opens directly.
            if (StringUtils.isNotEmpty(circleDetailsBean.getData().getVideoUrl())) {
                  ArrayList<String> list = new ArrayList<>();
                  list.add("删除视频");
                  list.add("上传视频");
                  final ListBottomDialog dialog = new ListBottomDialog(mActivity);
                  dialog.setList(list);
                  dialog.setCallback(new ListBottomDialog.ListDialogCallback() {
                        @Override
                        public void itemOnClick(int position) {
                              if (position == 0) {
                                    // Deleting clears both URLs and both pending files, so the
                                    // upload steps are skipped and the update request sends empty
                                    // videoUrl and videoPic.
                                    videoUrl = "";
                                    videoPic = "";
                                    videoFile = null;
                                    videoImageFile = null;
                                    mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                              } else if (position == 1) {
                                    AlbumVideo();
                              }
                        }
                  });
                  dialog.show();
            } else {
                  AlbumVideo();
            }

      }

      //选择视频
      private void AlbumVideo() {
            // Picks a single video, with the camera enabled and the gallery shown in two columns.
            Album.video(this) // Video selection.
                    .multipleChoice()
                    .camera(true)
                    .columnCount(2)
                    .selectCount(1)
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                          @Override
                          public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // Only the first chosen file is used, matching selectCount(1).
                                String path = result.get(0).getPath();
                                if (StringUtils.isNotEmpty(path)) {
                                      long time = VideoUtlis.getVideoTime(path);//视频时长单位毫秒
                                      // The duration is in milliseconds and anything under 31000
                                      // ms is accepted: a 30.5-second clip passes, while a
                                      // 31-second clip is rejected with a toast.
                                      if (time < 31 * 1000) {
                                            // The video file is used as it is; only its thumbnail
                                            // frame is compressed, and videoImageFile is set when
                                            // that compression reports back.
                                            videoFile = new File(path);
                                            Bitmap videoBitmap = VideoUtlis.getVideoThumbnail(path);
                                            ImgCompressImage compressImage = new ImgCompressImage(mActivity);
                                            compressImage
                                                    .compressImage(videoBitmap);
                                            compressImage.setonItemBitmap(new ImgCompressImage.onItemBitmap() {
                                                  @Override
                                                  public void getItemBitmap(File file) {
                                                        videoImageFile = file;
                                                  }
                                            });
                                            // Shows the uncompressed frame right away, without
                                            // waiting for compression.
                                            mIvVideoUrl.setImageBitmap(videoBitmap);
                                      } else {
                                            ToastUtil.showShort("视频时长太长，请选择小于30秒");
                                      }

                                }
                          }
                    }).start();
      }

      /*
       * 上传视频
       * */
      private void uploadVideo() {
            // Fixed order: video, then thumbnail, then pictures, then the update request. Each
            // upload step continues only on response code 1. Otherwise the chain stops there, the
            // wait dialog closes and the failure is shown.
            if (videoFile != null) {
                  SavePhotoUtils.saveFile(videoFile, "video/StainlessSteelScrap/circle", new SavePhotoUtils.SavePhotoCallBack() {
                        @Override
                        public void CallBack(SavePhotoBean bean) {
                              if (bean != null && 1 == bean.getCode()) {
                                    SavePhotoBean.UrlBean url = bean.getUrl();
                                    // The first URL in the returned https list becomes videoUrl,
                                    // replacing the stored one.
                                    videoUrl = url.getHttps().get(0);
                                    uploadVideoImage();
                              } else {
                                    radishDialog.dismiss();
                                    ToastUtil.showShort(mActivity, "圈子修改失败");
                              }
                        }
                  });
            } else {
                  uploadVideoImage();
            }
      }

      /*
       * 上传视频图片
       * */
      private void uploadVideoImage() {
            // Skipped when no new video was picked, which leaves videoPic as loaded or as cleared
            // by a delete.
            if (videoImageFile != null) {
                  SavePhotoUtils.savePhoto(videoImageFile, "video/StainlessSteelScrap/supply", new SavePhotoUtils.SavePhotoCallBack() {
                        @Override
                        public void CallBack(SavePhotoBean bean) {
                              if (bean != null && 1 == bean.getCode()) {
                                    SavePhotoBean.UrlBean url = bean.getUrl();
                                    videoPic = url.getHttps().get(0);
                                    uploadPictures();
                              } else {
                                    radishDialog.dismiss();
                                    ToastUtil.showShort(mActivity, "圈子修改失败");
                              }
                        }
                  });
            } else {
                  uploadPictures();
            }
      }

      /*
       * 上传图片*/
      private void uploadPictures() {
            // When no local pictures await upload, the chain goes straight to mLoadData with only
            // the remote URLs in thumbImgUrlS.
            if (mPicFileList != null && mPicFileList.size() > 0) {
                  SavePhotoUtils.savePhotoMore(mActivity, "StainlessSteelScrap/circle", mPicFileList, new SavePhotoUtils.SavePhotoListCallBack() {
                        @Override
                        public void CallBack(SavePhotoBean bean) {
                              // As in the video steps, the update request runs only when this
                              // upload succeeds.
                              if (bean != null && 1 == bean.getCode()) {
                                    SavePhotoBean.UrlBean url = bean.getUrl();
                                    // Appends each returned URL with commas between them and none
                                    // after the last, so remote "a," plus uploads [b, c] gives
                                    // "a,b,c".
                                    for (int i = 0; i < url.getHttps().size(); i++) {
                                          if (url.getHttps().size() - 1 != i) {
                                                thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                                          } else {
                                                thumbImgUrlS.append(url.getHttps().get(i));
                                          }
                                    }
                              } else {
                                    radishDialog.dismiss();
                                    ToastUtil.showShort(mActivity, "圈子修改失败");
                                    return;
                              }
                              mLoadData();
                        }
                  });
            } else {
                  mLoadData();
            }
      }

      /**
       * Builds the update form: most fields are copied from the loaded post, while title, picture
       * list and video fields come from this screen's state.
       */
      private void mLoadData() {
            Map<String, String> params = new HashMap<>();
            params.put("circleId", circleDetailsBean.getData().getId());
            params.put("district", circleDetailsBean.getData().getDistrict());

            // pic is omitted when there are no pictures at all, rather than sent as an empty
            // string.
            if (thumbImgUrlS.length() > 0) {
                  params.put("pic", thumbImgUrlS.toString());
            }
            params.put("shareContent", circleDetailsBean.getData().getShareContent());
            params.put("shareTitle", circleDetailsBean.getData().getShareTitle());
            params.put("title", content);
            params.put("videoUrl", videoUrl);
            params.put("videoPic", videoPic);
            params.put("userId", circleDetailsBean.getData().getUserId());
            params.put("userName", circleDetailsBean.getData().getUserName());
            params.put("userPhone", circleDetailsBean.getData().getUserPhone());

            LogUtils.i(params.toString());

            // Posts the form with the stored access token in a bearer header; both callbacks close
            // the wait dialog.
            OkHttpUtils
                    .post()
                    .url(InterfaceUrl.getInterfaceUrl("/circle/update"))//地址
                    .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                    .params(params)//参数
                    .build()
                    .execute(new StringCallback() {
                          @Override
                          public void onError(Call call, Exception e, int id) {
                                ToastUtil.showLong(mActivity, "圈子修改失败");
                                radishDialog.dismiss();
                                LogUtils.i(e.toString());
                          }

                          @Override
                          public void onResponse(String response, int id) {
                                radishDialog.dismiss();
                                LogUtils.i(response);
                                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                                // Success is the string code "000". On any other code the dialog
                                // is closed and the screen stays open with the server's message.
                                if ("000".equals(bean.getCode())) {
                                      ToastUtil.showShort(mActivity, bean.getMessage());
                                      finish();
                                      // Type 3 with circleId tells listeners to refresh this
                                      // circle.
                                      EventBus.getDefault().post(new CircleRefreshBus(3,circleId));
                                } else {
                                      ToastUtil.showShort(mActivity, bean.getMessage());
                                }
                          }
                    });
      }

      private void getInputContent() {
            // Captures the text when release is tapped; mLoadData later sends this captured value,
            // not the live field.
            content = mContentEt.getmEdText().getText().toString();
      }

      /**
       * 判断输入项是否为空
       */
      private boolean mJudgeData() {
            // Only emptiness is checked, so text made of spaces alone passes.
            if (TextUtils.isEmpty(content)) {
                  ToastUtil.showShort(mActivity, "内容不能为空！");
                  return false;
            }
            return true;
      }
}
