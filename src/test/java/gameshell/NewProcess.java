package gameshell;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Tests share one JVM, so static state outlives a test. A test that starts an app begins as a new
 * process would: the UC SDK without receivers, init or sign-in, and the given static fields unset
 * (a final container emptied).
 */
public final class NewProcess {

    public static void start(Class<?> type, String... staticFields) throws ReflectiveOperationException {
        List<?> receivers = (List<?>) field(UCGameSdk.class, "receivers").get(UCGameSdk.defaultSdk());
        receivers.clear();
        field(UCGameSdk.class, "initialized").set(UCGameSdk.defaultSdk(), false);
        field(UCGameSdk.class, "sid").set(UCGameSdk.defaultSdk(), null);
        for (String name : staticFields) {
            Field field = field(type, name);
            if (Modifier.isFinal(field.getModifiers())) {
                Object container = field.get(null);
                container.getClass().getMethod("clear").invoke(container);
            } else {
                field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
