package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

    private <T> a_2<T> component(Class<T> type, T instance, boolean always, boolean primary,
                                 c<T> factory, Class<?> published, e... dependencies) {
        return new a_2<T>(Collections.<Class<? super T>>singleton(type), new HashSet<>(Arrays.asList(dependencies)),
                container -> {
                    made.add(String.valueOf(instance));
                    return factory == null ? instance : factory.a(container);
                },
                published == null ? Collections.<Class<?>>emptySet() : Collections.<Class<?>>singleton(published),
                always, primary);
    }

    private static void throwsIllegalArgument(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eachInterfaceGivesOneLazyInstanceAndStartMakesEagerOnes() {
        d registrar = () -> Arrays.<a_2<?>>asList(
                a_2.a("shared", String.class, CharSequence.class),
                component(Integer.class, 1, true, false, null, null),
                component(Long.class, 2L, false, true, null, null, new e(String.class, true, true)));
        m runtime = new m(direct, Collections.singletonList(registrar), component(Double.class, 3.0, false, false, null, null));
        assertSame(runtime.a(String.class), runtime.a(CharSequence.class));
        assertNull(runtime.a(Runnable.class));
        runtime.a(false);
        assertEquals(Collections.singletonList("1"), made);
        runtime.a(true);
        assertEquals(Arrays.asList("1", "2"), made);
        assertSame(runtime.b(Double.class).a(), runtime.a(Double.class));
        assertEquals(Arrays.asList("1", "2", "3.0"), made);

        new m(direct, Collections.<d>emptyList(), component(Long.class, 2L, false, false, null, null, new e(Runnable.class, false, true)));
        try {
            new m(direct, Collections.<d>emptyList(), component(Long.class, 2L, false, false, null, null, new e(Runnable.class, true, true)));
            fail();
        } catch (h expected) {
        }
    }

    @Test
    public void factoriesGetOnlyDeclaredDependenciesAndPublishOnlyDeclaredEvents() {
        List<Object> events = new ArrayList<>();
        m runtime = new m(direct, Collections.<d>emptyList(),
                a_2.a("text", String.class),
                a_2.a(7, Integer.class),
                component(Long.class, 5L, false, false, container -> {
                    assertEquals("text", container.a(String.class));
                    assertEquals(Integer.valueOf(7), container.b(Integer.class).a());
                    throwsIllegalArgument(() -> container.a(Integer.class));
                    throwsIllegalArgument(() -> container.b(String.class));
                    throwsIllegalArgument(() -> container.a(Double.class));
                    com.google.firebase.c.c publisher = container.a(com.google.firebase.c.c.class);
                    publisher.a(new com.google.firebase.c.a_2<>(String.class, "published"));
                    throwsIllegalArgument(() -> publisher.a(new com.google.firebase.c.a_2<>(Integer.class, 1)));
                    return 5L;
                }, String.class, new e(String.class, true, true), new e(Integer.class, true, false)));
        runtime.a(com.google.firebase.c.d.class).a(String.class, event -> events.add(event.b()));
        runtime.a(false);
        assertEquals(Long.valueOf(5L), runtime.a(Long.class));
        assertEquals(Collections.singletonList("published"), events);
    }

    @Test
    public void eventsWaitForStartThenGoStraightToTheirExecutors() {
        m runtime = new m(direct, Collections.<d>emptyList());
        List<String> seen = new ArrayList<>();
        runtime.a(com.google.firebase.c.d.class).a(String.class, event -> seen.add("default " + event.b()));
        runtime.a(com.google.firebase.c.d.class).a(String.class, task -> {
            ran.add("own");
            task.run();
        }, event -> seen.add("own " + event.b()));
        com.google.firebase.c.c bus = runtime.a(com.google.firebase.c.c.class);
        bus.a(new com.google.firebase.c.a_2<>(String.class, "early"));
        bus.a(new com.google.firebase.c.a_2<>(Integer.class, 1));
        assertTrue(seen.isEmpty());
        runtime.a(false);
        runtime.a(false);
        bus.a(new com.google.firebase.c.a_2<>(String.class, "late"));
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
        assertNull(com.google.firebase.b.h.a_2.a("other|{}"));
        try {
            com.google.firebase.b.h.a_2.a("gauth|{token");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Failed to parse gauth token", expected.getMessage());
        }
    }
}
