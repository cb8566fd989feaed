package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Umeng push SDK's tag manager: the device's tags are kept in memory (static),
 * in the order they were first added. Calls may come from any thread.
 */
public class TagManager {
    private static final Set<String> tags = new LinkedHashSet<String>();

    public void add(String... values) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(values));
        }
    }

    public void delete(String... values) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(values));
        }
    }

    /** A copy of the current tags. */
    public List<String> getTags() {
        synchronized (tags) {
            return new ArrayList<String>(tags);
        }
    }
}
