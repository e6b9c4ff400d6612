package gameshell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Runs the main looper, and gives other threads (HTTP, SDK workers) time, until a condition holds. */
public final class Await {

    /** Fails after about 6 s, saying what was seen by then. */
    public static void until(BooleanSupplier done, Supplier<Object> seen) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue("timed out; seen " + seen.get(), done.getAsBoolean());
    }
}
