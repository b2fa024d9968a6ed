/*
 * Builds a runtime on a direct executor, so everything runs on the calling thread in program
 * order: the subscriber is added first, the always eager greeting is made during
 * initializeEagerComponents, its event waits in the bus queue until that call ends, and the final
 * get returns the instance already made.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * The component runtime's start: two components, the second depending on the first and
 * publishing an event as it is made, and one gauth token read.
 */
public final class Example {
  public static void main(String[] args) {
    Executor direct = Runnable::run;
    Component<String> name = Component.of("components", String.class);
    Component<StringBuilder> greeting =
        new Component<StringBuilder>(
            Collections.<Class<? super StringBuilder>>singleton(StringBuilder.class),
            Collections.singleton(new Dependency(String.class, true, true)),
            container -> {
              // get(String.class) is allowed because that dependency is direct, and Publisher is
              // allowed because the component declares String events.
              StringBuilder made = new StringBuilder("hello, ").append(container.get(String.class));
              container
                  .get(Publisher.class)
                  .publish(new Event<>(String.class, "greeting made"));
              return made;
            },
            Collections.<Class<?>>singleton(String.class),
            true,
            false);

    ComponentRuntime runtime =
        new ComponentRuntime(direct, Collections.<ComponentRegistrar>emptyList(), name, greeting);
    runtime
        .get(Subscriber.class)
        .subscribe(String.class, event -> System.out.println("event: " + event.getPayload()));
    runtime.initializeEagerComponents(true);
    // Returns the instance cached by the eager step; the factory does not run again.
    System.out.println("component: " + runtime.get(StringBuilder.class));

    com.google.firebase.b.h.a_2 token =
        com.google.firebase.b.h.a_2.a("gauth|{\"token\":\"t\",\"auth\":{\"uid\":\"1\"}}");
    System.out.println("gauth token: " + token.a() + ", auth: " + token.b());
  }
}
