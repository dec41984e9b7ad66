/*
 * Static helpers the game's scripts call for device features: dialing, the clipboard, screenshots,
 * manifest metadata, installed apps, opening URLs, picking and saving images, mail, orientation,
 * sharing, a splash image and vibration. Each helper looks up the current context through
 * SDKWrapper, and most cast it to Cocos2dxActivity. View and window work is posted to the UI
 * thread. Results headed back to script are formatted into a caller-supplied JS string and
 * evaluated on the GL thread. showSplash must run before hideSplash, since hideSplash only hides
 * the image that showSplash stored.
 */
package com.game.core;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;

public class UtilFunctions {
    /**
     * Set by showSplash and read by hideSplash. A second showSplash replaces this reference, and
     * hideSplash then hides only the newest image.
     */
    private static ImageView splashBgImageView;

    public static void callPhone(String phoneNumber) {
        final Context context = SDKWrapper.getInstance().getContext();
        if(context != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, and nothing is dialled
            // until the user confirms. NEW_TASK is needed because the context is not necessarily
            // an activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void copyToClipboard(final String text) {
        final Cocos2dxActivity activity = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        if( activity != null) {
            // The clipboard is written on the UI thread, and the plain-text clip labelled
            // "zs_game" replaces whatever was there before.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) SDKWrapper.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("zs_game", text);
                    clipboard.setPrimaryClip(clip);
                }
            });
        }
    }

    public static void enableScreenShot(final boolean enabled) {
        Log.d("enableScreenShot", "" + enabled);
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // FLAG_SECURE blocks screenshots and screen recording of this window. Passing true clears
        // it and passing false sets it, with the window change made on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(enabled) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        });
    }

    /**
     * 读取Meta-data中的APPID
     * @return APPID
     */
    public static String getAppID() {
        // Reads the APPID entry from the application's manifest meta-data. The result is "" with
        // no activity or when the package lookup fails, and null when the key is absent.
        String appID = "";
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return appID;
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appID = appInfo.metaData.getString("APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appID;
    }

    public static String getAppVersion() {
        // The versionName from the manifest, such as "1.2.0"; "" with no context or when the
        // package lookup fails.
        String version = "";
        try {
            Context context = SDKWrapper.getInstance().getContext();
            if(context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     *
     * @param key 读取配置key
     * @return 配置内容
     */
    public static String getMetaData(String key) {
        // Same lookup as getAppID but for any key. getString returns null for a key that is absent
        // or that holds a non-string value such as a number.
        String data = "";
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return data;
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            data = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    // Escapes text so it can be placed inside a quoted JS string literal
    static String escapeJs(String text) {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, it's "x" followed by a backslash becomes it\'s \"x\"\\,
        // and a newline becomes the two characters \n.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void getPasteboard(final String jsCallback) {
        // A one-element array lets the UI-thread runnable store the text where the later GL-thread
        // runnable can read it, since captured locals must be final.
        final String[]content = {""};

        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        Handler uiThreadHandler = SDKWrapper.getInstance().getUIThreadHandler();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                            // Only the first clip item is read. An item without text, such
                            // as a URI or an intent, leaves "".
                            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                            content[0] = text == null ? "" : text.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The callback is scheduled 300 ms after the read is posted, which leaves the UI
            // thread time to run it. jsCallback takes one %s, so "onPaste('%s')" with hi'x on the
            // clipboard becomes "onPaste('hi\'x')".
            uiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(jsCallback, escapeJs(content[0])));
                        }
                    });
                }
            }, 300);
        } else {
            // With no activity there is no GL thread to post to; the game's call is already on it.
            Cocos2dxJavascriptJavaBridge.evalString(String.format(jsCallback, ""));
        }
    }

    /**
     * Sets the view GONE rather than removing it, so it stays in the hierarchy. It does nothing if
     * showSplash never ran, but it needs an activity to post to.
     */
    public static void hideSplash() {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(splashBgImageView != null) {
                    splashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A linear scan of all installed packages that compares exact names and returns false with no
     * activity. On Android 11 and later the list holds only packages visible to this app, so
     * others are reported as not installed.
     */
    public static boolean isInstalled(String packageName) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return false;
        List<PackageInfo> packageInfoList = activity.getPackageManager().getInstalledPackages(0);
        if(packageInfoList != null) {
            for(int i = 0; i < packageInfoList.size(); i++) {
                if( packageName.equals(packageInfoList.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 1 once an activity has been started, and 0 with no activity or when both attempts
     * throw. The first intent names a fixed browser package and activity. If that start throws,
     * for example because the app is not installed, the same URI is sent as a plain ACTION_VIEW so
     * the system picks a handler.
     */
    public static int openUrlByChorme(String url) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return 0;
        try {
            Uri uri = Uri.parse(url);
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                activity.startActivity(intent);
            } catch (Exception e) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void pickImage(final String callbackMethod, final int outputX, final int outputY) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return;
        try {
            // The callback is registered on the plugin before the dialog is shown, so a result
            // from either choice goes to that JS format string.
            final TakePhotoPlugin takePhotoPlugin = (TakePhotoPlugin) SDKWrapper.getInstance().findSdk("TakePhotoPlugin");
            takePhotoPlugin.addTakeResultObserver(callbackMethod);
            // Crops to outputX by outputY pixels using the library's own crop screen; the builder
            // is kept so each choice can create its options.
            final CropOptions.Builder cropBuilder = new CropOptions.Builder().setOutputX(outputX).setOutputY(outputY).setWithOwnCrop(true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
                    // Compression is re-enabled on every call, with a max size of outputX *
                    // outputY (200 by 200 gives 40000) and a max pixel size of 1080.
                    takePhotoPlugin.getTakePhoto().onEnableCompress(new CompressConfig.Builder().setMaxSize(outputX * outputY).setMaxPixel(1080).create(), true);
                    alertDialogBuilder.setTitle(R.string.select_photo);
                    alertDialogBuilder.setNegativeButton(R.string.cancel_take, null);
                    // Item 0 of the take_pic array captures with the camera and item 1 picks from
                    // the gallery. Both crop into a new timestamped jpg in the app's files
                    // directory. Any other index does nothing.
                    alertDialogBuilder.setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File file = new File(activity.getFilesDir(),
                                    "temp_head_image" + System.currentTimeMillis() + ".jpg");
                            switch (which) {
                                case 0:
                                    takePhotoPlugin.getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file), cropBuilder.create());
                                    break;
                                case 1:
                                    takePhotoPlugin.getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(file), cropBuilder.create());
                                    break;
                            }
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        } catch (Exception e) {
            // Only a failure while finding the plugin or building the options lands here, and then
            // no JS callback is made. Exceptions inside the posted runnable happen later on the UI
            // thread and are not caught.
            e.printStackTrace();
        }

    }

    static public void saveImageToGallery(String imagePath, final String imageTitle) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Returns at once with no activity or when no file exists at imagePath. The image is
        // inserted only when every requested permission is granted; a refusal does nothing.
        if(activity == null) return;
        final File imageFile = new File(imagePath);
        if(!imageFile.exists()) return;
        XXPermissions.with(activity).constantRequest().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean all) {
                if(all) {
                    try {
                    // 把文件插入到系统图库
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            imageFile.getAbsolutePath(), imageTitle, "");
                    // 最后通知图库更新
                    Uri uri = Uri.fromFile(imageFile);
                    // insertImage copies the file into the system image store, and this broadcast
                    // then asks the scanner to index the original path as well.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // On KITKAT and later the file is scanned through MediaScannerConnection, and
                    // each scanned uri is broadcast again. Older versions broadcast
                    // ACTION_MEDIA_MOUNTED for the parent directory instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 这里是个数组，可以发送多个地址
                        String[] paths = {imageFile.getAbsolutePath()};
                        MediaScannerConnection.scanFile(activity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                activity.sendBroadcast(intent);
                            }
                        });
                    } else {
                        String relationDir = imageFile.getParent();
                        File file = new File(relationDir);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                    }
                } catch (FileNotFoundException e) {
                    // insertImage declares FileNotFoundException, the only exception caught here.
                    // It is printed and the rest of the steps are skipped.
                    e.printStackTrace();
                }
                }
            }

            @Override
            public void noPermission(List<String> permissions, boolean never) {
            }
        });
    }

    public static void sendMail(String email) {
        Context context = SDKWrapper.getInstance().getContext();
        if(context != null) {
            // The same address fills both To and CC. The chooser lets the user pick a mail app,
            // and nothing is sent without them.
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] tos = {email};
            String[] ccs = {email};
            intent.putExtra(Intent.EXTRA_EMAIL, tos);
            intent.putExtra(Intent.EXTRA_CC, ccs);
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
        }
    }

    public static void setOrientation(String orientation) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return;
        // Any other string, including one differing only in case, leaves the orientation
        // unchanged. A null string throws, because a switch on a String calls hashCode.
        switch (orientation) {
            case "landscape": {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case "reverseLandscape": {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            }
            case "sensorLandscape": {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            }
            case "portrait": {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            case "sensorPortrait": {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            }
        }
    }

    public static void shareFile(Context context, String filePath) {

        // The SDKWrapper activity only gates the call, while the context argument builds the URI
        // and starts the chooser. The file must lie under a path the FileProvider at
        // <package>.fileprovider is configured for, or getUriForFile throws
        // IllegalArgumentException.
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return;

        if(TextUtils.isEmpty(filePath)) return;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A content URI from the app's FileProvider, readable by the app that is chosen.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("*/*");
        context.startActivity(Intent.createChooser(share,"Share"));
    }

    public static void shareText(String text) {

        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null) return;

        // Returns silently with no activity or when text is null or empty.
        if( TextUtils.isEmpty(text)) return;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,text);
        share.setType("text/plain");
        activity.startActivity(Intent.createChooser(share,"Share"));
    }

    public static void showSplash() {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Call this on the UI thread, because addContentView is called directly. The view covers
        // the whole content area (these LayoutParams start at MATCH_PARENT both ways; the two -1s
        // are its type and flags), and FIT_XY stretches the image to fill it.
        splashBgImageView = new ImageView(activity);
        splashBgImageView.setImageResource(R.drawable.splash);
        splashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added over the existing content, so the image sits on top of the game view until
        // hideSplash sets it GONE.
        activity.addContentView(splashBgImageView, new WindowManager.LayoutParams(-1, -1));
    }

    /**
     * Perform vibrate for the <code>milliseconds</code>
     *
     * @param milliseconds In milliseconds
     */
    public static void vibrate(int milliseconds) {
        // milliseconds goes to the single-duration vibrate call, which needs the VIBRATE
        // permission in the manifest. Nothing happens with no context, and a missing vibrator
        // service is only logged.
        Context context = SDKWrapper.getInstance().getContext();
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(milliseconds);
            } else {
                Log.e("Vibrate", "VIBRATOR_SERVICE not availiable");
            }
        }
    }

}
