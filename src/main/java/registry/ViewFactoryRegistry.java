package registry;

import java.util.HashMap;
import java.util.Map;

public class ViewFactoryRegistry {
    // View type to its factory.
    public Map factories = new HashMap<>();
}
