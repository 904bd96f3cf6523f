package net.cyrebex.cyrebex_next;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import dalvik.system.CloseGuard;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.dao.DatabaseHelper;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.utils.SharedPreferencesWriter;

import org.joda.time.LocalDate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Runs each test on a fresh database against the backend stand-in, which the app reaches through
 * the cyrebex.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final Path DATA = Paths.get("stubs/backend/collections.json");
    protected static Backend backend;
    private static boolean usualData;
    private static int port;

    @Before
    public void freshDatabaseAndBackend() throws Exception {
        CloseGuard.setEnabled(false); // quiet about the databases that the earlier tests' helpers left open
        if (!usualData) serve(DATA);
        Field instance = DatabaseHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Serves other data, or none when data is null, on the same port; the next test gets DATA back. */
    protected static void serve(Path data) throws Exception {
        if (backend != null) backend.stop();
        backend = data == null ? null : new Backend(port, data);
        usualData = data == DATA;
        if (port == 0) {
            port = backend.port();
            System.setProperty("cyrebex.api.url", "http://127.0.0.1:" + port + "/api/");
        }
    }

    /** A server on the backend's port that takes connections and never answers, to hold a download. */
    protected static ServerSocket silentBackend() throws Exception {
        serve(null);
        return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Stores the stand-in's collections and the date as a download would; hands the service back. */
    protected static UserCollectionService storeCatalogue() throws Exception {
        UserCollectionService service = new UserCollectionService();
        List<Collection> collections = new Gson().fromJson(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8),
                new TypeToken<List<Collection>>() { }.getType());
        service.addCollections(collections);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesWriter.writeStringIntoGlobalPreferences(context,
                context.getString(R.string.collection_last_update_date), LocalDate.now().toString());
        return service;
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The row of a list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shown texts under root that are not empty, each followed by a space. */
    protected static String texts(View root) {
        StringBuilder shown = new StringBuilder();
        for (TextView text : views(root, TextView.class)) {
            if (text.isShown() && text.length() > 0) shown.append(text.getText()).append(' ');
        }
        return shown.toString();
    }
}
