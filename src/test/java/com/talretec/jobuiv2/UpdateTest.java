/*
 * Runs the update flow end to end. The splash starts CheckForUpdata, which stores its verdict
 * under isupdata in the UpdataInformation preferences. MainActivity then shows the update dialog,
 * whose positive button starts DownService, and the test checks that service's notification and
 * install intent. Another test makes the download fail twice, once with external storage and once
 * without. The About test sets the server's version by reflection and uses check() to rerun
 * CheckForUpdata from cleared preferences, because waiting on contains("isupdata") only works once
 * the old answer is gone.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.service.CheckForUpdata;
import com.talretec.jobuiv2.service.DownService;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Update check at start, the update dialog and its download; the About screen. */
public class UpdateTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences CheckForUpdata writes; isupdata and apkurl are read below.
     */
    private final SharedPreferences info = app.getSharedPreferences("UpdataInformation", Context.MODE_PRIVATE);

    @Test
    public void aNewerVersionIsOfferedAtStartAndDownloaded() throws Exception {
        // Mounted storage lets the download save its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Starts each service the splash asked for, as the system would.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                    service).create().startCommand(0, 1);
        }
        waitFor(() -> info.getBoolean("isupdata", false));
        // Advances the main looper two seconds so the splash's delayed start of the next screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = follow(splash, MainActivity.class);
        DialogFragment offer = shown(main);
        assertEquals(Arrays.asList("发现新版本", "1. 新增附近的公司\n2. 公司社区支持点赞\n3. 修复已知问题", "以后再说", "立即更新"),
                texts(offer.getDialog().getWindow().getDecorView()));

        // the download service as the system creates it for the dialog's start and bind
        Intent down = new Intent(app, DownService.class);
        // Created but not started. The registration below hands this instance's binder to the
        // dialog's bindService, so the test holds the same service that downloads.
        DownService service = Robolectric.buildService(DownService.class, down).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(down,
                new ComponentName(app, DownService.class), service.onBind(down));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Kept from before the click; at the end its content view already reads 100%, so the
        // service updates this notification object as it goes.
        Notification progress = shadowOf(manager).getNotification(0);
        offer.getDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(DownService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The service stops itself once the download has ended and the install screen has been
        // requested.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Asks the stored update address for its length; the saved file must have exactly that
        // many bytes.
        HttpURLConnection apk = (HttpURLConnection) new URL(info.getString("apkurl", "")).openConnection();
        assertEquals(apk.getContentLengthLong(), new File(install.getData().getPath()).length());
        // The second text in the notification's layout is the progress line.
        assertEquals("下载了100%", texts(progress.contentView.apply(app, new FrameLayout(app))).get(1));
        // A finished download leaves no notification showing.
        assertEquals(0, manager.getActiveNotifications().length);
    }

    /** A download that fails (a bad address), or finds no storage, clears its progress and stops. */
    @Test
    public void aDownloadThatCannotFinishClearsItsProgressAndStops() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With mounted storage the bad address fails; with removed storage there is nowhere to
        // save. Both must end the same way.
        for (String storage : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(storage);
            // Created without a start command, yet onCreate alone already shows one notification.
            DownService service = Robolectric.buildService(DownService.class).create().get();
            assertEquals(1, manager.getActiveNotifications().length);
            ((DownService.MyDownLoadService) service.onBind(null)).downloadAPK("http://www.jobportal.example/no-such.apk");
            waitFor(() -> shadowOf(service).isStoppedBySelf());
            assertEquals(0, manager.getActiveNotifications().length);
        }
        // Checked once, after the loop, so at least one of the two failures must have shown the
        // toast.
        assertTrue(ShadowToast.showedToast("下载失败，请稍后再试"));
    }

    @Test
    public void aboutShowsTheVersionAndOffersOnlyANewerOne() throws Exception {
        // The same version as the app's, which About shows as 1.0 below, so no update is due.
        serverVersion("1.0");
        check();
        // The default is true, so only a stored false passes.
        assertFalse(info.getBoolean("isupdata", true));
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // No update dialog appears at start when the versions match.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        main.findViewById(R.id.about).performClick();
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.check_updata).performClick();
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());

        // Only the server's answer changes; the installed version stays 1.0.
        serverVersion("1.1");
        check();
        about.findViewById(R.id.check_updata).performClick();
        assertEquals("发现新版本", texts(shown(about).getDialog().getWindow().getDecorView()).get(0));
    }

    /** CheckForUpdata as the splash starts it, until its answer is stored. */
    private void check() {
        // Cleared first so the wait below sees this run's answer, not one left over from earlier.
        info.edit().clear().commit();
        Robolectric.buildService(CheckForUpdata.class).create().startCommand(0, 1);
        waitFor(() -> info.contains("isupdata"));
    }

    private static DialogFragment shown(FragmentActivity activity) {
        // The update dialog is added under the empty tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    /** The version the stand-in server offers. */
    private static void serverVersion(String version) throws Exception {
        Object update = SettingsTest.server("update");
        // version is a field of the object SettingsTest.server returns; it is set by reflection,
        // which needs no access to that object's class.
        Field field = update.getClass().getDeclaredField("version");
        field.setAccessible(true);
        field.set(update, version);
    }
}
