/*
 * Runs the app's screens under Robolectric. External storage is pointed at a sample folder, and
 * the main screen's scan is awaited. Taps go through the real listeners, and started activities
 * are read back from the shadow Application. Install results are faked by sending the install
 * screen the status intent the installer would send, so no package is really installed. The
 * helpers wait on the main looper because scans and installs report back from background threads.
 */
package maa.xapk_abb_installer.app_installer.ui;

import static android.content.pm.PackageInstaller.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import b.c.a.b.f_2;
import com.blankj.utilcode.util.FileUtils;
import installer.app.common.data.AppConstants;
import java.io.FileOutputStream;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import maa.xapk_abb_installer.app_installer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // game.xapk: "Game", this app's package, base.apk and config.en.apk; Download/tiny.apk: "Tiny App"
    static final String DATA = "src/test/resources/storage";
    /**
     * The test Application, which records every activity started through it.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by install and used by deliver, so deliver needs an install screen built first.
     */
    ActivityController<InstallSplitApksActivity> controller;

    void useAsStorage(String folder) {
        // A relative folder is resolved against the working directory, so DATA holds only when the
        // tests run from the module folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(folder).toAbsolutePath());
    }

    /**
     * Polls at most 500 times, 10 ms apart, so about 5 seconds. Each pass runs queued main-looper
     * tasks so posted callbacks execute. A timeout returns silently and leaves the failure to the
     * next assertion.
     */
    void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Intent started() {
        // Removes the intent it returns, so each call uses up one started activity; tests also
        // call it to drop intents they do not check.
        return shadowOf(app).getNextStartedActivity();
    }

    MainActivity launch(Intent intent) throws Exception {
        // setup runs create, start and resume; the wait ends once the scan's result handler has
        // hidden the progress bar.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> !activity.loadingProgressBar.isShown());
        return activity;
    }

    List<String> rows(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads only rows laid out as children, which covers the two sample items.
        for (int i = 0; i < activity.appsRecyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.appsRecyclerView.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    Intent tapGame() throws Exception {
        useAsStorage(DATA);
        MainActivity activity = launch(null);
        // A missing "Game" row gives index -1, and the click then fails on a null child.
        activity.appsRecyclerView.getChildAt(rows(activity).indexOf("Game")).performClick();
        return started();
    }

    InstallSplitApksActivity install(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(InstallSplitApksActivity.class, intent).setup();
        // Peeks instead of taking, so the test can still read the commit's intent; under
        // Robolectric the commit's pending intent shows up as a started activity, and a failed
        // install shows the error icon instead.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || controller.get().errorIconView.isShown());
        return controller.get();
    }

    void deliver(int status) {
        // Fires onNewIntent with only the status extra, as the installer would report it.
        controller.newIntent(new Intent(InstallSplitApksActivity.PACKAGE_INSTALLED_ACTION).putExtra(EXTRA_STATUS, status));
    }

    // The start (README.md)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchesFromTheSplashScreen() throws Exception {
        // A storage system property, if set, replaces the sample folder, so the screenshot can
        // show any folder.
        useAsStorage(System.getProperty("storage", DATA));
        // Started with the launcher intent; the splash screen's next started activity is taken as
        // the main screen's intent.
        Robolectric.buildActivity(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        MainActivity activity = launch(started());
        assertEquals(MainActivity.class, shadowOf(activity.getIntent()).getIntentClass());
        System.out.println(activity.noAppsText.isShown() ? activity.noAppsText.getText() : rows(activity));
        View screen = activity.getWindow().getDecorView();
        // Drawing needs the NATIVE graphics mode set on this test, and the target folder must
        // already exist for the PNG to be written.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
    }

    @Test
    public void listsPackageFilesByAppName() throws Exception {
        // Before useAsStorage, the default storage holds no package files, so the empty-state text
        // shows.
        assertTrue(launch(null).noAppsText.isShown());
        useAsStorage(DATA);
        List<String> rows = rows(launch(null));
        Collections.sort(rows); // the scan keeps the folder's order
        // Both names come from inside the files rather than their file names, and Tiny App's file
        // sits in Download, so the scan goes into subfolders.
        assertEquals("[Game, Tiny App]", rows.toString());
    }

    @Test
    public void tapOnBundleOpensTheInstallScreenWithItsApksAndBackLeavesIt() throws Exception {
        Intent install = tapGame();
        assertEquals(InstallSplitApksActivity.class, shadowOf(install).getIntentClass());
        // The pkgName comes from game.xapk's manifest.
        assertEquals(app.getPackageName(), install.getStringExtra("pkgName"));
        String extracted = "";
        for (String apk : install.getStringArrayListExtra("apk_path")) {
            // Each sample APK holds only its own name as text, so the joined string checks both
            // the extracted content and the archive order.
            extracted += new String(Files.readAllBytes(Paths.get(apk))) + " ";
        }
        assertEquals("base.apk config.en.apk ", extracted);
        InstallSplitApksActivity activity = install(install);
        // Drops the commit's intent so the next started activity is the one opened by back.
        started();
        activity.onBackPressed();
        assertEquals(MainActivity.class, shadowOf(started()).getIntentClass());
        // Leaving the install screen removes the extraction folder.
        assertFalse(AppConstants.extractedDir.exists());
    }

    @Test
    public void chooserOpensAFolderAndInstallsThePickedFile() throws Exception {
        useAsStorage(DATA);
        launch(null).chooseFileButton.performClick();
        for (int i = 0; i < 2; i++) { // Download, then tiny.apk in it
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        }
        // The package name here is read from the APK itself by the scanner.
        assertEquals("com.example.tiny", started().getStringExtra("pkgName"));
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        launch(null).findViewById(R.id.rate).performClick();
        // The store URI ends with this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
    }

    @Test
    public void installCommitsOneSessionThenOpensTheAppAndAsksForARatingOnce() throws Exception {
        InstallSplitApksActivity activity = install(tapGame());
        Intent committed = started();
        assertEquals(InstallSplitApksActivity.PACKAGE_INSTALLED_ACTION, committed.getAction());
        // FLAG_NO_CREATE returns the pending intent the task made, or null when none exists, so
        // this also checks that the commit used this intent.
        assertFalse(PendingIntent.getActivity(app, 0, committed, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE).isImmutable());
        // The ad load reports an error, so the banner container stays hidden.
        assertFalse(activity.findViewById(R.id.native_banner_ad_container).isShown());
        // Each success shows the rating dialog. Cancel only closes it, so the second success asks
        // again, and confirm then stores the flag and opens the store.
        for (int button : new int[] {R.id.cancel_button, R.id.confirm_button}) {
            deliver(STATUS_SUCCESS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        Dialog rated = ShadowDialog.getLatestDialog();
        deliver(STATUS_SUCCESS);
        // A third success shows no new dialog once the rating is stored.
        assertSame(rated, ShadowDialog.getLatestDialog());
        assertEquals("Installation success", activity.installActionView.getText().toString());
        assertFalse(AppConstants.extractedDir.exists());
        activity.doneButton.performClick();
        // After a success, done goes to the splash screen; after a failure it finishes the screen
        // instead.
        assertEquals(SplashScreen.class, shadowOf(started()).getIntentClass());
    }

    @Test
    public void failureShowsTheErrorTheMiuiHintOnXiaomiOnlyAndWhy() throws Exception {
        InstallSplitApksActivity activity = install(tapGame());
        started();
        for (String brand : new String[] {"samsung", "Xiaomi"}) {
            // Build.BRAND is a final static field, so it is set through reflection; f_2.u is reset
            // so each pass starts from the same null value.
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
            f_2.u = null;
            deliver(STATUS_FAILURE_CONFLICT);
            // The hint layout shows only for the second brand, not the first.
            assertEquals(brand.equals("Xiaomi"), activity.xiaomiLayout.isShown());
        }
        assertEquals("Installation failed", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.errorIconView.isShown());
        assertFalse(AppConstants.extractedDir.exists());
        activity.learnMoreView.performClick();
        TextView why = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.learn_more_text), why.getText().toString());
        activity.doneButton.performClick();
        assertTrue(activity.isFinishing());
        Intent unreadable = tapGame();
        // Deleting the unpacked APKs before the install makes writing them into the session fail,
        // which ends on the error icon.
        FileUtils.delete(AppConstants.extractedDir);
        assertTrue(install(unreadable).errorIconView.isShown());
    }
}
