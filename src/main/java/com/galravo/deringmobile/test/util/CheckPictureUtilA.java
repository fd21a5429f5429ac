/*
 * Lets an activity obtain a square-cropped image, either from the gallery or from a new camera
 * shot, and hands the cropped file's path to a listener. show() opens a two-item dialog. After the
 * matching permission check, it starts either the gallery pick or the camera capture. The hosting
 * activity must forward its onActivityResult calls here so the flow can continue. Both sources end
 * in cutPicture, which launches UCrop, and the UCrop result is resolved to a path for
 * resultListener. photoFile and outputFileUri are kept in static fields between takePhoto and the
 * camera result, so a new instance made while the camera runs still finds them.
 */
package com.galravo.deringmobile.test.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.galravo.deringmobile.dialog.ChangePictrueDialog;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckPictureUtilA {

	/**
	 * Request codes that tell results apart in onActivityResult: 100 is the gallery pick and 200
	 * is the camera capture. Crop results are matched on UCrop.REQUEST_CROP rather than on
	 * PICTURE_CROPPING_CODE.
	 */
	public final static int requestCode_XC=100;
	public final static int requestCode_PZ=200;
	public final static int PICTURE_CROPPING_CODE=300;
	/**
	 * Receives the cropped image path. While it is null, crop results are dropped without notice.
	 */
	public ResultListener resultListener;

	/**
	 * Set by takePhoto and read when the camera result returns, to register the shot in the media
	 * store under its absolute path.
	 */
	private static File photoFile;
	private static Uri outputFileUri;
	private File cropFile;
	
	private Activity activity;
	public CheckPictureUtilA(Activity activity) {
		this.activity=activity;
	}
	
	private void pickFromGallery() {
		// The gallery returns the chosen image's Uri in the result intent, which is read under
		// requestCode_XC.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode_XC);
	}

	private void takePhoto() {
		// Only proceeds when external storage is mounted, since the photo file lives under the app
		// save directory. Otherwise it shows a toast and starts nothing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File photoHeadPath = new File(Util.getSaveDir(activity)+ File.separator + "photo");
			if(!photoHeadPath.exists()){
				photoHeadPath.mkdirs();
			}
			// The name is tx_pz_ followed by System.currentTimeMillis() and .jpg, so successive
			// shots get distinct files in the folder created above.
			photoFile = new File(Util.getSaveDir(activity)+ File.separator + "photo",String.format("tx_pz_%s", System.currentTimeMillis() + ".jpg"));
			try {
				// A creation failure is only printed, and the capture still starts with this path.
				photoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On API 24 and up, the camera gets a content Uri from the FileProvider whose
			// authority is the package name plus .fileprovider, and that authority must match a
			// provider declared by the app. Earlier versions get a plain file Uri.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                outputFileUri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            } else {
                outputFileUri = Uri.fromFile(photoFile);
            }
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the image to outputFileUri, which is why the
			// result case crops that field rather than reading the intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			activity.startActivityForResult(intent, requestCode_PZ);
		} else {
			LogUtil.showToast(activity, 0, "您的设备不支持此功能！");
		}
	}

	/**
	 * Must be called from the hosting activity's onActivityResult. Any result other than
	 * RESULT_OK, such as a cancelled pick, ends the flow without calling the listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case requestCode_XC:
				cutPicture(activity,data.getData());
				break;
			case requestCode_PZ:
				if (photoFile == null) {
					break;
				}
				// Inserts the new photo into the media store by its absolute path, then broadcasts
				// a scan request with the returned Uri, so the shot shows in the gallery before
				// cropping starts.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
				values.put("mime_type", "image/jpeg");
				Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);
				Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
				activity.sendBroadcast(intent);
				// the camera writes to outputFileUri and may return no result intent
				cutPicture(activity,outputFileUri);
				break;
			case UCrop.REQUEST_CROP: // 图片裁剪结果返回
				// getOutput gives the file Uri set as the destination in cutPicture. Its scheme is
				// file, so getRealFilePath returns its path directly.
				final Uri resultUri = UCrop.getOutput(data);
				if(resultListener!=null){
					resultListener.onResult(getRealFilePath(activity,resultUri));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Resolves a Uri to a filesystem path. With no scheme or a file scheme, the path part is
	 * returned as is. With a content scheme, the media DATA column of the first row is queried. A
	 * null Uri, another scheme, a null cursor, no rows or a missing column all yield null.
	 */
	public static String getRealFilePath(final Context context, final Uri uri ) {
		if ( null == uri ) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if ( scheme == null )
			data = uri.getPath();
		else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
			data = uri.getPath();
		} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
			Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
			if ( null != cursor ) {
				if ( cursor.moveToFirst() ) {
					int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
					if ( index > -1 ) {
						data = cursor.getString( index );
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}
	
	/**
	 * Starts UCrop on the given source, with the output always named uCrop.jpg in the external
	 * cache directory. The result comes back to that activity under UCrop.REQUEST_CROP.
	 */
	public static void cutPicture(Activity activity,Uri uri) {
		UCrop.Options options = new UCrop.Options();

		UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getExternalCacheDir(), "uCrop.jpg")));
		// Locks the crop frame to a 1:1 ratio.
		uCrop.withAspectRatio(1, 1);

		// The later setAllowedGestures call sets the same option again with scaling only on the
		// first two tabs.
		options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
		options.setToolbarTitle("移动和缩放");

		options.setCropGridStrokeWidth(2);
		options.setCropFrameStrokeWidth(2);
		int oneD = 3;
		// Limits zooming to three times.
		options.setMaxScaleMultiplier(oneD);
		//设置隐藏底部容器，默认显示
		options.setHideBottomControls(true);
		//设置裁剪网格线是否显示
		options.setShowCropGrid(true);
		//设置裁剪框是否显示
		options.setShowCropFrame(true);
		options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.ALL);
		options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
		//设置裁剪框外遮罩层的颜色
		options.setDimmedLayerColor(Color.parseColor("#AA000000"));
		//设置裁剪顶部的颜色
		options.setToolbarColor(Color.parseColor("#000000"));
		options.setStatusBarColor(Color.parseColor("#000000"));
		//设置裁决网格线颜色
		options.setCropGridColor(Color.YELLOW);
		//设置裁剪框颜色
		options.setCropFrameColor(Color.YELLOW);
		// The cropped output is compressed as PNG.
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);

		uCrop.withOptions(options);
		// Because UCropActivity is launched from this activity, its result must reach that
		// activity's onActivityResult and then this class.
		uCrop.start(activity);
	}

	/**
	 * Returns this so it can be chained after the constructor. The listener later receives the
	 * cropped file path or null.
	 */
	public <T> CheckPictureUtilA setResultListener(ResultListener<T> resultListener){
		this.resultListener=resultListener;
		return this;
	}

	/***
	 *  * 根据Uri获取图片File的真实路径 * @param uri * @return 图片文件的真实路径
	 * ***/
			 
			private String getRealFilePath(Uri uri ) {
					// Same resolution as the static getRealFilePath, but it queries through the
					// held activity's content resolver.
					if ( null == uri ) return null;
					final String scheme = uri.getScheme();
					String data = null;
					if ( scheme == null ){
						data = uri.getPath();
					} else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
						data = uri.getPath();
					} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
						Cursor cursor = activity.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
						 if ( null != cursor ) {
								if ( cursor.moveToFirst() ) {
									int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA );
									if ( index > -1 ) {
										data = cursor.getString( index );
									}
								}
								cursor.close();
							}
						}
					return data;
				}

	/**
	 * Builds a new dialog on each call. Position 1 checks storage and internet permissions and
	 * opens the gallery. Position 2 checks storage and camera permissions and starts the camera.
	 * Other positions do nothing.
	 */
	public void show() {
		ChangePictrueDialog mChangePictureDialog=new ChangePictrueDialog(activity);
		mChangePictureDialog.setOnClickListener(new ChangePictrueDialog.OnClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				switch (position) {
					case 1:
						List<String> mList=new ArrayList<>();
						mList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
						mList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						mList.add(Manifest.permission.INTERNET);
						// Each branch passes its own request code to the permission library and
						// starts its action from onNoNeedCheckPermission.
						PermissionManager.newInstance().checkPermission(activity, mList, 0X2712, new CheckPermissionListener() {
							@Override
							public void onNoNeedCheckPermission() {
								pickFromGallery();
							}
						});
						break;
					case 2:
						List<String> mList2=new ArrayList<>();
						mList2.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						mList2.add(Manifest.permission.CAMERA);
						PermissionManager.newInstance().checkPermission(activity, mList2, 0X2715, new CheckPermissionListener() {
							@Override
							public void onNoNeedCheckPermission() {
								takePhoto();
							}
						});
						break;
				}
			}
		});
		mChangePictureDialog.show();
	}
}
