package net.cyrebex.cyrebex_next;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import net.cyrebex.cyrebex_next.model.dao.DatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * Runs each test on a fresh database against the backend stand-in, which the app reaches through
 * the cyrebex.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final Path DATA = Paths.get("stubs/backend/collections.json");
    protected static Backend backend;
    private static int port;

    @Before
    public void freshDatabaseAndBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(port, DATA);
            port = backend.port();
            System.setProperty("cyrebex.api.url", "http://127.0.0.1:" + port + "/api/");
        }
        Field instance = DatabaseHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Serves other data, or none when data is null; the next test gets the usual data back. */
    protected static void serve(Path data) throws Exception {
        backend.stop();
        backend = data == null ? null : new Backend(port, data);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
