/*
 * Tests the startup initializer's dependency walk with four small Initializer classes: Car depends
 * on Engine, while Chicken and Egg depend on each other. The static created list records the order
 * in which create runs. The first test clears it before use, and each initialize call gets its own
 * new set.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static, so it outlives a single test; only Engine and Car append to it.
     */
    static final List<String> created = new ArrayList<>();

    public static class Engine implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("engine");
            return "engine";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Car implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("car");
            // new String makes a distinct object, so assertSame can only pass if the second
            // initialize returns the cached instance, not an equal string.
            return new String("car");
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Engine.class);
        }
    }

    public static class Chicken implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "chicken";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // Chicken and Egg name each other, the loop failsOnACycle expects to be rejected.
            return Collections.singletonList(Egg.class);
        }
    }

    public static class Egg implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "egg";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Chicken.class);
        }
    }

    @Test
    public void createsDependenciesFirstAndEachComponentOnce() {
        created.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        // Engine is created first because Car lists it as a dependency.
        Object car = initializer.initialize(Car.class, new HashSet<>());
        assertEquals(List.of("engine", "car"), created);
        // A second call returns the same object and runs no create, so the list stays at two
        // entries.
        assertSame(car, initializer.initialize(Car.class, new HashSet<>()));
        assertEquals(2, created.size());
    }

    @Test
    public void failsOnACycle() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        try {
            initializer.initialize(Chicken.class, new HashSet<>());
            // AssertionError is not a StartupException, so the catch below does not swallow this
            // failure.
            throw new AssertionError("a cycle was not found");
        } catch (StartupException e) {
            // The cycle message can sit under wrapping exceptions, so the loop walks down to the
            // innermost cause before checking it.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause.getMessage().contains("Cycle detected"));
        }
    }
}
