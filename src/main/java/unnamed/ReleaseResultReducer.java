package unnamed;

import com.google.common.base.Function;

import java.util.List;

/** Reduces the results of cancelled releases: true when any pack was released. */
enum ReleaseResultReducer implements Function<List<Boolean>, Boolean> {
    INSTANCE;

    @Override
    public Boolean apply(List<Boolean> released) {
        return released.contains(Boolean.TRUE);
    }
}
