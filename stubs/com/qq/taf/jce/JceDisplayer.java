// Stand-in for the maker's JCE runtime: the text dump of a struct that the structs' display()
// and displaySimple() build. display writes one "name: value" line per field, indented by
// level; displaySimple writes the values on one line separated by '|'.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object v, String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            for (int i = 0; i < level; i++) {
                sb.append('\t');
            }
            sb.append("}\n");
        } else {
            simple(v);
            sb.append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object v, boolean hasNext) {
        simple(v);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void simple(Object v) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) v));
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object e : (Collection<?>) v) {
                sb.append(sep);
                simple(e);
                sep = ", ";
            }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                simple(e.getKey());
                sb.append('=');
                simple(e.getValue());
                sep = ", ";
            }
            sb.append('}');
        } else {
            sb.append(v);
        }
    }
}
