/*
 * Stores a set of strings, optionally ending in the wildcard '*', as a trie whose child slots come
 * from a TrieNodeConverter. build and insert walk a path from the root, creating nodes as needed
 * and marking the last one terminal. search walks the same route and succeeds at a terminal node,
 * or early at a wildcard node. The prefix flag is passed from the root to every new node and
 * decides whether paths are read first to last or last to first.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie;

import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BinaryTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.TrieNodeConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

public class SimpleTrieNode implements TrieNode {

    /**
     * One slot per converter position; a null slot means there is no child for that character.
     */
    protected TrieNode[] children;
    private int capacity;

    private boolean prefix;

    private TrieNodeConverter converter;
    private boolean isWildcard = false;
    private boolean isTerminal = false;

    protected TrieNode parent;


    public SimpleTrieNode(TrieNode parent, TrieNodeConverter converter, boolean prefix) {
        // A null converter falls back to the binary one, and the array size is fixed here from the
        // converter.
        this.converter = converter == null ? new BinaryTrieNodeConverter() : converter;
        capacity = this.converter.getSize();
        children = new TrieNode[capacity];
        this.parent = parent;
        this.prefix = prefix;
    }

    public Enumeration<TrieNode> children() {
        return Collections.enumeration(Arrays.asList(children));
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public TrieNode getChildAt(int childIndex) {
        return children[childIndex];
    }

    /**
     * Counts every slot, empty or not, since it returns the array length.
     */
    public int getChildCount() {
        return children.length;
    }

    public int getIndex(TreeNode node) {
        if (node == null) {
            // For a null node, the first empty slot is returned.
            for (int i = 0; i < children.length; i++) {
                if (children[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < children.length; i++) {
                if (node.equals(children[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isLeaf() {
        if (children == null) {
            return true;
        } else {
            return children.length == 0;
        }
    }

    public void addChild(int index, TrieNode child) {
        children[index] = child;
    }

    public boolean isWildcard() {
        return isWildcard;
    }

    public void setWildcard(boolean wildcard) {
        isWildcard = wildcard;
    }

    public boolean isTerminal() {
        return isTerminal;
    }

    public void setTerminal(boolean terminal) {
        isTerminal = terminal;
    }

    public int getCapacity() {
        return capacity;
    }

    public TrieNodeConverter getConverter() {
        return converter;
    }

    /**
     * Does not resize children or update capacity, so the new converter's positions must fit the
     * existing array.
     */
    public void setConverter(TrieNodeConverter converter) {
        this.converter = converter;
    }

    public boolean isPrefix() {
        return prefix;
    }

    public boolean search(char[] path, TrieNode root) {
        if (path == null || root == null) {
            return false;
        }
        int i = path.length - 1;
        if (i < 0) {
            return false;
        }
        TrieNode node = root;
        for (; i >= 0; i--) {
            // Prefix nodes consume the path from index 0 upward; otherwise the path is consumed
            // from its end downward, as i counts down.
            int index = node.isPrefix() ? path.length - 1 - i : i;
            int pos = converter.getPos(path[index]);
            // A '*' or an unsupported character in the searched path fails the match.
            if (pos < 0) {
                return false;
            }
            node = (TrieNode) node.getChildAt(pos);
            if (node == null) {
                return false;
            } else if (node.isWildcard() && i > 0) {
                return true;
            }
        }
        return node.isTerminal();


    }

    public boolean insert(char[] path, TrieNode root) {
        if (root == null) {
            return false;
        }
        if (path != null) {
            int i = path.length - 1;
            if (i < 0) {
                return false;
            }
            TrieNode parent = root;
            TrieNode node = null;
            for (; i >= 0; i--) {
                int index = root.isPrefix() ? path.length - 1 - i : i;
                int pos = converter.getPos(path[index]);
                // wildcard
                if (pos == -1) {
                    // Everything after the '*' is ignored, and the node reached so far will match
                    // any remaining characters.
                    parent.setWildcard(true);
                    parent.setTerminal(true);
                    return true;
                }
                // unsupported character
                if (pos == -2) {
                    // Nodes already created for earlier characters stay in the trie but are not
                    // marked terminal.
                    return false;
                }
                node = (TrieNode) parent.getChildAt(pos);
                if (node == null) {
                    node = new SimpleTrieNode(parent, converter, root.isPrefix());
                    parent.addChild(pos, node);
                }
                parent = node;
            }
            // Inserting the same path twice only sets this flag again.
            parent.setTerminal(true);
            return true;
        }
        return false;
    }


    public int build(List<String> data) {
        if (data != null) {
            Iterator<String> ite = data.iterator();
            while (ite.hasNext()) {

                String d = ite.next();
                // Each string is inserted with this node as the root. A null element would fail at
                // toCharArray, and failed inserts do not change the returned 1.
                insert(d.toCharArray(), this);
            }
            return 1;
        } else {
            return -1;
        }
    }

    public boolean search(String path) {
        if (path != null) {

            return search(path.toCharArray(), this);
        }
        return false;
    }


}
