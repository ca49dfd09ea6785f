/*
 * Membership matcher that keeps its items in the inherited copy-on-write set and answers matches
 * from a trie built from that set. Every mutating method is synchronized and replaces the volatile
 * trie reference with a newly built one, so readers see either the old or the new trie without
 * locking. Each SimpleTrieNode root receives the converter and prefix flag; the no-argument
 * constructor uses a HostLetterTrieNodeConverter with prefix set to true.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import com.aliyun.securitysdk.rass.util.matcher.trie.SimpleTrieNode;
import com.aliyun.securitysdk.rass.util.matcher.trie.Trie;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.HostLetterTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.TrieNodeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrieStringMatcher extends SetBasedStringMatcher implements StringMatcher{
    private volatile Trie trie;
    private final TrieNodeConverter converter;
    private final boolean prefix;

    public TrieStringMatcher() {
        this(null, new HostLetterTrieNodeConverter(), true);
    }
    
    public TrieStringMatcher(TrieNodeConverter converter) {
        this(null, converter, true);
    }
    
    public TrieStringMatcher(TrieNodeConverter converter, boolean prefix) {
        this(null, converter, prefix);
    }
    
    public TrieStringMatcher(Collection<String> collection, TrieNodeConverter converter, boolean prefix) {
        super(collection);
        this.converter = converter;
        this.prefix = prefix;
        // SET was already filled by super(collection), so the first trie holds the initial items.
        this.trie = buildTrie(SET);
    }

    @Override
    public boolean matches(String text) {
        // Answers from the trie alone, not from the set's contains.
        return this.trie.search(text);
    }

    @Override
    public synchronized SetBasedStringMatcher addItem(String item) {
        super.addItem(item);
        trie = buildTrie(SET);
        return this;
    }

    @Override
    public synchronized SetBasedStringMatcher addItems(Collection<String> collection) {
        super.addItems(collection);
        trie = buildTrie(SET);
        return this;
    }

    @Override
    public synchronized SetBasedStringMatcher removeItem(String item) {
        super.removeItem(item);
        trie = buildTrie(SET);
        return this;
    }

    @Override
    public synchronized SetBasedStringMatcher removeItems(Collection<String> items) {
        super.removeItems(items);
        trie = buildTrie(SET);
        return this;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        // Resets to an empty root without calling build.
        this.trie = new SimpleTrieNode(null, converter, prefix);
    }
    
    private Trie buildTrie(Collection<String> collection) {
        Trie trie = new SimpleTrieNode(null, converter, prefix);
        // SET is always a CopyOnWriteArraySet, not a List, so in this class the else branch copies
        // it into an ArrayList before building.
        if(collection instanceof List) {
            trie.build((List<String>)collection);
        }else {
            trie.build(new ArrayList<String>(collection));
        }
        return trie;
    }

    public Trie getTrie() {
        return this.trie;
    }

}
