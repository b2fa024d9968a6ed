package com.google.firebase.components;

import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * The component runtime's start: two components, the second depending on the first and
 * publishing an event as it is made, and one gauth token read.
 */
public final class Example {
  public static void main(String[] args) {
    Executor direct = Runnable::run;
    a_2<String> name = a_2.a("components", String.class);
    a_2<StringBuilder> greeting =
        new a_2<StringBuilder>(
            Collections.<Class<? super StringBuilder>>singleton(StringBuilder.class),
            Collections.singleton(new e(String.class, true, true)),
            container -> {
              StringBuilder made = new StringBuilder("hello, ").append(container.a(String.class));
              container
                  .a(com.google.firebase.c.c.class)
                  .a(new com.google.firebase.c.a_2<>(String.class, "greeting made"));
              return made;
            },
            Collections.<Class<?>>singleton(String.class),
            true,
            false);

    m runtime = new m(direct, Collections.<d>emptyList(), name, greeting);
    runtime
        .a(com.google.firebase.c.d.class)
        .a(String.class, event -> System.out.println("event: " + event.b()));
    runtime.a(true);
    System.out.println("component: " + runtime.a(StringBuilder.class));

    com.google.firebase.b.h.a_2 token =
        com.google.firebase.b.h.a_2.a("gauth|{\"token\":\"t\",\"auth\":{\"uid\":\"1\"}}");
    System.out.println("gauth token: " + token.a() + ", auth: " + token.b());
  }
}
