/*
 * A Robolectric runner that gives each test class the manifest and resources of one app part, read
 * from the properties file that the build writes for that part. The Part annotation on the test
 * class takes precedence, and -Dpart is used only when the annotation is absent. A missing name or
 * file stops the run at once, with a message naming the path it looked for.
 */
package gameshell;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test against one app's manifest and resources: target/android/NNN/test_config.properties,
 * written by the build's aapt step, for the part that {@link Part} names (or -Dpart=NNN).
 */
public class PartRunner extends RobolectricTestRunner {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Part {
        String value();
    }

    public PartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Part part = getTestClass().getJavaClass().getAnnotation(Part.class);
        // Without the annotation or the -Dpart property, the name is empty and the check below
        // fails.
        String name = part != null ? part.value() : System.getProperty("part", "");
        File file = new File(System.getProperty("basedir", "."), "target/android/" + name + "/test_config.properties");
        // basedir defaults to the working directory, so the path is resolved from where the test
        // runs when the property is absent.
        if (name.isEmpty() || !file.isFile()) {
            throw new IllegalStateException("no " + file + ": is " + name + " an app with src/main/AndroidManifest.xml?");
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // Rethrown unchecked, because this override does not declare IOException.
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
