package com.lz.quwan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.fragments.fragmentMain.FragmentMine;
import com.lz.quwan.gameabout.fragment.FragmentMyGame;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in, started once in-process, the waits that let the app's network answers arrive, and what the tests share. */
public final class TestBackend {

    private static BackendServer server;
    private static final List<String[]> changedData = new ArrayList<>();
    private static int phones;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /**
     * Every test class takes it, as {@code @Rule public final TestRule backend = TestBackend.rule();}: the backend runs for
     * each test, and what a test leaves in the app's singletons, in state Robolectric does not reset and in the backend's
     * data is undone after it, so that no test depends on the ones before it.
     */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                server();
                // each test has its own storage folders, but FileProvider keeps the first test's roots in a static cache
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            }

            @Override
            protected void after() {
                for (int i = changedData.size() - 1; i >= 0; i--) {
                    String[] change = changedData.remove(i);
                    server().setData(change[0], change[1], change[2]);
                }
                // Robolectric's package manager reset leaves the install permission as a test set it
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
                // DialogUtil shows one dialog at a time: a dialog left showing would stop the next test's dialogs
                for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                    dialog.dismiss();
                }
                // the page stack would give this test's screens to the next test as its top screen
                AppManager.getInstance().appExit();
            }
        };
    }

    /** Changes one value of a data.json section for this test, e.g. ("appconfig", "menumodel", "1"); the rule puts it back. */
    public static void setData(String section, String key, String value) {
        changedData.add(new String[]{section, key, server().setData(section, key, value)});
    }

    /** The backend's address, as the app's requests go to it. */
    public static String host() {
        return "http://127.0.0.1:" + server().getPort();
    }

    /** Posts a form straight to the backend (not through the app) and gives its JSON answer. */
    public static JsonObject post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host() + "/" + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a form as the user, with the user's login, as the app sends it. */
    public static JsonObject postAs(String userid, String path, String form) {
        return post(path, form + "&userid=" + userid + "&token=" + server().getToken(userid));
    }

    /** Registers a new user on the backend and stores it as this phone's login, as an earlier start leaves it; gives the userid. */
    public static String signIn(Context context) {
        JsonObject answer = post("WebService/base/UserRegister.ashx", "uid=8&tuid=");
        String userid = answer.get("userid").getAsString();
        SharedPreferencesUtil.getInstance(context).setUserid(userid);
        SharedPreferencesUtil.getInstance(context).setToken(answer.get("token").getAsString());
        SharedPreferencesUtil.getInstance(context).setHasdonautoregiste(true);
        return userid;
    }

    /** A phone number no test has used yet. */
    public static synchronized String newPhone() {
        return "135" + String.format("%08d", ++phones);
    }

    /** Binds the phone to the user with the password and the code the backend sends, as the bind screen does; gives the answer. */
    public static JsonObject bindPhone(String userid, String phone, String pwd) {
        postAs(userid, "WebService/account/User_BindMobileNo.ashx", "action=GetCode&type=1&mobile=" + phone);
        return postAs(userid, "WebService/account/User_BindMobileNo.ashx", "action=BindMobile&type=1&mobile=" + phone
                + "&psw=" + pwd + "&CheckCode=" + server().getLastCode(phone));
    }

    /** Opens the app as the phone's launcher does, and waits until its tab pages are built and the splash, which takes every tap, is gone. */
    public static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        if (!until(() -> home.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragmentMine || f instanceof FragmentMyGame)
                && home.get().findViewById(R.id.ll_splashad).getVisibility() == View.GONE, 15000, 16)) {
            throw new AssertionError("tab pages not built or splash still shown");
        }
        return home;
    }

    /** The page of the class the activity shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The screen a task list item opens for a task of the type (1 app trial, 2 answer, 3 steps and screenshot, 4 CPA). */
    public static Intent openTask(String adid, String tasktype) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ClickBean bean = new ClickBean();
        bean.setMethod("OpenTaskDetail");
        bean.setConfig("{\"adid\":\"" + adid + "\",\"tasktype\":\"" + tasktype + "\",\"imgurl\":\"\"}");
        ClickUtil.click(list, bean);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Does the system's part for FileDownloader, whose service Robolectric does not start: binds it for this test. On a
     * phone the service runs in a process of its own; here it shares the app's, so the app side, not the service, receives
     * the download messages. A service bound by an earlier test went with its process: the downloader is told so, and binds this one.
     */
    public static void bindDownloadService() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(new Intent(app, service)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
        handler.setAccessible(true);
        if (FileDownloadServiceProxy.getImpl().isConnected()) {
            ((ServiceConnection) handler.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
        }
    }

    /** The text the app answers to a web page's bridge callback id (javascript:mapp.execGlobalCallback(id,'text')), once it comes. */
    public static String callback(WebView web, int id) {
        String head = "javascript:mapp.execGlobalCallback(" + id + ",'";
        if (!until(() -> shadowOf(web).getLastLoadedUrl().startsWith(head), 10000, 16)) {
            throw new AssertionError("no answer to callback " + id);
        }
        String js = shadowOf(web).getLastLoadedUrl();
        return js.substring(head.length(), js.length() - 2);
    }

    /** Runs the main looper until the condition holds; false when it still does not after the time given. */
    public static boolean until(Callable<Boolean> condition, long millis) {
        return until(condition, millis, 0);
    }

    /**
     * Like until, with the clock moving on by the step before each look, for what waits on it: frames drawn, delayed
     * messages (the downloader reports through them).
     */
    public static boolean until(Callable<Boolean> condition, long millis, long step) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets the main looper and the network run for a while, with clock time moving on. */
    public static void settle(long millis) {
        until(() -> false, millis, 100);
    }

    /** A finger's tap on the view, a quarter in from its left, given to its screen; a moment passes for it to be handled. */
    public static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 4f, y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
    }

    /** The windows on the screen, bottom first (activity, then dialogs and pop-ups). */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        int activities = 0;
        for (String name : global.getViewRootNames()) {
            View view = global.getRootView(name);
            boolean activity = view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            views.add(activity ? activities++ : views.size(), view);
        }
        return views;
    }

    /** The visible texts of the screen, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether some window on the screen shows the text. */
    public static boolean shows(String text) {
        for (View window : windows()) {
            for (String shown : texts(window)) {
                if (shown.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the topmost visible view showing exactly the text; false when none does. */
    public static boolean click(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text, true);
            if (view != null) {
                press(view);
                return true;
            }
        }
        return false;
    }

    /** Taps the first visible view under the root showing exactly the text, in layout order. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        press(view);
    }

    private static void press(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first visible view under the root showing exactly the text, in layout order; null when none does. */
    public static View find(View root, String text) {
        return find(root, text, false);
    }

    private static View find(View view, String text, boolean topmost) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(topmost ? group.getChildCount() - 1 - i : i), text, topmost);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
