package com.garrevio.whitelabel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevio.whitelabel.activities.ActivityFlags;
import com.garrevio.whitelabel.activities.startactivity.StartActivityPresenter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.stubs.backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app on Robolectric the way a phone would: the backend stand-in on 127.0.0.1 (the app's
 * server URL setting pointed at it), the launcher activity from the manifest, the main looper run
 * while the app's background calls finish, and each activity the app starts brought up in turn.
 */
public final class AppHost {

    public final BackendServer backend;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    private AppHost(BackendServer backend) {
        this.backend = backend;
    }

    /** Starts the backend stand-in on a free loopback port and points the app's server URL at it. */
    public static AppHost withBackend() throws IOException {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("app.server.url", backend.baseUrl());
        freshProcess();
        // Robolectric created the application before this ran: create it again so the app's
        // component (AppConfig reads the server URL setting when built) points at the stand-in.
        RuntimeEnvironment.getApplication().onCreate();
        return new AppHost(backend);
    }

    /** As {@link #withBackend()}, on the test's own shop data (a changed copy of {@link #shopData()}). */
    public static AppHost withBackend(JsonObject data) throws IOException {
        BackendServer backend = BackendServer.start(0, data);
        System.setProperty("app.server.url", backend.baseUrl());
        freshProcess();
        RuntimeEnvironment.getApplication().onCreate();
        return new AppHost(backend);
    }

    /** The default shop data file (stubs/backend/data/shop.json), for a test to change. */
    public static JsonObject shopData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(BackendServer.defaultDataFile()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Each test is a new run of the app: the process-wide flags the app keeps in static fields
     * (Robolectric keeps them between tests of one JVM) start over as in a new process.
     */
    private static void freshProcess() {
        ActivityFlags.initialized = false;
        ActivityFlags.running = false;
        ActivityFlags.fcmTokenLoaded = false;
        ActivityFlags.sessionRestored = false;
        for (String flag : new String[] {"sVersionCheckStarted", "sGalleryLoaded", "sCategoriesLoaded"}) {
            ReflectionHelpers.setStaticField(StartActivityPresenter.class, flag, false);
        }
        // driver mode: location sharing not started, no fix yet, no saved list position
        ReflectionHelpers.setStaticField(com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity.class, "sharingStarted", false);
        com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService.lastLocation = null;
        ReflectionHelpers.setStaticField(com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment.class, "savedListState", null);
        // the process's local broadcasts: no receiver of an earlier run still registered
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // ButterKnife's click debounce: its re-enable was posted to the last test's looper
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Settles until the app has made no new call to the backend stand-in and had none running for
     * two rounds (calls made one after another, each from the answer of the one before).
     */
    public void settleCalls() throws InterruptedException {
        okhttp3.Dispatcher http;
        try {
            http = Journeys.useCase(okhttp3.OkHttpClient.class).dispatcher();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int seen = -1;
        for (int i = 0, quiet = 0; i < 60 && quiet < 2; i++) {
            quiet = backend.calls().size() == seen && http.runningCallsCount() == 0 ? quiet + 1 : 0;
            seen = backend.calls().size();
            settle();
        }
    }

    /** Starts the launcher activity, as the phone's launcher does, and follows what it opens. */
    public Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    /** Starts the activity the intent names and follows what it opens, until the app settles. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return follow();
    }

    /** Lets the main looper run while the app works; brings up each activity it starts. */
    public Activity follow() throws Exception {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next = shadowOf(current()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            start(next);
        }
        return current();
    }

    /** The person leaves the app (another app opened over it) and comes back to the activity on top. */
    public Activity leaveAndComeBack() throws Exception {
        controllers.get(controllers.size() - 1).pause().stop().restart().resume();
        return follow();
    }

    /** The phone is turned: the activity on top is made again from its saved state. */
    public Activity turn() throws Exception {
        controllers.get(controllers.size() - 1).recreate();
        return current();
    }

    /**
     * The app's own service as the phone runs it for whoever binds it: created, and the binder its
     * onBind gives handed to each bindService call (Robolectric itself answers bindService with none).
     */
    public <S extends Service> S runService(Class<S> cls) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<S> controller = Robolectric.buildService(cls).create();
        services.add(controller);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                controller.get().onBind(new Intent(app, cls)));
        return controller.get();
    }

    /** The activity on top. */
    public Activity current() {
        return controllers.get(controllers.size() - 1).get();
    }

    /** Runs the main looper until the app's background work has had time to answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts a person sees on the activity's screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The latest dialog still showing whose title is the text (material-dialogs), or null. */
    public static MaterialDialog shownDialog(String title) {
        MaterialDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && title.contentEquals(((MaterialDialog) d).getTitleView().getText())) {
                found = (MaterialDialog) d;
            }
        }
        return found;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void close() {
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity the app finished itself
            }
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        backend.stop();
    }
}
