/*
 * Takes a photo with the camera or picks one from the gallery, crops it with UCrop, and hands the
 * result to JavaScript as a single-line Base64 JPEG. init must run first, because every step goes
 * through the stored static activity. openCamera and openPhoto save the requested size and quality
 * in static fields and start an activity. The host must forward its results to onActivityResult,
 * which sends camera and gallery images to cropPhoto; the crop result is decoded, re-encoded at
 * the saved quality and passed to sendCloseGamera. All state is static, so a second openCamera
 * call before the first returns replaces tempFile.
 */
package fun.talrevel.bee;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

  public class ImagePicker {
      /**
       * Request codes that onActivityResult switches on; CROP_REQUEST_CODE has to match the
       * literal 3 that cropPhoto passes to uCrop.start.
       */
      private static final int DICM_REQUEST_CODE = 1;
      private static final int CAMERA_REQUEST_CODE = 2;
      private static final int CROP_REQUEST_CODE = 3;
      /**
       * Camera output file, set by openCamera and read again in the CAMERA_REQUEST_CODE branch.
       */
      private static File tempFile;
      private static AppActivity activity;
      private static String filePath;
      private static ImagePicker instance;
      /**
       * Defaults until openCamera or openPhoto overwrite them; mScreenQuality is the JPEG quality
       * (0–100) used by the crop and the final compress, and a nonzero mScreenHeight makes the
       * crop square.
       */
      private static int mScreenWidth = 300;
      private static int mScreenHeight = 300;
      private static int mScreenQuality = 75;
      private static Uri uriForFile;

      /**
       * Lazily creates one shared instance on first call; the instance has no fields of its own,
       * since all state here is static.
       */
      public static ImagePicker getInstance() {
          if (instance == null)
              instance = new ImagePicker();

          return instance;
      }

      /**
       * 为第一个能处理该Intent的应用授予Uri读写权限，并将Intent指向它
       */
      private void grantPermissionFix(Intent intent, Uri uri) {
          // The flags are set on the intent as well as granted per package, so whichever app
          // finally handles it can read and write the Uri.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          // MATCH_DEFAULT_ONLY limits the lookup to activities that accept this implicit intent;
          // if the list is empty, the intent stays implicit and no grant is made.
          List<ResolveInfo> resInfoList = activity.getPackageManager()
                  .queryIntentActivities(intent,
                          PackageManager.MATCH_DEFAULT_ONLY);
          for (ResolveInfo resolveInfo : resInfoList) {
              String packageName = resolveInfo.activityInfo.packageName;
              activity.grantUriPermission(packageName, uri,
                      Intent.FLAG_GRANT_READ_URI_PERMISSION
                              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              // Clearing the action and setting an explicit component pins the intent to the first
              // resolved activity, the same package that just got the grant; the break stops after
              // that one.
              intent.setAction(null);
              intent.setComponent(new ComponentName(
                      resolveInfo.activityInfo.packageName,
                      resolveInfo.activityInfo.name));
              break;
          }
      }

      /**
       * Must run before any other static method here, since they all dereference activity.
       */
      public static void init(AppActivity activity) {
          ImagePicker.activity = activity;
          initPhotoError();
      }

      /**
       * 重置VM策略，解决拍照、裁剪图片时file Uri报错问题
       */
      private static void initPhotoError() {
          // Installs a VmPolicy built with no detections, replacing whatever policy was in effect.
          StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
          StrictMode.setVmPolicy(builder.build());
          builder.detectFileUriExposure();
      }

      /**
       * 打开相机
       */
      public static void openCamera(int width, int height, int quality) {
          System.out.println("使用相机 ---- ");
          mScreenWidth = width;
          mScreenHeight = height;
          mScreenQuality = quality;
          // The file sits in the app-specific DCIM directory and is named by the current time in
          // milliseconds plus .jpg.
          tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");

          Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // setFlags replaces any existing flags, giving the camera app write access to the
          // content Uri passed in EXTRA_OUTPUT.
          imageCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          //拍取的照片通过FileProvider保存到指定URI
          imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  FileProvider.getUriForFile(activity, "fun.talrevel.bee.fileprovider", tempFile));
          // The result comes back to onActivityResult under CAMERA_REQUEST_CODE; the image is
          // already in tempFile, so data is not read there.
          activity.startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE);

      }

      /**
       * 打开相册
       */
      public static void openPhoto(int width, int height, int quality) {
          System.out.println("打开相册 ---- ");
          mScreenWidth = width;
          mScreenHeight = height;
          mScreenQuality = quality;
          Intent intentPick = new Intent(Intent.ACTION_PICK);
          intentPick.setType("image/*");
          activity.startActivityForResult(intentPick, DICM_REQUEST_CODE);
      }

      /**
       * 裁剪
       *
       * @param uri 原图uri
       */
      public void cropPhoto(Uri uri) {
          File cropFile;
          String cameraScalePath;

          // Crops go to the shared public Pictures directory, which is created if missing; the
          // file name again uses the millisecond clock.
          File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
          if (!dir.exists()) {
              dir.mkdirs();
          }
          cropFile = new File(dir, System.currentTimeMillis() + ".jpg");
          cameraScalePath = cropFile.getAbsolutePath();


          // The source is the picked or captured Uri; UCrop writes the cropped JPEG to this file
          // Uri.
          UCrop uCrop = UCrop.of(uri, Uri.fromFile(cropFile));

          UCrop.Options options = new UCrop.Options();
          //设置手势缩放、旋转
          options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
          //设置隐藏底部工具栏
          options.setHideBottomControls(true);
          options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
          // The same quality is applied a second time when onActivityResult re-encodes the crop.
          options.setCompressionQuality(mScreenQuality);

          uCrop.withOptions(options);
          //设置裁剪结果的最大尺寸
          uCrop.withMaxResultSize(1200, 1200);
          //设置宽高比
          if (mScreenHeight != 0) {
              // Any nonzero height forces a 1:1 crop; for example, openPhoto(300, 300, 75) gives a
              // square, while a height of 0 keeps the source image's ratio.
              uCrop.withAspectRatio(1, 1);
          } else {
              uCrop.useSourceImageAspectRatio();
          }

          // 3 equals CROP_REQUEST_CODE, so UCrop's result is routed to the crop branch of
          // onActivityResult.
          uCrop.start(activity, CROP_REQUEST_CODE);
          System.out.println("cameraScalePath " + cameraScalePath);
      }


      /**
       * 拍照或选取相册回调
       */
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
          System.out.println("回调 " + requestCode + "-------" + resultCode + "--------" + data);
          // Unknown request codes and non-OK results fall through with no effect, so a cancelled
          // pick, photo or crop sends nothing to JavaScript.
          switch (requestCode) {
              case DICM_REQUEST_CODE:// 打开相册
                  if (resultCode == activity.RESULT_OK) {
                      Uri uri = data.getData();//原图uri
                      if (uri != null) {
                          cropPhoto(uri);
                      } else {
                          Log.e("e", "null");
                      }

                  }
                  break;
              case CAMERA_REQUEST_CODE:// 调用相机拍照
                  if (resultCode == activity.RESULT_OK) {
                      // Rebuilds the FileProvider Uri of tempFile with the same authority
                      // openCamera used, and crops from it.
                      cropPhoto(FileProvider.getUriForFile(activity, "fun.talrevel.bee.fileprovider", tempFile));
                  }
                  break;
              case CROP_REQUEST_CODE://裁剪返回
                  if (resultCode == activity.RESULT_OK) {
                      // This local tempFile holds the crop output Uri and shadows the static
                      // camera file.
                      final Uri tempFile = UCrop.getOutput(data);
                      System.out.println("裁剪返回 uritempFile ---- " + tempFile);
                      Bitmap bitmap = null;
                      // When UCrop returns no output Uri, the static uriForFile is decoded
                      // instead.
                      if (tempFile == null) {
                          try {
                              System.out.println("222 ---- " + uriForFile);
                              BitmapFactory.Options options = new BitmapFactory.Options();
                              // inSampleSize 1 decodes at full resolution, which withMaxResultSize
                              // has already capped at 1200×1200.
                              options.inSampleSize = 1; //图片大小为原始图片大小
                              try (InputStream in = activity.getContentResolver().openInputStream(uriForFile)) {
                                  bitmap = BitmapFactory.decodeStream(in, null, options); //获得图片
                              }
                          } catch (IOException e) {
                              System.out.println("333 ---- " + uriForFile);
                              e.printStackTrace();
                          }
                      } else {

                          try {
                              System.out.println("222 ---- " + tempFile);
                              BitmapFactory.Options options = new BitmapFactory.Options();
                              options.inSampleSize = 1;
                              try (InputStream in = activity.getContentResolver().openInputStream(tempFile)) {
                                  bitmap = BitmapFactory.decodeStream(in, null, options);
                              }
                          } catch (IOException e) {
                              System.out.println("333 ---- " + tempFile);
                              e.printStackTrace();
                          }

                      }

                      // An output that cannot be opened or decoded sends nothing, like a cancelled
                      // crop.
                      if (bitmap == null) {
                          break;
                      }
                      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                      System.out.println("裁剪返回 bitmap ---- " + bitmap);
                      // 100 是不压缩
                      bitmap.compress(Bitmap.CompressFormat.JPEG, mScreenQuality, outputStream);
                      byte[] imgBytes = outputStream.toByteArray();
                      // NO_WRAP keeps the Base64 on one line, which sendCloseGamera relies on
                      // because it puts the string inside a single-quoted JavaScript literal.
                      String imgCode = Base64.encodeToString(imgBytes, Base64.NO_WRAP);

                      sendCloseGamera(imgCode);//发送
                  }
                  break;
          }
      }

      /**
       * 读取图片文件，压缩为JPEG并转为Base64字符串
       */
      public String pathToBase64(String imagePath) {
          String imgStr = "";
          // Decodes the file, re-encodes it as JPEG at a fixed quality of 80 and Base64-encodes
          // it; DEFAULT inserts line breaks, which replaceAll strips so the result is one line,
          // like the NO_WRAP output in onActivityResult.
          Bitmap bmp = BitmapFactory.decodeFile(imagePath);
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
          byte[] bytes = baos.toByteArray();
          imgStr = Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("\\r|\\n", "");
          return imgStr;
      }

      /**
       * Logs the whole Base64 string, then runs cc['PicUploadPanel'].imageCallback with it on the
       * GL thread through evalString; the value is inserted without escaping, which holds for
       * Base64 because its alphabet has no quote, backslash or line break.
       */
      public void sendCloseGamera(final String bitmap) {
          Log.e("evalStr", bitmap);
          Cocos2dxHelper.runOnGLThread(new Runnable() {
              @Override
              public void run() {
                  Log.e("base64长度：", String.valueOf(bitmap.length()));
                  Cocos2dxJavascriptJavaBridge.evalString(String.format("cc['PicUploadPanel'].imageCallback('%s')", bitmap));
              }
          });
      }

  }
