package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.android.inputmethod.latin.PyggReturnBall;
import com.google.android.inputmethod.latin.PyggReturnBallTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;
import com.google.android.apps.inputmethod.libs.framework.core.InputView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.latin.LatinImeTest;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtensionTest;
import com.google.android.apps.inputmethod.preference.DictionarySyncTest;
import com.google.android.apps.inputmethod.preference.LocalSyncServer;
import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboardTest;
import com.google.android.apps.inputmethod.pinyin.preference.PinyinUserFeedbackActivityTest;
import com.google.android.inputmethod.pinyin.R;

/**
 * The start command: runs the application from the manifest under Robolectric, sets the "pref"
 * preferences, starts the input
 * method service that the manifest declares, opens a text field, draws the "strokes" property on
 * the handwriting pad (see draw), copies the texts of the "clips"
 * property and taps the quick bar's offer "pick" (see copy), has the host's speech recognizer
 * hear the "voice" property (see hear), has the system sync the user dictionary with a local sync
 * server that holds the "sync" property's records before the keys and after the taps, has the
 * host's contacts hold the "contacts" property's names (with "contactsoff" set, the user then turns
 * the contacts dictionary off), opens the extension of the access point "open" (with
 * "search" set, against a local search server on port 8080; with "translate", a local translate
 * server on port 8081), serves a dictionary pack of the
 * "pack" words (see servePack), swipes over the keys of "swipe",
 * sends Ctrl+Space ("ctrlspace"), sends feedback ("feedback", see feedback), types the keys given by the
 * "keys" property through the service's key handling, prints what reached the field and saves a
 * PNG of the keyboard view (the "png" property, by default target/keyboard.png).
 * Run as: mvn -B -q test -Dtest=StartCommand -Dkeys=nihao
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    /** The service that the last open started. */
    static ServiceController<? extends Service> lastController;

    /** A started service with its text field and the view it shows. */
    public static final class Session {
        public InputMethodService service;
        public EditText field;
        public InputConnection connection;
        public View inputView;
        /** The rich content (images) that the field received. */
        public List<ContentInfo> received = new ArrayList<>();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String prefs = System.getProperty("pref");
        if (prefs != null && !prefs.isEmpty()) {
            setPreferences(context, prefs.split(","));
        }
        Session session = open(context, findServiceClass(context));
        String subtype = System.getProperty("subtype");
        if (subtype != null && !subtype.isEmpty()) {
            switchSubtype(context, session, subtype);
        }
        String strokes = System.getProperty("strokes");
        if (strokes != null && !strokes.isEmpty()) {
            draw(session, strokes);
        }
        String clips = System.getProperty("clips");
        if (clips != null && !clips.isEmpty()) {
            System.out.println("quick bar: " + copy(session, clips.split("\\|"), System.getProperty("pick", "")));
            ViewGroup chips = session.service.getWindow().getWindow().getDecorView()
                    .findViewWithTag("codex_segmentation_panel");
            if (chips != null) {
                // Under the panel's title and buttons, its chips.
                System.out.println("chips: " + texts(chips.getChildAt(1)));
            }
        }
        String pack = System.getProperty("pack");
        LocalPackServer packs = pack == null || pack.isEmpty() ? null : servePack(context, pack);
        LocalSearchServer search = null;
        if (!System.getProperty("search", "").isEmpty()) {
            search = new LocalSearchServer();
            search.start(8080);
        }
        LocalTranslateServer translate = null;
        if (!System.getProperty("translate", "").isEmpty()) {
            translate = new LocalTranslateServer();
            translate.start(8081);
        }
        String open = System.getProperty("open");
        if (open != null && !open.isEmpty()) {
            // As a tap on the access point does: its extension opens, e.g. a search box for the keys.
            TranslateUIExtensionTest.openAccessPoint(session, open);
            idle();
        }
        LocalSyncServer sync = null;
        String records = System.getProperty("sync");
        if (records != null && !records.isEmpty()) {
            // Another device sent the records to the sync server; the user is signed in with sync
            // on; the system syncs the account now and after the keys and taps.
            sync = DictionarySyncTest.signIn(context, records);
            DictionarySyncTest.syncAsTheSystem(context);
        }
        String voice = System.getProperty("voice");
        if (voice != null && !voice.isEmpty()) {
            hear(context, voice);
        }
        String contacts = System.getProperty("contacts");
        if (contacts != null && !contacts.isEmpty()) {
            addContacts(context, contacts);
        }
        if (!System.getProperty("contactsoff", "").isEmpty()) {
            // The user turns the contacts dictionary off, as the settings write it.
            Preferences.getInstance(context).putBoolean(R.string.pref_key_import_user_contacts, false);
            idle();
        }
        String swipe = System.getProperty("swipe");
        if (swipe != null && !swipe.isEmpty()) {
            // A finger sliding over the keys of those ids (gesture typing), on the window shown.
            tap(context, session, new String[0]);
            String[] names = swipe.split(",");
            int[] ids = new int[names.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = context.getResources().getIdentifier(names[i], "id", context.getPackageName());
            }
            SoftKeyboardTest.swipe(session.inputView, ids);
        }
        if (!System.getProperty("ctrlspace", "").isEmpty()) {
            // Ctrl+Space from a hardware keyboard: the system hands the user to the next input method.
            session.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0,
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_CTRL_ON));
            idle();
            System.out.println("input method: " + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD) + ", return ball "
                    + (PyggReturnBall.pyggBallView != null && PyggReturnBall.pyggBallView.isAttachedToWindow()
                            ? "shown" : "not shown"));
        }
        type(session, System.getProperty("keys", ""));
        String taps = System.getProperty("taps");
        if (taps != null && !taps.isEmpty()) {
            tap(context, session, taps.split(","));
        }
        for (int i = 0; (search != null || translate != null) && i < 50; i++) {
            // The search and translate servers answer on their own threads.
            idle();
            Thread.sleep(20);
        }
        View voiceTitle = SoftKeyboardTest.shownKey(session.inputView, R.id.voice_recognition_title);
        if (voiceTitle != null) {
            System.out.println("voice: " + ((TextView) voiceTitle).getText());
        }
        System.out.println("committed: " + committedText(session.field.getText()));
        for (ContentInfo content : session.received) {
            Uri uri = content.getClip().getItemAt(0).getUri();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                System.out.println("content: " + content.getClip().getDescription().getMimeType(0)
                        + " " + uri + " (" + in.readAllBytes().length + " bytes)");
            }
        }
        String feedback = System.getProperty("feedback");
        if (feedback != null && !feedback.isEmpty()) {
            feedback(context, feedback.split("\\|"));
        }
        if (sync != null) {
            DictionarySyncTest.syncAsTheSystem(context);
            System.out.println("sync server: " + sync.wordsOf(DictionarySyncTest.ACCOUNT));
            sync.stop();
        }
        File png = new File(System.getProperty("png", "target/keyboard.png"));
        savePng(session.inputView, popups(session), png);
        System.out.println("keyboard view: " + png.getAbsolutePath());
        if (search != null) {
            search.stop();
        }
        if (translate != null) {
            translate.stop();
        }
        if (packs != null) {
            packs.stop();
        }
    }

    /**
     * Serves a dictionary pack of the words ("word pinyin", "|" between them) from a local pack
     * server that the dictionary update setting names, the device on its charger: the app's
     * dictionary manager checks, downloads and installs it, and it becomes the engines' data.
     */
    static LocalPackServer servePack(Context context, String words) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String entry : words.split("\\|")) {
            String[] wordAndPinyin = entry.trim().split(" ", 2);
            list.append(wordAndPinyin[0]).append('\t').append(wordAndPinyin[1]).append("\t100\n");
        }
        LocalPackServer server = new LocalPackServer();
        server.addPack(DictionaryManager.PACKAGE_ID, "1", "dict.zip",
                SuperpacksTest.zippedPinyinPack(list.toString()));
        DownloadableDataManagerTest.plugIn(context);
        Preferences.getInstance(context).putString(DictionaryManager.UPDATE_URL_KEY, server.start());
        IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
        DownloadablePackage def = manager.getDataPackageDef(DictionaryManager.PACKAGE_ID);
        HmmDataFacilitator data = HmmDataFacilitator.getInstance(context);
        await(() -> data.getDataVersion("zh_CN") == 1);
        System.out.println("dictionary pack: " + (manager.isDownloaded(def)
                ? "version " + manager.getDownloadedVersion(def) + " installed" : "not installed"));
        return server;
    }

    /**
     * The host's speech recognizer hears the text the next time the voice keyboard listens, or,
     * for "error:NAME", fails with SpeechRecognizer's ERROR_NAME (error:network …) or a code.
     */
    static void hear(Context context, String voice) throws Exception {
        VoiceKeyboardTest.installRecognizer(context);
        if (voice.startsWith("error:")) {
            String name = voice.substring("error:".length());
            VoiceKeyboardTest.speak("");
            System.setProperty("voice.error", name.matches("\\d+") ? name : String.valueOf(
                    SpeechRecognizer.class.getField("ERROR_" + name.toUpperCase(Locale.ROOT)).getInt(null)));
        } else {
            VoiceKeyboardTest.speak(voice);
        }
    }

    /**
     * Settings > Send feedback once for each description ('|' between them; "cancel:" before one
     * taps Cancel instead of Send), the feedback_server_url setting naming a local feedback
     * server; prints the reports that reach it.
     */
    static void feedback(Context context, String[] descriptions) throws Exception {
        LocalUploadServer server = new LocalUploadServer();
        Preferences.getInstance(context).putString(FeedbackUploads.SERVER_URL_KEY, server.start() + "/feedback");
        int sent = 0;
        for (String description : descriptions) {
            boolean cancel = description.startsWith("cancel:");
            PinyinUserFeedbackActivityTest.report(cancel ? description.substring("cancel:".length()) : description, !cancel);
            sent += cancel ? 0 : 1;
            PinyinUserFeedbackActivityTest.reports(server, sent);
        }
        Thread.sleep(200);
        List<JSONObject> reports = PinyinUserFeedbackActivityTest.reports(server, sent);
        System.out.println("feedback server: " + reports.size() + " reports");
        for (JSONObject report : reports) {
            System.out.println("feedback: " + report.getString("tag") + " " + report.getString("version")
                    + ": " + report.getString("description") + " (" + report.getJSONArray("logs").length() + " log lines)");
        }
        server.stop();
    }

    /**
     * The host's contacts hold the names ('|' between them): the app's contacts reader reads them,
     * as when the host tells it that they changed (here in step with the caller).
     */
    public static void addContacts(Context context, String names) {
        LatinImeTest.Contacts.names = names.split("\\|");
        Robolectric.setupContentProvider(LatinImeTest.Contacts.class, ContactsContract.AUTHORITY);
        UpdateRegistry.getInstance(context).update();
        idle();
    }

    /**
     * Touches the soft keys named by their ids (key_pos_3_0 …), or by their labels ("text:" before
     * one), "long:" before one long-pressing it, on the keyboard on screen, its window shown as the
     * system shows it.
     */
    public static void tap(Context context, Session session, String[] keys) throws Exception {
        session.service.getWindow().show();
        // As the system shows the input view with the window: its frame (the service's inputFrame).
        ((View) session.inputView.getParent()).setVisibility(View.VISIBLE);
        // Laid out at the screen's width, as the PNG is, so the popups take that width.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        for (String name : keys) {
            SoftKeyboardTest.layOut(session.inputView, width);
            boolean longPress = name.startsWith("long:");
            String id = longPress ? name.substring("long:".length()) : name;
            View key = null;
            // The keys of the input view first, then those of the popups over it; a key that a
            // server's answer brings is waited for.
            for (int tries = 0; key == null && tries < 50; tries++) {
                if (tries > 0) {
                    Thread.sleep(100);
                    idle();
                }
                List<View> places = new ArrayList<>(popups(session));
                places.add(0, session.inputView);
                for (int i = 0; key == null && i < places.size(); i++) {
                    key = id.startsWith("text:")
                            ? described(places.get(i), id.substring("text:".length()))
                            : SoftKeyboardTest.shownKey(places.get(i),
                                    context.getResources().getIdentifier(id, "id", context.getPackageName()));
                }
            }
            if (key == null) {
                System.out.println("no key on screen: " + id);
            } else if (!inKeyboardView(key)) {
                // A plain button of a popup (the access points drag hint's close_button) is clicked.
                key.performClick();
                idle();
            } else if (longPress) {
                SoftKeyboardTest.longPress(key);
            } else {
                SoftKeyboardTest.tap(key);
            }
        }
        SoftKeyboardTest.layOut(session.inputView, width);
    }

    /** The shown key labelled with the text, else the first shown view it describes (an image). */
    static View described(View view, String text) {
        View key = SoftKeyboardTest.keyLabelled(view, text);
        ArrayList<View> described = new ArrayList<>();
        view.findViewsWithText(described, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return key != null || described.isEmpty() ? key : described.get(0);
    }

    /**
     * The system's side: the window's token it hands the service (once); a switch to the next
     * input method makes the next subtype of this one current when only this one's are asked for
     * (the language access point), else another input method the default (Ctrl+Space).
     */
    static void attachSystem(Session session) {
        ImeService service = (ImeService) session.service;
        PyggReturnBallTest.attachSystem(service, onlyThisIme -> {
            if (onlyThisIme) {
                ImeServiceTest.switchToNextSubtype(service);
            } else {
                Settings.Secure.putString(service.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD, "other.ime/.OtherIme");
            }
        });
    }

    /**
     * Stores each "KEY=VALUE" in the app's default preferences: "true" and "false" as booleans,
     * whole numbers as ints for the keys the program reads as ints (those that are no settings'
     * pref_key_, whose numbers the settings store as text), anything else as text.
     */
    static void setPreferences(Context context, String[] settings) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String setting : settings) {
            String key = setting.substring(0, setting.indexOf('='));
            String value = setting.substring(setting.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                editor.putBoolean(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+") && !key.startsWith("pref_key_")) {
                editor.putInt(key, Integer.parseInt(value));
            } else {
                editor.putString(key, value);
            }
        }
        editor.commit();
    }

    /** The texts of the text views in the view, " | " between them. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.append(texts.length() == 0 ? "" : " | ").append(text);
            }
        }
        return texts.toString();
    }

    /** The field's text without the composing region, which is not committed yet. */
    public static String committedText(Editable text) {
        int start = BaseInputConnection.getComposingSpanStart(text);
        int end = BaseInputConnection.getComposingSpanEnd(text);
        if (start < 0 || end < start) {
            return text.toString();
        }
        return text.subSequence(0, start).toString() + text.subSequence(end, text.length());
    }

    /** The service class that the manifest declares for the input method action. */
    public static Class<? extends InputMethodService> findServiceClass(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(context.getPackageName());
        List<ResolveInfo> resolved = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (!resolved.isEmpty()) {
            return Class.forName(resolved.get(0).serviceInfo.name).asSubclass(InputMethodService.class);
        }
        // Else the service that only the system may bind as an input method.
        ServiceInfo[] services = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        if (services != null) {
            for (ServiceInfo service : services) {
                if (android.Manifest.permission.BIND_INPUT_METHOD.equals(service.permission)) {
                    return Class.forName(service.name).asSubclass(InputMethodService.class);
                }
            }
        }
        throw new IllegalStateException("The manifest declares no input method service");
    }

    /**
     * What the system does when the user enables the input method: it reads the method file that
     * the manifest names, enables the input method and picks its first subtype.
     */
    public static void enableInputMethod(Context context, Class<? extends InputMethodService> serviceClass) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setClassName(context, serviceClass.getName());
        List<ResolveInfo> resolved = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (resolved.isEmpty()) {
            return;
        }
        InputMethodInfo info = new InputMethodInfo(context, resolved.get(0));
        ShadowInputMethodManager manager =
                Shadows.shadowOf(context.getSystemService(InputMethodManager.class));
        manager.setInputMethodInfoList(Collections.singletonList(info));
        manager.setEnabledInputMethodInfoList(Collections.singletonList(info));
        if (info.getSubtypeCount() > 0) {
            manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));
        }
    }

    /** Starts the service, binds it to a new text field and shows its input view. */
    public static Session open(Context context, Class<? extends InputMethodService> serviceClass) throws Exception {
        enableInputMethod(context, serviceClass);
        Session session = new Session();
        // The system runs one input method service at a time: the one started before is stopped.
        if (lastController != null) {
            ServiceController<? extends Service> previous = lastController;
            lastController = null;
            try {
                previous.destroy();
            } catch (RuntimeException e) {
                // It belonged to an earlier application that is gone.
            }
        }
        // Each test runs a new application, as a new process would: the entry manager that an
        // earlier test's application made is not this one's.
        SubtypeEntryManager entries = ReflectionHelpers.getStaticField(
                InputMethodEntryManagerFactory.class, "instance");
        if (entries != null && entries.context != context.getApplicationContext()) {
            ReflectionHelpers.setStaticField(
                    InputMethodEntryManagerFactory.class, "instance", null);
        }
        ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass);
        lastController = controller;
        session.service = (InputMethodService) controller.create().get();

        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = app.get();
        session.field = new EditText(activity);
        // The field takes images, as a chat app's does.
        // The listener sees pasted text too: it keeps the images and hands the rest back.
        session.field.setOnReceiveContentListener(new String[] {"image/*"}, (view, content) -> {
            android.util.Pair<ContentInfo, ContentInfo> split =
                    content.partition(item -> item.getUri() != null);
            if (split.first != null) {
                session.received.add(split.first);
            }
            return split.second;
        });
        activity.setContentView(session.field);
        session.field.requestFocus();
        // The app's window has the focus, so keys the input method sends reach the field.
        app.windowFocusChanged(true);
        EditorInfo editorInfo = new EditorInfo();
        session.connection = session.field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = context.getPackageName();

        InputMethodService.InputMethodImpl impl =
                (InputMethodService.InputMethodImpl) session.service.onCreateInputMethodInterface();
        // As the system does once it binds the input method, before any input: it hands the
        // service its window's token.
        attachSystem(session);
        impl.bindInput(new InputBinding(session.connection, null, android.os.Process.myUid(), android.os.Process.myPid()));
        impl.startInput(session.connection, editorInfo);
        // What the framework does when the editor asks for the soft keyboard; its window is shown
        // at the first tap or drawing.
        session.inputView = session.service.onCreateInputView();
        session.service.setInputView(session.inputView);
        session.service.onStartInputView(editorInfo, false);
        session.service.onWindowShown();
        idle();
        return session;
    }

    /** What the framework does when the user picks the subtype of the given locale (e.g. en_US). */
    public static void switchSubtype(Context context, Session session, String locale) {
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        InputMethodInfo info = manager.getEnabledInputMethodList().get(0);
        for (int i = 0; i < info.getSubtypeCount(); i++) {
            android.view.inputmethod.InputMethodSubtype subtype = info.getSubtypeAt(i);
            if (subtype.getLocale().equals(locale)
                    || subtype.getExtraValue().contains("Variant=" + locale)) {
                Shadows.shadowOf(manager).setCurrentInputMethodSubtype(subtype);
                ((InputMethodService.InputMethodImpl) session.service.onCreateInputMethodInterface())
                        .changeInputMethodSubtype(subtype);
            }
        }
        idle();
    }

    /**
     * Draws strokes on the handwriting pad of the keyboard on screen, as a finger does: strokes
     * are separated by ';', points ("x,y", in pad pixels) by spaces; an empty stroke pauses.
     */
    public static void draw(Session session, String strokes) throws InterruptedException {
        if (!session.inputView.isShown()) {
            // What the system does when it shows the input method: its window is shown, so the
            // pad is shown and takes the touches.
            session.service.getWindow().show();
            session.service.showWindow(true);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        View inputView = session.inputView;
        int width = inputView.getResources().getDisplayMetrics().widthPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        View pad = inputView.findViewById(R.id.handwriting_overlay_view);
        View keyboardView = pad;
        while (!(keyboardView instanceof SoftKeyboardView)) {
            keyboardView = (View) keyboardView.getParent();
        }
        int[] padAt = new int[2];
        int[] keyboardAt = new int[2];
        pad.getLocationInWindow(padAt);
        keyboardView.getLocationInWindow(keyboardAt);
        float dx = padAt[0] - keyboardAt[0];
        float dy = padAt[1] - keyboardAt[1];
        for (String stroke : strokes.split(";")) {
            if (stroke.trim().isEmpty()) {
                // An empty stroke is a pause of a second, past the default handwriting timeout (800 ms).
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                idle();
                continue;
            }
            String[] points = stroke.trim().split("\\s+");
            long down = SystemClock.uptimeMillis();
            for (int p = 0; p < points.length; p++) {
                String[] xy = points[p].split(",");
                int action = p == 0 ? MotionEvent.ACTION_DOWN
                        : p == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * p, action,
                        dx + Float.parseFloat(xy[0]), dy + Float.parseFloat(xy[1]), 0));
            }
            idle();
        }
    }

    /**
     * Copies each text in another app, the keyboard being hidden and shown again after each, as
     * when the user comes back to the field; taps the quick bar's offer {@code pick} if one is
     * given, and returns what the bar offered, " | " between offers.
     */
    public static String copy(Session session, String[] texts, String pick) {
        ClipboardManager clipboard = session.service.getSystemService(ClipboardManager.class);
        for (String text : texts) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            session.service.onWindowHidden();
            session.service.onWindowShown();
            idle();
        }
        View bar = session.service.getWindow().getWindow().getDecorView().findViewWithTag("codex_quickbar");
        StringBuilder offers = new StringBuilder();
        for (int i = 0; bar instanceof ViewGroup && i < ((ViewGroup) bar).getChildCount(); i++) {
            Object tag = ((ViewGroup) bar).getChildAt(i).getTag();
            if (tag != null) {
                offers.append(offers.length() == 0 ? "" : " | ").append(tag);
            }
        }
        // "long:" before the offer long-presses it.
        boolean longPress = pick.startsWith("long:");
        View offer = bar == null || pick.isEmpty() ? null
                : bar.findViewWithTag(longPress ? pick.substring("long:".length()) : pick);
        if (offer != null) {
            if (longPress) {
                offer.performLongClick();
            } else {
                offer.performClick();
            }
            idle();
        }
        return offers.toString();
    }

    /** Each character becomes the key events that a hardware keyboard would send for it. */
    public static void type(Session session, String keys) {
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (char c : keys.toCharArray()) {
            KeyEvent[] events = map.getEvents(new char[] {c});
            if (events == null) {
                continue;
            }
            for (KeyEvent event : events) {
                KeyEvent sourced = KeyEvent.changeFlags(event, event.getFlags());
                sourced.setSource(InputDevice.SOURCE_KEYBOARD);
                boolean handled = sourced.getAction() == KeyEvent.ACTION_DOWN
                        ? session.service.onKeyDown(sourced.getKeyCode(), sourced)
                        : session.service.onKeyUp(sourced.getKeyCode(), sourced);
                if (!handled) {
                    // A key the service leaves alone goes on to the field, as on a device.
                    session.connection.sendKeyEvent(sourced);
                }
                idle();
            }
        }
    }

    /**
     * Runs what the main thread has queued, and what the service's background tasks (keyboard
     * definitions, dictionaries) post to it when they finish, until it stays quiet for a while.
     */
    /** Idles the main looper until the condition holds, for up to about five seconds. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static void idle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10000;
        looper.idle();
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * The popups that the keyboards show in the input method window's popup layer, beside the
     * input view (the access points panel, the text editing keyboard …).
     */
    static List<View> popups(Session session) {
        List<View> popups = new ArrayList<>();
        ViewGroup content = session.service.getWindow().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            View layer = content.getChildAt(i);
            // The input view's own panel holds it; an empty layer shows nothing.
            if (layer.getVisibility() == View.VISIBLE && layer instanceof ViewGroup
                    && ((ViewGroup) layer).getChildCount() > 0 && !contains(layer, session.inputView)) {
                popups.add(layer);
            }
        }
        return popups;
    }

    private static boolean inKeyboardView(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof SoftKeyboardView) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View group, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays the view and the popups shown with it out at the screen's width and their own heights
     * (the input view as its window measures it: at most the screen's height), and draws them
     * from the keyboard's top down (a popup shown above it from its own), the popups below the
     * view, into a PNG.
     */
    static void savePng(View view, List<View> popups, File file) throws IOException {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        List<View> views = new ArrayList<>(popups);
        views.add(0, view);
        int height = 0;
        int top = 0;
        // Laid out twice: views that fill themselves once they know their size (the candidate
        // strip) do so on the first pass, and the second measures what they hold.
        for (int pass = 0; pass < 2; pass++) {
            if (pass > 0) {
                idle();
            }
            height = 0;
            for (View v : views) {
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), v == view
                        ? View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, width, v.getMeasuredHeight());
                height += v.getMeasuredHeight();
            }
            // The keyboard is at the bottom of the input view; the popups stand in the window's
            // coordinates too.
            top = view.getHeight() - ((InputView) view).lastMeasuredHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height - top), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View v : views) {
            // From the keyboard's top, or from a popup's shown above it (not one whose view is
            // hidden: the composing text's stays in the layer once the text is committed).
            int from = top;
            for (int i = 0; v != view && i < ((ViewGroup) v).getChildCount(); i++) {
                View cover = ((ViewGroup) v).getChildAt(i);
                if (!(cover instanceof ViewGroup) || ((ViewGroup) cover).getChildCount() == 0
                        || ((ViewGroup) cover).getChildAt(0).getVisibility() == View.VISIBLE) {
                    from = Math.min(from, (int) cover.getY());
                }
            }
            canvas.translate(0, -from);
            v.draw(canvas);
            canvas.translate(0, v == view ? v.getHeight() : from + v.getHeight());
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
