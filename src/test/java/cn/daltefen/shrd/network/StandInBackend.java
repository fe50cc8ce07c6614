package cn.daltefen.shrd.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.net.BaseUrlProvider;
import stubserver.StubServer;

/**
 * The stand-in backend (stubs/server) for tests: started in this process on a free loopback port,
 * with the app's base URL setting (the property that BaseUrlProvider reads) pointed at it. The
 * app's ServiceFactory reads the base URL once, so the server keeps its port for the whole run:
 * after stop(), start() brings it back on the same port, with the state of the data file.
 */
public final class StandInBackend {
    private static StubServer server;
    private static int port;

    private StandInBackend() {
    }

    public static synchronized StubServer start() {
        return start(new File(StubServer.DEFAULT_DATA));
    }

    /**
     * Starts the stand-in anew with its data file changed by edit, for one test: the next start()
     * after a stop() (as Screens.close() does) brings back the data file as it is.
     */
    public static synchronized StubServer startWith(Consumer<JsonObject> edit) {
        stop();
        try {
            JsonObject data = JsonParser.parseString(Files.readString(Path.of(StubServer.DEFAULT_DATA))).getAsJsonObject();
            edit.accept(data);
            File changed = new File("target/stub-server/data-test.json");
            Files.createDirectories(changed.getParentFile().toPath());
            Files.writeString(changed.toPath(), data.toString());
            return start(changed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static StubServer start(File data) {
        // A bound service's connection gets the component's name, as on a device (Robolectric
        // hands it null, on which the push SDK's own connection fails).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "bound"), null);
        if (server == null) {
            try {
                server = new StubServer(data, new File("target/stub-server/sms-test")).start(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            port = server.port();
            System.setProperty(BaseUrlProvider.STAND_IN_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Makes the backend unreachable until the next start(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (where the app's observers get their results) until done, or fails. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("no answer from the app's code in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
