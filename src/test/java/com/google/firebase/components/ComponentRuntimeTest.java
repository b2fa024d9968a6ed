/*
 * Exercises ComponentRuntime through its public calls: shared lazy instances and eager start-up,
 * the dependency check, the limits RestrictedComponentContainer puts on factories, and event
 * queuing and delivery in EventBus. made records each factory run by the instance's text and ran
 * records each task passed to the default executor, so the assertions can count creations and
 * deliveries.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ComponentRuntimeTest {
    private final List<String> made = new ArrayList<>();
    private final List<String> ran = new ArrayList<>();
    private final Executor direct = task -> {
        ran.add("default");
        task.run();
    };

    /**
     * Builds a single-interface component whose factory logs the instance, then runs factory, or
     * returns instance itself when factory is null; published, when not null, is its one event
     * type.
     */
    private <T> Component<T> component(Class<T> type, T instance, boolean always, boolean primary,
                                       ComponentFactory<T> factory, Class<?> published, Dependency... dependencies) {
        return new Component<T>(Collections.<Class<? super T>>singleton(type), new HashSet<>(Arrays.asList(dependencies)),
                container -> {
                    made.add(String.valueOf(instance));
                    return factory == null ? instance : factory.create(container);
                },
                published == null ? Collections.<Class<?>>emptySet() : Collections.<Class<?>>singleton(published),
                always, primary);
    }

    /**
     * Passes only if call throws IllegalArgumentException; returning normally fails the test.
     */
    private static void throwsIllegalArgument(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eachInterfaceGivesOneLazyInstanceAndStartMakesEagerOnes() {
        ComponentRegistrar registrar = () -> Arrays.<Component<?>>asList(
                Component.of("shared", String.class, CharSequence.class),
                component(Integer.class, 1, true, false, null, null),
                component(Long.class, 2L, false, true, null, null, new Dependency(String.class, true, true)));
        ComponentRuntime runtime = new ComponentRuntime(direct, Collections.singletonList(registrar),
                component(Double.class, 3.0, false, false, null, null));
        // Both interfaces share one Lazy, so the same object comes back.
        assertSame(runtime.get(String.class), runtime.get(CharSequence.class));
        // No component declares Runnable, so get gives null rather than throwing.
        assertNull(runtime.get(Runnable.class));
        // In a non-primary process only the always eager Integer is made; Component.of instances
        // are never logged in made.
        runtime.initializeEagerComponents(false);
        assertEquals(Collections.singletonList("1"), made);
        // Now the primary-only Long is made as well, and Integer is not made again because its
        // Lazy caches it.
        runtime.initializeEagerComponents(true);
        assertEquals(Arrays.asList("1", "2"), made);
        // Double is lazy, so this first request makes it and both calls share it.
        assertSame(runtime.getProvider(Double.class).get(), runtime.get(Double.class));
        assertEquals(Arrays.asList("1", "2", "3.0"), made);

        // An optional dependency that no component gives does not stop construction.
        new ComponentRuntime(direct, Collections.<ComponentRegistrar>emptyList(),
                component(Long.class, 2L, false, false, null, null, new Dependency(Runnable.class, false, true)));
        // The same dependency made required throws MissingDependencyException from the
        // constructor.
        try {
            new ComponentRuntime(direct, Collections.<ComponentRegistrar>emptyList(),
                    component(Long.class, 2L, false, false, null, null, new Dependency(Runnable.class, true, true)));
            fail();
        } catch (MissingDependencyException expected) {
        }
    }

    @Test
    public void factoriesGetOnlyDeclaredDependenciesAndPublishOnlyDeclaredEvents() {
        List<Object> events = new ArrayList<>();
        ComponentRuntime runtime = new ComponentRuntime(direct, Collections.<ComponentRegistrar>emptyList(),
                Component.of("text", String.class),
                Component.of(7, Integer.class),
                component(Long.class, 5L, false, false, container -> {
                    assertEquals("text", container.get(String.class));
                    assertEquals(Integer.valueOf(7), container.getProvider(Integer.class).get());
                    // Integer is declared only as a provider and String only as direct, so each is
                    // refused the other way; Double is not declared at all.
                    throwsIllegalArgument(() -> container.get(Integer.class));
                    throwsIllegalArgument(() -> container.getProvider(String.class));
                    throwsIllegalArgument(() -> container.get(Double.class));
                    // Allowed without being declared, because the component publishes String
                    // events; publishing an Integer event throws.
                    Publisher publisher = container.get(Publisher.class);
                    publisher.publish(new Event<>(String.class, "published"));
                    throwsIllegalArgument(() -> publisher.publish(new Event<>(Integer.class, 1)));
                    return 5L;
                }, String.class, new Dependency(String.class, true, true), new Dependency(Integer.class, true, false)));
        runtime.get(Subscriber.class).subscribe(String.class, event -> events.add(event.getPayload()));
        // This flushes an empty queue, so the event published when Long is made on the next line
        // goes straight to the subscriber.
        runtime.initializeEagerComponents(false);
        assertEquals(Long.valueOf(5L), runtime.get(Long.class));
        assertEquals(Collections.singletonList("published"), events);
    }

    @Test
    public void eventsWaitForStartThenGoStraightToTheirExecutors() {
        ComponentRuntime runtime = new ComponentRuntime(direct, Collections.<ComponentRegistrar>emptyList());
        List<String> seen = new ArrayList<>();
        runtime.get(Subscriber.class).subscribe(String.class, event -> seen.add("default " + event.getPayload()));
        runtime.get(Subscriber.class).subscribe(String.class, task -> {
            ran.add("own");
            task.run();
        }, event -> seen.add("own " + event.getPayload()));
        Publisher bus = runtime.get(Publisher.class);
        // Both events are queued because the bus has not been started; the Integer one has no
        // subscriber and is dropped when replayed.
        bus.publish(new Event<>(String.class, "early"));
        bus.publish(new Event<>(Integer.class, 1));
        assertTrue(seen.isEmpty());
        // The first call replays early to both handlers; the second finds the queue gone and does
        // nothing.
        runtime.initializeEagerComponents(false);
        runtime.initializeEagerComponents(false);
        bus.publish(new Event<>(String.class, "late"));
        // Compared as a set because ConcurrentHashMap gives the handlers in no fixed order; the
        // size checks rule out duplicate deliveries.
        assertEquals(new HashSet<>(Arrays.asList("default early", "own early", "default late", "own late")), new HashSet<>(seen));
        assertEquals(4, seen.size());
        assertEquals(4, ran.size());
        assertEquals(2, Collections.frequency(ran, "own"));
    }

    @Test
    public void gauthTokenGivesTokenAndAuth() {
        com.google.firebase.b.h.a_2 token = com.google.firebase.b.h.a_2.a("gauth|{\"token\":\"t\",\"auth\":{\"uid\":\"1\"}}");
        assertEquals("t", token.a());
        assertEquals(Collections.singletonMap("uid", "1"), token.b());
        // Together the assertions pin three outcomes: values from a gauth string, null for another
        // prefix, and a fixed exception message for broken JSON.
        assertNull(com.google.firebase.b.h.a_2.a("other|{}"));
        try {
            com.google.firebase.b.h.a_2.a("gauth|{token");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Failed to parse gauth token", expected.getMessage());
        }
    }
}
