/*
 * Turns any observer object into an EventListener, using the lightest adapter it can find. Full
 * lifecycle observers are wrapped and existing listeners are returned as they are. Other classes
 * are sorted by resolveKind: kind 2 means generated adapter constructors were found, for the class
 * itself or gathered from its observer superclass and interfaces, and stored in constructorCache.
 * Kind 1 means the observer is handled reflectively. The kind of each class is remembered in
 * kindCache, so the lookup runs once per class.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObserverFactory {
    /**
     * Result of resolveKind for each class: 1 for reflective handling, 2 for generated adapters.
     */
    public static Map<Class, Integer> kindCache = new HashMap<>();
    /**
     * Generated adapter constructors for each class, filled just before resolveKind stores kind 2
     * for that class.
     */
    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> constructorCache = new HashMap<>();

    public static EventListener toEventListener(Object observer) {
        EventListener result;

        if (observer instanceof FullLifecycleObserver) {
            result = new FullLifecycleAdapter((FullLifecycleObserver) observer);
        } else if (observer instanceof EventListener) {
            result = (EventListener) observer;
        } else {
            Class klazz = observer.getClass();
            int type = resolveKind(klazz);
            // Kind 2 means constructorCache already holds a list for klazz, because resolveKind
            // stores it before it records or returns 2.
            if (type == 2) {
                List<Constructor<? extends GeneratedAdapter>> ctors =
                        constructorCache.get(klazz);
                // One constructor gives a single adapter. With several, for example one from the
                // superclass plus two from interfaces, a composite is built over three adapters in
                // list order.
                if (ctors.size() == 1) {
                    GeneratedAdapter adapter = instantiate(ctors.get(0), observer);
                    result = new SingleGeneratedAdapter(adapter);
                } else {
                    GeneratedAdapter[] adapters = new GeneratedAdapter[ctors.size()];
                    for (int i = 0; i < ctors.size(); i++) {
                        adapters[i] = instantiate(ctors.get(i), observer);
                    }
                    result = new CompositeGeneratedAdapter(adapters);
                }
            } else {
                result = new ReflectiveEventHandler(observer);
            }
        }
        return result;
    }

    private static GeneratedAdapter instantiate(Constructor<? extends GeneratedAdapter> constructor,
            Object observer) {
        // Each reflective failure is rethrown as an unchecked exception, keeping the original as
        // its cause.
        try {
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Constructor<? extends GeneratedAdapter> findGeneratedConstructor(
            Class<?> klass) {
        try {
            Constructor<? extends GeneratedAdapter> constructor = null;
            try {
                Package aPackage = klass.getPackage();
                String name = klass.getCanonicalName();
                final String fullPackage = aPackage != null ? aPackage.getName() : "";
                // Example: for the nested class com.x.Outer.Inner, the prefix com.x. is stripped
                // to leave Outer.Inner, dots become underscores, and the class looked up is
                // com.x.Outer_Inner_LifecycleAdapter. With no package, the whole canonical name is
                // used.
                final String adapterName =
                        (fullPackage.isEmpty() ? name : name.substring(
                                fullPackage.length() + 1)).replace(".", "_") + "_LifecycleAdapter";
                @SuppressWarnings("unchecked")
                Class<? extends GeneratedAdapter> aClass = (Class<? extends GeneratedAdapter>)
                        Class.forName(
                                fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName);
                // The adapter must declare a constructor that takes exactly the observed class. If
                // the adapter exists but lacks that constructor, an unchecked exception is thrown,
                // whereas a missing adapter class just returns null.
                constructor = aClass.getDeclaredConstructor(klass);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                // No generated adapter exists for this class.
            }
            return constructor;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    private static int resolveKind(Class<?> klass) {
        Integer type = kindCache.get(klass);
        if (type != null) {
            return type;
        }

        // Defaults to reflective. Anonymous and local classes have no canonical name, so they keep
        // this kind.
        type = 1;
        String canonicalName = klass.getCanonicalName();
        if (canonicalName != null) {
            Constructor<? extends GeneratedAdapter> ctor = findGeneratedConstructor(klass);
            if (ctor != null) {
                type = 2;
                constructorCache.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(ctor));
            } else {
                ClassInfoCache classInfoCache = ClassInfoCache.instance;
                boolean hasLifecycleMethods;
                // Declared methods are scanned only for classes not yet in lifecycleMethodsCache.
                // The first annotated method triggers createInfo and ends the scan; if none is
                // found, false is recorded.
                if (!classInfoCache.lifecycleMethodsCache.containsKey(klass)) {
                    Method[] methods = ClassInfoCache.getDeclaredMethods(klass);
                    hasLifecycleMethods = false;
                    for (Method method : methods) {
                        if (method.getAnnotation(LifecycleEventAnnotation.class) != null) {
                            classInfoCache.createInfo(klass, methods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        classInfoCache.lifecycleMethodsCache.put(klass, false);
                    }
                } else {
                    hasLifecycleMethods = classInfoCache.lifecycleMethodsCache.get(klass);
                }
                // Classes with annotated methods are handled reflectively.
                if (hasLifecycleMethods) {
                    type = 1;
                } else {
                    // With no annotated methods of its own, the class can reuse its supertypes'
                    // generated adapters. Any observer superclass or interface that needs
                    // reflection forces kind 1 here too; otherwise their constructor lists are
                    // joined, superclass first.
                    Class superclass = klass.getSuperclass();
                    List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
                    if (isObserver(superclass)) {
                        if (resolveKind(superclass) == 1) {
                            kindCache.put(klass, 1);
                            return 1;
                        } else {
                            // Copied into a new list so that adding interface constructors below
                            // cannot change the superclass entry, which may be an immutable
                            // singleton list.
                            adapterConstructors = new ArrayList<>(constructorCache.get(superclass));
                        }
                    }

                    for (Class intrface : klass.getInterfaces()) {
                        if (!isObserver(intrface)) {
                            continue;
                        }
                        if (resolveKind(intrface) == 1) {
                            kindCache.put(klass, 1);
                            return 1;
                        }
                        if (adapterConstructors == null) {
                            adapterConstructors = new ArrayList<>();
                        }
                        adapterConstructors.addAll(constructorCache.get(intrface));
                    }
                    // Stays null when no supertype is an observer, so the class keeps kind 1.
                    if (adapterConstructors != null) {
                        type = 2;
                        constructorCache.put(klass, adapterConstructors);
                    }
                }
            }
        }

        kindCache.put(klass, type);
        return type;
    }

    private static boolean isObserver(Class<?> klazz) {
        // Checks for null because getSuperclass returns null for Object and for interfaces.
        return klazz != null && LifecycleObserver.class.isAssignableFrom(klazz);
    }
}
