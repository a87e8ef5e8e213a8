// Stand-in for the metrics service: hands out user metrics that record and upload nothing.
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;

import java.lang.reflect.Proxy;

public final class UserMetricsFactory {
    private UserMetricsFactory() {
    }

    public static IUserMetrics create() {
        return (IUserMetrics) Proxy.newProxyInstance(IUserMetrics.class.getClassLoader(),
                new Class<?>[] {IUserMetrics.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type.isPrimitive() && type != void.class) {
                        return 0;
                    }
                    if (method.getName().equals("toString")) {
                        return "UserMetrics stand-in";
                    }
                    return null;
                });
    }
}
