package com.raldaro.stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Host stand-in (the Android system that runs the apps, which can't be had here): under
 * Robolectric it starts a program the way a launcher does (the Application the manifest names is
 * already created; then the activity the manifest marks MAIN/LAUNCHER), starts each activity the
 * program asks for by an explicit intent, hands results back to the activity that asked, finishes
 * activities that finish, and lets the main thread's clock run with real time so that delayed
 * work, countdowns and network answers arrive. Implicit intents (browser, dialer, gallery) have no
 * app here: they are kept in {@link #external}.
 */
public class Host {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry parent;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry parent, Intent intent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<Entry>();
    /** Intents that no activity of the program answers (browser, dialer, gallery, ...). */
    public final List<Intent> external = new ArrayList<Intent>();
    private Dialog lastDialog;
    private String lastToast;
    /** The activity that was destroyed last. */
    private Activity lastGone;

    public Host() {
        // The support library makes its own Resources, which load framework classes (drawables
        // named by class) through the JVM's class loader; on a phone that loader is the program's.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    java.lang.reflect.Field loader = Resources.class.getDeclaredField("mClassLoader");
                    loader.setAccessible(true);
                    loader.set(activity.getResources(), activity.getClassLoader());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private abstract static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Starts the activity the manifest marks as launcher. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /** Starts an activity by an explicit intent, as the host does for any app that asks. */
    public Activity start(Intent intent) {
        startEntry(intent, null, -1);
        idle();
        return top();
    }

    @SuppressWarnings("unchecked")
    private Entry startEntry(Intent intent, Entry parent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) {
                e.controller.get().finish();
            }
        } else if (launchMode(cls) == ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // An instance already running is brought to the front with the new intent.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().getClass() == cls && !e.controller.get().isFinishing()) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).controller.get().finish();
                    }
                    e.controller.newIntent(intent);
                    return e;
                }
            }
        }
        if (parent != null && !parent.controller.get().isFinishing()) {
            parent.controller.pause().stop();
        }
        Entry entry = new Entry(Robolectric.buildActivity(cls, intent), parent, intent, requestCode);
        stack.add(entry);
        entry.controller.setup();
        return entry;
    }

    /** The intent as the receiving activity gets it: a copy through a parcel, as on a phone. */
    private Intent delivered(Intent intent) {
        if (intent == null) {
            return intent;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(Host.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private static int launchMode(Class<? extends Activity> cls) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Ends the program as a phone does when its process goes: every activity is finished. */
    public void finishAll() {
        for (Entry e : stack) {
            e.controller.get().finish();
        }
        idle();
    }

    /** The activity on top, or null when none is left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("on top: " + (a == null ? "nothing" : a.getClass().getName()) + ", expected " + cls.getName());
        }
        return (T) a;
    }

    /** The activities that are running, oldest first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<Activity>();
        for (Entry e : stack) {
            list.add(e.controller.get());
        }
        return list;
    }

    /** Runs what is due on the main thread, then starts and finishes activities as asked. */
    public boolean idle() {
        boolean changed = false;
        boolean again = true;
        while (again) {
            again = false;
            shadowOf(Looper.getMainLooper()).idle();
            // The host hears of every start at once; the activity on top is the one that asked
            // (or, when none is left, the last one that went, e.g. one that started the next
            // screen as it finished).
            ShadowActivity.IntentForResult next;
            Activity asking;
            while ((asking = stack.isEmpty() ? lastGone : top()) != null
                    && (next = shadowOf(asking).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() == null) {
                    ComponentName target = next.intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                    if (target == null) {
                        external.add(next.intent);
                        continue;
                    }
                    next.intent.setComponent(target);
                }
                startEntry(delivered(next.intent), stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
                again = changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    e.controller.pause().stop().destroy();
                    lastGone = e.controller.get();
                    if (e.requestCode >= 0 && e.parent != null && stack.contains(e.parent)) {
                        ShadowActivity child = shadowOf(e.controller.get());
                        shadowOf(e.parent.controller.get()).receiveResult(e.intent, child.getResultCode(), delivered(child.getResultIntent()));
                    }
                    if (wasTop && !stack.isEmpty()) {
                        Entry now = stack.get(stack.size() - 1);
                        if (!now.controller.get().isFinishing()) {
                            now.controller.restart().resume();
                        }
                    }
                    again = changed = true;
                }
            }
        }
        noteDialogAndToast();
        return changed;
    }

    /** Lets the main thread's clock run for the given time, in real time, handling what comes. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            idle();
        }
    }

    /** Runs with real time until the condition holds; fails after the timeout. */
    public void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            run(20);
        }
    }

    /** Waits until the given activity is on top. */
    public <T extends Activity> T waitFor(final Class<T> cls) {
        waitFor(cls.getSimpleName() + " on top", () -> cls.isInstance(top()), 10000);
        return top(cls);
    }

    /** Waits for answers from the network: runs until nothing has happened for a while. */
    public void settle() {
        run(400);
    }

    /** Moves the clock on at once, e.g. to end a countdown. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    public View view(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = null;
        if (d != null && d.isShowing() && d.getWindow() != null) {
            v = d.getWindow().getDecorView().findViewById(id);
        }
        if (v == null && top() != null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view " + name(id) + " on screen\n" + screen());
        }
        return v;
    }

    public String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    public void type(int id, String text) {
        EditText edit = (EditText) view(id);
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    /** Taps a view the way a finger does (listeners that debounce see one tap). */
    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public void clickItem(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) view(listId);
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the toolbar menu item. */
    public void menu(int itemId) {
        shadowOf(top()).clickMenuItem(itemId);
        idle();
    }

    public void back() {
        top().onBackPressed();
        idle();
    }

    /** The text of the last toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog showing now, or null. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void noteDialogAndToast() {
        Dialog d = dialog();
        String t = toast();
        if (d != lastDialog && d != null) {
            System.out.println("  (dialog) " + texts(d.getWindow().getDecorView()));
        }
        if (t != null && !t.equals(lastToast)) {
            System.out.println("  (toast) " + t);
        }
        lastDialog = d;
        lastToast = t;
    }

    /** What the top activity shows: its class, then each visible view with an id or a text. */
    public String screen() {
        Activity a = top();
        if (a == null) {
            return "== (no activity)";
        }
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName());
        if (a.getTitle() != null) {
            sb.append("  \"").append(a.getTitle()).append('"');
        }
        dump(a.getWindow().getDecorView(), sb, "  ");
        return sb.toString();
    }

    private String texts(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, sb, " ");
        return sb.toString().replace('\n', ' ').trim();
    }

    private void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text != null && text.length() > 0) {
                line = "\"" + text + "\"";
            } else if (t.getHint() != null) {
                line = "(" + t.getHint() + ")";
            }
            if (v instanceof CompoundButton) {
                line = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + (line == null ? "" : line);
            }
        } else if (v instanceof ImageView && v.getId() != View.NO_ID) {
            line = "[image]";
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            line = "[list of " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + "]";
        }
        if (line != null) {
            sb.append('\n').append(indent).append(v.getId() != View.NO_ID ? name(v.getId()) + ": " : "").append(line);
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb, indent);
            }
        } else if (v instanceof AdapterView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb, indent + "  ");
            }
        }
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Acts as the person holding the phone: steps separated by ';', each "tap ID", "type ID TEXT",
     * "back" or "wait MILLIS" (ids by their resource names); after each step the program runs and
     * what it shows is printed.
     */
    public void play(String steps, long quietMillis, long maxMillis) {
        runAndShow(quietMillis, maxMillis);
        for (String step : steps.split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("-- " + step.trim());
            if ("tap".equals(words[0])) {
                click(id(words[1]));
            } else if ("type".equals(words[0])) {
                type(id(words[1]), words.length > 2 ? words[2] : "");
            } else if ("back".equals(words[0])) {
                back();
            } else if ("wait".equals(words[0])) {
                run(Long.parseLong(words[1]));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            runAndShow(quietMillis, maxMillis);
        }
    }

    private static int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + name);
        }
        return id;
    }

    /**
     * Runs the program like a phone does, printing each screen when it changes, until nothing has
     * changed for {@code quietMillis} or {@code maxMillis} have passed.
     */
    private void runAndShow(long quietMillis, long maxMillis) {
        String last = "";
        long lastChange = System.currentTimeMillis();
        long end = lastChange + maxMillis;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < quietMillis) {
            run(100);
            String now = screen();
            if (!now.equals(last)) {
                System.out.println(now);
                last = now;
                lastChange = System.currentTimeMillis();
            }
        }
    }
}
