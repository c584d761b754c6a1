/*
 * Shows the progress and result of installing a set of split APK files through PackageInstaller.
 * onCreate reads the pkgName and apk_path extras, turns each path into a File and starts
 * SplitInstallTask with InstallCallback as its result receiver. The install status then comes back
 * to this activity as a new intent whose action equals PACKAGE_INSTALLED_ACTION, and onNewIntent
 * switches on its EXTRA_STATUS. That switch forwards a user-confirmation prompt, shows an Open
 * button and rating dialog on success, or shows an error view and a Xiaomi hint on failure.
 * Success, failure and every back press delete the extraction directory.
 */
package maa.xapk_abb_installer.app_installer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import b.a.a.j.g_2;
import b.c.a.b.f_2;
import b.h.a.a.c;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import installer.app.common.actions.InstallCallback;
import installer.app.common.actions.InstallFailedClickListener;
import installer.app.common.actions.LearnMoreClickListener;
import installer.app.common.actions.DismissDialogListener;
import installer.app.common.actions.SplitInstallTask;
import installer.app.common.actions.BannerAdLoadListener;
import installer.app.common.actions.OpenAppClickListener;
import installer.app.common.actions.RateConfirmClickListener;
import installer.app.common.data.AppConstants;

import maa.xapk_abb_installer.app_installer.R;

public class InstallSplitApksActivity extends AppCompatActivity {
    /**
     * Action string used to recognise install-status intents in onNewIntent. It is prefixed with
     * the package name returned by g_2.v(), so unrelated new intents never match it.
     */
    public static final String PACKAGE_INSTALLED_ACTION = g_2.v().getPackageName() + ".SESSION_API_PACKAGE_INSTALLED";

    /**
     * True only when pkgName is non-null and non-empty (an empty string gives false). It decides
     * whether the Open button is shown after a successful install.
     */
    public boolean hasPackageName = false;
    public String packageName;
    public LinearLayout adContainer;
    public TextView learnMoreView;
    public ProgressBar loadingProgressBar;
    public TextView installActionView;
    public ImageView errorIconView;
    public NativeAdLayout nativeAdLayout;
    public TextView doneButton;
    public RelativeLayout xiaomiLayout;
    /**
     * One File per entry of the apk_path extra, kept in the same order, and handed as a whole to
     * SplitInstallTask.
     */
    public ArrayList<File> apkFiles = new ArrayList<File>();
    public NativeBannerAd nativeBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_install);
        // The ad is created and loaded before the extras check, so it exists even when the
        // activity finishes straight away. onDestroy releases it.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new BannerAdLoadListener(this))
                        .build());

        Bundle extras = getIntent().getExtras();
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        // SRC_IN keeps the spinner's shape and replaces its colour with colorAccent.
        loadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        installActionView = findViewById(R.id.install_action_view);
        doneButton = findViewById(R.id.doneButton);
        xiaomiLayout = findViewById(R.id.isXiaomi);
        learnMoreView = findViewById(R.id.learnMore);
        errorIconView = findViewById(R.id.error);
        learnMoreView.setOnClickListener(new LearnMoreClickListener(this));
        TextView tx = findViewById(R.id.tx);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, Color.parseColor("#2aa96b"));
        }
        // Without extras there is nothing to install, so the activity closes. The return stops
        // onCreate before any extra is read.
        if (extras == null) {
            finish();
            return;
        }

        packageName = extras.getString("pkgName");
        String path = extras.getString("xapk_path");
        List<String> PATH_LIST = getIntent().getStringArrayListExtra("apk_path");

        // FileUtils.getFileByPath builds a File for each path string, with no check that the file
        // exists.
        for(String s : PATH_LIST) {
            apkFiles.add(FileUtils.getFileByPath(s));

        }

        hasPackageName = packageName != null && !packageName.isEmpty();

        // An empty path list means nothing to install, so the activity finishes instead of
        // starting a task.
        if (PATH_LIST.size() > 0) {
            // The task receives the package name and the file list. Its outcome goes to
            // InstallCallback, which is registered through c1.a only after c1.d and c1.c have been
            // assigned.
            SplitInstallTask installTask = new SplitInstallTask(this, packageName, apkFiles);
            c<Boolean> c1 = new c<Boolean>(installTask);
            c1.d = b.h.a.a.g.c.a();
            c1.c = b.h.a.a.g.c.b();
            c1.a(new InstallCallback(this, packageName));

        } else {
            finish();
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying PACKAGE_INSTALLED_ACTION are handled; any other new intent is
        // ignored.
        if (PACKAGE_INSTALLED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                // 65535 is the fallback when EXTRA_STATUS is missing. It matches no case below, so
                // it lands in default and the activity finishes.
                int status = extras.getInt(PackageInstaller.EXTRA_STATUS, 65535);
                switch (status) {
                    // The system needs the user to confirm. The intent in EXTRA_INTENT opens that
                    // prompt, and the final status arrives later as another new intent.
                    case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                        Intent intendToStart = (Intent) extras.get(Intent.EXTRA_INTENT);
                        startActivity(intendToStart);
                        break;
                    }
                    case PackageInstaller.STATUS_SUCCESS: {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        installActionView.setText(StringUtils.getString(R.string.InstallationSuccess));
                        doneButton.setText(StringUtils.getString(R.string.open));

                        // The Open button only becomes visible when a package name is known,
                        // although its listener is attached either way.
                        if (hasPackageName) {
                            doneButton.setVisibility(View.VISIBLE);
                        }
                        doneButton.setOnClickListener(new OpenAppClickListener(this));

                        // The rating dialog appears after every successful install until the
                        // isRate preference is true.
                        if (!SPUtils.getInstance().getBoolean("isRate", false)) {
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow()
                                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Not cancelable, so the dialog closes only through its confirm or
                            // cancel button.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.rate_dialog);
                            Button confirmRate = (Button) dialog.findViewById(R.id.confirm_button);
                            Button cancelRate = (Button) dialog.findViewById(R.id.cancel_button);
                            confirmRate.setOnClickListener(new RateConfirmClickListener(this, dialog));
                            cancelRate.setOnClickListener(new DismissDialogListener(dialog));
                            // The dialog is skipped when the activity is already finishing, since
                            // its window may be going away.
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }
                        // The extracted files are no longer needed once the install has finished,
                        // so the extraction directory is removed.
                        deleteExtracted();

                        break;
                    }
                    // Every failure status shares this one handling path.
                    case PackageInstaller.STATUS_FAILURE:
                    case PackageInstaller.STATUS_FAILURE_ABORTED:
                    case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    case PackageInstaller.STATUS_FAILURE_INVALID:
                    case PackageInstaller.STATUS_FAILURE_STORAGE: {

                        String failedMessage = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        doneButton.setVisibility(View.VISIBLE);
                        // On failure the done button is shown and gets InstallFailedClickListener
                        // instead of the Open behaviour.
                        doneButton.setOnClickListener(new InstallFailedClickListener(this));

                        installActionView.setText(StringUtils.getString(R.string.Installation_failed));
                        errorIconView.setVisibility(View.VISIBLE);
                        // Shakes the learn-more link once to draw attention to it.
                        YoYo.with(Techniques.Shake).repeat(1).playOn(learnMoreView);
                        ToastUtils.showShort(StringUtils.getString(R.string.Installation_failed));

                        // Detect the device ROM once and cache it
                        String xiaomiRom = f_2.c[0];
                        // f_2.u holds the cached result. When it is null, the block below fills it
                        // in, so later failures reuse the stored value.
                        f_2.a romInfo = f_2.u;
                        if (romInfo == null) {
                            f_2.u = new f_2.a();
                            String brand;
                            // Build.BRAND is lower-cased, and an empty value or any throwable
                            // gives "unknown". For example, "Xiaomi" becomes "xiaomi".
                            try {
                                String value = Build.BRAND;
                                if (!TextUtils.isEmpty(value)) {
                                    brand = value.toLowerCase();
                                } else {
                                    brand = "unknown";
                                }
                            } catch (Throwable ignored) {
                                brand = "unknown";
                            }
                            String manufacturer = "unknown";
                            try {
                                String value = Build.MANUFACTURER;
                                if (!TextUtils.isEmpty(value)) {
                                    manufacturer = value.toLowerCase();
                                }
                            } catch (Throwable ignored) {
                            }

                            // Each f_2.b call tests the brand and manufacturer against one String
                            // array, and the first match wins. It sets a_4 to that array's first
                            // entry and b_4 to what f_2.a returns for the key given.
                            if (f_2.b(brand, manufacturer, f_2.a_4)) {
                                f_2.u.a_4 = f_2.a_4[0];
                                String emuiVersion = f_2.a("ro.build.version.emui");
                                // Keeps the piece after the first underscore. For example,
                                // "EmotionUI_10.0.0" gives "10.0.0", while a value without an
                                // underscore is kept whole.
                                String[] parts = emuiVersion.split("_");
                                if (parts.length > 1) {
                                    f_2.u.b_4 = parts[1];
                                } else {
                                    f_2.u.b_4 = emuiVersion;
                                }
                            } else if (f_2.b(brand, manufacturer, f_2.b_4)) {
                                f_2.u.a_4 = f_2.b_4[0];
                                f_2.u.b_4 = f_2.a("ro.vivo.os.build.display.id");
                            } else if (f_2.b(brand, manufacturer, f_2.c)) {
                                f_2.u.a_4 = f_2.c[0];
                                f_2.u.b_4 = f_2.a("ro.build.version.incremental");
                            } else if (f_2.b(brand, manufacturer, f_2.d)) {
                                f_2.u.a_4 = f_2.d[0];
                                f_2.u.b_4 = f_2.a("ro.build.version.opporom");
                            } else if (f_2.b(brand, manufacturer, f_2.e)) {
                                f_2.u.a_4 = f_2.e[0];
                                f_2.u.b_4 = f_2.a("ro.letv.release.version");
                            } else if (f_2.b(brand, manufacturer, f_2.f)) {
                                f_2.u.a_4 = f_2.f[0];
                                f_2.u.b_4 = f_2.a("ro.build.uiversion");
                            } else if (f_2.b(brand, manufacturer, f_2.g)) {
                                f_2.u.a_4 = f_2.g[0];
                                f_2.u.b_4 = f_2.a("ro.build.MiFavor_version");
                            } else if (f_2.b(brand, manufacturer, f_2.h)) {
                                f_2.u.a_4 = f_2.h[0];
                                f_2.u.b_4 = f_2.a("ro.rom.version");
                            } else if (f_2.b(brand, manufacturer, f_2.i)) {
                                f_2.u.a_4 = f_2.i[0];
                                f_2.u.b_4 = f_2.a("ro.build.rom.id");
                            } else {
                                // For these remaining arrays only the name is chosen, and b_4
                                // comes from f_2.a with an empty key. When no array matches, the
                                // lower-cased manufacturer becomes the name.
                                String romName;
                                if (f_2.b(brand, manufacturer, f_2.j)) {
                                    romName = f_2.j[0];
                                } else if (f_2.b(brand, manufacturer, f_2.k)) {
                                    romName = f_2.k[0];
                                } else if (f_2.b(brand, manufacturer, f_2.l)) {
                                    romName = f_2.l[0];
                                } else if (f_2.b(brand, manufacturer, f_2.m)) {
                                    romName = f_2.m[0];
                                } else if (f_2.b(brand, manufacturer, f_2.n)) {
                                    romName = f_2.n[0];
                                } else if (f_2.b(brand, manufacturer, f_2.o)) {
                                    romName = f_2.o[0];
                                } else if (f_2.b(brand, manufacturer, f_2.p)) {
                                    romName = f_2.p[0];
                                } else if (f_2.b(brand, manufacturer, f_2.q)) {
                                    romName = f_2.q[0];
                                } else if (f_2.b(brand, manufacturer, f_2.r)) {
                                    romName = f_2.r[0];
                                } else if (f_2.b(brand, manufacturer, f_2.s)) {
                                    romName = f_2.s[0];
                                } else if (f_2.b(brand, manufacturer, f_2.t)) {
                                    romName = f_2.t[0];
                                } else {
                                    romName = manufacturer;
                                }
                                f_2.u.a_4 = romName;
                                f_2.u.b_4 = f_2.a("");
                            }
                            // Points romInfo at the newly cached entry for the comparison below.
                            romInfo = f_2.u;
                        }
                        // The Xiaomi layout is shown only when the cached name equals f_2.c[0],
                        // the same entry the third branch stores. Otherwise it is explicitly set
                        // to GONE.
                        if (xiaomiRom.equals(romInfo.a_4)) {
                            xiaomiLayout.setVisibility(View.VISIBLE);
                        } else {
                            xiaomiLayout.setVisibility(View.GONE);
                        }
                        deleteExtracted();


                        break;
                    }
                    // Any other status, including the missing-status fallback, closes the
                    // activity.
                    default: {
                        finish();

                        break;
                    }
                }



            }
        }
    }



    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner ad created in onCreate.
        nativeBannerAd.destroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the default back behaviour does not run from
        // this method. The extraction directory is deleted on every back press.
        BackPressHandler.handle();
        deleteExtracted();
    }

    void deleteExtracted () {
        // FileUtils.delete removes the directory together with its contents.
        FileUtils.delete(AppConstants.extractedDir);
    }

    /**
     * Streams one APK into an already open PackageInstaller session, under the file's own name.
     * Offset 0 and length -1 mean writing from the start with the total size unknown. Committing
     * the session is left to the caller.
     */
    public final void writeApkToSession(File apk, PackageInstaller.Session session) throws IOException {
        try (InputStream in = new FileInputStream(apk);
             OutputStream out = session.openWrite(apk.getName(), 0, -1)) {

            // Copies in 16 KB chunks until read returns -1 at end of file. Both streams close
            // automatically after the fsync.
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            // Make sure that this write is committed to the session.
            session.fsync(out);
        }
    }



}
