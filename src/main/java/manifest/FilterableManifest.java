package manifest;

import java.util.List;

public interface FilterableManifest {
    /** The manifest with only the given stream keys. */
    Object copy(List streamKeys);
}
