/*
 * Membership matcher: a text matches when it is an element of a CopyOnWriteArraySet seeded from
 * the constructor's collection, where null counts as empty. The add and remove methods change the
 * set and return this for chaining; items gives a read-only live view.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SetBasedStringMatcher implements StringMatcher {

    protected final Set<String> SET;

    public SetBasedStringMatcher(Collection<String> collection) {
        // Copying into a copy-on-write set drops duplicates and lets matches read while writers
        // change it, at the cost of copying the array on every write.
        this.SET = new CopyOnWriteArraySet<String>(collection == null ? Collections.<String>emptySet() : collection);
    }

    public SetBasedStringMatcher addItem(String item) {
        SET.add(item);
        return this;
    }

    public SetBasedStringMatcher addItems(Collection<String> collection) {
        SET.addAll(collection);
        return this;
    }

    public SetBasedStringMatcher removeItem(String item) {
        SET.remove(item);
        return this;
    }

    public SetBasedStringMatcher removeItems(Collection<String> items) {
        SET.removeAll(items);
        return this;
    }

    public Set<String> items() {
        return Collections.unmodifiableSet(SET);
    }

    @Override
    public boolean matches(String text) {
        return SET.contains(text);
    }

    @Override
    public void clear() {
        SET.clear();
    }

}
