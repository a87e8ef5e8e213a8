package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for event handler method.
 * Methods annotated with this annotation will be called when the {@link SuperpacksStateProvider}
 * reports the specified event.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

    /**
     * @return Event on which the annotated method will be called.
     */
    Lifecycle.Event value();
}
