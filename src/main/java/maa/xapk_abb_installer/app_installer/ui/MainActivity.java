/*
 * Shows the main screen with a list of installable package files found on the device. onCreate
 * builds a single-column RecyclerView with AppListAdapter and prepares InstallHelper and
 * ApkFileScanner. It then runs ApkScanTask through c, with ScanResultCallback receiving the
 * result. findApkFiles walks a directory tree and collects matching files into the shared
 * foundApkFiles list.
 */
package maa.xapk_abb_installer.app_installer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.h.a.a.c;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import installer.app.common.actions.ApkScanTask;
import installer.app.common.actions.AppListAdapter;
import installer.app.common.actions.ChooseFileClickListener;
import installer.app.common.actions.RateButtonListener;
import installer.app.common.actions.ScanResultCallback;
import installer.app.common.data.ApkFileScanner;
import installer.app.common.data.InstallHelper;
import installer.app.common.data.manager.AppsManager;
import installer.app.common.data.model.AppItem;

import maa.xapk_abb_installer.app_installer.R;

public class MainActivity extends AppCompatActivity {
    public AppListAdapter appAdapter;
    public ImageView chooseFileButton;
    public InstallHelper installHelper;
    public List<File> selectedFiles = new ArrayList<File>();
    public RecyclerView appsRecyclerView;
    public TextView noAppsText;
    public ProgressBar loadingProgressBar;
    public ApkFileScanner apkScanner;
    public final ArrayList<AppItem> scannedApps= new ArrayList<AppItem>();
    /**
     * Collects every match from findApkFiles. It is never cleared in this class, so each call
     * appends to what earlier calls found.
     */
    public final ArrayList<File> foundApkFiles = new ArrayList<File>();
    public AppsManager appsManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);




        loadingProgressBar = findViewById(R.id.progressLoading);
        loadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);


        appsRecyclerView = findViewById(R.id.appsSource);
        appsRecyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the items out as one column.
        appsRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        chooseFileButton = findViewById(R.id.chooseFile);
        noAppsText = findViewById(R.id.noAppsFounds);
        TextView mainTitle = findViewById(R.id.title);
        // Loads Poppins-Medium from assets and draws the title with it in bold.
        Typeface boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Poppins-Medium.ttf");
        mainTitle.setTypeface(boldTypeface, Typeface.BOLD);
        findViewById(R.id.rate).setOnClickListener(new RateButtonListener(this));

        installHelper = new InstallHelper(this);
        appAdapter = new AppListAdapter(getApplicationContext(), this);
        apkScanner = new ApkFileScanner();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, Color.parseColor("#2aa96b"));
        }
        // The scan task is wrapped in c1, and ScanResultCallback is registered through c1.a after
        // c1.d and c1.c are set.
        ApkScanTask scanTask = new ApkScanTask(this);
        c<Boolean> c1 = new c<Boolean>(scanTask);
        c1.d = b.h.a.a.g.c.a();
        c1.c = b.h.a.a.g.c.b();

        c1.a(new ScanResultCallback(this));



        chooseFileButton.setOnClickListener(new ChooseFileClickListener(this));
    }




    /**
     * Walks the tree depth-first. The recursive calls' return values are ignored because every
     * level appends to the same foundApkFiles list, which is returned at the end. The suffix test
     * is case-sensitive, so "A.APK" is skipped. For example, a folder holding a.apk and sub/b.xapk
     * yields both files.
     */
    public ArrayList<File> findApkFiles(final File dirFile, String apkPkgName) {
        final List<File> childDirs = FileUtils.listFilesInDir(dirFile);
        for (final File f : childDirs) {
            if (f.isDirectory()) {
                this.findApkFiles(f, apkPkgName );
            } else {
                String filename = f.getName();
                if (filename.endsWith(".xapk") || filename.endsWith(".apk") || (filename.endsWith(".apks")) || (filename.endsWith(".apkm"))) {
                    this.foundApkFiles.add(f);
                }
            }
        }
        return this.foundApkFiles;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

}
